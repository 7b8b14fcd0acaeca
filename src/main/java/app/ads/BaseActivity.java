/*
 * Base for the app's activities. On create it sets the ad request configuration and asks for
 * notification permission. On start it may fetch remote config and then shows the update dialog.
 * On resume and on window focus it sends the user to NoneActivity while a VPN is active. The
 * update dialog is built from remote config JSON and kept in updateDialog so onStop can dismiss
 * it. Every setContentView overload then calls applyWindowInsets, which uses the subclass's
 * getLauncherClass to decide whether system bar insets become padding.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import androidx.core.view.ViewCompat;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welridor.app.StartActivity;
import com.welridor.app.model.AppUpdate;
import com.welridor.app.ui.activities.NoneActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import app.util2.InstallerUtils;
import app.util2.NotificationHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned only in showUpdateDialog; it stays null until a dialog is first built, which is why
     * onStop checks for null.
     */
    public Dialog updateDialog;

    /**
     * applyWindowInsets compares this class against its set of detail screens.
     */
    public abstract Class getLauncherClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> testDeviceIds = new ArrayList<>();
        // Ads are requested as not child-directed and not under the age of consent, with content
        // rated up to MA and an empty test device list.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTagForChildDirectedTreatment(0)
                .setTagForUnderAgeOfConsent(0).setMaxAdContentRating("MA").setTestDeviceIds(testDeviceIds).build();
        // Store the ad request configuration and pass it on to a connected ads client.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request. 10101 is the request code a permission result callback would receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10101);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar Up button goes through the back dispatcher, so any registered back callbacks
        // run just as for a back press.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown notifications are cleared each time an activity resumes. Any exception from the
        // helper is ignored.
        try {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.getManagerCompat().cancelAll();
        } catch (Exception e3) {
        }
        // While a VPN is active, the activity starts NoneActivity without animation and finishes
        // itself. onWindowFocusChanged repeats the same check.
        if (AppUtils.isVpnActive(this)) {
            Intent intent = new Intent();
            intent.setClass(this, NoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getApplicationContext();
        // The default of true means a missing pref still triggers a fetch.
        boolean isComplete = AppUtils.getPrefs(context).getBoolean("is_remote_config_fetch_complete", true);
        if (isComplete) {
            AppUtils.fetchRemoteConfig(context);
        }

        // Any exception while building the dialog is swallowed so that onStart completes.
        try {
            showUpdateDialog();
        } catch (Exception e2) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The dialog is dismissed when the activity stops and is built again by the next onStart.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (AppUtils.isVpnActive(this)) {
            Intent intent = new Intent();
            intent.setClass(this, NoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the dialog only when the default preferences' is_popup flag is true (true when
     * missing) and the remote JSON is non-empty.
     */
    public final void showUpdateDialog() {
        String justUpdated = config.RemoteConfig.getInstance().getString("app_new_update_dialog_json");
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isPopUp = mSharedPreferences.getBoolean("is_popup_app_new_update_dialog", true);
        if (isPopUp && !TextUtils.isEmpty(justUpdated)) {
            Gson gson = new Gson();
            AppUpdate update = gson.fromJson(justUpdated, TypeToken.get(AppUpdate.class));
            final int BUILD = update.versionCode;
            final boolean isCancelable = update.isCancelable;
            // The installer check runs before the version check, so with a disallowed installer
            // any non-empty update JSON sends the user to NoneActivity.
            if (!InstallerUtils.isAllowedInstaller(BaseActivity.this)) {
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, NoneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                return;
            }
            // Only versions above 3 show the dialog.
            if (BUILD <= 3) {
                return;
            }

            // Stores the inverse of isCancelable: a cancelable update writes false, a required one
            // writes true.
            AppUtils.getPrefs(this).edit().putBoolean("is_popup_app_new_update_dialog", !isCancelable).apply();
            String title = getString(2131951743);
            // The remote title replaces the default string resource only when it is non-empty and
            // differs ignoring case.
            if (!TextUtils.isEmpty(update.title) && !update.title.equalsIgnoreCase(title)) {
                title = update.title;
            }
            // Cancelable and required updates start from different string resources, and each is
            // replaced only by its own remote field, message or message_required.
            String message = isCancelable
                    ? getString(2131951741) :
                    getString(2131951742);

            if (isCancelable) {
                if (!TextUtils.isEmpty(update.message) && !update.message.equalsIgnoreCase(message)) {
                    message = update.message;
                }
            } else {
                if (!TextUtils.isEmpty(update.message_required) && !update.message_required.equalsIgnoreCase(message)) {
                    message = update.message_required;
                }
            }

            // Label priority: isInstall beats isUpdate, and an installed package overrides both.
            // For example, isInstall true with the package present ends with the last label set
            // below.
            String positive = getString(2131951745);
            if (update.isInstall) {
                positive = getString(2131951736);
            } else if (update.isUpdate) {
                positive = getString(2131951737);
            }

            // isInstalled is passed on so that UpdateButtonClickListener tries to launch the
            // package only when it was found.
            final boolean isInstalled = AppUtils.isAppInstalled(BaseActivity.this, update.packageName);
            if (isInstalled) {
                positive = getString(2131951645);
            }

            updateDialog = new Dialog(BaseActivity.this, 2132017540);
            // A required update makes the dialog non-cancelable, so back presses and outside taps
            // do not close it. Its negative button then leaves the app through
            // ActionClickListener.
            updateDialog.setCancelable(isCancelable);
            updateDialog.setContentView(2131558470);
            // getWindow can return null, so the animation style is set only when a window exists.
            if (updateDialog.getWindow() != null) {
                updateDialog.getWindow().getAttributes().windowAnimations = 2132017491;
            }
            TextView titleTextView = updateDialog.findViewById(2131362007);
            TextView messageTextView = updateDialog.findViewById(2131362006);
            Button negative = updateDialog.findViewById(2131361929);
            Button positiveButton = updateDialog.findViewById(2131361930);
            titleTextView.setText(title);
            messageTextView.setText(message);
            positiveButton.setText(positive);
            // The negative button gets type 0 with the dialog as payload. Long presses on either
            // button show that button's text as a toast.
            negative.setOnClickListener(new ActionClickListener(0, BaseActivity.this, updateDialog, isCancelable));
            negative.setOnLongClickListener(new ToastLongClickListener(BaseActivity.this, negative, 0));
            positiveButton.setOnClickListener(new UpdateButtonClickListener(BaseActivity.this, update, isInstalled, updateDialog));
            positiveButton.setOnLongClickListener(new ToastLongClickListener(BaseActivity.this, positiveButton, 1));
            updateDialog.show();
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Insets are applied right after the content is set, because applyWindowInsets looks up a
        // view in the new content.
        super.setContentView(layoutResID);
        applyWindowInsets();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindowInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyWindowInsets();
    }

    /**
     * Restarts StartActivity in a fresh task with the back stack cleared and is_go_home set. The
     * start call goes through this activity; context only resolves the class.
     */
    public final void goHome(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("is_go_home", true);
        startActivity(intent);
        finish();
    }

    public final void applyWindowInsets() {
        View targetView = findViewById(2131362340);
        // Layouts without this view id get no inset handling.
        if (targetView == null) {
            return;
        }

        final Class launchingActivity = getLauncherClass();
        // The set is rebuilt on every call and holds only EntryDetailActivity.
        Set DETAIL_ACTIVITIES = new HashSet(Arrays.asList(EntryDetailActivity.class));

        // Only the listed screens get the window insets listener.
        if (DETAIL_ACTIVITIES.contains(launchingActivity)) {
            ViewCompat.setOnApplyWindowInsetsListener(targetView, (view, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Padding is replaced rather than added on each inset dispatch, so repeated
                // dispatches do not build up. The insets are returned unconsumed.
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
        }
    }
}
