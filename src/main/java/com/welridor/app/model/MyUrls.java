/*
 * Gson target; urls is null, not an empty list, when the key is missing.
 */
package com.welridor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The remote-config URL list read by MainActivity: {"urls":[...]}.
 */
public class MyUrls {
    @SerializedName("urls")
    public List<String> urls;
}
