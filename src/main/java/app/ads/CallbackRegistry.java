package app.ads;

import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.app.Dialog;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welridor.app.R;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;

/**
 * Back handling of one screen, chosen by flags: 0 MainActivity, 1 MyWebViewActivity, 2 NoneActivity,
 * 3 EntryDetailActivity, 4 EntryDetailsActivity, 5 EntrySearchActivity, 6 YoutubePlayerFsActivity,
 * 7 YoutubeSearchActivity. The Dialog constructor starts unregistered with flags 8 and cancels the dialog.
 */
public final class CallbackRegistry extends OnBackPressedCallback {

    /**
     * CopyOnWriteArrayList lets observers be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList observers;

    public Object source;

    public boolean registered;

    public int flags;

    public CallbackRegistry(Activity instance, int flags) {
        this(true);
        this.flags = flags;
        this.source = instance;
    }

    public CallbackRegistry(boolean enabled) {
        super(enabled);
        this.registered = enabled;
        this.observers = new CopyOnWriteArrayList();
    }

    public CallbackRegistry(Dialog dialog) {
        this(false);
        this.flags = 8;
        this.source = dialog;
    }

    @Override
    public void handleOnBackPressed() {
        if (flags == 8) {
            ((Dialog) source).cancel();
            return;
        }
        Activity activity = (Activity) source;
        if (flags == 0) {
            // An open drawer closes first.
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
        } else if (flags == 1) {
            // A fullscreen video closes first, then the page history goes back; then as the Up button.
            MyWebViewActivity web = (MyWebViewActivity) activity;
            if (web.chromeClient != null && web.chromeClient.customView != null) {
                web.chromeClient.onHideCustomView();
                return;
            }
            if (web.webView != null && web.webView.canGoBack()) {
                web.webView.goBack();
                return;
            }
            if (web.isGoHome) {
                web.goHome(web);
                return;
            }
            web.isHomeNavigation = true;
            if (web.showInterstitial(web)) return;
        } else if (flags == 2) {
            // The gate screen leaves the app, as its close button does.
            activity.finishAffinity();
            return;
        } else if (flags == 3 && ((EntryDetailActivity) activity).isGoHome) {
            // Opened from a notification or a link: back leads to the home screen.
            ((EntryDetailActivity) activity).goHome(activity);
            return;
        }
        activity.finish();
    }
}
