package com.welridor.app.model.template;

/**
 * name and value both start null. Each parameter holds one pair.
 */
public class FormBodyParam {
    @T6.b_2("name")
    public String name;
    @T6.b_2("value")
    public String value;
}
