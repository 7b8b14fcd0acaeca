/*
 * Binds the update settings by their snake_case JSON keys. Primitive fields default to 0 or false,
 * so a missing version_code reads as 0 and no flag is switched on just because it is missing.
 */
package com.welridor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The remote-config update dialog and installer check (app_new_update_dialog_json). Absent
 * fields stay null, 0 or false.
 */
public class AppUpdate {
    @SerializedName("url")
    public String url;
    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("is_cancelable")
    public boolean isCancelable;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    /**
     * Keeps the JSON key as its field name, unlike the camelCase fields around it.
     */
    @SerializedName("message_required")
    public String message_required;
    @SerializedName("is_install")
    public boolean isInstall;
    @SerializedName("is_update")
    public boolean isUpdate;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("is_check_installer")
    public boolean isCheckInstaller;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("installers")
    public ArrayList<String> installers;
}
