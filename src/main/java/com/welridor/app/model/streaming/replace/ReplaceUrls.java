package com.welridor.app.model.streaming.replace;

import java.util.List;

/**
 * replaceUrls starts null. Check it before iterating the replacements.
 */
public class ReplaceUrls {
    @T6.b_2("replace_urls")
    public List<ReplaceUrl> replaceUrls;

}
