// Stand-in for the Install Referrer library's ReferrerDetails (the service is unavailable here).
package com.android.installreferrer.api;

public class ReferrerDetails {
    /**
     * Always null, while the library returns the referrer string that the Play Store service
     * delivered.
     */
    public String getInstallReferrer() {
        return null;
    }
}
