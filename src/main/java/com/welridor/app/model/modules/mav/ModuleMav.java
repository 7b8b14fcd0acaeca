package com.welridor.app.model.modules.mav;

/**
 * version and module start null. Check module before following it.
 */
public class ModuleMav {
    @T6.b_2("version")
    public String version;
    @T6.b_2("module")
    public Module module;
}
