/*
 * Gson-mapped root pairing a version string with a Module, which leads on to SubModuleYoutube and
 * its Kind list.
 */
package com.welridor.app.model.modules.mav;

import com.google.gson.annotations.SerializedName;

public class ModuleMav {
    @SerializedName("version")
    public String version;
    @SerializedName("module")
    public Module module;
}
