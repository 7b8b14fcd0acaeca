// Stand-in for a Facebook SDK login internal (NativeAppLoginMethodHandler).
package com.facebook.login;

import android.os.Bundle;

public class u_2 {
    public void i(m_2 request, Bundle values) {
    }

    public void p(m_2 request, Bundle values) {
    }

    public void o(m_2 request, String error, String message, String code) {
    }
}
