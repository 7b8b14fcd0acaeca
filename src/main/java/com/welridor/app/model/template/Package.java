/*
 * Gson-mapped entry of TempClients' packages list, with short-keyed strings, an int and a shutdown
 * flag.
 */
package com.welridor.app.model.template;

import com.google.gson.annotations.SerializedName;

public class Package {
    @SerializedName("id")
    public String id;
    @SerializedName("ai")
    public String ai;
    @SerializedName("ab")
    public String ab;
    /**
     * Stays 0 when the pct key is absent.
     */
    @SerializedName("pct")
    public int pct;
    @SerializedName("an")
    public String an;
    @SerializedName("shutdown")
    public boolean shutdown;
}
