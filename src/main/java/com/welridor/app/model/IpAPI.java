/*
 * Gson target for the stored geolocation answer; fields other than country and countryCode are
 * dropped during parsing.
 */
package com.welridor.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An IP geolocation answer kept in the prefs as ip_api_json; only the country is read.
 */
public class IpAPI {
    @SerializedName("country")
    public String country;
    @SerializedName("countryCode")
    public String countryCode;
}
