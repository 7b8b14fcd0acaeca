// Stand-in for the Facebook SDK's GraphRequest.Callback.
package com.facebook;

public interface w_2 {
    void a(GraphResponse response);
}
