package com.welridor.app.model.template;

import java.util.ArrayList;
import java.util.List;

/**
 * The string fields start as "", not null, while headers, country lists and formBodyParams start
 * null. isEnabled and removeScheme default to false.
 */
public class Shortener {
    @T6.b_2("is_enabled")
    public boolean isEnabled;
    @T6.b_2("url")
    public String url = "";
    @T6.b_2("format")
    public String format = "";
    @T6.b_2("method")
    public String method = "";
    @T6.b_2("media_type")
    public String mediaType = "";
    @T6.b_2("shortened_url_key")
    public String shortenedUrlKey = "";
    @T6.b_2("request_body")
    public String requestBody = "";
    @T6.b_2("headers")
    public ArrayList<String> headers;
    @T6.b_2("countries_allowed")
    public List<String> countriesAllowed;
    @T6.b_2("countries_blocked")
    public List<String> countriesBlocked;
    @T6.b_2("form_body_params")
    public List<FormBodyParam> formBodyParams;
    @T6.b_2("remove_scheme")
    public boolean removeScheme;
}
