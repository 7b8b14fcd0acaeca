/*
 * Forwards every launch to MainActivity without a transition animation and then finishes itself.
 */
package com.welridor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welridor.app.ui.activities.MainActivity;

/**
 * The launcher. BaseActivity.goHome() and the notifications come back here; it leads straight on to MainActivity.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Finishing right after the start keeps this empty screen off the back stack, so Back
        // never returns to it.
        finish();
    }
}
