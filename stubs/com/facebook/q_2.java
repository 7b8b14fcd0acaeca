// Stand-in for the Facebook SDK's FacebookRequestError.
package com.facebook;

public class q_2 {
    public String F;
    public int D;

    public String a() {
        return null;
    }
}
