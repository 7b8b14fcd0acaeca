/*
 * Gson-mapped description of a stream page: URLs and base URLs, HTML snippets, display text,
 * WebView headers and scripts, URL lists under accept, external browser, override, un-override and
 * disallow keys, allowed and blocked countries, and WebView flags. String fields with initializers
 * default to empty, while arrays and lists stay null when their keys are absent.
 */
package com.welridor.app.model.streaming;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class StreamData {
    @SerializedName("url")
    public String url = "";
    /**
     * A missing url key leaves an empty string, but a missing urls key leaves null, so the two
     * need different checks.
     */
    @SerializedName("urls")
    public String[] urls = null;
    @SerializedName("html_data")
    public String[] htmlData = null;

    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("format")
    public String format;
    @SerializedName("duration")
    public String duration;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("thumb_alt")
    public String thumbAlt;

    /**
     * JSON keys here use snake case and fields camel case; only the annotation strings link them,
     * so renaming a field keeps parsing intact while editing a key changes what is read.
     */
    @SerializedName("base_url")
    public String baseUrl = "";
    @SerializedName("base_urls")
    public String[] baseUrls = null;

    @SerializedName("wv_headers")
    public ArrayList<String> wvHeaders;

    @SerializedName("accept_urls")
    public List<String> acceptUrls;
    @SerializedName("external_browser_urls")
    public List<String> externalBrowserUrls;

    // list of allow and block countries
    @SerializedName("countries_allowed")
    public List<String> countriesAllowed;
    @SerializedName("countries_blocked")
    public List<String> countriesBlocked;

    @SerializedName("wv_js")
    public List<String> wvJs;
    @SerializedName("wv_js_on_pf")
    public List<String> wvJsOnPf;

    @SerializedName("is_wv_container_visible")
    public boolean isWvContainerVisible;

    @SerializedName("is_allow_intent_url")
    public boolean isAllowIntentUrl;

    @SerializedName("override_urls")
    public List<String> overrideUrls;
    @SerializedName("un_override_urls")
    public List<String> unOverrideUrls;
    @SerializedName("disallow_urls")
    public List<String> disallowUrls;

    @SerializedName("is_media_requires_user_gesture")
    public boolean isMediaRequiresUserGesture;
}
