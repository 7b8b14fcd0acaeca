/*
 * Gson-mapped wrapper whose single field holds the sub_module_youtube object of a ModuleMav
 * document.
 */
package com.welridor.app.model.modules.mav;

import com.google.gson.annotations.SerializedName;

public class Module {
    @SerializedName("sub_module_youtube")
    public SubModuleYoutube subModuleYoutube;
}
