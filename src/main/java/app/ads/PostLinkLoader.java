/*
 * Resolves a web post link to a Bundle describing a stored entry, or finds an already cached post
 * by URL. In mode 0, built from DeepLinkActivity, it scrapes the page for a WordPress post ID or a
 * Blogger blog ID. It then queries the matching REST API, parses the reply, stores the first post
 * if it is new and returns that post's fields. In mode 1, built from EntryDetailFragment, it only
 * looks the URL up in the cache. runInBackground hands the work to a TaskRunner on a background
 * executor, and resolvePostBundle and findCachedPost are the blocking steps it relies on.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.jsoup.Jsoup;
import com.welridor.app.MyApplication;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.parser.LinkParser;
import com.welridor.app.ui.activities.DeepLinkActivity;

import app.entrydetail.EntryDetailFragment;
import com.welridor.app.api.GoogleApis;
import dao.EntryDao;
import app.tasks.TaskRunner;
import app.util2.AppUtils;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import cache.CachedPost;
import entity.CategoryEntry;
import config.RemoteConfig;
import data.AppComponent;

public final class PostLinkLoader {

    public final int mode;

    /**
     * The reference is weak, so the loader never keeps a closed screen alive. It holds a
     * DeepLinkActivity in mode 0 and an EntryDetailFragment in mode 1, and each method casts it to
     * the type it expects.
     */
    public final WeakReference activityRef;

    public final String url;

    public PostLinkLoader(DeepLinkActivity activity, String url) {
        this.mode = 0;
        this.activityRef = new WeakReference(activity);
        this.url = url;
    }

    /**
     * Returns a Bundle for the first parsed post, or null when the response failed, parsed to
     * nothing or threw. useDirect selects the Blogger parser instead of the general stream parser.
     * The post is matched against the cache by URL first and inserted only if missing, so repeated
     * links reuse one row.
     */
    public static Bundle parsePostResponse(Context context, Response response, AppComponent appComponent, boolean useDirect) {
        ResponseBody body = response.body();

        Bundle bundle = null;

        try {
            if (response.isSuccessful()) {
                try {
                    AppDatabase database = (AppDatabase) appComponent.database;
                    AppDatabase database2 = (AppDatabase) appComponent.database;

                    // The first category row supplies cat_id. If this is null it is still passed
                    // to the parsers, and reading its id later throws, which the outer catch turns
                    // into a null result.
                    CategoryEntry categoryEntry = database.categoryEntryDao().getFirst();

                    List posts;
                    if (useDirect) {
                        posts = LinkParser.parseBloggerPosts(context, categoryEntry, body.byteStream());
                    } else {
                        posts = LinkParser.parseStream(context, categoryEntry, body.byteStream());
                    }

                    if (!posts.isEmpty()) {
                        // Only the first parsed post is used, and any others are dropped.
                        CachedPost cachedPost = appComponent.findPostByUrl(((CachedPost) posts.get(0)).url);

                        if (cachedPost == null) {
                            CachedPost firstPost = (CachedPost) posts.get(0);

                            EntryDao entryDao = database2.entryDao();
                            // insertAll returns the new row IDs. The first one is used to reload
                            // the inserted post so the bundle carries its database id.
                            int entryId = (int) entryDao.insertAll(Arrays.asList(firstPost)).get(0).longValue();

                            cachedPost = database2.entryDao().getById(entryId);
                        }

                        if (cachedPost != null) {
                            Bundle bundle2 = new Bundle();

                            bundle2.putInt("cat_id", categoryEntry.id);
                            bundle2.putInt("entry_id", cachedPost.id);
                            bundle2.putString("post_id", cachedPost.postId);
                            bundle2.putString("title", cachedPost.title);
                            bundle2.putString("thumb_url", cachedPost.thumbUrl);
                            bundle2.putString("b_url", cachedPost.url);

                            bundle = bundle2;
                        }
                    }
                } finally {
                    // Both close calls swallow their errors, so a failure to close never replaces
                    // a bundle already built.
                    try {
                        body.source().close();
                    } catch (Exception ignored) {}
                }
            }
        } catch (Exception ignored) {} finally {
            try {
                body.close();
            } catch (Exception ignored) {}
        }

        return bundle;
    }

    /**
     * Starts the lookup off the main thread, and does nothing if the screen is already gone. Mode
     * 0 shows the progress bar and submits TaskRunner code 11 to a new three-thread pool. Mode 1
     * submits code 24 to the fragment's shared single-thread executor. Errors are swallowed in
     * both modes.
     */
    public final void runInBackground() {
        switch (mode) {
            case 0:
                try {
                    DeepLinkActivity activity = (DeepLinkActivity) this.activityRef.get();
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        View progressBar = activity.progressBar;
                        if (progressBar != null) {
                            // The bar is made visible before the task is submitted, so it is
                            // showing while the task runs.
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        ExecutorService executor = Executors.newFixedThreadPool(3);

                        executor.execute(new TaskRunner(this, 11, activity));
                        // shutdown lets the submitted task finish but accepts no new ones, so the
                        // pool's threads end once that task is done.
                        executor.shutdown();
                    }
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    EntryDetailFragment fragment = (EntryDetailFragment) this.activityRef.get();
                    if (fragment != null && fragment.isAdded()) {
                        fragment.executorHolder.singleThreadExecutor.execute(new TaskRunner(this, 24, fragment));
                    }
                } catch (Exception e) {}
        }
    }

    /**
     * Performs blocking network I/O through Jsoup and OkHttp and must run off the main thread. On
     * the main thread, Android throws on network access and the catch returns null. The result is
     * also null when the screen is gone, the URL is a YouTube link, or no ID is found.
     */
    public Bundle resolvePostBundle() {
        Bundle bundle = null;

        try {
            DeepLinkActivity activity = (DeepLinkActivity) this.activityRef.get();

            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Context applicationContext = activity.getApplicationContext();

                if (!AppUtils.isYoutubeUrl(this.url)) {
                    URL parsedUrl = new URL(this.url);

                    // The authority keeps any port, e.g. "example.org:8080", so the WordPress URL
                    // below targets the same port.
                    String host = parsedUrl.getAuthority();

                    AppComponent appComponent = ((MyApplication) applicationContext).getAppComponent();
                    OkHttpClient httpClient = AppUtils.buildHttpClient(10L, 10L);

                    // blogId starts empty and postId null, so with no metadata neither branch runs
                    // and the result stays null.
                    String blogId = "";
                    String postId = null;

                    Bundle metaBundle = parsePostMetadata();

                    if (!metaBundle.isEmpty()) {
                        blogId = metaBundle.getString("google_blog_id");
                        postId = metaBundle.getString("post_id");
                    }

                    // parsePostMetadata sets a blog ID only when it found no post ID, so at most
                    // one branch has data. Blogger is checked first.
                    if (!TextUtils.isEmpty(blogId)) {
                        String path = parsedUrl.getPath();
                        String apiKey = AppUtils.getBloggerApiKey(applicationContext);

                        Uri.Builder uriBuilder = new Uri.Builder();

                        // Scheme and host come from GoogleApis.baseUrl(). For a blog ID "123", a
                        // page path "/p/a.html" and an empty remote version, the request path is
                        // /blogger/v3/blogs/123/posts/bypath, with path=/p/a.html,
                        // fetchBodies=true and the key as query parameters.
                        Uri.Builder appendPath = uriBuilder
                                .scheme(Uri.parse(GoogleApis.baseUrl()).getScheme())
                                .encodedAuthority(Uri.parse(GoogleApis.baseUrl()).getEncodedAuthority())
                                .appendPath("blogger");

                        // An empty remote setting falls back to "v3".
                        String bloggerApiVersion = RemoteConfig.getInstance().getString("blogger_json_api_version");

                        uriBuilder = appendPath
                                .appendPath(TextUtils.isEmpty(bloggerApiVersion) ? "v3" : bloggerApiVersion)
                                .appendPath("blogs")
                                .appendPath(blogId)
                                .appendPath("posts")
                                .appendPath("bypath")
                                .appendQueryParameter("path", path)
                                .appendQueryParameter("fetchBodies", "true")
                                .appendQueryParameter("key", apiKey);

                        String urlString = uriBuilder.build().toString();

                        Request.Builder httpRequestBuilder = new Request.Builder();
                        HttpUrl httpUrl = HttpUrl.parse(urlString);

                        // A null from HttpUrl.parse ends in an exception here, which the outer
                        // catch turns into a null result.
                        Objects.requireNonNull(httpUrl);
                        httpRequestBuilder.url(httpUrl);

                        Call httpCall = httpClient.newCall(httpRequestBuilder.build());
                        bundle = parsePostResponse(applicationContext, httpCall.execute(), appComponent, true);
                    } else if (!TextUtils.isEmpty(postId)) {
                        String urlString = parsedUrl.getProtocol() + "://" + host + "/wp-json/wp/v2/posts?_embed&include=" + postId;

                        Request.Builder httpRequestBuilder = new Request.Builder();
                        HttpUrl httpUrl = HttpUrl.parse(urlString);

                        Objects.requireNonNull(httpUrl);
                        httpRequestBuilder.url(httpUrl);

                        Call httpCall = httpClient.newCall(httpRequestBuilder.build());
                        bundle = parsePostResponse(applicationContext, httpCall.execute(), appComponent, false);
                    }
                }
            }
        } catch (Exception e) {}

        return bundle;
    }

    /**
     * Cache lookup for mode 1. It returns null when the fragment is not added or anything throws.
     */
    public CachedPost findCachedPost() {
        try {
            EntryDetailFragment fragment = (EntryDetailFragment) this.activityRef.get();
            if (fragment != null && fragment.isAdded()) {
                AppComponent appComponent = ((MyApplication) fragment.requireContext().getApplicationContext()).getAppComponent();

                String lookupUrl = this.url;

                if (!TextUtils.isEmpty(lookupUrl) && lookupUrl.startsWith("https://")) {
                    lookupUrl = "http://" + lookupUrl.substring(8);
                }

                return appComponent.findPostByUrl(lookupUrl);
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Fetches the page and records is_module, which is whether the stream-data selector matches
     * anything. It takes post_id from the shortlink or else from a body class, and takes
     * google_blog_id only when neither gave a post ID. On any failure it returns whatever was
     * gathered so far, which may be an empty bundle.
     */
    public Bundle parsePostMetadata() {
        Bundle metadata = new Bundle();
        try {
            Document document = Jsoup.connect(this.url).get();

            metadata.putBoolean("is_module", !document.select(AppUtils.getStreamDataCssQuery()).isEmpty());

            // shortlink -> /?p=
            String postId = null;
            Element shortlink = document.selectFirst("link[rel=shortlink]");
            if (shortlink != null && shortlink.hasAttr("href")) {
                String href = shortlink.attr("href");
                if (!TextUtils.isEmpty(href) && href.contains("/?p=")) {
                    String[] split = TextUtils.split(href, "=");
                    if (!TextUtils.isEmpty(split[1])) {
                        postId = split[1];
                        metadata.putString("post_id", postId);
                    }
                }
            }

            // postid- class on the body
            if (TextUtils.isEmpty(postId)) {
                Element body = document.body();

                // The LinkedHashSet keeps class order while dropping duplicates and the empty
                // name. The first "postid-" class in document order wins, so "postid-42" gives
                // "42".
                String[] classNames = body.classNames().toArray(new String[0]);
                Set set = new LinkedHashSet(Arrays.asList(classNames));
                set.remove("");

                if (!set.isEmpty()) {
                    for (String className : (Set<String>) set) {
                        if (className.startsWith("postid-")) {
                            String replace = className.replace("postid-", "");
                            if (!TextUtils.isEmpty(replace)) {
                                metadata.putString("post_id", replace);
                                postId = replace;
                                break;
                            }
                        }
                    }
                }
            }

            // blog id from the service.post feed link
            if (TextUtils.isEmpty(postId)) {
                Element servicePost = document.selectFirst("link[rel=service.post]");
                if (servicePost != null && servicePost.hasAttr("href")) {
                    String feedHref = servicePost.attr("href");
                    if (!TextUtils.isEmpty(feedHref) && feedHref.contains("feeds/") && feedHref.contains("/posts")) {
                        // Adding 6 skips "feeds/", and the ID ends at the next "/posts", so
                        // ".../feeds/123/posts/default" gives "123".
                        int start = feedHref.indexOf("feeds/") + 6;
                        String blogId = feedHref.substring(start, feedHref.indexOf("/posts", start));
                        if (!TextUtils.isEmpty(blogId)) {
                            metadata.putString("google_blog_id", blogId);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return metadata;
    }

    public PostLinkLoader(EntryDetailFragment fragment, String url) {
        this.mode = 1;
        this.activityRef = new WeakReference(fragment);
        this.url = url;
    }
}
