/*
 * Gson-mapped entry of SubModuleYoutube's kinds list, holding a title, two flags, two ids and an
 * order number.
 */
package com.welridor.app.model.modules.mav;

import com.google.gson.annotations.SerializedName;

public class Kind {
    @SerializedName("title")
    public String title;
    @SerializedName("isEnabled")
    public boolean isEnabled;
    @SerializedName("isMostPopular")
    public boolean isMostPopular;
    @SerializedName("kindId")
    public String kindId;
    @SerializedName("videoCategoryId")
    public int videoCategoryId;
    /**
     * The JSON key is cCode, not regionCode; only the annotation decides which key Gson reads.
     */
    @SerializedName("cCode")
    public String regionCode;
    @SerializedName("order")
    public int order;
}
