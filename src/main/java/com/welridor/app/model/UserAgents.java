/*
 * Gson target; the array is null when user_agents is absent.
 */
package com.welridor.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The remote-config user agent list: {"user_agents":[...]}.
 */
public class UserAgents {
    @SerializedName("user_agents")
    public String[] userAgents;
}
