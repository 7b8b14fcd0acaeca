package com.welridor.app.model.streaming.replace;

/**
 * target and replacement both start null until assigned.
 */
public class ReplaceUrl {
    @T6.b_2("target")
    public String target;
    @T6.b_2("replacement")
    public String replacement;
}
