/*
 * Static helpers for an Android app that share one state store, the default SharedPreferences
 * returned by getPrefs. Most getters take a RemoteConfig value first and fall back to a string
 * resource, a bundled asset or a fixed default. Several setters write a fresh random token or flip
 * a boolean, so listeners added through registerPrefsListener see a change on every call.
 * refreshRemoteSettings copies remote limits into preferences, then reloads the video modules and
 * the feed tables into the database when their stored version or the country flag differs. Link
 * helpers fall back in turn from the in-app web view to a Custom Tab and then to a plain browser
 * intent.
 */
package app.util2;


import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MenuItem;
import android.webkit.WebSettings;

import entity.Category;
import entity.CategoryEntry;

import com.google.android.gms.internal.ads.c2_2;
import com.welridor.app.R;
import com.welridor.app.MyApplication;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.APIKeys;
import com.welridor.app.model.IpAPI;
import com.welridor.app.model.MyItems;
import com.welridor.app.model.UserAgents;
import com.welridor.app.model.feed.BruteFeed;
import com.welridor.app.model.feed.BruteForce;
import com.welridor.app.model.feed.DefaultFeeds;
import com.welridor.app.model.modules.mav.ModuleMav;
import com.welridor.app.model.modules.mav.SubModuleYoutube;
import com.welridor.app.model.radio.Radio;
import com.welridor.app.model.radio.Station;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;
import com.welridor.app.ui.activities.youtube.YoutubeSearchActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.GzipSource;

import org.jsoup.parser.Parser;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;

import config.RemoteConfig;

public abstract class AppUtils {
    /**
     * Ascending bounds used by formatCount: below the first a count prints as is, and each later
     * bound starts the next suffix (K, M, B, T).
     */
    public static final long[] unitThresholds = new long[] {1000, 1000000, 1000000000, 1000000000000L};
    /**
     * Package chosen by launchCustomTabOrBrowser for Custom Tabs. It is cached for the process
     * once non-null, so the browser lookup runs only while it is still null.
     */
    public static String customTabsPackage;

    /**
     * Defaults to true until refreshFeedsIfNeeded stores the remote is_safe_country flag under the
     * same key.
     */
    public static boolean isSafeCountry(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("is_safe_country", true);
    }

    /**
     * Locale.getDefault gives a language code such as "de". An empty code, or any exception while
     * reading it, leaves the result at "en".
     */
    public static String getDeviceLanguage() {
        String language = "en";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage().trim();
            if (TextUtils.isEmpty(language))
                language = "en";
        } catch (Exception ignored) {
        }

        return language;
    }

    /**
     * The subject is parsed as HTML and replaced by its plain text, so markup such as bold tags is
     * stripped. If parsing throws, for example on a null subject, the raw value is stored. The
     * other values go into the bundle unchanged under the keys that buildShareIntent and other
     * readers use.
     */
    public static Bundle buildShareBundle(String postId, String shareSubject, String shareBody, String shareImage, String shareCustomUri, String shareCustomScheme) {
        Bundle bundle = new Bundle();
        try {
            shareSubject = Parser.htmlParser().parseInput(new StringReader(shareSubject), "").text();
        } catch (Exception ignored) {
        }

        bundle.putString("post_id", postId);
        bundle.putString("shareSubject", shareSubject);
        bundle.putString("shareBody", shareBody);
        bundle.putString("shareImage", shareImage);
        bundle.putString("shareCustomUri", shareCustomUri);
        bundle.putString("shareCustomScheme", shareCustomScheme);

        return bundle;
    }

    /**
     * True when at least one activity resolves the intent. It is used to check before
     * startActivity, which would otherwise throw when nothing can handle the intent.
     */
    public static boolean canHandleIntent(Intent intent, androidx.fragment.app.FragmentActivity context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, 0);
        return !list.isEmpty();
    }

    public static boolean isTablet(Context context) {
        // A smallest width of 600dp or more, or the is_tablet resource flag, counts as a tablet.
        try {
            return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                    || context.getResources().getBoolean(R.bool.is_tablet);
        } catch (Exception ignored) {
        }

        // Reached only when the first check throws, so the resource flag alone decides.
        try {
            return context.getResources().getBoolean(R.bool.is_tablet);
        } catch (Exception ignored) {
        }

        return false;
    }

    public static String getAppPackageName() {
        // The built-in package name is used unless remote config supplies a non-empty
        // app_package_name.
        String appPackageName = "com.welridor.app";
        String value = RemoteConfig.getInstance().getString("app_package_name");
        if (!TextUtils.isEmpty(value))
            appPackageName = value;

        return appPackageName;
    }

    /**
     * Exact, case-sensitive comparison against the stored theme name. Themes outside both this
     * list and isLightTheme's, such as "GREEN", are neither dark nor light.
     */
    public static boolean isDarkTheme(Context context) {
        final String theme = getAppTheme(context);
        return theme.equals("DARK")
                || theme.equals("NIGHT");
    }

    public static boolean isLightTheme(Context context) {
        final String theme = getAppTheme(context);
        return theme.equals("LIGHT")
                || theme.equals("FLAMINGO")
                || theme.equals("LIME")
                || theme.equals("BANANA")
                || theme.equals("ORANGE");
    }

    /**
     * Joins subject and body with a space and trims the result, so an empty subject leaves just
     * the body as the plain-text extra.
     */
    public static Intent buildShareIntent(Bundle bundle) {
        String shareSubject = bundle.getString("shareSubject", "");
        String shareBody = bundle.getString("shareBody", "");
        String body =   shareSubject + " " + shareBody;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body.trim());
        return sendIntent;
    }

    /**
     * Any failure to start the chooser is swallowed, so the call silently does nothing.
     */
    public static void shareContent(androidx.fragment.app.FragmentActivity context, Bundle bundle) {
        try {
            context.startActivity(Intent.createChooser(buildShareIntent(bundle), context.getString(R.string.share_with)));
        } catch (Exception ignored) {
        }
    }

    public static void refreshRemoteSettings(Context context) {
        try {
            final RemoteConfig remoteConfig = RemoteConfig.getInstance();

            // The remote long is narrowed to int. Any value below 100, including an unset 0, is
            // replaced by 1500 before it is stored as items_storage_limit.
            int limit = (int) RemoteConfig.getInstance().getLong("app_items_storage_limit");
            if (limit < 100)
                limit = 1500;

            getPrefs(context).edit()
                    .putInt("items_storage_limit", limit).
                    apply();

            // A remote value below 1 keeps the stored expiration, which defaults to 30.
            // fetchRemoteConfig reads it later as minutes.
            long duration = RemoteConfig.getInstance().getLong("remote_config_cache_expiration");
            if (duration < 1) {
               duration = getPrefs(context).getLong("remote_config_cache_expiration", 30);
            }

            getPrefs(context).edit()
                    .putLong("remote_config_cache_expiration", duration)
                    .apply();

            // A new random token is written on every call, so menu_refresh always changes and its
            // preference listeners fire.
            final String token = UUID.randomUUID().toString();
            getPrefs(context).edit()
                    .putString("menu_refresh", token)
                    .apply();

            // Both reloads run inside this try. An exception in either one skips the steps after
            // it, including the id update below.
            refreshMavModule(context);

            refreshFeedsIfNeeded(remoteConfig, context);

            String ids = remoteConfig.getString("app_onesignal_app_id");
            // The id is written only when it is non-empty and differs from the stored value, or
            // from the resource default when nothing is stored yet.
            if (!TextUtils.isEmpty(ids)
                    && !ids.equals(getPrefs(context).getString("onesignal_app_id_x", context.getString(R.string.default_onesignal_app_id)))) {
                getPrefs(context).edit()
                        .putString("onesignal_app_id_x", ids)
                        .apply();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isVpnActive(androidx.appcompat.app.AppCompatActivity context) {
        boolean isActive = false;
        try {
            // Unless the remote is_check_vpn flag is set, the answer is always false. A missing
            // active network leads to a null capabilities object; the resulting exception is
            // caught and the answer stays false.
            if (RemoteConfig.getInstance().getBoolean("is_check_vpn")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                            connectivityManager.getActiveNetwork());
                    isActive = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        } catch (Exception ignored) {
        }

        return isActive;
    }

    public static boolean isYoutubeUrl(String url) {
        boolean isYoutube = false;

        try {
            // Matches a full http(s) link on a youtu.be or youtube.com host carrying an
            // 11-character id. The lookaheads reject the id when it is followed by text that ends
            // an HTML anchor.
            String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
            final Pattern compiledPattern = Pattern.compile(pattern,
                    Pattern.CASE_INSENSITIVE);
            final Matcher matcher = compiledPattern.matcher(url);
            isYoutube = matcher.matches();
        } catch (Exception ignored) {
        }

        // Fallback for links the pattern rejects: any case-sensitive occurrence of "youtube" or
        // "youtu.be" counts. A null url makes the matcher throw and isEmpty true, so the result is
        // false.
        if (!isYoutube && !TextUtils.isEmpty(url)) {
            if (url.contains("youtube") || url.contains("youtu.be")) {
                isYoutube = true;
            }
        }

        return isYoutube;
    }

    /**
     * Returns a color resource id, not a color value. For backgrounds, LIGHT gets white first.
     * Other light or dark themes, GREEN and LIGHT_GREEN get app_color, and every remaining theme
     * gets white. For example, "DARK" gives app_color and "RED" gives white.
     */
    public static int getAppColor(Context context, boolean isBackground) {
        final String theme = getAppTheme(context);

        if (isBackground) {
            try {
                if (!theme.equals("LIGHT")) {
                    if (isLightTheme(context)
                            || isDarkTheme(context)
                            || theme.equals("GREEN")
                            || theme.equals("LIGHT_GREEN")) {
                        return R.color.app_color;
                    }
                    return android.R.color.white;
                }
            } catch (Exception ignored) {
            }
            return android.R.color.white;
        }
        else {
            try {
                // Foreground colors come from c2_2 keyed by the theme index. Any exception falls
                // back to black.
                int themeIndex = c2_2.A(theme);
                return c2_2.b(themeIndex);
            } catch (Exception ignored) {
            }
            return android.R.color.black;
        }
    }

    /**
     * Keeps one decimal digit. For 1530 with threshold 1000: decimalPlace 100, formattedNumber 15,
     * integral 1, fraction 5, giving "1.5K". For 12345 the fraction is dropped because the
     * integral part 12 is at least 10, giving "12K". For 2000 the zero fraction is dropped, giving
     * "2K".
     */
    public static String formatUnit(long number, long threshold, String units) {
        long decimalPlace = threshold / 10;
        long formattedNumber = number / decimalPlace;
        long integralPart = formattedNumber / 10;
        long fractionalPart = formattedNumber % 10;
        if (fractionalPart == 0 || integralPart >= 10)
            return integralPart + units;
        else
            return integralPart + "." + fractionalPart + units;
    }

    /**
     * The short K/M/B/T form is used only for English device languages. Other languages, and any
     * exception on that path, use the given DecimalFormat. A count that is not a valid long also
     * makes that final Long.valueOf throw to the caller.
     */
    public static String formatCount(DecimalFormat decimalFormat, String count) {
        try {
            String locale = AppUtils.getDeviceLanguage();
            if (locale.toLowerCase(Locale.US).startsWith("en")) {
                long number = Long.parseLong(count);
                String result;
                if (number < unitThresholds[0]) {
                    result = Long.toString(number);
                }
                else if (number < unitThresholds[1]) {
                    result = formatUnit(number, unitThresholds[0], "K");
                }
                else if (number < unitThresholds[2]) {
                    result = formatUnit(number, unitThresholds[1], "M");
                }
                else if (number < unitThresholds[3]) {
                    result = formatUnit(number, unitThresholds[2], "B");
                }
                else {
                    // Counts from 10^12 up all use the T suffix, so 10^15 prints as "1000T".
                    result = formatUnit(number, unitThresholds[3], "T");
                }

                if (!TextUtils.isEmpty(result))
                    return result;
            }

        } catch (Exception ignored) {
        }

        return decimalFormat.format(Long.valueOf(count));
    }

    /**
     * A non-empty remote key wins over the google_api_key resource.
     */
    public static String getDeveloperKey(Context context) {
        String value = RemoteConfig.getInstance().getString("api_android_developer_key");
        if (!TextUtils.isEmpty(value))
            return value;

        return context.getString(R.string.google_api_key);
    }

    public static String getUnsafeWordsJson() {
        return RemoteConfig.getInstance().getString("app_unsafe_words_json");
    }

    public static boolean isCustomWebviewEnabled() {
        return RemoteConfig.getInstance().getBoolean("is_use_custom_webview");
    }

    /**
     * A link on the remote webview_open_urls_json list ({"items":[...]}, matched as in
     * containsAnyWord) always opens in the in-app web view. Unset, no link is on it.
     */
    public static boolean isWebViewLink(String url) {
        return containsAnyWord(url, RemoteConfig.getInstance().getString("webview_open_urls_json"));
    }

    /**
     * Remote flag is_hide_entry_menu hides the menu button of the entry list rows; unset, it
     * shows.
     */
    public static boolean isMenuHidden(Context context) {
        return RemoteConfig.getInstance().getBoolean("is_hide_entry_menu");
    }

    /**
     * Returns the stored app_theme, or the default_app_theme resource when none is stored. Every
     * theme check in this class reads it through here.
     */
    public static String getAppTheme(Context context) {
        final SharedPreferences prefs = getPrefs(context);
        String value = context.getString(R.string.default_app_theme);
        value = prefs
                .getString("app_theme", value);
        return value;
    }

    /**
     * The four AdMob getters share one pattern: a non-empty remote id overrides the id bundled as
     * a string resource.
     */
    public static String getAdmobBannerId(Context context) {
        String value = RemoteConfig.getInstance().getString("admob_banner_id");
        if (!TextUtils.isEmpty(value))
            return value;
        return context.getString(R.string.admob_banner_id);
    }

    public static String getAdmobBannerRectangleId(Context context) {
        String value = RemoteConfig.getInstance().getString("admob_banner_rectangle_id");
        if (!TextUtils.isEmpty(value))
            return value;
        return context.getString(R.string.admob_banner_rectangle_id);
    }

    public static String getAdmobInterstitialId(Context context) {
        String value = RemoteConfig.getInstance().getString("admob_interstitial_id");
        if (!TextUtils.isEmpty(value))
            return value;
        return context.getString(R.string.admob_interstitial_id);
    }

    public static String getAdmobNativeId(Context context) {
        String value = RemoteConfig.getInstance().getString("admob_native_id");
        if (!TextUtils.isEmpty(value))
            return value;
        return context.getString(R.string.admob_native_id);
    }

    /**
     * Only URIs containing /wp-json/wp/v2/posts are changed. The remote field list overrides the
     * built-in one, and a field list that is blank after trimming leaves the URI untouched.
     */
    public static String appendWordpressFields(String uri) {
        try {
            String value = RemoteConfig.getInstance().getString("wordpress_json_api_fields");
            if (TextUtils.isEmpty(value))
                value = "id,date,link,title,content,jetpack_featured_media_url,_links.author,_links.wp:featuredmedia,_embedded.author,_embedded.wp:featuredmedia";
            if (uri.contains("/wp-json/wp/v2/posts") && !TextUtils.isEmpty(value.trim())) {
                String query = null;
                try {
                    URL url = new URL(uri);
                    query = url.getQuery();
                } catch (Exception ignored) {
                }

                // Drops one trailing slash so the appended query joins the path. For example,
                // ".../wp/v2/posts/" becomes ".../wp/v2/posts?_embed&_fields=..." when the URI has
                // no query.
                if (uri.endsWith("/"))
                    uri = uri.substring(0, uri.lastIndexOf("/"));

                // When a query exists, "&_embed" and "&_fields=..." are added only if absent, so a
                // URI that already asks for its own fields keeps them.
                if (query != null) {
                    if (!uri.contains("_embed"))
                        uri += "&_embed";

                    if (!uri.contains("_fields"))
                        uri += String.format(Locale.US, "&_fields=%s", value.trim());
                }
                else {
                    uri += String.format(Locale.US, "?_embed&_fields=%s", value.trim());
                }
            }
        } catch (Exception ignored) {
        }
        return uri;
    }

    /**
     * The built-in CSS selector is replaced by any non-empty remote stream_data_css_query.
     */
    public static String getStreamDataCssQuery() {
        String value = "script[id=__STR34M_X_D4T4__],script[src*=x_stream_data]";
        String remoteValue = RemoteConfig.getInstance().getString("stream_data_css_query");
        if (!TextUtils.isEmpty(remoteValue))
            value = remoteValue;

        return value;
    }

    /**
     * Per-category flag keyed by id. It is false until setCategoryRefreshed stores true, and
     * reloadFeeds resets it to false.
     */
    public static boolean isCategoryRefreshed(Context context, int categoryId) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("is_category_refreshed_" + categoryId,
                false);
    }

    /**
     * Online requires an active network whose capabilities report both internet access and
     * validation. A network that is connected but not validated counts as offline.
     */
    public static boolean isNetworkOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    return (capabilities != null) &&
                            (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The remote app_region_code wins. Otherwise the country code is taken from the ip_api_json
     * string cached in preferences. The result is upper-cased with Locale.US, and an empty value
     * or any parse failure gives "".
     */
    public static String getRegionCode(Context context) {
        String regionCode = "";

        try {
            regionCode = RemoteConfig.getInstance().getString("app_region_code");

            if (TextUtils.isEmpty(regionCode.trim())) {
                SharedPreferences prefs = getPrefs(context);
                String json = prefs.getString("ip_api_json", "");
                IpAPI ipAPI = new com.google.gson.Gson().fromJson(json, IpAPI.class);
                if (ipAPI != null && !TextUtils.isEmpty(ipAPI.countryCode)) {
                    regionCode = ipAPI.countryCode;
                }
            }

            if (!TextUtils.isEmpty(regionCode.trim()))
                return regionCode.toUpperCase(Locale.US);
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Sets the single global is_youtube_searching flag. setYoutubeSearchingFor sets per-category
     * flags under separate keys.
     */
    public static void setYoutubeSearching(Context context, boolean value) {
        getPrefs(context).edit()
                .putBoolean("is_youtube_searching", value)
                .apply();
    }

    public static void setCategoryRefreshed(Context context, int categoryId, boolean value) {
        getPrefs(context).edit()
                .putBoolean("is_category_refreshed_" + categoryId, value)
                .apply();
    }

    /**
     * The id is appended with no separator, so category 3 uses the key "is_youtube_searching3".
     */
    public static void setYoutubeSearchingFor(Context context, int categoryId, boolean value) {
        getPrefs(context).edit()
                .putBoolean("is_youtube_searching" + categoryId, value)
                .apply();
    }

    public static String getFacebookBannerId(Context context) {
        String value = RemoteConfig.getInstance().getString("facebook_banner_id");
        if (!TextUtils.isEmpty(value))
            return value;
        return context.getString(R.string.facebook_banner_id);
    }

    public static String getFacebookInterstitialId(Context context) {
        String value = RemoteConfig.getInstance().getString("facebook_interstitial_id");
        if (!TextUtils.isEmpty(value))
            return value;
        return context.getString(R.string.facebook_interstitial_id);
    }

    public static String getInterstitialEntryDetail() {
        return RemoteConfig.getInstance().getString("default_interstitial_ads_entry_detail");
    }

    public static boolean isSingleEntryDetailLayout() {
        return RemoteConfig.getInstance().getBoolean("is_single_entry_detail_layout");
    }

    /**
     * Returns the stored layout type, or the default_entry_list_layout_type resource when none is
     * stored.
     */
    public static String getEntryListLayoutType(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("entry_list_layout_type",
                context.getString(R.string.default_entry_list_layout_type));
    }

    /**
     * Writes to the same default preferences file that getPrefs returns, so getEntryListLayoutType
     * reads this value back.
     */
    public static void setEntryListLayoutType(Context context, String type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putString("entry_list_layout_type", type)
                .apply();
    }

    /**
     * Precedence is thumbAlt when the is_use_alt_thumb flag is on, then thumb, then the passed
     * thumbnail. A null streamData returns the passed value unchanged.
     */
    public static String getThumbnail(StreamData streamData, String thumbnail) {
        if (streamData != null) {
            if (!TextUtils.isEmpty(streamData.thumb))
                thumbnail = streamData.thumb;

            if (RemoteConfig.getInstance().getBoolean("is_use_alt_thumb")
                    && !TextUtils.isEmpty(streamData.thumbAlt)) {
                thumbnail = streamData.thumbAlt;
            }
        }

        return thumbnail;
    }

    /**
     * A case-insensitive substring test against each non-empty entry of the items list, returning
     * true at the first hit. For example, "Breaking-News" against {"items":["news"]} is true. An
     * empty or unparsable json, or a null checkString, gives false.
     */
    public static boolean containsAnyWord(String checkString, String json) {
        try {
            checkString = checkString.toLowerCase(Locale.US);
        } catch (Exception ignored) {
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                MyItems items = new com.google.gson.Gson().fromJson(json, MyItems.class);
                if (items != null && items.items != null && !items.items.isEmpty()) {
                    for (String word : items.items) {
                        if (!TextUtils.isEmpty(word)) {
                            try {
                                // If the lower-cased comparison throws, the original entry is
                                // tried once more. Both failures are swallowed, and the loop moves
                                // on to the next entry.
                                if (checkString.contains(word.toLowerCase(Locale.US)))
                                    return true;
                            } catch (Exception ex) {
                                try {
                                    if (checkString.contains(word))
                                        return true;
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Same parsing and fallback rules as containsAnyWord, but each entry must be a
     * case-insensitive suffix. For example, "clip.MP4" against {"items":[".mp4"]} is true.
     */
    public static boolean endsWithAnyWord(String checkString, String json) {
        try {
            checkString = checkString.toLowerCase(Locale.US);
        } catch (Exception ignored) {
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                MyItems items = new com.google.gson.Gson().fromJson(json, MyItems.class);
                if (items != null && items.items != null && !items.items.isEmpty()) {
                    for (String word : items.items) {
                        if (!TextUtils.isEmpty(word)) {
                            try {
                                if (checkString.endsWith(word.toLowerCase(Locale.US)))
                                    return true;
                            } catch (Exception ex) {
                                try {
                                    if (checkString.endsWith(word))
                                        return true;
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Must run before the activity inflates its views, because setTheme only affects views created
     * afterwards. isResId picks the TransparentStatusBar variant of the same palette.
     */
    public static void applyThemeToActivity(app.ads.BaseActivity activity, boolean isResId) {
        int val;
        try {
            final String theme = getAppTheme(activity);
            // Each index from 1 to 24 maps to one style pair. Any other index reaches the default
            // branch and throws, the exception is caught, and the activity keeps its current
            // theme.
            switch (c2_2.A(theme)) {
                case 1:
                    val = isResId ? R.style.AppTheme_Light_TransparentStatusBar : R.style.AppTheme_Light;
                    break;
                case 2:
                    val = isResId ? R.style.AppTheme_Dark_TransparentStatusBar : R.style.AppTheme_Dark;
                    break;
                case 3:
                    val = isResId ? R.style.AppTheme_Night_TransparentStatusBar : R.style.AppTheme_Night;
                    break;
                case 4:
                    val = isResId ? R.style.AppTheme_Black_TransparentStatusBar : R.style.AppTheme_Black;
                    break;
                case 5:
                    val = isResId ? R.style.AppTheme_Flamingo_TransparentStatusBar : R.style.AppTheme_Flamingo;
                    break;
                case 6:
                    val = isResId ? R.style.AppTheme_Lime_TransparentStatusBar : R.style.AppTheme_Lime;
                    break;
                case 7:
                    val = isResId ? R.style.AppTheme_Banana_TransparentStatusBar : R.style.AppTheme_Banana;
                    break;
                case 8:
                    val = isResId ? R.style.AppTheme_Orange_TransparentStatusBar : R.style.AppTheme_Orange;
                    break;
                case 9:
                    val = isResId ? R.style.AppTheme_Green_TransparentStatusBar : R.style.AppTheme_Green;
                    break;
                case 10:
                    val = isResId ? R.style.AppTheme_LightGreen_TransparentStatusBar : R.style.AppTheme_LightGreen;
                    break;
                case 11:
                    val = isResId ? R.style.AppTheme_Red_TransparentStatusBar : R.style.AppTheme_Red;
                    break;
                case 12:
                    val = isResId ? R.style.AppTheme_Pink_TransparentStatusBar : R.style.AppTheme_Pink;
                    break;
                case 13:
                    val = isResId ? R.style.AppTheme_Purple_TransparentStatusBar : R.style.AppTheme_Purple;
                    break;
                case 14:
                    val = isResId ? R.style.AppTheme_DeepPurple_TransparentStatusBar : R.style.AppTheme_DeepPurple;
                    break;
                case 15:
                    val = isResId ? R.style.AppTheme_Indigo_TransparentStatusBar : R.style.AppTheme_Indigo;
                    break;
                case 16:
                    val = isResId ? R.style.AppTheme_Blue_TransparentStatusBar : R.style.AppTheme_Blue;
                    break;
                case 17:
                    val = isResId ? R.style.AppTheme_LightBlue_TransparentStatusBar : R.style.AppTheme_LightBlue;
                    break;
                case 18:
                    val = isResId ? R.style.AppTheme_Cyan_TransparentStatusBar : R.style.AppTheme_Cyan;
                    break;
                case 19:
                    val = isResId ? R.style.AppTheme_Teal_TransparentStatusBar : R.style.AppTheme_Teal;
                    break;
                case 20:
                    val = isResId ? R.style.AppTheme_Amber_TransparentStatusBar : R.style.AppTheme_Amber;
                    break;
                case 21:
                    val = isResId ? R.style.AppTheme_DeepOrange_TransparentStatusBar : R.style.AppTheme_DeepOrange;
                    break;
                case 22:
                    val = isResId ? R.style.AppTheme_Brown_TransparentStatusBar : R.style.AppTheme_Brown;
                    break;
                case 23:
                    val = isResId ? R.style.AppTheme_Grey_TransparentStatusBar : R.style.AppTheme_Grey;
                    break;
                case 24:
                    val = isResId ? R.style.AppTheme_BlueGrey_TransparentStatusBar : R.style.AppTheme_BlueGrey;
                    break;
                default:
                    throw new NullPointerException();
            }

            activity.setTheme(val);
        } catch (Exception ignored) {
        }
    }

    /**
     * The uri argument is treated as a package name. The package counts as installed only if it
     * has a launch intent and that intent resolves to a default activity.
     */
    public static boolean isAppInstalled(androidx.fragment.app.FragmentActivity context, String uri) {
        try {
            PackageManager pm = context.getPackageManager();
            final Intent launchIntent = pm.getLaunchIntentForPackage(uri);
            if (launchIntent != null) {
                List<ResolveInfo> list = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
                return !list.isEmpty();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void sendEmail(androidx.fragment.app.FragmentActivity context,
                                                String subject,
                                                String message,
                                                String addressesString) {
        try {
            // Recipients are separated by ";", so "a;b" gives two addresses. An empty string
            // yields no addresses, and nothing is sent.
            String[] addresses = TextUtils.split(addressesString, ";");
            if (addresses != null
                    && addresses.length > 0) {
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
                    if (!TextUtils.isEmpty(subject))
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    if (!TextUtils.isEmpty(message))
                        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(emailIntent, 0);
                    // Among the apps that handle mailto, the first of the two listed package names
                    // found is pinned as the target. Otherwise the system chooser decides.
                    for (ResolveInfo handler : handlers) {
                        String packageName = handler.activityInfo.packageName;
                        if (packageName.equals("com.google.android.gm")) {
                            emailIntent.setPackage("com.google.android.gm");
                            break;
                        }
                        else if (packageName.equals("com.google.android.gm.lite")) {
                            emailIntent.setPackage("com.google.android.gm.lite");
                            break;
                        }
                    }
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(emailIntent);
                } catch (Exception e) {
                    // If the first attempt throws, the same intent is rebuilt without a pinned
                    // package. If nothing resolves it, a bare mailto URI with comma-joined
                    // addresses is tried, without subject or text.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
                    if (!TextUtils.isEmpty(subject))
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    if (!TextUtils.isEmpty(message))
                        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(emailIntent);
                    }
                    else {
                        String uriText =
                                "mailto:" + TextUtils.join(",", addresses);
                        Uri data = Uri.parse(uriText);
                        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, data);
                        context.startActivity(mailIntent);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Despite the name, this returns a placeholder color resource. NIGHT and DARK have their own
     * colors, and every other theme uses the default color.
     */
    public static int getThemeStyle(Context context) {
        int style = R.color.image_placeholder_default;

        String theme = getAppTheme(context);
        try {
            if (theme.equals("NIGHT"))
                style = R.color.image_placeholder_night;
            else if (theme.equals("DARK"))
                style = R.color.image_placeholder_dark;
        } catch (Exception ignored) {
        }

        return style;
    }

    public static void overridePendingTransitionFade(Activity activity) {
        try {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ignored) {
        }
    }

    /**
     * Synchronized on the class, so concurrent position writes are issued one at a time. The key
     * is "current_list_position_cat" with the id appended and no separator.
     */
    public static synchronized void setCurrentCategoryPosition(int categoryId, int position, Context context) {
        getPrefs(context).edit()
                .putInt("current_list_position_cat" + categoryId,
                        position)
                .apply();
    }

    /**
     * The position defaults to 0, the top of the list, for a category never saved or reset by
     * reloadFeeds.
     */
    public static int getCurrentCategoryPosition(Context context, int categoryId) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("current_list_position_cat" + categoryId,
                0);
    }

    public static boolean isFeedRefreshed(Context context, int feedId) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("is_feed_refreshed_" + feedId,
                false);
    }

    public static void setFeedRefreshed(Context context, int feedId, boolean value) {
        getPrefs(context).edit()
                .putBoolean("is_feed_refreshed_" + feedId, value)
                .apply();
    }

    /**
     * The feed counterpart of setCurrentCategoryPosition. It uses the "current_list_position_feed"
     * prefix and the same class-level lock.
     */
    public static synchronized void setCurrentFeedPosition(int feedId, int position, Context context) {
        getPrefs(context).edit()
                .putInt("current_list_position_feed" + feedId,
                        position)
                .apply();
    }

    public static int getCurrentFeedPosition(Context context, int feedId) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("current_list_position_feed" + feedId,
                0);
    }

    public static void setNavigationSelectedItem(Context context, int item) {
        getPrefs(context).edit()
                .putInt("navigation_selected_item" , item)
                .apply();
    }

    /**
     * The caller's simple class name travels as activity_name, and the result comes back under
     * request code 1066. If starting the web view throws, the b_url from the bundle is opened in a
     * Custom Tab instead.
     */
    public static void openWebView(androidx.fragment.app.FragmentActivity context, Bundle data) {
        try {
            Intent intent = new Intent();
            intent.putExtra("i_bundle", data);
            intent.putExtra("activity_name", context
                    .getClass()
                    .getSimpleName());
            intent.setClass(context, MyWebViewActivity.class);
            context.startActivityForResult(intent, 1066);
        }
        catch (Exception ignored) {
            openCustomTab(context, data.getString("b_url"));
        }
    }

    public static void openCustomTab(Activity context, String url){
        try {
            // Creates a builder for the Custom Tabs Intent
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            // Shows the page title, lets the URL bar hide on scroll, allows instant apps and keeps
            // the default share item enabled.
            builder.setShowTitle(true);

            builder.setUrlBarHidingEnabled(true);

            builder.setInstantAppsEnabled(true);
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON);

            // Adds an extra share button. If building it fails, the tab still opens without that
            // button.
            addBrowserShareAction(context, url, builder);

            CustomTabsIntent customTabsIntent =
                    builder.build();

            launchCustomTabOrBrowser(context,
                    customTabsIntent,
                    Uri.parse(url));
        }
        catch (Exception ignored) {
            try {
                // Fallback when the Custom Tab cannot start. An intent: URI is parsed and its
                // component and selector are cleared, so only a browsable activity chosen by
                // action, data and category can receive it. Other URLs, or a parse failure, go to
                // openInBrowser.
                if (url.startsWith("intent:")) {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                }
                else {
                    openInBrowser(context, url);
                }
            }
            catch (Exception ignored2) {
                openInBrowser(context, url);
            }
        }
    }

    /**
     * Links outside the remote dynamic-link domain are wrapped in the share_link_text resource
     * together with the app's store link. If app_dynamic_link_domain is empty, every URL contains
     * it, so the link is shared as is.
     */
    public static void addBrowserShareAction(Activity context,
                                              String url,
                                              CustomTabsIntent.Builder builder) {
        try {
            String shareUrl = url;
            if (!url.contains(RemoteConfig.getInstance().getString("app_dynamic_link_domain"))) {
                shareUrl =
                        context.getString(R.string.share_link_text, url,
                                "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName());
            }

            Intent shareIntent = AppUtils.buildShareIntent(AppUtils.buildShareBundle(null,
                    "",
                    shareUrl,
                    "",
                    "",
                    ""));
            // Request code 0 with FLAG_UPDATE_CURRENT means each new tab replaces the share text
            // of the previous pending intent. FLAG_IMMUTABLE stops the browser from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0,
                    shareIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setActionButton(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_custom_tab_share),
                    context.getString(R.string.share_with),
                    pendingIntent);
        } catch (Exception ignored) {
        }
    }

    public static void launchCustomTabOrBrowser(Activity context,
                                                CustomTabsIntent customTabsIntent,
                                                Uri uri) {
        Intent intent = customTabsIntent.intent;
        String packName = customTabsPackage;
        if (packName == null) {
            // Pick a browser that supports Custom Tabs, preferring the default browser, then Chrome builds.
            try {
                String defaultBrowser = null;
                PackageManager pm = context.getPackageManager();
                // A generic http view intent that lists every installed browser and the default
                // one, independent of the URL being opened.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

                ResolveInfo defaultBrowserResolveInfo = pm.resolveActivity(browserIntent, 0);
                if (defaultBrowserResolveInfo != null)
                    defaultBrowser = defaultBrowserResolveInfo.activityInfo.packageName;

                List<ResolveInfo> browserInfo = pm.queryIntentActivities(browserIntent, 0);

                ArrayList<String> allCustomTabBrowsers = new ArrayList<>();
                // Only browsers that also expose a CustomTabsService are kept.
                for (ResolveInfo info : browserInfo) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                    serviceIntent.setPackage(info.activityInfo.packageName);
                    ResolveInfo serviceInfo = pm.resolveService(serviceIntent, 0);
                    if (serviceInfo != null)
                        allCustomTabBrowsers.add(info.activityInfo.packageName);
                }

                // With no candidates the package stays null and the lookup runs again next time. A
                // single candidate is used directly.
                if (allCustomTabBrowsers.isEmpty())
                    customTabsPackage = null;
                else if (allCustomTabBrowsers.size() == 1)
                    customTabsPackage = allCustomTabBrowsers.get(0);
                else {
                    boolean useDefaultBrowser = false;
                    if (!TextUtils.isEmpty(defaultBrowser)) {
                        boolean hasSpecializedHandler = false;
                        try {
                            // A handler whose filter declares both data authorities and data paths
                            // counts as a specialized handler. When one exists, the default
                            // browser is not preferred.
                            List<ResolveInfo> handlers = context.getPackageManager()
                                    .queryIntentActivities(browserIntent, PackageManager.GET_RESOLVED_FILTER);
                            if (handlers.size() != 0) {
                                for (ResolveInfo resolveInfo : handlers) {
                                    IntentFilter filter = resolveInfo.filter;
                                    if (filter == null
                                            || filter.countDataAuthorities() == 0
                                            || filter.countDataPaths() == 0
                                            || resolveInfo.activityInfo == null)
                                        continue;
                                    hasSpecializedHandler = true;
                                    break;
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        if (!hasSpecializedHandler &&
                                allCustomTabBrowsers.contains(defaultBrowser)) {
                            customTabsPackage = defaultBrowser;
                            useDefaultBrowser = true;
                        }
                    }

                    // When the default browser is not chosen, the first of the listed package
                    // names that is present wins. If none is present, the package stays null and
                    // this call falls through to the browser path below.
                    if (!useDefaultBrowser) {
                        if (allCustomTabBrowsers.contains("com.android.chrome"))
                            customTabsPackage = "com.android.chrome";
                        else if (allCustomTabBrowsers.contains("com.chrome.beta"))
                            customTabsPackage = "com.chrome.beta";
                        else if (allCustomTabBrowsers.contains("com.chrome.dev"))
                            customTabsPackage = "com.chrome.dev";
                        else if (allCustomTabBrowsers.contains("com.google.android.apps.chrome"))
                            customTabsPackage = "com.google.android.apps.chrome";
                    }
                }
            } catch (Exception ignored) {
            }

            packName = customTabsPackage;
        }

        // Without a Custom Tabs package, the URL takes the same intent: handling and browser
        // fallback as openCustomTab.
        if (packName == null) {
            String sanitizedUrl = uri.toString();
            try {
                if (sanitizedUrl.startsWith("intent:")) {
                    Intent jumpIntent = Intent.parseUri(sanitizedUrl, Intent.URI_INTENT_SCHEME);
                    jumpIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    jumpIntent.setComponent(null);
                    jumpIntent.setSelector(null);
                    context.startActivity(jumpIntent);
                }
                else {
                    openInBrowser(context, sanitizedUrl);
                }
            }
            catch (Exception ignored) {
                openInBrowser(context, sanitizedUrl);
            }
        }
        else {
            // The tab intent is pinned to the chosen package and started with the builder's start
            // animation bundle. A failure here propagates to openCustomTab, which falls back to
            // the browser.
            intent.setPackage(packName);
            intent.setData(uri);
            intent.setData(uri);
            context.startActivity(intent, customTabsIntent.startAnimationBundle);
        }
    }

    /**
     * Opens a plain ACTION_VIEW intent. When no app handles it, the exception is swallowed and
     * nothing opens.
     */
    public static void openInBrowser(Activity context, String originalUrl) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(originalUrl));
            context.startActivity(browserIntent);
        }
        catch (Exception ignored) {
        }
    }

    /**
     * For the MUV module, an entry with a title but no extractable id is turned into a YouTube
     * search for the title.
     */
    public static void playYoutube(androidx.fragment.app.FragmentActivity context, Bundle data) {
        String title = data.getString("title");
        String module = data.getString("m_module", "");
        String youtubeID = extractYoutubeId(data.getString("b_url", ""));

        if ("MUV".equalsIgnoreCase(module) && !TextUtils.isEmpty(title)
                && TextUtils.isEmpty(youtubeID)) {
            data.putString("search_query", title);
            AppUtils.openYoutubeSearch(context, data);
            return;
        }


        // The vnd.youtube scheme is tried first. If no app handles it, the watch URL is used and
        // pinned to the YouTube package when that app is among its handlers. The result comes back
        // under request code 1500.
        if (RemoteConfig.getInstance().getBoolean("is_play_with_youtube_app")) {
            Uri uri = Uri.parse("http://www.youtube.com/watch?v=" + youtubeID);
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeID));
            if (context.getPackageManager().queryIntentActivities(youtubeIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(youtubeIntent, 0);

                for (ResolveInfo resolveInfo : list) {
                    if (resolveInfo.activityInfo.packageName.equals("com.google.android.youtube")) {
                        youtubeIntent.setPackage("com.google.android.youtube");
                        break;
                    }
                }
            }

            context.startActivityForResult(youtubeIntent, 1500);
        }
        else {
            // Otherwise the in-app fullscreen player is started without the default animation, and
            // a fade transition is applied in its place.
            Intent intent = new Intent(context
                    .getApplicationContext(),
                    YoutubePlayerFsActivity.class);
            intent.putExtra("i_bundle", data);
            intent.putExtra("activity_name", context
                    .getClass()
                    .getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            AppUtils.overridePendingTransitionFade(context);
        }
    }

    public static String extractYoutubeId(String url) {
        try {
            // The greedy prefix anchors on the last marker such as "watch?" or "embed/". Group 7
            // takes the text up to the next #, & or ?, so "watch?v=abcdefghijk&t=5" gives the id.
            String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            final Pattern compiledPattern = Pattern.compile(pattern,
                    Pattern.CASE_INSENSITIVE);
            final Matcher matcher = compiledPattern.matcher(url);
            if (matcher.matches()) {
                String id = matcher.group(7);
                if (id != null) {
                    id = id.trim();
                    if (id.length() == 11)
                        return id;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
            final Pattern compiledPattern = Pattern.compile(pattern,
                    Pattern.CASE_INSENSITIVE);
            final Matcher matcher = compiledPattern.matcher(url);
            if (matcher.matches()) {
                String id = matcher.group(1);
                if (id != null) {
                    id = id.trim();
                    if (id.length() == 11)
                        return id;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            // Uses find rather than matches, so the link may sit inside longer text. It also
            // covers the youtube-nocookie host and the /v/, /e/ and /embed/ paths.
            String pattern = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";
            Pattern compiledPattern = Pattern.compile(pattern,
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(url);
            if (matcher.find()) {
                String id = matcher.group(1);
                if (id != null) {
                    id = id.trim();
                    if (id.length() == 11)
                        return id;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            // The loosest pattern, which also covers shorts paths. Group 3 runs up to the first &,
            // # or ? or the end of input.
            String pattern = "(youtu.*be.*)\\/(watch\\?v=|embed\\/|v|shorts|)(.*?((?=[&#?])|$))";
            Pattern gCompiledPattern = Pattern.compile(pattern,
                    Pattern.CASE_INSENSITIVE);
            Matcher gMatcher = gCompiledPattern.matcher(url);
            if (gMatcher.find()) {
                String id = gMatcher.group(3);
                if (id != null) {
                    id = id.trim();
                    if (id.length() == 11)
                        return id;
                }
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    public static void setTemporaryHideAd(Context context, boolean value) {
        getPrefs(context).edit()
                .putBoolean("is_temporary_hide_ad", value)
                .apply();
    }

    public static void setYoutubeNextPageToken(Context context, String value) {
        getPrefs(context).edit()
                .putString("youtube_next_page_token", value)
                .apply();
    }

    /**
     * Page tokens are stored per order value, with the order appended to the key.
     * getYoutubeNextPageToken reads them back, giving "" when none is stored.
     */
    public static void setYoutubeNextPageTokenAt(Context context, String value, int order) {
        getPrefs(context).edit()
                .putString("youtube_next_page_token" + order, value)
                .apply();
    }

    public static String getYoutubeNextPageToken(Context context, int order) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("youtube_next_page_token" + order, "");
    }

    public static void openYoutubeSearch(androidx.fragment.app.FragmentActivity context, Bundle data) {
        try {
            Intent intent = new Intent();
            intent.putExtra("i_bundle", data);
            intent.setClass(
                    context.getApplicationContext(),
                    YoutubeSearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
        catch (Exception ignored) {
        }
    }

    /**
     * A subscriber never gets the native grid, whatever the remote flag says.
     */
    public static boolean shouldShowNativeEntryGrid(Context context) {
        SharedPreferences prefs = getPrefs(context);
        boolean hasSubscription = prefs.getBoolean("has_subscription", false);
        if (hasSubscription)
            return false;

        return RemoteConfig.getInstance().getBoolean("show_native_entry_grid");
    }

    /**
     * Each interstitial event stores a fresh random token under its own key. The value always
     * changes, so preference listeners are notified even for repeated events.
     */
    public static void markInterstitialAdLoaded(Context context) {
        final String token = UUID.randomUUID().toString();
        getPrefs(context).edit()
                .putString("on_interstitial_ad_loaded", token)
                .apply();
    }

    public static void markInterstitialAdFailed(Context context) {
        final String token = UUID.randomUUID().toString();
        getPrefs(context).edit()
                .putString("on_interstitial_ad_failed", token)
                .apply();
    }

    public static void markInterstitialAdOpened(Context context) {
        final String token = UUID.randomUUID().toString();
        getPrefs(context).edit()
                .putString("on_interstitial_ad_opened", token)
                .apply();
    }

    public static void markInterstitialAdClosed(Context context) {
        final String token = UUID.randomUUID().toString();
        getPrefs(context).edit()
                .putString("on_interstitial_ad_closed", token)
                .apply();
    }

    /**
     * Flipping the boolean guarantees a changed value, which is what wakes preference listeners.
     * The stored true or false itself carries no meaning.
     */
    public static void toggleGlobalRefresh(Context context) {
        SharedPreferences prefs = getPrefs(context);
        boolean isRefreshed = prefs.getBoolean("global_refresh", false);
        getPrefs(context).edit()
                .putBoolean("global_refresh", !isRefreshed)
                .apply();
    }

    /**
     * SharedPreferences keeps only a weak reference to registered listeners, so the caller must
     * hold on to the listener or it may stop receiving changes.
     */
    public static void registerPrefsListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        try {
            SharedPreferences prefs = getPrefs(context);
            prefs.registerOnSharedPreferenceChangeListener(listener);
        }
        catch (Exception ignored) {
        }
    }

    public static void unregisterPrefsListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        try {
            SharedPreferences prefs = getPrefs(context);
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
        catch (Exception ignored) {
        }
    }

    /**
     * The result is truncated, not rounded. 10dp at density 2.625 gives 26.25, which becomes 26.
     * Any failure gives 0.
     */
    public static int dpToPx(Context context, float dp) {
        try {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    context.getResources()
                            .getDisplayMetrics());
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Light themes tint the icon with app_color, and all others tint it white. Items without an
     * icon are left alone.
     */
    public static void tintMenuIcon(Context context, MenuItem item) {
        try {
            int color = context.getColor(R.color.app_color);
            int white = context.getColor(android.R.color.white);
            if (item.getIcon() != null) {
                Drawable wrapDrawable = item.getIcon();
                wrapDrawable.setTint(AppUtils.isLightTheme(context) ? color : white);
                item.setIcon(wrapDrawable);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The remote module json comes first, then the bundled asset. If the parsed json has no
     * YouTube sub-module, the asset is parsed again. Returns null when neither source yields one
     * or parsing throws.
     */
    public static SubModuleYoutube loadYoutubeSubModule(Context context) {
        try {
            String json = RemoteConfig.getInstance().getString("app_module_video_json");
            if (TextUtils.isEmpty(json))
                json = readAssetText(context, "module_video.json");

            if (!TextUtils.isEmpty(json)) {
                ModuleMav module = new com.google.gson.Gson().fromJson(json, ModuleMav.class);
                SubModuleYoutube gallery = module.module.subModuleYoutube;
                if (gallery == null) {
                    json = readAssetText(context, "module_video.json");
                    if (!TextUtils.isEmpty(json)) {
                        module = new com.google.gson.Gson().fromJson(json, ModuleMav.class);
                        gallery = module.module.subModuleYoutube;
                    }
                }

                if (gallery != null)
                    return gallery;
            }
        } catch (Exception ignored) {
        }

        return null;
    }


    /**
     * One key is picked at random from the remote list to spread requests across keys. Without a
     * remote list, the google_api_key resource is the only candidate. Returns "" on parse failure
     * or an empty list.
     */
    public static String getBloggerApiKey(Context context) {
        try {
            String fallback = context.getString(R.string.google_api_key);
            String json = RemoteConfig.getInstance().getString("blogger_api_keys_json");

            if (TextUtils.isEmpty(json))
                json = "{\"api_keys\":[\"" + fallback + "\"]}";


            APIKeys apiKeys = new com.google.gson.Gson().fromJson(json, APIKeys.class);
            if (apiKeys != null && apiKeys.keys != null && apiKeys.keys.length > 0) {
                int position = new Random().nextInt(apiKeys.keys.length);
                return apiKeys.keys[position];
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * A random entry of the remote list is used as is. The built-in list holds one empty string,
     * so without a remote list the WebView default agent is used and cleaned.
     */
    public static String getUserAgent(Context context) {
        String userAgent = "";
        try {
            String json = RemoteConfig.getInstance().getString("user_agent_json");

            if (TextUtils.isEmpty(json))
                json = "{\"user_agents\":[\"\"]}";

            UserAgents userAgents = new com.google.gson.Gson().fromJson(json, UserAgents.class);

            if (userAgents != null && userAgents.userAgents != null && userAgents.userAgents.length > 0) {
                int position = new Random().nextInt(userAgents.userAgents.length);
                userAgent =  userAgents.userAgents[position];
            }
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(userAgent)) {
            userAgent = WebSettings.getDefaultUserAgent(context);
            try {
                String json = RemoteConfig.getInstance().getString("user_agent_replace_json");

                if (TextUtils.isEmpty(json))
                    json = "{\"items\":[\"Build/\\\\S+\",\"Version/\\\\S+\",\"wv\"]}";

                MyItems userAgents = new com.google.gson.Gson().fromJson(json, MyItems.class);

                if (userAgents != null && userAgents.items != null && !userAgents.items.isEmpty()) {
                    // Each entry is a regex that is removed. The defaults strip Build/...,
                    // Version/... and "wv", so "(Linux; Android 13; wv)" becomes "(Linux; Android
                    // 13; )".
                    for (String item : userAgents.items) {
                        if (!TextUtils.isEmpty(item))
                            userAgent = userAgent.replaceAll(item, "");
                    }
                }
            } catch (Exception ignored) {
            }

            try {
                // Tidies the spaces left by the removals: "( " becomes "(", " )" becomes ")" and
                // runs of spaces collapse to one. The example above ends as "(Linux; Android
                // 13;)".
                userAgent = userAgent.replaceAll("\\(\\s+", "(");
                userAgent = userAgent.replaceAll("\\s+\\)", ")");
                userAgent = userAgent.replaceAll("\\s+", " ");
            } catch (Exception ignored) {
            }
        }

        return userAgent;
    }

    /**
     * Returns null when the remote json is empty or parsing throws. Otherwise returns a bundle
     * even when no feed matches, with is_enabled false in that case.
     */
    public static Bundle getFullFeedBundle(String url) {
        try {
            String json = RemoteConfig.getInstance().getString("app_full_feed_content_json");
            if (!TextUtils.isEmpty(json)) {
                BruteForce bForce = new com.google.gson.Gson().fromJson(json, BruteForce.class);
                if (bForce != null) {
                    BruteFeed matchingFeed = new BruteFeed();
                    // The first configured feed whose url occurs in the given url, ignoring case,
                    // supplies the CSS queries, protocol and URL-removal list. A feed with a null
                    // url throws, and the method returns null.
                    for (BruteFeed feed : bForce.bruteFeeds){
                        if (url.toLowerCase(Locale.US).contains(feed.url.toLowerCase(Locale.US))) {
                            matchingFeed.url = feed.url;
                            matchingFeed.cssQuery = feed.cssQuery;
                            matchingFeed.remove = feed.remove;
                            matchingFeed.urlProtocol = feed.urlProtocol;
                            matchingFeed.urlRemove = feed.urlRemove;
                            break;
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_enabled", bForce.isEnabled
                            && !TextUtils.isEmpty(matchingFeed.url));
                    // Non-positive limits fall back to 10 entries and 3 parallel fetches.
                    int numEntries =
                            bForce.numEntries <= 0 ?
                                    10 :
                                    bForce.numEntries;
                    bundle.putInt("num_entries", numEntries);

                    int numFetchAtOnce =
                            bForce.numFetchAtOnce <= 0 ?
                                    3 :
                                    bForce.numFetchAtOnce;
                    bundle.putInt("num_fetch_at_once", numFetchAtOnce);
                    bundle.putString("css_query", matchingFeed.cssQuery);
                    bundle.putString("remove_css_query", matchingFeed.remove);
                    bundle.putString("url_protocol", matchingFeed.urlProtocol);
                    bundle.putStringArrayList("url_remove", matchingFeed.urlRemove);
                    return bundle;
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Reloads the feed tables when the remote feeds version differs from the stored one, or when
     * the remote is_safe_country flag differs from the stored flag. The new flag is stored before
     * any reload.
     */
    public static void refreshFeedsIfNeeded(RemoteConfig remoteConfig, Context context) {
        try {
            String json = remoteConfig.getString("app_module_feeds_json");
            boolean safeCountry = remoteConfig.getBoolean("is_safe_country");
            boolean currentSafeCountry = isSafeCountry(context);

            boolean isChangedSafeCountry = !Boolean.valueOf(safeCountry).equals(currentSafeCountry);
            boolean isVersionChanged = false;
            String version = "";
            // With no remote json, the version check is skipped, so only a country-flag change
            // reloads. reloadFeeds then falls back to the bundled asset.
            if (!TextUtils.isEmpty(json)) {
                DefaultFeeds feeds = new com.google.gson.Gson().fromJson(json, DefaultFeeds.class);

                SharedPreferences prefs = getPrefs(context);
                String storedVer = prefs.getString("module_feeds_json_version", "");

                // A missing version counts as "". A first run with an unversioned json therefore
                // matches the stored default and does not reload.
                if (!TextUtils.isEmpty(feeds.version))
                    version = feeds.version;

                isVersionChanged = !Objects.equals(version, storedVer);
            }

            if (isChangedSafeCountry)
                getPrefs(context).edit()
                        .putBoolean("is_safe_country", safeCountry)
                        .apply();

            // The version is saved after reloadFeeds ran. If the reload throws, the next call
            // with the same version sees the change again and reloads.
            if (isVersionChanged) {
                reloadFeeds(context, json);
                getPrefs(context).edit()
                        .putString("module_feeds_json_version", version)
                        .apply();
            }
            else if (isChangedSafeCountry)
                reloadFeeds(context, json);
        } catch (Exception ignored) {
        }
    }

    /**
     * Parses the video modules from the remote json or the bundled asset, and inserts them only
     * when the json's version differs from module_mav_json_version. context must be the
     * MyApplication instance, or the cast throws and the whole refresh is skipped silently.
     */
    public static void refreshMavModule(Context context) {
        try {
            String json = RemoteConfig.getInstance().getString("app_module_video_json");
            if (TextUtils.isEmpty(json))
                json = readAssetText(context, "module_video.json");

            if (!TextUtils.isEmpty(json)) {
                ModuleMav module = new com.google.gson.Gson().fromJson(json, ModuleMav.class);

                SharedPreferences prefs = getPrefs(context);
                String storedVer = prefs.getString("module_mav_json_version", "");

                String version = module.version;
                boolean isVersionChanged = !Objects.equals(version, storedVer);
                if (isVersionChanged) {
                    data.AppComponent component = ((MyApplication)context).getAppComponent();

                    ArrayList list = E2.JsonModuleParser
                            .parseModules((AppDatabase) component.database, json);

                    dao.ModuleDao moduleDao = ((AppDatabase) component.database).moduleDao();
                    // The version is stored only after the insert returns. A failed insert leaves
                    // the old version, so the next call retries.
                    long[] rowIds = moduleDao.insertAll(list);

                    getPrefs(context).edit()
                            .putString("module_mav_json_version", version)
                            .apply();
                    // The stored kinds get their titles and types from the YouTube API.
                    androidx.work.WorkManager.getInstance(context).enqueue(androidx.work.OneTimeWorkRequest
                            .from(com.welridor.app.service.modules.youtube.YoutubeKindDetailWorker.class));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The scheme and host come from GoogleApis.baseUrl. The path is
     * blogger/{version}/blogs/{blogId}/posts/search, where version defaults to v3. The query adds
     * q, fetchBodies, maxResults and a random key from getBloggerApiKey.
     */
    public static String buildBloggerUrl(Context context, String query, CategoryEntry entry) {
        String rootUri = Uri.parse(com.welridor.app.api.GoogleApis.baseUrl()).getScheme();
        String bloggerUrl = Uri.parse(com.welridor.app.api.GoogleApis.baseUrl()).getEncodedAuthority();

        Uri.Builder builder = new Uri.Builder();
        Uri.Builder uriBuilder = builder.scheme(rootUri)
                .encodedAuthority(bloggerUrl)
                .appendPath("blogger");

        String version = RemoteConfig.getInstance().getString("blogger_json_api_version");
        if (TextUtils.isEmpty(version))
            version = "v3";

        uriBuilder.appendPath(version)
                .appendPath("blogs")
                .appendPath(entry.blogId)
                .appendPath("posts")
                .appendPath("search")
                .appendQueryParameter("q", query)
                .appendQueryParameter("fetchBodies", "true")
                .appendQueryParameter("maxResults", String.valueOf(entry.maxResults))
                .appendQueryParameter("key", getBloggerApiKey(context));

        String sOrderBy = entry.orderBy;
        if (!TextUtils.isEmpty(sOrderBy)
                && (sOrderBy.equalsIgnoreCase("published")
                || sOrderBy.equalsIgnoreCase("updated"))) {
            // builder and uriBuilder are the same object, because Uri.Builder methods return this.
            // orderBy is added only for the two values the code accepts, published or updated,
            // compared without case.
            builder.appendQueryParameter("orderBy", sOrderBy);
        }

        return builder.build()
                .toString();
    }

    public static String buildWordpressUrl(String query, CategoryEntry entry) {
        String rootUri = entry.url.startsWith("https://") ? "https" : "http";
        String wordpressUrl = entry.url;

        String url = wordpressUrl;
        try {
            URL phpURL = new URL(wordpressUrl);
            url = phpURL.getAuthority();
        }
        catch (Exception ignored) {
        }

        Uri.Builder builder = new Uri.Builder();
        Uri.Builder uriBuilder = builder.scheme(rootUri)
                .encodedAuthority(url)
                .appendPath("wp-json")
                .appendPath("wp");

        String version = RemoteConfig.getInstance().getString("wordpress_json_api_version");
        if (TextUtils.isEmpty(version))
            version = "v2";

        uriBuilder.appendPath(version)
                .appendPath("posts")
                .appendQueryParameter("_embed", "1")
                .appendQueryParameter("search", query)
                .appendQueryParameter("per_page", String.valueOf(entry.maxResults));

        // orderby is added only for date, modified, relevance, title or id. Any other value leaves
        // the server's default order.
        String sOrderBy = entry.orderBy;
        if (!TextUtils.isEmpty(sOrderBy)
                && (sOrderBy.equalsIgnoreCase("date")
                || sOrderBy.equalsIgnoreCase("modified")
                || sOrderBy.equalsIgnoreCase("relevance")
                || sOrderBy.equalsIgnoreCase("title")
                || sOrderBy.equalsIgnoreCase("id"))) {
            builder.appendQueryParameter("orderby", sOrderBy);
        }

        return builder.build()
                .toString();
    }

    /**
     * Not wrapped in a try, so a failure in clearing, parsing or inserting propagates to the
     * caller. context must be the MyApplication instance. Both tables are cleared before the new
     * rows go in.
     */
    public static void reloadFeeds(Context context, String json) {
        data.AppComponent component = ((MyApplication)context).getAppComponent();
        ((AppDatabase) component.database).categoryDao().clear();
        AppDatabase database = (AppDatabase) component.database;
        database.categoryEntryDao().clear();

        if (TextUtils.isEmpty(json))
            json = readAssetText(context, "module_feeds.json");

        ArrayList list = E2.JsonModuleParser
                .parseCategoryEntries(database, json);

        dao.CategoryEntryDao entryDao = database.categoryEntryDao();
        long[] rowIds = entryDao.insertAll(list);

        // Every feed and category returns to not-refreshed at position 0, so lists reload from the
        // top with the new rows.
        try {
            List<CategoryEntry> entries = component.getCategoryEntries();
            if (entries != null && !entries.isEmpty()) {
                for (CategoryEntry entry : entries) {
                    int entryId = entry.id;
                    AppUtils.setFeedRefreshed(context, entryId, false);
                    AppUtils.setCurrentFeedPosition(entryId, 0, context);
                }
            }
        } catch (Exception ignored) {
        }

        try {
            List<Category> categories = component.getCategories();
            if (categories != null && !categories.isEmpty()) {
                for (Category category : categories) {
                    int categoryId = category.id;
                    AppUtils.setCategoryRefreshed(context, categoryId, false);
                    AppUtils.setCurrentCategoryPosition(categoryId, 0, context);
                }
            }
        } catch (Exception ignored) {
        }

        // Runs last, after the database and per-item flags are updated, so listeners reacting to
        // global_refresh see the new data.
        toggleGlobalRefresh(context);
    }

    /**
     * Every reader and writer in this class goes through this default preferences file, apart from
     * two helpers that fetch the same file directly.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads the radio stations from remote config, falling back to the bundled radio.json asset.
     */
    public static ArrayList<Station> loadRadioStations(Context context) {
        ArrayList<Station> stations = new ArrayList<>();
        try {
            String json = RemoteConfig.getInstance().getString("radio_data_json");
            if (TextUtils.isEmpty(json))
                json = readAssetText(context, "radio.json");

            if (!TextUtils.isEmpty(json)) {
                Radio radio = new com.google.gson.Gson().fromJson(json, Radio.class);

                // Only entries with a non-empty name and stream URL are copied. An entry with a
                // null name or URL throws, and the stations gathered so far are returned.
                for (Station item : radio.stations) {
                    String name = item.name;
                    String streamUrl = item.streamUrl;
                    if (!name.isEmpty() && !streamUrl.isEmpty()) {
                        Station station = new Station();
                        station.name = name;
                        station.streamUrl = streamUrl;
                        station.stationImage = item.stationImage;
                        station.headers = item.headers;
                        stations.add(station);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return stations;
    }

    /**
     * Loads the contents of the given asset file and converts them to a UTF-8 encoded string.
     */
    public static String readAssetText(Context context, String filename) {
        String output = null;
        try {
            InputStream inputStream = context.getAssets().open(filename);
            // The buffer is sized from available() and filled by a single read. A missing asset or
            // read error returns null.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // Decode the bytes as UTF-8.
            output = new String(buffer, "UTF-8");
            if (TextUtils.isEmpty(output))
                output = new String(buffer, Charset.forName("UTF-8"));
        } catch (Exception ignored) {
        }

        return output;
    }

    /**
     * Reads the stream one character at a time as UTF-8 and closes it through the reader. IO
     * failures are rethrown unchecked via sneakyThrow, so callers see them without a throws
     * clause.
     */
    public static String readStream(InputStream stream) {
        try {
            StringBuilder builder = new StringBuilder();
            try (Reader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                int read;
                while ((read = reader.read()) != -1) {
                    builder.append((char) read);
                }
            }
            return builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** The remote config instance that already holds the app's config update listener. */
    public static RemoteConfig configWithUpdateListener;

    public static void fetchRemoteConfig(Context context) {
        try {
            final RemoteConfig remoteConfig = RemoteConfig.getInstance();

            // The stored expiration is in minutes and is converted to seconds, so the default 30
            // gives a minimum fetch interval of 1800.
            long duration = TimeUnit.MINUTES.toSeconds(getPrefs(context)
                .getLong("remote_config_cache_expiration", 30));

            if (duration < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + duration + " is an invalid argument");
            }
            remoteConfig.setConfigSettingsAsync(duration);

            remoteConfig.ensureInitialized();


            // The flag is cleared before the fetch starts, so a value of false marks a fetch in
            // progress.
            getPrefs(context).edit()
                    .putBoolean("is_remote_config_fetch_complete", false)
                    .apply();

            ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
            ExecutorService poolExecutor = Executors.newFixedThreadPool(3);

            Task<Boolean> task = remoteConfig.fetchAndActivate();

            // Completion is reported with code 0 on a three-thread pool, and failure with code 1
            // on a single thread. A failed task triggers both listeners.
            task.addOnCompleteListener(poolExecutor, new RemoteConfigListener(context, 0));
            task.addOnFailureListener(singleExecutor, new RemoteConfigListener(context, 1));
            // This third listener has no executor, so it runs on the main thread. It shuts both
            // executors down once the task completes; shutdown still lets already queued listeners
            // finish.
            task.addOnCompleteListener(done -> { singleExecutor.shutdown(); poolExecutor.shutdown(); });

            // The update listener is added only once per RemoteConfig instance, so repeated
            // fetches do not stack duplicate listeners.
            if (configWithUpdateListener == remoteConfig) return;
            AppInitializer listener = new AppInitializer(remoteConfig, context);
            remoteConfig.addOnConfigUpdateListener(listener);
            configWithUpdateListener = remoteConfig;
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Derived from the shared client via newBuilder, so pools and interceptors are shared. Each
     * call gets its own in-memory cookie store, so cookies persist only across requests of the
     * returned client. Timeouts are in seconds.
     */
    public static OkHttpClient buildHttpClient(long connectTimeout,
                                                      long readTimeout) {
        OkHttpClient.Builder builder = HttpClientProvider
                .getInstance()
                .client.newBuilder();

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // this cookies will come with every single request
        builder.cookieJar(new JavaNetCookieJar(cookieManager));

        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);

        return builder.build();
    }

    public static OkHttpClient buildHttpClientWithHeaders(final Bundle bundle) {
        OkHttpClient.Builder clientBuilder = HttpClientProvider
                .getInstance()
                .client.newBuilder();

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // this cookies will come with every single request
        clientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));

        // Missing timeouts read as 0. Only positive values override the base client's timeouts.
        long connectionTimeout = bundle.getLong("connection_timeout");
        long readTimeout = bundle.getLong("read_timeout");

        ArrayList<String> headers = bundle.getStringArrayList("headers");
        Headers headerBuilder = null;
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (String header : headers) {
                if (!TextUtils.isEmpty(header)
                        && header.contains(":")) {
                    // Each entry is split at its first colon only, so "X-Token: a:b" gives key
                    // "X-Token" and value "a:b". Entries with a blank key or value are skipped.
                    String[] split = header.split(":", 2);
                    if (split.length >= 2) {
                        String key = split[0].trim();
                        String value = split[1].trim();
                        if (!TextUtils.isEmpty(key)
                                && !TextUtils.isEmpty(value)) {
                            headersBuilder.add(key, value);
                        }
                    }
                }
            }

            headerBuilder = headersBuilder.build();
        }

        // The interceptor is added even when no header list was given, in which case it receives
        // null headers.
        GzipInterceptor interceptor = new GzipInterceptor(headerBuilder);
        clientBuilder.addInterceptor(interceptor);

        if (connectionTimeout > 0) {
            clientBuilder.connectTimeout(connectionTimeout, TimeUnit.SECONDS);
        }
        if (readTimeout > 0) {
            clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        }

        return clientBuilder.build();
    }

    /**
     * Replaces a gzip-encoded response body with its decompressed content and drops the encoding headers.
     */
    public static Response decompressGzipResponse(Response response) throws java.io.IOException {
        ResponseBody body = response.body();
        if (body == null)
            return response;

        // The whole body is unpacked into memory, so a body that is not gzip data throws
        // IOException to the caller. The unpacked bytes are read as UTF-8 text.
        GzipSource gzipSource = new GzipSource(body.source());
        Buffer buffer = new Buffer();
        buffer.writeAll(gzipSource);
        String content = buffer.readUtf8();

        MediaType contentType = response.body().contentType();
        kotlin.Pair charsetAndType = chooseCharset(contentType);
        Charset charset = (Charset) charsetAndType.getFirst();
        MediaType finalContentType = (MediaType) charsetAndType.getSecond();

        Buffer contentBuffer = new Buffer();
        int length = content.length();
        if (length < 0) {
            throw new IllegalArgumentException("endIndex < beginIndex: " + length + " < " + 0);
        }
        if (length > content.length()) {
            throw new IllegalArgumentException(new StringBuilder("endIndex > string.length: ").append(length).append(" > ")
                    .append(content.length()).toString());
        }
        // The text is written back in the charset chosen by chooseCharset. UTF-8 is written
        // directly, and any other charset is encoded to bytes first.
        if (charset.equals(kotlin.text.Charsets.UTF_8)) {
            contentBuffer.writeUtf8(content, 0, length);
        }
        else {
            String substring = content.substring(0, length);
            byte[] bytes = substring.getBytes(charset);
            contentBuffer.write(bytes, 0, bytes.length);
        }

        long size = contentBuffer.size();
        ResponseBody newBody = ResponseBody.create(contentBuffer, finalContentType, size);

        // Content-Encoding and Content-Length are dropped because the new body is neither
        // compressed nor of the original length.
        Headers.Builder headersBuilder = response.headers().newBuilder();
        headersBuilder.removeAll("Content-Encoding");
        headersBuilder.removeAll("Content-Length");
        Headers newHeaders = headersBuilder.build();

        Response.Builder responseBuilder = response.newBuilder();
        responseBuilder.headers(newHeaders);
        responseBuilder.body(newBody);
        responseBuilder.message(response.message());
        return responseBuilder.build();
    }

    /**
     * The charset named by the content type, else UTF-8; a content type without a charset gets
     * "; charset=utf-8" appended.
     */
    private static kotlin.Pair chooseCharset(MediaType contentType) {
        // contentType.charset(null) returns null when no charset parameter is present, which
        // selects the UTF-8 branch.
        Charset charset = contentType == null ? null : contentType.charset(null);
        if (charset != null)
            return new kotlin.Pair(charset, contentType);
        return new kotlin.Pair(StandardCharsets.UTF_8,
                contentType == null ? null : MediaType.parse(contentType + "; charset=utf-8"));
    }

    /**
     * Stores a fresh random token, so every click is a preference change that listeners see.
     */
    public static void markToolbarClicked(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String token = UUID.randomUUID().toString();
        prefs.edit()
                .putString("pref_toolbar_clicked", token)
                .apply();
    }

    /**
     * Only negative remote values are replaced by 1000. A remote 0 means no delay.
     */
    public static long getBannerDelayMillis() {
        long milliseconds = RemoteConfig.getInstance().getLong("on_show_banner_delay_millis");
         if (milliseconds < 0) {
            milliseconds = 1000;
        }
        return milliseconds;
    }

    /**
     * Builds the {"items":[...]} json that containsAnyWord and joinItems parse, using trimmed
     * non-empty entries. Returns null when nothing remains, for example for ["", null].
     */
    public static String toItemsJson(List<String> items) {
        if (items != null && !items.isEmpty()) {
            com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
            com.google.gson.FieldNamingPolicy policy = com.google.gson.FieldNamingPolicy.IDENTITY;
            Objects.requireNonNull(policy);
            gsonBuilder.setFieldNamingPolicy(policy);
            com.google.gson.Gson gson = gsonBuilder.create();

            MyItems myItems = new MyItems();
            myItems.items = new ArrayList<>();

            for (String item : items) {
                if (!TextUtils.isEmpty(item))
                    myItems.items.add(item.trim());
            }

            if (!myItems.items.isEmpty())
                return gson.toJson(myItems);
        }

        return null;
    }

    /**
     * Same output as toItemsJson, but returns "" instead of null and swallows exceptions.
     */
    public static String toItemsJsonOrEmpty(List<String> items) {
        String json = "";
        try {
            if (items != null && !items.isEmpty()) {
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                com.google.gson.FieldNamingPolicy policy = com.google.gson.FieldNamingPolicy.IDENTITY;
                Objects.requireNonNull(policy);
                gsonBuilder.setFieldNamingPolicy(policy);
                com.google.gson.Gson gson = gsonBuilder.create();

                MyItems myItems = new MyItems();
                myItems.items = new ArrayList<>();

                for (String item : items) {
                    if (!TextUtils.isEmpty(item))
                        myItems.items.add(item.trim());
                }

                if (!myItems.items.isEmpty())
                    json = gson.toJson(myItems);
            }
        } catch (Exception ignored) {
        }

        return json;
    }

    /**
     * Concatenates the non-empty items without a separator, so ["ab","","cd"] becomes "abcd".
     * Invalid json or no items give "".
     */
    public static String joinItems(String json) {
        try {
            MyItems items = new com.google.gson.Gson().fromJson(json, MyItems.class);
            if (items != null && items.items != null && !items.items.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String item : items.items) {
                    if (!TextUtils.isEmpty(item))
                        builder.append(item);
                }

                if (!TextUtils.isEmpty(builder.toString()))
                    return builder.toString();
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Checks only when the remote flag is on and a region code is known. A region matching the
     * blocked list is restricted. Otherwise the region is restricted when an allowed list exists
     * and does not match, so region "DE" with allowed ["US","CA"] is restricted.
     */
    public static boolean isCountryRestricted(Context context, StreamData streamData) {
        try {
            if (RemoteConfig.getInstance().getBoolean("is_check_country_restriction")) {
                String regionCode = getRegionCode(context);
                if (!TextUtils.isEmpty(regionCode) && streamData != null) {
                    List<String> blockedCountries = streamData.countriesBlocked;
                    List<String> allowedCountries = streamData.countriesAllowed;

                    String json = AppUtils.toItemsJson(blockedCountries);
                    // Matching uses containsAnyWord, so an entry counts when it occurs inside the
                    // region code, ignoring case.
                    if (!TextUtils.isEmpty(json) && AppUtils.containsAnyWord(regionCode, json))
                        return true;

                    json = AppUtils.toItemsJson(allowedCountries);
                    return !TextUtils.isEmpty(json) && !AppUtils.containsAnyWord(regionCode, json);
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * The same algorithm name builds the key spec and the cipher. The key is the secret's bytes in
     * the platform charset. The input is Base64-decoded, decrypted and then URL-decoded. Any
     * failure returns the input unchanged.
     */
    public static String decryptAes(String encrypted, String secret, String algorithm) {
        try {
            SecretKeySpec key = new SecretKeySpec(secret.getBytes(), algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
            bytes = cipher.doFinal(bytes);
            encrypted = new String(bytes);
            encrypted = URLDecoder.decode(encrypted, "UTF-8");
        } catch (Exception ignored) {
        }

        return encrypted;
    }

    /**
     * A non-empty stream description is parsed as HTML, cleaned by LinkParser.cleanElement, and
     * returned as the inner HTML of its body. Otherwise the passed description is returned.
     */
    public static String getDescriptionText(StreamData streamData, String description) {
        if (streamData != null) {
            String streamDescription = streamData.description;
            if (!TextUtils.isEmpty(streamDescription)) {
                final org.jsoup.nodes.Element document = Parser.htmlParser().parseInput(new StringReader(streamDescription), "").body();
                LinkParser.cleanElement(document, false);
                return document.html();
            }
        }

        return description;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // declared RuntimeException return only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
