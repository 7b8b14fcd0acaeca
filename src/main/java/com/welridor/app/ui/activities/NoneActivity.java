/*
 * Acts as a blocking screen that checks the device on every resume and focus change, and shows at
 * most one non-cancelable full-screen dialog at a time. If the installer check fails, it offers an
 * update dialog built from remote config. Otherwise, if a VPN is active, it shows a connection
 * dialog. shownDialog records the last dialog shown, so checks do nothing while it is still
 * visible.
 */
package com.welridor.app.ui.activities;

import handlers.ActionClickListener;

import config.RemoteConfig;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welridor.app.R;
import com.welridor.app.model.AppUpdate;

import app.ads.CallbackRegistry;
import app.ads.NoneDismissExitListener;
import app.ads.NoneDismissOpenListener;
import app.ads.NoneLongClickListener;

import app.util2.AppUtils;
import app.util2.InstallerUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

public class NoneActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds the last dialog shown. It is never cleared here, so a dismissed dialog simply stops
     * blocking the next check.
     */
    public Dialog shownDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check repeats on every resume and every focus change, gain or loss alike, but
        // shows no second dialog while one is showing.
        checkConnection();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        checkConnection();
    }

    public final void checkConnection() {
        // While a dialog is visible, the check stops here, so no second dialog is stacked on top.
        if (shownDialog != null && shownDialog.isShowing()) return;
        try {
            if (!InstallerUtils.isAllowedInstaller(this)) {
                // A failing installer check ends the check even when the update dialog does not
                // appear, so a VPN dialog is never shown in that case.
                showUpdateDialog();
                return;
            }

            // With no VPN active, the check shows nothing.
            if (!AppUtils.isVpnActive(this)) return;

            Dialog noConnectionDialog = new Dialog(this, R.style.FullScreenDialogTheme);
            noConnectionDialog.setCancelable(false);
            noConnectionDialog.setContentView(R.layout.dialog_display_connection);
            if (noConnectionDialog.getWindow() != null) {
                noConnectionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadingAnimationTheme;
            }
            Button okButton = noConnectionDialog.findViewById(R.id.button_ok);
            okButton.setOnClickListener(new ActionClickListener(7, this));
            noConnectionDialog.show();
            shownDialog = noConnectionDialog;
        } catch (Exception ignored) { }
    }

    public final void showUpdateDialog() {
        String jsonData = RemoteConfig.getInstance().getString("app_new_update_dialog_json");
        // An empty config string means no dialog appears, and the next resume or focus change
        // tries again.
        if (TextUtils.isEmpty(jsonData)) return;

        final String downloadUrl;
        // Malformed JSON makes Gson throw, and when this runs from checkConnection that exception
        // is swallowed there.
        AppUpdate appUpdate = new Gson().fromJson(jsonData, AppUpdate.class);
        if (!InstallerUtils.isAllowedInstaller(this)) {
            String title = getString(R.string.app_update_available);
            String message = getString(R.string.new_version_available_subtitle);
            String action = getString(R.string.update);
            if (!TextUtils.isEmpty(appUpdate.url)) {
                downloadUrl = appUpdate.url;
            } else {
                downloadUrl = "market://details?id=".concat(AppUtils.getAppPackageName());
            }

            Dialog updateDialog = new Dialog(this, R.style.FullScreenDialogTheme);
            updateDialog.setCancelable(false);
            updateDialog.setContentView(R.layout.dialog_update_app);
            if (updateDialog.getWindow() != null) {
                updateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadingAnimationTheme;
            }

            TextView titleTextView = updateDialog.findViewById(R.id.text_view_title);
            TextView messageTextView = updateDialog.findViewById(R.id.text_view_message);
            Button closeButton = updateDialog.findViewById(R.id.button_close);
            Button updateButton = updateDialog.findViewById(R.id.button_update);

            titleTextView.setText(title);
            messageTextView.setText(message);
            updateButton.setText(action);

            closeButton.setOnClickListener(new NoneDismissExitListener(this, updateDialog));
            closeButton.setOnLongClickListener(new NoneLongClickListener(this, closeButton, 0));
            updateButton.setOnLongClickListener(new NoneLongClickListener(this, updateButton, 1));
            updateButton.setOnClickListener(new NoneDismissOpenListener(this, updateDialog, downloadUrl));
            updateDialog.show();
            shownDialog = updateDialog;
        }
    }
}
