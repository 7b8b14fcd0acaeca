/*
 * Shows a share dialog for a post, reading the post id, subject, body, video id and report flag
 * from the fragment arguments in onCreate. onCreateView inflates the layout, shows or hides the
 * link row and the report row from remote config values, and gives each share target a
 * ShareTargetClickListener with its own option number. A click reaches startShare, which shows a
 * progress dialog and runs a ShareTask on a background executor. Two static helpers build an
 * OkHttp multipart form body and a header set from configured name and value entries, replacing
 * LONG_X_URL with a given string.
 */
package app.legal;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ads.ActionClickListener;
import app.ads.BaseActivity;
import app.dispatch.MultiTaskRunnable;
import app.share.SocialPlatform;
import app.tasks.ShareTask;
import app.util2.AppUtils;

import com.welridor.app.R;
import com.welridor.app.model.template.FormBodyParam;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.RemoteConfig;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.ByteString;

public class ShareDialogFragment extends DialogFragment {

    /**
     * Progress dialog created lazily by startShare and reused by later shares; it is separate from
     * the fragment's own dialog returned by getDialog.
     */
    public Dialog dialog;
    public String postId;
    public String shareSubject;
    public String shareBody;
    public String videoId;
    public boolean showReportButton;

    /**
     * Missing argument keys fall back to the defaults read in onCreate.
     */
    public static ShareDialogFragment newInstance(Bundle bundle) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // requireActivity throws if the fragment is not attached to an activity.
        Context context = requireActivity();
        // pick the dialog theme
        int theme;
        if(AppUtils.isDarkTheme(context)){
            theme = R.style.ShareDialogTheme_Dark;
        } else {
            theme = R.style.ShareDialogTheme_Light;
        }
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the chosen theme changes the look.
        int style = 0;
        if(FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Setting style and theme for DialogFragment ");
            sb.append(this);
            sb.append(" to ");
            sb.append(style);
            sb.append(", ");
            sb.append(theme);
            Log.d("FragmentManager", sb.toString());
        }
        setStyle(style, theme);
        
        // postId defaults to null rather than an empty string, unlike the other strings read here.
        postId = requireArguments().getString("post_id", null);
        shareSubject = requireArguments().getString("shareSubject", "");
        shareBody = requireArguments().getString("shareBody", "");
        videoId = requireArguments().getString("videoId", "");
        // The report row is allowed by default unless the caller passes false.
        showReportButton = requireArguments().getBoolean("show_report_button", true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);

        FrameLayout shareWhatsapp = view.findViewById(R.id.share_whatsapp);
        FrameLayout shareFacebook = view.findViewById(R.id.share_facebook);
        LinearLayout shareMessageSMS = view.findViewById(R.id.share_sms_row);
        FrameLayout sharetelegram = view.findViewById(R.id.share_telegram);
        LinearLayout shareOptionsRow = view.findViewById(R.id.share_apps_row);
        FrameLayout shareTwitter = view.findViewById(R.id.share_twitter);
        FrameLayout shareMessage = view.findViewById(R.id.share_message);
        LinearLayout copyLayout = view.findViewById(R.id.youtube_link_row);
        FrameLayout youtubeLinkButton = view.findViewById(R.id.youtube_link_button);
        FrameLayout copyButton = view.findViewById(R.id.copy_link_button);
        LinearLayout reportLayout = view.findViewById(R.id.report_row);
        FrameLayout reportButton = view.findViewById(R.id.report_button);
        FrameLayout shareAndroid = view.findViewById(R.id.share_more);

        final String latestYoutubeUrl=RemoteConfig.getInstance().getString("api_youtube_pakua_url");

        boolean isYoutubeUrl=false;
        // All four checks must pass: a non-empty template, a template containing %s, a non-empty
        // video id, and a video id without live_stream. For example a template with %s and videoId
        // abc shows the row, while videoId live_stream_1 hides it.
        if (!TextUtils.isEmpty(latestYoutubeUrl) && latestYoutubeUrl.contains("%s") && !TextUtils.isEmpty(videoId) && !videoId.contains("live_stream")){
            isYoutubeUrl=true;
        }

        copyLayout.setVisibility(isYoutubeUrl ? View.VISIBLE : View.GONE);

        final String contactEmail=RemoteConfig.getInstance().getString("contact_email");
        // The report row needs both the caller's flag and a non-empty contact email from remote
        // config.
        if (showReportButton && !TextUtils.isEmpty(contactEmail)){
            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }

        // ShareTargetClickListener maps these numbers to platforms: 0 Android, 1 WhatsApp, 2
        // Facebook, 3 Telegram, 4 Twitter, 5 message, 6 copy, and any other number report.
        shareWhatsapp.setOnClickListener(new ShareTargetClickListener(this, 1));
        shareFacebook.setOnClickListener(new ShareTargetClickListener(this, 2));
        sharetelegram.setOnClickListener(new ShareTargetClickListener(this, 3));
        shareTwitter.setOnClickListener(new ShareTargetClickListener(this, 4));

        // swap to the alternative row when Twitter is missing but Telegram is installed
        if (shareOptionsRow.getVisibility()==View.VISIBLE && !AppUtils.isAppInstalled(requireActivity(), SocialPlatform.TWITTER.packageName) && AppUtils.isAppInstalled(requireActivity(), SocialPlatform.TELEGRAM.packageName)){
            // Only runs when the apps row is visible as inflated; the SMS row then takes its
            // place.
            shareOptionsRow.setVisibility(View.GONE); shareMessageSMS.setVisibility(View.VISIBLE);
        }

        shareMessage.setOnClickListener(new ShareTargetClickListener(this, 5));
        // The link button takes an ActionClickListener instead, passing the template and the
        // validity flag computed above.
        youtubeLinkButton.setOnClickListener(new ActionClickListener(1, this, latestYoutubeUrl, isYoutubeUrl));

        copyButton.setOnClickListener(new ShareTargetClickListener(this, 6));
        reportButton.setOnClickListener(new ShareTargetClickListener(this, 7));
        shareAndroid.setOnClickListener(new ShareTargetClickListener(this, 0));

        return view;
    }

    /**
     * Called by the click listeners with the fragment arguments, or by restoreAndShare with its
     * own bundle.
     */
    public final void startShare(final FragmentActivity activity, final Bundle bundle, SocialPlatform socialPlatform) {
        // The progress dialog is built once per fragment instance and can be cancelled by the
        // user.
        if (dialog == null){
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_share_progress);
            dialog.setCancelable(true);
        }

        // show is skipped when the dialog is already visible.
        if (!dialog.isShowing()) dialog.show();

        // A new pool is made on each call and given one task; shutdown rejects further work but
        // lets that task finish, after which the threads end.
        ExecutorService executorService = Executors.newFixedThreadPool(3);

        // ShareTask receives this fragment, the bundle, the activity and the platform, and runs
        // off the main thread.
        Runnable shareRunnable = new ShareTask(this, bundle, activity, socialPlatform, 4);
        executorService.execute(shareRunnable);
        executorService.shutdown();
    }

    public final void postShareDialog(final FragmentActivity activity, final SocialPlatform shareType) {
        // Returns early when the activity is being destroyed or finishing, so nothing is posted to
        // it.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        // The runnable runs on the main thread and receives this fragment, the activity and the
        // share type.
        activity.runOnUiThread(new MultiTaskRunnable(this, activity, shareType, 12));
    }

    public final void restoreAndShare(final BaseActivity activity, final Bundle bundle, SocialPlatform shareType) {
        // Subject and body are replaced from the given bundle, with empty strings when absent, and
        // that bundle rather than the fragment arguments goes on to startShare.
        shareSubject = bundle.getString("shareSubject", "");
        shareBody = bundle.getString("shareBody", "");

        startShare(activity, bundle, shareType);
    }

    /**
     * Builds a form-data body with one part per FormBodyParam whose name and value are both
     * non-empty, and a random UUID as boundary. Throws IllegalStateException when no part
     * survives, which includes a null or empty list.
     */
    public static MultipartBody buildMultipartBody(List list, String postId) {
        ArrayList<MultipartBody.Part> formData = new ArrayList<>();
        String uuid = UUID.randomUUID().toString();
        ByteString boundary = ByteString.encodeUtf8(uuid);
        MediaType formType = MultipartBody.FORM;
        if (!formType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                FormBodyParam param = (FormBodyParam) iterator.next();
                String name = param.name;
                String value = param.value;
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    // postId must be non-null whenever a value reaches this line, since
                    // String.replace throws on a null replacement.
                    value = value.replace("LONG_X_URL", postId);
                    // A null media type gives a part with no Content-Type header.
                    RequestBody body = RequestBody.create(value, null);
                    // escape line breaks and quotes in the field name
                    StringBuilder disposition = new StringBuilder("form-data; name=\"");
                    // Each newline, carriage return and double quote becomes its percent code, so
                    // a name like a"b is written as a%22b and cannot end the quoted name early or
                    // split the header.
                    int length = name.length();
                    for (int i = 0; i < length; i++) {
                        char c = name.charAt(i);
                        if (c == '\n') {
                            disposition.append("%0A");
                        } else if (c == '\r') {
                            disposition.append("%0D");
                        } else if (c == '"') {
                            disposition.append("%22");
                        } else {
                            disposition.append(c);
                        }
                    }
                    Headers.Builder headersBuilder = new Headers.Builder();
                    // addUnsafeNonAscii lets non-ASCII characters in the name through, which the
                    // plain add call would reject.
                    headersBuilder.addUnsafeNonAscii("Content-Disposition", disposition.append('"').toString());
                    Headers headers = headersBuilder.build();
                    // Part.create refuses these two headers; only Content-Disposition is set here.
                    if (headers.get("Content-Type") != null) {
                        throw new IllegalArgumentException("Unexpected header: Content-Type");
                    }
                    if (headers.get("Content-Length") != null) {
                        throw new IllegalArgumentException("Unexpected header: Content-Length");
                    }
                    formData.add(MultipartBody.Part.create(headers, body));
                }
            }
        }
        if (formData.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        // The UUID string from the boundary ByteString is handed back as the boundary text.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(boundary.utf8()).setType(formType);
        for (MultipartBody.Part part : formData) {
            multipartBuilder.addPart(part);
        }
        return multipartBuilder.build();
    }

    // parses "Name: value" entries into headers; null when there are none or parsing fails
    public static Headers buildHeaders(String url, ArrayList values) {
        Headers headers = null;
        try {
            Headers.Builder builder = new Headers.Builder();
            if (values != null && !values.isEmpty()) {
                for (Object item :values) {
                    String entry = (String) item;
                    if (!TextUtils.isEmpty(entry) && entry.contains(":")) {
                        String splitter=":";
                        // A split limit of 2 keeps later colons in the value, so X-Time: 10:30
                        // gives the name X-Time and the value 10:30.
                        String[] parts = entry.split(splitter, 2);
                        if (parts.length >= 2) {
                            String first = parts[0].trim();
                            String second = parts[1].trim();
                            if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                                // Only the value gets LONG_X_URL replaced; a null url throws here
                                // and the catch turns that into a null result.
                                second = second.replace("LONG_X_URL", url);
                                // Headers.Builder.add throws on characters it rejects in names or
                                // values, which also ends in the catch and a null result for the
                                // whole list.
                                builder.add(first, second);
                            }
                        }
                    }
                }
                // When entries exist but none is valid, an empty Headers object is returned, not
                // null.
                return builder.build();
            }
            return null;
        } catch (Exception unused) {
            return headers;
        }
    }
}
