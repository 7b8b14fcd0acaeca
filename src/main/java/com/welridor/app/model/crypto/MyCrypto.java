package com.welridor.app.model.crypto;

/**
 * Both fields start null. Callers must check them before use.
 */
public class MyCrypto {
    @T6.b_2("algorithm")
    public String algorithm;
    @T6.b_2("secret_key")
    public String secKey;
}
