/*
 * Routes an incoming link: only an ACTION_VIEW intent with a non-empty data URI supplies a link,
 * and with none the user is sent home. An http or https link to play.google.com, or one that
 * AppUtils recognises as YouTube, is handed to another app. Any other link has the app's scheme
 * and host prefixes stripped and goes to a PostLinkLoader, which resolves it in the background.
 * Any exception during routing also falls back to goHome.
 */
package com.welridor.app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import app.ads.BaseActivity;
import app.ads.PostLinkLoader;

import com.welridor.app.R;

import app.util2.AppUtils;

public class DeepLinkActivity extends BaseActivity {

    public static boolean launchedFromLink;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deep_link);

        progressBar = findViewById(R.id.progress_bar);

        try {

            String deepLinkUri = "";

            Intent intent = getIntent();
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
                    Uri data = intent.getData();
                    if (data != null && !TextUtils.isEmpty(data.toString())) {

                        deepLinkUri = data.toString();
                    }
                }
            }

            // No link to open
            if (TextUtils.isEmpty(deepLinkUri)) {
                goHome(this);
                return;
            }

            // External link
            if ((deepLinkUri.startsWith("http://") || deepLinkUri.startsWith("https://")) && (deepLinkUri.contains("play.google.com") || AppUtils.isYoutubeUrl(deepLinkUri))) {

                // FLAG_ACTIVITY_NEW_TASK opens the target outside this task, and finish() removes
                // this empty routing screen from the back stack.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUri));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                finish();

                return;
            }

            // Launch post or page
            String scheme = getString(R.string.url_scheme) + "://";
            if (deepLinkUri.startsWith(scheme)) {
                deepLinkUri = deepLinkUri.substring(scheme.length());
            }

            String host = getString(R.string.url_host) + "://";
            if (deepLinkUri.startsWith(host)) {
                deepLinkUri = deepLinkUri.substring(host.length());
            }

            PostLinkLoader postLinkLoader = new PostLinkLoader(DeepLinkActivity.this, deepLinkUri);
            postLinkLoader.runInBackground();

        } catch (Exception ex) {
            goHome(this);
        }
    }

    @Override
    public final Class<?> getLauncherClass() {
        return DeepLinkActivity.class;
    }

    @Override
    public final void onRestart() {

        super.onRestart();

        // Coming back to this screen after it was stopped goes home instead of routing the same
        // link again.
        goHome(this);
    }
}
