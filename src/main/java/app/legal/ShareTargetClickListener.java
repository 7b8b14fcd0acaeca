/*
 * Click handler for one target in a ShareDialogFragment, keyed by an option number fixed at
 * construction. Each option picks a SocialPlatform (0 Android, 1 WhatsApp, 2 Facebook, 3 Telegram,
 * 4 Twitter, 5 message, 6 copy, any other value report). It then calls the host's startShare with
 * the host's own arguments, and afterwards dismisses the host's dialog when one exists.
 * requireActivity throws if the host is no longer attached when the click arrives.
 */
package app.legal;

import android.app.Dialog;
import android.view.View;

import app.share.SocialPlatform;

public final class ShareTargetClickListener implements View.OnClickListener {
    /**
     * Unlisted values fall through to the report platform, not to a no-op.
     */
    public final int option;
    public final ShareDialogFragment host;

    public ShareTargetClickListener(ShareDialogFragment shareDialogFragment, int option) {
        this.option = option;
        this.host = shareDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SocialPlatform socialPlatform;
        ShareDialogFragment fragment;
        Dialog dialog;
        switch (option) {
            case 0 :
                {
                    // valueOf of the constant's own name yields that same constant.
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.ANDROID.name());
                    fragment = host;
                    // startShare shows its own progress dialog, separate from the share dialog
                    // dismissed just below.
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            case 1 :
                {
                    // Cases 1 to 6 follow case 0 step for step, changing only the platform
                    // constant.
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.WHATSAPP.name());           fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            case 2 :
                {
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.FACEBOOK.name());           fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            case 3 :
                {
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.TELEGRAM.name());           fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            case 4 :
                {
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.TWITTER.name());
                    fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            case 5 :
                {
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.MESSAGE.name());
                    fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            case 6 :
                {
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.COPY.name());
                    fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
            // The report button's option 7 lands here, as does any number not listed above.
            default :
                {
                    socialPlatform = SocialPlatform.valueOf(SocialPlatform.REPORT.name());
                    fragment = this.host;
                    fragment.startShare(fragment.requireActivity(), fragment.getArguments(), socialPlatform);
                    dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
        }
    }
}
