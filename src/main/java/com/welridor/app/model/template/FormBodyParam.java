/*
 * Gson-mapped name and value string pair, listed in a Shortener's form_body_params.
 */
package com.welridor.app.model.template;

import com.google.gson.annotations.SerializedName;

public class FormBodyParam {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
}
