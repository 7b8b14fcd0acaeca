/*
 * Gson-mapped root joining an installer-check flag, a blob URL, an installer list, one Shortener
 * and a list of Package entries.
 */
package com.welridor.app.model.template;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class TempClients {
    @SerializedName("is_check_installer")
    public boolean isCheckInstaller;
    @SerializedName("blob_url")
    public String blobUrl;
    /**
     * Null when the installers key is absent; the flag above is false when its key is absent.
     */
    @SerializedName("installers")
    public ArrayList<String> installers;
    @SerializedName("shortener")
    public Shortener shortener;
    @SerializedName("packages")
    public List<Package> packages;
}
