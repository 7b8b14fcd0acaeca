/*
 * Gson target; items is null when the key is missing.
 */
package com.welridor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A remote-config string list: {"items":[...]}.
 */
public class MyItems {
    @SerializedName("items")
    public List<String> items;
}
