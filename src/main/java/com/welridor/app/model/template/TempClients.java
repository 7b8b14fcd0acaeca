package com.welridor.app.model.template;

import java.util.ArrayList;
import java.util.List;

/**
 * shortener, installers and packages start null, and isCheckInstaller defaults to false.
 */
public class TempClients {
    @T6.b_2("is_check_installer")
    public boolean isCheckInstaller;
    @T6.b_2("blob_url")
    public String blobUrl;
    @T6.b_2("installers")
    public ArrayList<String> installers;
    @T6.b_2("shortener")
    public Shortener shortener;
    @T6.b_2("packages")
    public List<Package> packages;
}
