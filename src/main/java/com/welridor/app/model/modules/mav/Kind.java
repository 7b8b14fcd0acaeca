package com.welridor.app.model.modules.mav;

/**
 * videoCategoryId and order are ints, so an unset value reads as 0, never null.
 */
public class Kind {
    @T6.b_2("title")
    public String title;
    @T6.b_2("isEnabled")
    public boolean isEnabled;
    @T6.b_2("isMostPopular")
    public boolean isMostPopular;
    @T6.b_2("kindId")
    public String kindId;
    @T6.b_2("videoCategoryId")
    public int videoCategoryId;
    @T6.b_2("cCode")
    public String cCode;
    @T6.b_2("order")
    public int order;
}
