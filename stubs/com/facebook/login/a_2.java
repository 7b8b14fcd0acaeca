// Stand-in for a Facebook SDK login internal (a web login method handler).
package com.facebook.login;

import android.os.Bundle;

public class a_2 {
    public void i(m_2 request, Bundle values) {
    }

    public void q(m_2 request, Bundle values, com.facebook.n_2 error) {
    }
}
