/*
 * Gson-mapped list of Kind entries; the list stays null if the JSON has no kinds key.
 */
package com.welridor.app.model.modules.mav;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SubModuleYoutube {
    @SerializedName("kinds")
    public List<Kind> kinds = null;
}
