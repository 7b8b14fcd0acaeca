// Stand-in for the Facebook SDK's AccessToken statics (no Facebook login here).
package com.facebook;

import java.util.Date;

public class a_2 {
    public static final Date N = new Date(Long.MAX_VALUE);
}
