package app.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welridor.app.model.IpAPI;
import com.welridor.app.model.template.Shortener;
import com.welridor.app.model.template.TempClients;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.legal.ShareDialogFragment;
import app.share.SocialPlatform;
import app.util2.AppUtils;
import config.RemoteConfig;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The background half of a share: the link (the fragment's shareBody) is shortened when the
 * shortener of the remote temp_clients_json is enabled for the user's country (countryCode of the
 * stored ip_api_json), then postShareDialog shares on the UI thread. Any failure shares the long
 * link.
 */
public final class ShareTask implements Runnable {
    public final ShareDialogFragment fragment;
    public final FragmentActivity activity;
    public final SocialPlatform platform;

    public ShareTask(ShareDialogFragment fragment, Bundle bundle, FragmentActivity activity, SocialPlatform platform, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void run() {
        try {
            String shortUrl = shorten(activity, fragment.shareBody);
            if (!TextUtils.isEmpty(shortUrl)) fragment.shareBody = shortUrl;
        } catch (Exception ignored) {
        }
        fragment.postShareDialog(activity, platform);
    }

    /**
     * The shortened link, or null when there is nothing to shorten or no shortener applies. The
     * shortener's url, request_body, form_body_params and headers take the long link in place of
     * LONG_X_URL; the reply is the short link itself, or a JSON object holding it under
     * shortened_url_key.
     */
    public static String shorten(Context context, String longUrl) throws IOException {
        if (!URLUtil.isHttpUrl(longUrl) && !URLUtil.isHttpsUrl(longUrl)) return null;
        TempClients clients = new Gson().fromJson(RemoteConfig.getInstance().getString("temp_clients_json"), TempClients.class);
        Shortener shortener = clients == null ? null : clients.shortener;
        if (shortener == null || !shortener.isEnabled || TextUtils.isEmpty(shortener.url) || !isCountryAllowed(context, shortener)) return null;

        Request.Builder request = new Request.Builder().url(shortener.url.replace("LONG_X_URL", Uri.encode(longUrl)));
        Headers headers = ShareDialogFragment.buildHeaders(longUrl, shortener.headers);
        if (headers != null) request.headers(headers);
        String method = TextUtils.isEmpty(shortener.method) ? "GET" : shortener.method.toUpperCase(Locale.US);
        RequestBody body = null;
        if (!method.equals("GET") && !method.equals("HEAD")) {
            body = shortener.formBodyParams != null && !shortener.formBodyParams.isEmpty()
                    ? ShareDialogFragment.buildMultipartBody(shortener.formBodyParams, longUrl)
                    : RequestBody.create(shortener.requestBody.replace("LONG_X_URL", longUrl), MediaType.parse(shortener.mediaType));
        }
        request.method(method, body);
        try (Response response = AppUtils.buildHttpClient(10, 10).newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            String shortUrl = response.body().string().trim();
            if (!TextUtils.isEmpty(shortener.shortenedUrlKey)) {
                shortUrl = JsonParser.parseString(shortUrl).getAsJsonObject().get(shortener.shortenedUrlKey).getAsString();
            }
            return shortener.removeScheme ? shortUrl.replaceFirst("^(?i)https?://", "") : shortUrl;
        }
    }

    /** An allow list needs a known country on it; a known country on the block list is refused. */
    public static boolean isCountryAllowed(Context context, Shortener shortener) {
        IpAPI ipAPI = new Gson().fromJson(AppUtils.getPrefs(context).getString("ip_api_json", ""), IpAPI.class);
        String country = ipAPI == null ? null : ipAPI.countryCode;
        if (shortener.countriesAllowed != null && !shortener.countriesAllowed.isEmpty() && !contains(shortener.countriesAllowed, country)) return false;
        return !contains(shortener.countriesBlocked, country);
    }

    private static boolean contains(List<String> countries, String country) {
        if (countries == null || TextUtils.isEmpty(country)) return false;
        for (String c : countries) {
            if (country.equalsIgnoreCase(c)) return true;
        }
        return false;
    }
}
