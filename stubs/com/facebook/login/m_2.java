// Stand-in for a Facebook SDK login internal (LoginClient.Request).
package com.facebook.login;

public class m_2 {
}
