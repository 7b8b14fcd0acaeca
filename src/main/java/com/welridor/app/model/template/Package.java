package com.welridor.app.model.template;

/**
 * pct reads 0 and shutdown reads false when never set.
 */
public class Package {
    @T6.b_2("id")
    public String id;
    @T6.b_2("ai")
    public String ai;
    @T6.b_2("ab")
    public String ab;
    @T6.b_2("pct")
    public int pct;
    @T6.b_2("an")
    public String an;
    @T6.b_2("shutdown")
    public boolean shutdown;
}
