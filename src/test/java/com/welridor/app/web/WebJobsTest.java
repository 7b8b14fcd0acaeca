/*
 * Drives the in-app browser activity and the deep-link activity under Robolectric, with a local
 * server supplying pages and posts. setUp writes a values file with a disallow list holding
 * tracker and one error script, points remoteconfig.file at it and waits for a fetch, so each test
 * sees those values unless it rewrites the file and fetches again. Shadow WebViews load nothing,
 * so client callbacks are called by hand, with WebResourceRequest and ContextMenu supplied as
 * dynamic proxies.
 */
package com.welridor.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.ui.activities.DeepLinkActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import config.RemoteConfig;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import app.legal.ShareDialogFragment;
import cache.CachedPost;

/** The in-app browser and the deep link to a post, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private LocalServer server;
    private AppDatabase db;
    private File config;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(0, new File("stubs/localserver/data"));
        db = AppDatabase.getInstance(app);
        config = File.createTempFile("web-rc", ".json");
        Files.write(config.toPath(), ("{\"webview_disallow_urls_json\": {\"items\": [\"tracker\"]},"
                + " \"webview_error_javascript_json\": {\"items\": [\"showError();\"]}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        RemoteConfig rc = RemoteConfig.getInstance();
        rc.setConfigSettingsAsync(0);
        waitFor(rc.fetchAndActivate()::isComplete);
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.file");
        server.stop();
        db.close();
        config.delete();
    }

    /**
     * Checks before each round, so it returns at once when the condition already holds; otherwise
     * at most 200 rounds of 100 ms virtual time and 50 ms sleep, about 10 s of wall time, and then
     * the assertion fails instead of returning false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static WebResourceRequest request(String url) {
        return request(url, true);
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only getUrl and isForMainFrame are answered; every other method returns null, so a call
        // to another method with a primitive result, such as hasGesture, would throw
        // NullPointerException while unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebJobsTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl")
                        ? Uri.parse(url) : method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    @Test
    public void browserLoadsReloadsSharesOpensRoutesBlocksAndDownloads() throws Exception {
        String page = server.baseUrl() + "/bread-at-home/";
        Bundle bundle = new Bundle();
        // Wrapped under i_bundle, the extra from which the activity takes the URL it loads.
        bundle.putString("b_url", page);
        MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent(app, MyWebViewActivity.class).putExtra("i_bundle", bundle)).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(page, web.getLastLoadedUrl());
        // Called by hand because the shadow WebView loads nothing; the subtitle then shows the
        // page's host.
        web.getWebViewClient().onPageFinished(activity.webView, page);
        assertEquals("127.0.0.1", activity.getSupportActionBar().getSubtitle().toString());

        // clickMenuItem passes the item to the activity's options-menu handling; exactly one
        // reload reached the WebView.
        shadowOf(activity).clickMenuItem(R.id.menu_reload);
        assertEquals(1, web.getReloadInvocations());
        shadowOf(activity).clickMenuItem(R.id.menu_browser);
        // getNextStartedActivity removes the intent it returns, so each check below sees only what
        // was started since the previous one.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        // The share dialog is added by a transaction posted to the main looper, which must run
        // before the fragments are read; get(0) relies on it being the only fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment share = (ShareDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(page, share.getArguments().getString("shareBody"));

        // Image context menu: download, share, open in browser.
        String image = server.baseUrl() + "/images/bread.jpg";
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        RoboMenu menu = new RoboMenu(activity);
        // RoboMenu is a Menu but not a ContextMenu, so the proxy forwards every call to it; a
        // ContextMenu-only method such as setHeaderTitle would make invoke throw
        // IllegalArgumentException.
        ContextMenu contextMenu = (ContextMenu) Proxy.newProxyInstance(WebJobsTest.class.getClassLoader(),
                new Class<?>[] {ContextMenu.class}, (proxy, method, args) -> method.invoke(menu, args));
        activity.onCreateContextMenu(contextMenu, activity.webView, null);
        // findItem below takes an item id, not a position: id 3 starts an activity whose data is
        // the image URL.
        assertEquals(3, menu.size());
        ((RoboMenuItem) menu.findItem(3)).click();
        assertEquals(image, shadowOf(activity).getNextStartedActivity().getDataString());

        // Downloads open through the browser when no interstitial waits.
        web.getDownloadListener().onDownloadStart(server.baseUrl() + "/files/guide.pdf", "", "", "application/pdf", 10);
        // The listener got empty user agent and content disposition, a PDF MIME type and a length
        // of 10.
        assertEquals(server.baseUrl() + "/files/guide.pdf", shadowOf(activity).getNextStartedActivity().getDataString());

        // Routing: app links go to the deep link screen, mail links to a composer, others load in place.
        WebViewClient client = web.getWebViewClient();
        // true means the app took the URL and the WebView does not load it; the welridor scheme
        // becomes an intent limited to the app's own package.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("welridor://post/bread-at-home")));
        Intent own = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welridor.app", own.getPackage());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("mailto:desk@example.org")));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request(server.baseUrl() + "/garden-tips/")));

        // Blocking: requests matching the disallow list get an empty answer.
        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView, request(server.baseUrl() + "/tracker.js"));
        // /tracker.js contains tracker, an item of the disallow list setUp wrote, so it gets a
        // stream with no bytes; /app.js matches nothing, and null lets the WebView fetch it
        // normally.
        assertEquals(0, blocked.getData().available());
        assertNull(client.shouldInterceptRequest(activity.webView, request(server.baseUrl() + "/app.js")));

        // A failed image on a good page runs no error script.
        client.onReceivedError(activity.webView, request(server.baseUrl() + "/images/missing.jpg", false), null);
        // The failed request is not for the main frame, and the showError(); script from setUp was
        // not evaluated.
        assertNull(web.getLastEvaluatedJavascript());
    }

    @Test
    public void browserWithoutAPageOpensABlankOne() {
        // No i_bundle extra and so no URL; about:blank is loaded and handed to the browser intent.
        MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent(app, MyWebViewActivity.class)).setup().get();
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_browser);
        assertEquals("about:blank", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialAutoLoadWaitsWithoutAConfiguredDelay() throws Exception {
        // Replaces the whole values file, dropping the disallow and error keys; the fetch below is
        // waited on so the app reads the new value.
        Files.write(config.toPath(), "{\"default_interstitial_ads_webview\": \"admob\"}".getBytes(StandardCharsets.UTF_8));
        waitFor(RemoteConfig.getInstance().fetchAndActivate()::isComplete);
        Bundle bundle = new Bundle();
        bundle.putString("b_url", server.baseUrl() + "/bread-at-home/");
        // The interstitial came with the page, so none is loaded now, and with no delay none later.
        bundle.putBoolean("is_interstitial_loaded", true);
        MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent(app, MyWebViewActivity.class).putExtra("i_bundle", bundle)).setup().get();
        // Runs posted tasks, so a load scheduled for now would already have happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.admobInterstitial);
    }

    @Test
    public void deepLinkToAPostStoresItAndOpensTheEntryPage() throws Exception {
        ((MyApplication) app).getAppComponent().reloadFeeds("{\"version\":\"1\",\"defaultsFeeds\":[{\"id\":\"en\",\"categories\":["
                + "{\"title\":\"News\",\"feeds\":[{\"name\":\"Site\",\"url\":\"" + server.baseUrl() + "/wp-json/wp/v2/posts\",\"isJson\":true}]}]}]}");
        // The feed config loaded just above has a single JSON feed at the server's
        // /wp-json/wp/v2/posts.
        String link = server.baseUrl() + "/bread-at-home/";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkActivity.class);
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        // A one-element array, since the lambda cannot assign a local; waitFor calls the condition
        // once more after its loop, so the intent is kept rather than returned, and intents for
        // other activities are drained and dropped.
        Intent[] detailHolder = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(EntryDetailActivity.class.getName())) {
                detailHolder[0] = next;
            }
            return detailHolder[0] != null;
        });
        Intent detail = detailHolder[0];
        Bundle post = detail.getBundleExtra("i_bundle");
        // post_id is the post's id on the server as a string; entry_id is the int key under which
        // the database stored it.
        assertEquals("102", post.getString("post_id"));
        CachedPost stored = db.entryDao().getById(post.getInt("entry_id"));
        assertEquals("Baking bread at home", stored.title);
        assertTrue(activity.isFinishing());

        // Without a link the screen goes home, clearing the back stack.
        DeepLinkActivity bare = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(app, DeepLinkActivity.class)).setup().get();
        // Masking with both flags checks that each is set while ignoring any others.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, shadowOf(bare).getNextStartedActivity().getFlags() & cleared);
    }
}
