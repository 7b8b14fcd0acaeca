package com.welridor.app.model.streaming;

import java.util.ArrayList;
import java.util.List;

/**
 * url and baseUrl start as empty strings, while urls, htmlData, baseUrls and every list start
 * null. Check each kind differently.
 */
public class StreamData {
    @T6.b_2("url")
    public String url = "";
    @T6.b_2("urls")
    public String[] urls = null;
    @T6.b_2("html_data")
    public String[] htmlData = null;

    @T6.b_2("title")
    public String title;
    @T6.b_2("description")
    public String description;
    @T6.b_2("format")
    public String format;
    @T6.b_2("duration")
    public String duration;
    @T6.b_2("thumb")
    public String thumb;
    @T6.b_2("thumb_alt")
    public String thumbAlt;

    @T6.b_2("base_url")
    public String baseUrl = "";
    @T6.b_2("base_urls")
    public String[] baseUrls = null;

    @T6.b_2("wv_headers")
    public ArrayList<String> wvHeaders;

    @T6.b_2("accept_urls")
    public List<String> acceptUrls;
    @T6.b_2("external_browser_urls")
    public List<String> externalBrowserUrls;

    // list of allow and block countries
    @T6.b_2("countries_allowed")
    public List<String> countriesAllowed;
    @T6.b_2("countries_blocked")
    public List<String> countriesBlocked;

    @T6.b_2("wv_js")
    public List<String> wvJs;
    @T6.b_2("wv_js_on_pf")
    public List<String> wvJsOnPf;

    /**
     * Every boolean here defaults to false when unset, so each behaviour stays off unless set.
     */
    @T6.b_2("is_wv_container_visible")
    public boolean isWvContainerVisible;

    @T6.b_2("is_allow_intent_url")
    public boolean isAllowIntentUrl;

    @T6.b_2("override_urls")
    public List<String> overrideUrls;
    @T6.b_2("un_override_urls")
    public List<String> unOverrideUrls;
    @T6.b_2("disallow_urls")
    public List<String> disallowUrls;

    @T6.b_2("is_media_requires_user_gesture")
    public boolean isMediaRequiresUserGesture;
}
