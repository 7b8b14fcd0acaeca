package com.welridor.app.model.modules.mav;

import java.util.List;

/**
 * kinds starts null, not empty. Guard against null before iterating.
 */
public class SubModuleYoutube {
    @T6.b_2("kinds")
    public List<Kind> kinds = null;
}
