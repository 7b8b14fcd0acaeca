package com.welridor.app.model.modules.mav;

/**
 * subModuleYoutube is null until assigned. Check it before reading kinds.
 */
public class Module {
    @T6.b_2("sub_module_youtube")
    public SubModuleYoutube subModuleYoutube;
}
