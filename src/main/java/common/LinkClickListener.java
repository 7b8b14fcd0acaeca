/*
 * A preference click handler that turns its index and value into an action. Index 0 sends an email
 * with value as the address argument, index 7 appends value to the YouTube channel URL, and every
 * other index opens value itself in the browser.
 */
package common;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.util2.AppUtils;

/**
 * Clicks on the settings screen's contact entries: index 0 writes an email to the given addresses,
 * 1 to 6 open the given social URL, 7 opens the given YouTube channel id.
 */
public final class LinkClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceFragmentCompat fragment;
    public final String value;
    public final int index;

    public LinkClickListener(PreferenceFragmentCompat fragment, String value, int index) {
        this.fragment = fragment;
        this.value = value;
        this.index = index;
    }

    /**
     * Always returns true, marking the click as handled. requireActivity throws if the fragment is
     * no longer attached to an activity.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (index) {
            case 0:
                AppUtils.sendEmail(fragment.requireActivity(), "", "", value);
                break;
            case 7:
                AppUtils.openInBrowser(fragment.requireActivity(), "https://www.youtube.com/channel/".concat(value));
                break;
            // Covers every index other than 0 and 7, not just 1 to 6.
            default:
                AppUtils.openInBrowser(fragment.requireActivity(), value);
                break;
        }
        return true;
    }
}
