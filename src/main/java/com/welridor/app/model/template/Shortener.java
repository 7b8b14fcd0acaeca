/*
 * Gson-mapped settings of a URL shortener request held by TempClients: endpoint, format, method,
 * media type, a shortened_url_key string, body, headers, form parameters, country lists and two
 * flags.
 */
package com.welridor.app.model.template;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class Shortener {
    @SerializedName("is_enabled")
    public boolean isEnabled;
    @SerializedName("url")
    public String url = "";
    @SerializedName("format")
    public String format = "";
    @SerializedName("method")
    public String method = "";
    @SerializedName("media_type")
    public String mediaType = "";
    @SerializedName("shortened_url_key")
    public String shortenedUrlKey = "";
    @SerializedName("request_body")
    public String requestBody = "";
    /**
     * Unlike the strings above, which default to empty, headers and the lists below stay null when
     * missing.
     */
    @SerializedName("headers")
    public ArrayList<String> headers;
    @SerializedName("countries_allowed")
    public List<String> countriesAllowed;
    @SerializedName("countries_blocked")
    public List<String> countriesBlocked;
    @SerializedName("form_body_params")
    public List<FormBodyParam> formBodyParams;
    @SerializedName("remove_scheme")
    public boolean removeScheme;
}
