/*
 * Gson target; keys is null when the JSON lacks api_keys.
 */
package com.welridor.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The remote-config API key list: {"api_keys":[...]}.
 */
public class APIKeys {
    @SerializedName("api_keys")
    public String[] keys;
}
