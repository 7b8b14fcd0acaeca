/*
 * Handles clicks for two screens, chosen by type. For type 0, BaseActivity.showUpdateDialog passes
 * the activity as owner, the Dialog as payload and the cancelable flag. Any other type expects a
 * ShareDialogFragment owner and a format string payload. All four fields are fixed at
 * construction, and owner and payload are cast only in onClick, so a type that does not match its
 * owner fails with a ClassCastException at click time.
 */
package app.ads;

import org.jsoup.parser.Parser;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welridor.app.model.IpAPI;

import java.io.StringReader;

import app.legal.ShareDialogFragment;
import app.util2.AppUtils;

// Type 0 handles the update dialog's negative button; any other type opens a download link and logs it.
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public ActionClickListener(int type, Object owner, Object payload, boolean flag) {
        this.type = type;
        this.owner = owner;
        this.flag = flag;
        this.payload = payload;
    }

    public final boolean flag;
    public final Object payload;

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    BaseActivity baseActivity = (BaseActivity) this.owner;
                    Dialog updDialog = (Dialog) this.payload;
                    baseActivity.getClass();
                    // When the dialog is not cancelable, the negative button leaves the app:
                    // finishAffinity closes this task's activities, and finish is the fallback if
                    // that throws. A cancelable dialog is only dismissed.
                    if (!this.flag) {
                        try {
                            baseActivity.finishAffinity();
                        } catch (Exception e10) {
                            baseActivity.finish();
                        }
                    } else {
                        updDialog.dismiss();
                    }
                    return;
                }
            default: {
                ShareDialogFragment shareFragment = (ShareDialogFragment) this.owner;
                String format = (String) this.payload;
                // With flag false the click does nothing. The format must hold one placeholder,
                // which String.format fills with the fragment's videoId. A remote config boolean
                // chooses an external browser over a custom tab.
                if (this.flag) {
                    String formattedUrl = String.format(format, shareFragment.videoId);
                    if (config.RemoteConfig.getInstance().getBoolean("is_download_with_external_browser_yt")) {
                        AppUtils.openInBrowser(shareFragment.requireActivity(), formattedUrl);
                    } else {
                        AppUtils.openCustomTab(shareFragment.requireActivity(), formattedUrl);
                    }

                    Context context = shareFragment.requireContext();
                    String subject = shareFragment.shareSubject;
                    String url = shareFragment.shareBody;
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

                    Bundle params = new Bundle();
                    // The subject is parsed as HTML with jsoup and only its text is kept, so tags
                    // and entities do not reach the analytics title.
                    params.putString("title", Parser.htmlParser().parseInput(new StringReader(subject), "").text());
                    params.putString("url", url);

                    // Gson returns null for the empty default, so u_country is left out both when
                    // nothing is stored and when the stored country is empty.
                    String apijson = AppUtils.getPrefs(context).getString("ip_api_json", "");
                    Gson gson = new Gson();
                    IpAPI ipAPI = gson.fromJson(apijson, TypeToken.get(IpAPI.class));
                    if (ipAPI != null) {
                        if (!TextUtils.isEmpty(ipAPI.country)) {
                            params.putString("u_country", ipAPI.country);
                        }
                    }
                    mFirebaseAnalytics.logEvent("file_download", params);
                }
                return;
            }
        }
    }
}
