/*
 * Gson-mapped holder that pairs an algorithm name with a secret key string read from JSON.
 */
package com.welridor.app.model.crypto;

import com.google.gson.annotations.SerializedName;

public class MyCrypto {
    @SerializedName("algorithm")
    public String algorithm;
    @SerializedName("secret_key")
    public String secKey;
}
