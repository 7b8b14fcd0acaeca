/*
 * Runs one of thirty small jobs on a target and an argument, chosen by an integer id, so one
 * Runnable type can be handed to executors, handlers and runOnUiThread. Several ids form pairs: a
 * loading case fetches a post bundle, an entry, related entries, a cached post, an entry id list
 * or the categories. It checks that the screen is still alive, then posts a new TaskRunner with
 * the next id and the loaded value to the UI thread, where the paired case applies it to views
 * reached through stored references. The other ids finish a scheduled job, resolve providers, run
 * work under a thread priority, complete a future, apply Graph responses and refresh the access
 * token, queue and persist app events, record which SDK kits are present, and manage a retry
 * queue. renderEntry builds an entry's HTML page and loads it into a WebView.
 */
package app.tasks;

import auth.TokenRefresh;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.parser.Parser;

import org.jsoup.select.Elements;

import eventstore.EventStore;

import transport.JobRequest;
import transport.Scheduler;


import providers.ListenerQueue;
import providers.SingleProvider;

import deferred.Callback;
import deferred.Result;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.c_2;
import com.facebook.w_2;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventStore;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.k_2;
import com.facebook.login.p_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import org.jsoup.Jsoup;
import com.google.gson.Gson;
import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.MyItems;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;
import com.welridor.app.ui.activities.DeepLinkActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;

import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.entrydetail.DetailRunnable;
import app.entrydetail.EntryDetailFragment;
import app.entrydetail.EntryListFragment;
import app.entrydetail.EntryListFragment2;
import app.entrydetail.PagesAdapter;
import app.entrydetail.EntryPagerFragment;
import app.entrydetail.EntryRef;
import app.entrydetail.SettingsFragment;
import app.entrydetail.StaggeredEntriesFragment;
import app.entrydetail.TitleProvider;

import app.legal.ShareFragment;

import app.feed2.FeedAdapter;

import app.ads.PostLinkLoader;

import app.dispatch.SerialExecutor;

import app.paging2.PagingHelper;

import app.tasks2.TaskQueue;

import app.util2.AppUtils;
import utils.ContentUtils;
import app.util2.FutureHolder;

import pairs.ContextPair;

import fragments.HostActivity;

import app.dialog.EntryLoader;
import cache.CachedPost;
import entity.Category;
import sdkcore.AccessTokenManagerCompanion;
import sdkcore.AdLoaderBuilder;
import executors.ThreadConfig;
import executors.TaskFuture;
import data.AppComponent;
import safety.CrashShield;
import textwatch.TextChangeListener;
import launch.ActivityLaunch;
import config.AdConfig;
import config.AdSettings;
import writers.ListWriter;
import holders.WeakHolder;
import priority.Priority;
import collectionutil.ListUtils;
import adcache.AdCache;
import latch.LatchTask;
import transportholder.TransportHolder;
import config.RemoteConfig;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;

/**
 * A {@link Runnable} that runs one of several small tasks, chosen by
 * {@code taskId}, on its {@code target} and {@code argument}.
 * <p>
 * Several background tasks post their result back to the UI thread through a
 * new instance carrying the follow-up task id.
 */
public final class TaskRunner implements Runnable {

    /** The object the selected task works on. */
    public final Object target;
    /**
     * Second input of the selected task. Its runtime type depends on taskId and it is cast inside
     * each case, so a target or argument of the wrong type fails with ClassCastException, or is
     * swallowed where that case catches Exception.
     */
    public final Object argument;
    /**
     * Selects the branch in run(). Ids 0 to 28 have their own case, while 29 and any other value
     * fall through to the final category-tabs case.
     */
    public final int taskId;

    /**
     * Creates a task wrapper.
     * @param target the object the selected task works on
     */
    public TaskRunner(Object target, int taskId, Object argument) {
        // All three fields are final and only read by run() and renderEntry, so the chosen task
        // and its inputs stay fixed after construction.
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }


    /**
     * Each case casts the fields to the types it needs and returns. Loading cases hand their
     * result back by posting new TaskRunner(sameTarget, nextId, result) to the UI thread, which is
     * why ids 11/12, 20/21, 22/23, 24/25, 26/27 and 28/29 go together.
     */
    @Override
    public void run() {
        switch (taskId) {
            case 0:{
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int serviceFlag = JobInfoSchedulerService.C;
                // Tells JobScheduler this job is done; passing false for needsReschedule means the
                // system is not asked to run it again.
                service.jobFinished(jobParameters, false);
                return;
            }
            case 1:{
                SingleProvider singleProvider = (SingleProvider) target;
                Result result = (Result) argument;
                // The delegate starts as the EMPTY sentinel, and any other value means a result
                // was already provided. A second call therefore throws here, before any state is
                // touched.
                if (singleProvider.delegate != SingleProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Callback callback = null;
                // The pending handler is taken and cleared, and the result stored, under the
                // provider's monitor, so another thread locking the same object sees either the
                // old handler or the stored result and never half of each.
                synchronized (singleProvider) {
                    callback = singleProvider.handler;
                    singleProvider.handler = null;
                    singleProvider.delegate = result;
                }
                // The callback runs after the synchronized block ends, so its own code does not
                // execute while the provider's monitor is held.
                callback.handle(result);
                return;
            }
            case 2:{
                ListenerQueue listenerQueue = (ListenerQueue) target;
                Result result = (Result) argument;
                // values stays null until the queue has been resolved. Before that, each incoming
                // Result is buffered unresolved in providers; afterwards it is unwrapped with
                // get() at once. The check and the add share one lock, so a resolution cannot
                // happen between them.
                synchronized (listenerQueue) {
                    if (listenerQueue.values == null) {
                        // A provider has not been invoked yet.
                        listenerQueue.providers.add(result);
                    } else {
                        // Already resolved; add the value directly.
                        listenerQueue.values.add(result.get());
                    }
                }
                return;
            }
            case 3:{
                ThreadConfig threadConfig = (ThreadConfig) target;
                Runnable runnable = (Runnable) argument;
                // Changes the priority of whichever thread is running this TaskRunner, before the
                // wrapped runnable starts, so that work runs at the configured priority.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy in place. Otherwise
                // the configured policy applies to everything the runnable does on this thread.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 4:{
                Callable<?> callable = (Callable<?>) target;
                FutureHolder futureHolder = (FutureHolder) argument;
                // The holder's future receives either the callable's return value or the exception
                // it threw. Only Exception is caught, so an Error propagates and leaves the future
                // unset.
                TaskFuture taskFuture = (TaskFuture) futureHolder.future;
                try {
                    taskFuture.set(callable.call());
                } catch (Exception e) {
                    taskFuture.setException(e);
                }
                return;
            }
            case 5: {
                ArrayList arrayList = (ArrayList) target;
                GraphRequestBatch requests = (GraphRequestBatch) argument;
                // Kotlin's Intrinsics checks throw when the batch, or a pair's second element, is
                // null, before any callback for it runs.
                Intrinsics.checkNotNullParameter(requests, "$requests");
                // First, each stored response is delivered to the object paired with it, in list
                // order, through that object's a method. Only after all of them have run are the
                // batch callbacks processed.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair) it.next();
                    w_2 requestCallback = (w_2) pair.first;
                    Object obj = pair.second;
                    Intrinsics.checkNotNullExpressionValue(obj, "pair.second");
                    requestCallback.a((GraphResponse) obj);
                }
                // For each callback registered on the batch, the locals below drive the token
                // update. graphData carries the refreshed values, currentToken supplies a default
                // for every field the refresh left empty, and needsRefresh decides whether the
                // three permission sets are replaced.
                Iterator callbackIterator = requests.callbacks.iterator();
                while (callbackIterator.hasNext()) {
                    c_2 refreshCallback = (c_2) callbackIterator.next();
                    TokenRefresh graphData = refreshCallback.a;
                    AccessToken currentToken = refreshCallback.b;
                    AtomicBoolean needsRefresh = refreshCallback.c;
                    Set permissions = refreshCallback.d;
                    Set declinedPermissions = refreshCallback.e;
                    Set expiredPermissions = refreshCallback.f;
                    AtomicBoolean pendingRefreshInProgress = refreshCallback.g.tokenRefreshInProgress;
                    String newToken = graphData.accessToken;
                    int expiresAt = graphData.expiresAt;
                    Long dataAccessExpirationTime = graphData.dataAccessExpirationTime;
                    String graphDomain = graphData.graphDomain;
                    try {
                        AccessTokenManagerCompanion accessTokenManagerInstance = AccessTokenManager.Companion;
                        // The callback is skipped when no token is current or the current token's
                        // user differs from currentToken's. A continue inside try still runs the
                        // finally block, so the in-progress flag is cleared on this path too.
                        if (accessTokenManagerInstance.getInstance().currentAccessTokenField == null) {
                            continue;
                        }
                        AccessToken accessToken = accessTokenManagerInstance.getInstance().currentAccessTokenField;
                        if ((accessToken != null ? accessToken.userId : null) != currentToken.userId) {
                            continue;
                        }
                        // A new token is built only if a refresh was requested, a new token string
                        // arrived, or an absolute expiry came back. Otherwise the current token is
                        // left as it is.
                        if (needsRefresh.get() || newToken != null || expiresAt != 0) {
                            Date expires = currentToken.expires;
                            // expiresAt holds absolute epoch seconds and wins over expiresIn,
                            // which holds seconds relative to now. For example, expiresIn 3600
                            // gives now plus 3,600,000 ms. The 1000L factor makes the product a
                            // long, so seconds near 2^31 do not overflow. With neither value set,
                            // the old expiry is kept.
                            if (graphData.expiresAt != 0) {
                                expires = new Date(graphData.expiresAt * 1000L);
                            } else if (graphData.expiresIn != 0) {
                                long now = new Date().getTime();
                                expires = new Date(graphData.expiresIn * 1000L + now);
                            }
                            // Fields missing from the refresh data fall back to the current token:
                            // the token string, the graph domain, and the data-access expiry
                            // (given in seconds and scaled to milliseconds). The permission sets
                            // come from the refresh only when needsRefresh is true. The refresh
                            // time is set to now.
                            AccessToken accessToken2 = new AccessToken(
                                    newToken == null ? currentToken.token : newToken,
                                    currentToken.applicationId,
                                    currentToken.userId,
                                    !needsRefresh.get() ? currentToken.permissions : permissions,
                                    !needsRefresh.get() ? currentToken.declinedPermissions : declinedPermissions,
                                    !needsRefresh.get() ? currentToken.expiredPermissions : expiredPermissions,
                                    currentToken.source,
                                    expires,
                                    new Date(),
                                    dataAccessExpirationTime != null
                                            ? new Date(dataAccessExpirationTime.longValue() * 1000L)
                                            : currentToken.dataAccessExpirationTime,
                                    graphDomain == null ? currentToken.graphDomain : graphDomain);
                            // The rebuilt token replaces the current one in the token manager
                            // singleton.
                            accessTokenManagerInstance.getInstance().setCurrentAccessToken(accessToken2, true);
                        }
                    } finally {
                        // Resetting in finally clears the flag whether the update succeeded, was
                        // skipped, or threw.
                        pendingRefreshInProgress.set(false);
                    }
                }
                return;


            }
            case 6:{
                AccessTokenAppIdPair appEventKey = (AccessTokenAppIdPair) target;
                AppEvent event = (AppEvent) argument;
                // Once CrashShield has flagged AppEventQueue, this whole step is skipped. Any
                // Throwable raised inside is handed to CrashShield instead of propagating to the
                // executor.
                if (!CrashShield.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(appEventKey, "$accessTokenAppId");
                        EventStore eventCollection = AppEventQueue.appEventCollection;
                        // The lookup and the add both happen under the collection's monitor. When
                        // a key has no session state, the event is not recorded at all.
                        synchronized (eventCollection) {
                            SessionEventsState eventsToPersist = eventCollection.getSessionEventsState(appEventKey);
                            if (eventsToPersist != null) {
                                eventsToPersist.addEvent(event);
                            }
                        }

                        String str = k_2.c;
                        // Unless the flush behavior equals 2, more than 100 buffered events cause
                        // AppEventQueue.d(5) to be called right away; 101 events trigger it, 100
                        // do not. Otherwise flushRunnable is scheduled 15 seconds out, but only
                        // when no scheduled future is pending, so a burst of events shares one
                        // scheduled run.
                        if (!(AdLoaderBuilder.getFlushBehavior() == 2) && AppEventQueue.appEventCollection.getEventCount() > 100) {
                            AppEventQueue.d(5);
                        } else if (AppEventQueue.scheduledFuture == null) {
                            AppEventQueue.scheduledFuture = AppEventQueue.singleThreadExecutor.schedule(
                                    AppEventQueue.flushRunnable, 15, TimeUnit.SECONDS);
                        }
                    } catch (Throwable thrown) {
                        CrashShield.handleThrowable(AppEventQueue.class, thrown);
                    }
                }
                return;
            }
            case 7:{
                AccessTokenAppIdPair _appEventKey = (AccessTokenAppIdPair) target;
                SessionEventsState _eventsToPersist = (SessionEventsState) argument;
                if (!CrashShield.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        // Writes the given session state to the event store under this key. It is
                        // guarded like the adding step: skipped once the queue class is flagged,
                        // with failures reported to CrashShield.
                        AppEventStore.persistEvents(_appEventKey, _eventsToPersist);
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(AppEventQueue.class, th);
                    }
                }
                return;
            }
            case 8:{
                Context context = (Context) target;
                k_2 logger = (k_2) argument;
                Bundle eventParams = new Bundle();
                // The two arrays are parallel. Class i is probed, and if it loads, key i is set to
                // 1 in the event params and bit i is set in the mask.
                String[] kitClasses = {
                        "com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService"};
                String[] logKeys = {
                        "core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included"};
                int _length = kitClasses.length;
                int bitmask = 0;
                // Bits are added per class that is present. For example, if only the first and
                // third classes load, the mask is 1 + 4 = 5.
                for (int i = 0; i < _length; ++i) {
                    String kitClass = kitClasses[i];
                    String key = logKeys[i];
                    try {
                        // Class.forName succeeds only for classes on the runtime classpath. A
                        // missing class throws ClassNotFoundException, which leaves its key absent
                        // and its bit clear.
                        Class.forName(kitClass);
                        eventParams.putInt(key, 1);
                        bitmask += 1 << i;
                    } catch (ClassNotFoundException e) {
                        // Keep searching for other kits
                    }
                }
                // The mask is kept in private app preferences. The event is sent only when the
                // mask differs from the stored one, with 0 as the default when nothing is stored.
                // A mask of 0 on first run therefore sends nothing, while any change in the set of
                // kits sends it once.
                SharedPreferences prefs = context.getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE);
                int previousBitmask = prefs.getInt("kitsBitmask", 0);
                if (previousBitmask != bitmask) {
                    // The new mask is saved with apply(), which writes asynchronously. g is then
                    // called with the event name and the params of the kits found.
                    prefs.edit().putInt("kitsBitmask", bitmask).apply();
                    logger.g("fb_sdk_initialize", eventParams);
                }
                return;
            }
            case 9:{
                HostActivity hostActivity = (HostActivity) target;
                AdConfig adConfig = (AdConfig) argument;
                int mode = AdSettings.mode;
                // An ActivityLaunch built from the config and the host is queued on the host's
                // launcher executor. This case does no other work itself.
                hostActivity.launcher.execute(new ActivityLaunch(adConfig, hostActivity));
                return;
            }
            case 10:{
                TaskQueue taskQueue = (TaskQueue) target;
                String threadName = (String) argument;
                // Sets the queue's flag for the named entry to false.
                taskQueue.setFlag(threadName, Boolean.FALSE);
                return;
            }
            case 11:{
                PostLinkLoader postLinkLoader = (PostLinkLoader) target;
                DeepLinkActivity deepLinkActivity = (DeepLinkActivity) argument;
                try {
                    // After the bundle is resolved, the UI-thread step (id 12) is posted only if
                    // the activity is neither destroyed nor finishing. Any exception, from
                    // resolving or from posting, is swallowed, so the activity then receives no
                    // callback.
                    Bundle bundle = postLinkLoader.resolvePostBundle();
                    if (!deepLinkActivity.isDestroyed() && !deepLinkActivity.isFinishing()) {
                        deepLinkActivity.runOnUiThread(new TaskRunner(postLinkLoader, 12, bundle));
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 12: {
                PostLinkLoader postLinkLoader = (PostLinkLoader) target;
                Bundle bundle = (Bundle) argument;
                String link = postLinkLoader.url;
                // The activity is read through the loader's reference. If it is gone, destroyed or
                // finishing by the time this runs, the case does nothing.
                DeepLinkActivity deepLinkActivity = (DeepLinkActivity) postLinkLoader.activityRef.get();
                Intent intent;
                if (deepLinkActivity != null && !deepLinkActivity.isDestroyed() && !deepLinkActivity.isFinishing()) {
                    if (deepLinkActivity.progressBar != null) {
                        deepLinkActivity.progressBar.setVisibility(View.GONE);
                    }
                    try {
                        // A null or empty bundle means no post was matched. Web-view links, or any
                        // link when the custom web view is enabled, open in the in-app web view
                        // under key b_url; every other link opens in the external browser.
                        if (bundle == null || bundle.isEmpty()) {
                            if (AppUtils.isWebViewLink(link)) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("b_url", link);
                                AppUtils.openWebView(deepLinkActivity, bundle2);
                                return;
                            } else {
                                if (AppUtils.isCustomWebviewEnabled()) {
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putString("b_url", link);
                                    AppUtils.openWebView(deepLinkActivity, bundle3);
                                } else {
                                    AppUtils.openInBrowser(deepLinkActivity, link);
                                }
                                return;
                            }
                        }
                        // A matched post opens EntryDetailActivity in single layout without
                        // animation. is_go_home is true unless the activity was launched from a
                        // link, and the static flag is reset right after being read, so it only
                        // affects this launch.
                        intent = new Intent();
                        intent.putExtra("i_bundle", bundle);
                        intent.putExtra("is_go_home", !DeepLinkActivity.launchedFromLink);
                        DeepLinkActivity.launchedFromLink = false;
                        intent.putExtra("is_single_layout", true);
                        intent.setClass(deepLinkActivity, EntryDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        deepLinkActivity.startActivity(intent);
                        // The deep-link activity finishes once the detail screen has been started.
                        deepLinkActivity.finish();
                        return;
                    } catch (Exception ex) {
                        // Any failure while building or starting the intent sends the user to the
                        // home screen instead.
                        deepLinkActivity.goHome(deepLinkActivity);
                    }

                    return;
                } else {
                    return;
                }

            }
            case 13:{
                MyWebViewActivity webActivity = (MyWebViewActivity) target;
                Activity context = (Activity) argument;

                // A new interstitial is requested with the given activity only when none is ready,
                // so repeated calls do not reload an ad that is already loaded.
                if (!webActivity.isInterstitialReady()) {
                    webActivity.loadInterstitial(context);
                }
                return;
            }
            case 14:{
                ContextPair contextPair = (ContextPair) target;
                List testList = (List) argument;
                ((ListWriter) contextPair.writer).write(testList, (String) contextPair.key);
                return;
            }
            case 15:{
                SerialExecutor executor = (SerialExecutor) target;
                Runnable task = (Runnable) argument;
                // getClass() throws NullPointerException for a null executor, before the task
                // runs.
                executor.getClass();
                try {
                    task.run();
                } finally {
                    // release() is in finally, so the executor is released even when the task
                    // throws; the exception still propagates afterwards.
                    executor.release();
                }
                return;
            }
            case 16:{
                View holder = (View) target;
                TextChangeListener listener = (TextChangeListener) argument;
                // Skipped entirely once TextChangeListener is flagged by CrashShield. Only
                // EditText views get the listener attached; any other view is ignored. Errors are
                // reported to CrashShield.
                if (CrashShield.isObjectCrashing(TextChangeListener.class)) {
                    return;
                }
                try {
                    if (holder instanceof EditText) {
                        listener.attach(holder);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    CrashShield.handleThrowable(TextChangeListener.class, th);
                    return;
                }

            }
            case 17:{
                LatchTask latchTask = (LatchTask) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    TransportHolder transport = latchTask.transport;
                    Priority priority = Priority.HIGHEST;
                    // The holder's job request is copied at HIGHEST priority and passed, together
                    // with 1, to the scheduler's uploader. An Exception from any step is
                    // swallowed.
                    JobRequest jobRequest = ((JobRequest) transport.context).withPriority(priority);
                    Scheduler.getInstance().uploader.logAndUpdateState(jobRequest, 1);
                } catch (Exception e) {
                }
                // countDown sits after the try, so a thread waiting on the latch is released even
                // when the upload step throws an Exception.
                latch.countDown();
                return;
            }
            case 18:{
                Integer code = (Integer) target;
                List events = (List) argument;

                // A blocked code does nothing. A retry code puts the events back at the head of
                // the queue, in their original order, up to five times. With the shared counter at
                // 5, the sixth retry code clears the whole queue and resets the counter to 0. A
                // code in neither list does nothing.
                if (!ListUtils.contains(AdCache.blockedCodes, code)) {
                    if (ListUtils.contains(AdCache.retryCodes, code)) {
                        if (AdCache.retryCount >= 5) {
                            AdCache.getQueue().clear();
                            AdCache.retryCount = 0;
                        } else {
                            AdCache.getQueue().addAll(0, events);
                            AdCache.retryCount++;
                        }
                    }
                }
                return;

            }
            case 19:{
                EntryDetailFragment detailFragment =(EntryDetailFragment) target;
                CachedPost lastViewed = (CachedPost) argument;
                // getClass() throws NullPointerException early if the fragment is null; the catch
                // below then absorbs it.
                detailFragment.getClass();
                try {
                    AppComponent component = ((MyApplication)
                            detailFragment.requireActivity().getApplicationContext()).getAppComponent();
                    // The last viewed entry is reloaded by id and written back as a one-element
                    // list, first through insertEntries and then through updateEntries. Any
                    // failure is ignored, including requireActivity throwing when the fragment is
                    // detached.
                    List bulks = Collections.singletonList(component.findEntry(lastViewed.id));
                    component.insertEntries(bulks);
                    component.updateEntries(bulks);
                } catch (Exception ignored) {
                }
                return;
            }
            case 20:{
                EntryLoader entryLoader =(EntryLoader) target;
                EntryDetailFragment entryDetailFragment = (EntryDetailFragment) argument;
                CachedPost result = null;
                try {
                    // The entry is looked up only while the fragment in the loader's reference is
                    // still added. Otherwise result stays null, and the UI step (id 21) does
                    // nothing with it.
                    EntryDetailFragment entryDetailFragment2 = entryLoader.fragmentRef.get();
                    if (entryDetailFragment2 != null && entryDetailFragment2.isAdded()) {
                        AppComponent appComponent = ((MyApplication)
                                entryDetailFragment2.requireActivity().getApplicationContext()).getAppComponent();
                        int entryId = entryLoader.entryId;
                        result = appComponent.findEntry(entryId);
                    }
                } catch (Exception ignored) {
                }
                try {
                    // The fragment passed as argument decides whether to post back.
                    // requireActivity throws IllegalStateException when that fragment is detached,
                    // and the catch absorbs it.
                    if (!entryDetailFragment.requireActivity().isDestroyed() && entryDetailFragment.isAdded()) {
                        entryDetailFragment.requireActivity().runOnUiThread(
                                new TaskRunner(entryLoader, 21, result));
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 21: {
                // Split into its own method because building the page is long. It runs on the UI
                // thread because the loading step posts it with runOnUiThread.
                renderEntry();
                return;
            }

            case 22:
            {
                EntryRef entryRef = (EntryRef) target;
                EntryDetailFragment entryDetailFragment = (EntryDetailFragment) argument;
                List relatedPosts;
                try {
                    // Related entries are loaded first, then handed to the UI step (id 23) only
                    // while the argument fragment's activity is alive and the fragment is added.
                    relatedPosts = entryRef.loadRelatedEntries();
                    if (!entryDetailFragment.requireActivity().isDestroyed() && entryDetailFragment.isAdded()) {
                        entryDetailFragment.requireActivity().runOnUiThread(
                                new TaskRunner(entryRef,23,relatedPosts));
                    }

                } catch (Exception ignored) {
                }
                return;
            }
            case 23:{
                EntryRef entryRef = (EntryRef) target;
                List relatedPosts = (List) argument;
                EntryDetailFragment detailFragment = null;
                try {
                    // A null or empty list leaves the adapter untouched, and so does a fragment
                    // that is gone, detached or being removed.
                    if (relatedPosts != null && !relatedPosts.isEmpty()) {
                        detailFragment = (EntryDetailFragment) entryRef.fragmentRef.get();
                        if (detailFragment != null && detailFragment.isAdded() && !detailFragment.isRemoving()) {
                            FeedAdapter adapter = detailFragment.adapter;
                            List items = adapter.items;
                            if (items != null) {
                                // The old list is emptied in place before the new one is
                                // installed. The new list then becomes the adapter's own, so a
                                // later refresh will clear it the same way. notifyChanged redraws
                                // the view.
                                items.clear();
                                adapter.items = null;
                            }
                            adapter = detailFragment.adapter;
                            adapter.items = relatedPosts;
                            adapter.notifyChanged();
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 24:{
                PostLinkLoader postLinkLoader =(PostLinkLoader) target;
                EntryDetailFragment entryDetailFragment = (EntryDetailFragment) argument;
                CachedPost obtained = null;
                try {
                    // The cached post for the loader's link is looked up, then passed to the UI
                    // step (id 25) only while the argument fragment is alive and added.
                    obtained = postLinkLoader.findCachedPost();
                    if (!entryDetailFragment.requireActivity().isDestroyed() && entryDetailFragment.isAdded()) {
                        entryDetailFragment.requireActivity().runOnUiThread(
                                new TaskRunner(postLinkLoader, 25,obtained));
                    }

                } catch (Exception ignored) {
                }
                return;
            }
            case 25:{
                PostLinkLoader postLinkLoader =(PostLinkLoader) target;
                CachedPost obtained = (CachedPost) argument;
                String link = postLinkLoader.url;
                Bundle bundle;
                try {
                    // The loader's reference is cast to a fragment here. A value of another type
                    // throws ClassCastException, which the outer catch swallows.
                    EntryDetailFragment entryDetailFragment = (EntryDetailFragment) postLinkLoader.activityRef.get();
                    if (entryDetailFragment != null && entryDetailFragment.isAdded() && !entryDetailFragment.isRemoving()) {
                        try {
                            // A cached post whose URL differs from the one on screen, compared
                            // ignoring case, opens in its own detail screen. The same URL, a
                            // missing post, or any failure while building the intent falls back to
                            // openUrl with the original link.
                            if (obtained != null && !obtained.url.equalsIgnoreCase(entryDetailFragment.shareUrl)) {
                                bundle = new Bundle();
                                bundle.putInt("entry_id", obtained.id);
                                bundle.putString("post_id", obtained.postId);
                                bundle.putString("title", obtained.title);
                                bundle.putString("thumb_url", obtained.thumbUrl);
                                bundle.putString("b_url", obtained.url);

                                Intent intent = new Intent(entryDetailFragment.getContext(), EntryDetailActivity.class);
                                intent.putExtra("i_bundle", bundle);
                                intent.putExtra("is_single_layout", true);
                                intent.putExtra("is_go_home", entryDetailFragment.isGoHome);
                                // The new screen is told whether an interstitial is already
                                // loaded, and the current activity finishes after starting it.
                                intent.putExtra("is_interstitial_loaded", entryDetailFragment.isInterstitialReady(entryDetailFragment.requireActivity()));
                                entryDetailFragment.startActivity(intent);
                                entryDetailFragment.requireActivity().invalidateOptionsMenu();
                                entryDetailFragment.requireActivity().finish();
                            } else {
                                entryDetailFragment.openUrl(link);
                            }
                        } catch (Exception ex) {
                            entryDetailFragment.openUrl(link);
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 26:{
                PagingHelper pagingHelper = (PagingHelper) target;
                EntryPagerFragment entryPagerFragment = (EntryPagerFragment) argument;
                int[] result = null;
                try {
                    // Entry ids are loaded, then passed to the UI step (id 27) only while the
                    // pager fragment's activity is alive and the fragment is added.
                    result = pagingHelper.loadEntryIds();
                    if (!entryPagerFragment.requireActivity().isDestroyed() && entryPagerFragment.isAdded()) {
                        entryPagerFragment.requireActivity().runOnUiThread(
                                new TaskRunner(pagingHelper,27, result));
                    }

                } catch (Exception ignored) {
                }
                return;
            }
            case 27:{
                PagingHelper pagingHelper = (PagingHelper) target;
                int[] entryIds = (int[]) argument;
                // getClass() throws NullPointerException for a null helper, which the catch then
                // absorbs.
                pagingHelper.getClass();
                try {
                    EntryPagerFragment entryPagerFragment = (EntryPagerFragment)
                            ((WeakReference<EntryPagerFragment>) pagingHelper.fragmentRef).get();
                    // Nothing changes unless the fragment is still referenced and added and at
                    // least one id came back, so an empty array leaves the pager as it was.
                    if (entryPagerFragment == null || !entryPagerFragment.isAdded() || entryIds == null || entryIds.length == 0) {
                        return;
                    }
                    PagesAdapter entryOrderState = entryPagerFragment.pagesAdapter;
                    if (entryOrderState != null) {
                        // The ids are stored on the existing pages adapter before the pager is
                        // given that adapter. When the adapter is null, nothing else happens.
                        entryOrderState.entryIds = entryIds;
                        int currentId = entryPagerFragment.entryId;
                        int position;
                        // With a current entry id, the pager opens at that id's index, or at 0 if
                        // it is absent; for example, ids {7, 9, 12} with current id 9 give
                        // position 1. With id 0, the first entry is chosen and its id is stored on
                        // the fragment.
                        if (currentId != 0) {
                            int foundPosition = -1;
                            if (entryIds.length > 0) {
                                for (int i = 0; i < entryIds.length; i++) {
                                    if (entryIds[i] == currentId) {
                                        foundPosition = i;
                                        break;
                                    }
                                }
                            }

                            if (foundPosition == -1) {
                                foundPosition = 0;
                            }

                            position = foundPosition;

                            // When a listener is set, c receives the chosen position and the total
                            // number of ids.
                            p_2 listener = entryPagerFragment.resultListener;
                            if (listener != null) listener.c(position, entryIds.length);
                        } else {
                            position = 0;
                            int firstId = entryIds[position];
                            entryPagerFragment.entryId = firstId;

                            p_2 listener = entryPagerFragment.resultListener;
                            if (listener != null) listener.c(0, entryIds.length);
                        }
                        // setCurrentItem comes after setAdapter because the position must refer to
                        // pages the adapter supplies. false jumps straight to the page without a
                        // smooth scroll.
                        entryPagerFragment.viewPager.setAdapter(entryPagerFragment.pagesAdapter);
                        entryPagerFragment.viewPager.setCurrentItem(position, false);
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 28:{
                WeakHolder weakHolder = (WeakHolder) target;
                SettingsFragment settingsFragment = (SettingsFragment) argument;
                Object result = null;
                try {
                    SettingsFragment fragment = (SettingsFragment)
                            weakHolder.ref.get();
                    // Categories are loaded only while the referenced fragment is added and not
                    // released. Otherwise result stays null, and the final step returns early.
                    if (!(fragment == null || !fragment.isAdded() || fragment.isReleased)) {
                        Context context = fragment.getContext();
                        MyApplication application = (MyApplication)
                                context.getApplicationContext();
                        AppComponent dao = application.getAppComponent();
                        result = dao.loadCategories();
                    }
                } catch (Exception ignored) {
                }
                try {
                    // The argument fragment decides whether to post back. Whatever was loaded,
                    // including null, goes to the id 29 step.
                    if (!settingsFragment.requireActivity().isDestroyed() && settingsFragment.isAdded()) {
                        settingsFragment.requireActivity().runOnUiThread(
                                new TaskRunner(weakHolder, 29,result));
                    }

                } catch (Exception ignored) {
                }
                return;
            }
            case 29:
            default:{    //final case
                // Reached for id 29 and for any id without its own case. It rebuilds the settings
                // fragment's pager and tabs from the loaded categories.
                WeakHolder weakHolder = (WeakHolder) target;
                List categories = (List) argument;

                try {
                    SettingsFragment fragment = (SettingsFragment) weakHolder.ref.get();
                    // A fragment that is gone, detached or released, or a null category list,
                    // leaves the screen unchanged.
                    if (fragment == null || !fragment.isAdded() || fragment.isReleased) {
                        return;
                    }
                    if (categories == null) {
                        return;
                    }
                    Context context = fragment.getContext();
                    List tabTitles = new ArrayList<>();
                    PagesAdapter orderState = new PagesAdapter(fragment);

                    // An empty category list produces a single ShareFragment page with a blank
                    // title; one page means the tab strip is hidden below.
                    if (categories.isEmpty()) {
                        orderState.addFragment(new ShareFragment());
                        tabTitles.add("");
                    } else if (RemoteConfig.getInstance().getBoolean("is_show_feed_categories_tab_layout")) {
                        for (int i = 0; i < categories.size(); i++) {
                            Bundle arguments = new Bundle();
                            boolean isCategory = i > 0;
                            Category categoryItem = (Category) categories.get(i);
                            String title = categoryItem.title;
                            arguments.putInt("cat_id", categoryItem.id);
                            arguments.putBoolean("is_category", isCategory);
                            if (i == 0) {
                                title = context.getString(R.string.feed_category_all);
                                arguments.putBoolean("is_refresh_category", true);
                            }
                            arguments.putString("cat_title", title);
                            // The layout preference picks the fragment class. Large and grid both
                            // use EntryListFragment, staggered grid uses StaggeredEntriesFragment,
                            // and any other value, including none, uses EntryListFragment2. The
                            // preference is read again for each category.
                            String feedLayoutPref = AppUtils.getEntryListLayoutType(context);
                            if ("LAYOUT_TYPE_LARGE".equals(feedLayoutPref) || "LAYOUT_TYPE_GRID".equals(feedLayoutPref)) {
                                EntryListFragment entryListFragment = new EntryListFragment();
                                entryListFragment.setArguments(arguments);
                                orderState.addFragment(entryListFragment);
                            } else if ("LAYOUT_TYPE_STAGGERED_GRID".equals(feedLayoutPref)) {
                                StaggeredEntriesFragment staggeredEntriesFragment = new StaggeredEntriesFragment();
                                staggeredEntriesFragment.setArguments(arguments);
                                orderState.addFragment(staggeredEntriesFragment);
                            } else {
                                EntryListFragment2 entryListFragment2 = new EntryListFragment2();
                                entryListFragment2.setArguments(arguments);
                                orderState.addFragment(entryListFragment2);
                            }

                            tabTitles.add(title);
                        }
                    } else {
                        // With the flag off, only the first category is shown. Its arguments carry
                        // the localized "all" title, while its tab shows the category's own title.
                        Bundle arguments = new Bundle();
                        Category categoryItem = (Category) categories.get(0);
                        arguments.putInt("cat_id", categoryItem.id);
                        arguments.putBoolean("is_category", false);
                        arguments.putBoolean("is_refresh_category", true);
                        arguments.putString("cat_title", context.getString(R.string.feed_category_all));
                        String feedLayoutPref = AppUtils.getEntryListLayoutType(context);
                        if ("LAYOUT_TYPE_LARGE".equals(feedLayoutPref) || "LAYOUT_TYPE_GRID".equals(feedLayoutPref)) {
                            EntryListFragment entryListFragment = new EntryListFragment();
                            entryListFragment.setArguments(arguments);
                            orderState.addFragment(entryListFragment);
                        } else if ("LAYOUT_TYPE_STAGGERED_GRID".equals(feedLayoutPref)) {
                            StaggeredEntriesFragment staggeredEntriesFragment = new StaggeredEntriesFragment();
                            staggeredEntriesFragment.setArguments(arguments);
                            orderState.addFragment(staggeredEntriesFragment);
                        } else {
                            EntryListFragment2 entryListFragment2 = new EntryListFragment2();
                            entryListFragment2.setArguments(arguments);
                            orderState.addFragment(entryListFragment2);
                        }

                        tabTitles.add(categoryItem.title);
                    }

                    fragment.viewPager.setAdapter(orderState);

                    if (!tabTitles.isEmpty()) {
                        // The mediator links the tab strip to the pager and names each tab from
                        // tabTitles by position.
                        new TabLayoutMediator(fragment.tabLayout, fragment.viewPager, new TitleProvider(0, tabTitles)).attach();
                    }

                    // The strip is visible only with two or more tabs, so a single page hides it.
                    boolean showTabs = fragment.tabLayout.getTabCount() > 1;
                    if (showTabs) {
                        fragment.tabLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.tabLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

        }
    }



    /**
     * Fills the fragment's share fields from the loaded post and builds the styled HTML page. It
     * prunes and rewrites that page with jsoup according to remote config, loads it into the
     * WebView, and schedules the footer runnable. A null post, a missing, detached or removing
     * fragment, or any exception ends it silently.
     */
    private void renderEntry() {
        EntryLoader entryLoader = (EntryLoader) target;
        CachedPost result = (CachedPost) argument;
        if (result != null) {
            try {
                EntryDetailFragment entryDetailFragment = entryLoader.fragmentRef.get();
                if (entryDetailFragment != null && entryDetailFragment.isAdded() && !entryDetailFragment.isRemoving()) {
                    Context context = entryDetailFragment.getContext();

                    entryDetailFragment.shareTitle = result.title;
                    try {
                        // An empty title falls back to the platform's untitled string with every <
                        // and > removed, since the title is placed in the page later.
                        if (TextUtils.isEmpty(entryDetailFragment.shareTitle)) {
                            entryDetailFragment.shareTitle = context.getString(android.R.string.untitled);
                            entryDetailFragment.shareTitle = entryDetailFragment.shareTitle.replace("<", "").replace(">", "");
                        }
                    } catch (Exception ignored) {}

                    // shareBody holds the thumbnail URL. In single layout it is used below to
                    // remove images whose src contains it.
                    entryDetailFragment.shareSubject = result.postId;
                    entryDetailFragment.shareUrl = result.url;
                    entryDetailFragment.shareBody = result.thumbUrl;
                    // Locals are assigned across fields: postedOn holds the content, author holds
                    // the feed title, and feedTitle holds the author. The span ids built below
                    // follow the field each value came from.
                    String postedOn = result.content;
                    String author = result.feedTitle;
                    String feedTitle = result.author;
                    String dateText = result.date;
                    long timestamp = result.dateMillis;

                    // The visit-website button stays only when both the remote flag and the post's
                    // own flag (1) are set; otherwise a CSS rule later hides it.
                    int visitWebsite = (RemoteConfig.getInstance().getBoolean("is_visit_website") && result.isVisitWebsite == 1) ? 1 : 0;

                    // The stream JSON is stored on the fragment before the argument-less
                    // parseStreamData is called. Media then needs a user gesture only if the
                    // parsed data asks for it; a null parse result allows playback without one.
                    if (!TextUtils.isEmpty(result.streamData)) {
                        entryDetailFragment.streamDataJson = result.streamData;
                        WebSettings webSettings = entryDetailFragment.webView.getSettings();
                        StreamData streamData = entryDetailFragment.parseStreamData();
                        boolean mediaPlaybackRequiresUserGesture = streamData != null && streamData.isMediaRequiresUserGesture;
                        webSettings.setMediaPlaybackRequiresUserGesture(mediaPlaybackRequiresUserGesture);
                    }

                    entryDetailFragment.themeMode = result.isBookmarked;
                    // invalidateOptionsMenu makes the activity rebuild its options menu, so the
                    // menu reflects the values just set.
                    entryDetailFragment.requireActivity().invalidateOptionsMenu();

                    String rootUrl;
                    try {
                        URL baseUrl = new URL(entryDetailFragment.shareUrl);
                        String domainFromUrl = EntryDetailFragment.resolveBaseUrl(entryDetailFragment);
                        if (!TextUtils.isEmpty(domainFromUrl) && (URLUtil.isHttpsUrl(domainFromUrl) || URLUtil.isHttpUrl(domainFromUrl))) {
                            baseUrl = new URL(domainFromUrl);
                        }
                        rootUrl = new StringBuilder().append(baseUrl.getProtocol()).append("://").append(baseUrl.getHost()).toString();
                        entryDetailFragment.rootUrl = rootUrl;
                    } catch (Exception ignored) {
                        rootUrl = null;
                    }

                    try {
                        // A non-zero millisecond timestamp becomes abbreviated relative text
                        // against now, at one-second resolution. Without a timestamp, the stored
                        // date string is reformatted instead. An empty result keeps the previous
                        // text.
                        if (timestamp != 0) {
                            CharSequence retrieved = DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), 1000, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(retrieved)) dateText = retrieved.toString();
                        } else {
                            String dateStr = ContentUtils.formatDate(dateText);
                            if (!TextUtils.isEmpty(dateStr)) dateText = dateStr;
                        }
                    } catch (Exception ignored) {}

                    // Each header part is HTML-escaped and wrapped in a span whose id marks its
                    // role. An empty value stays an empty string, so it adds no markup.
                    String spannedAuthor = "";
                    if (!TextUtils.isEmpty(author)) {
                        String spannedAuth = new StringBuilder()
                                .append("<span id=\"feedTitle\">")
                                .append(TextUtils.htmlEncode(author))
                                .append("</span>").toString();
                        spannedAuthor = spannedAuth;
                    }

                    // The feed-title part of the header needs both the remote flag and a non-empty
                    // feed title.
                    boolean showFeedTitle = RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(spannedAuthor);

                    String spannedTitle = "";
                    if (!TextUtils.isEmpty(feedTitle)) {
                        spannedTitle = new StringBuilder()
                                .append("<span id=\"entryAuthor\">")
                                .append(TextUtils.htmlEncode(feedTitle))
                                .append("</span>").toString();
                    }

                    String spannedDate = "";
                    if (!TextUtils.isEmpty(dateText)) {
                        spannedDate = new StringBuilder()
                                .append("<span id=\"entryDate\">")
                                .append(TextUtils.htmlEncode(dateText))
                                .append("</span>").toString();
                    }

                    String pageTitle;
                    // With the feed title shown, the header is "feed / author
                    // / date", or "feed / date" when there is no author. Otherwise it is the date
                    // alone.
                    if (showFeedTitle) {
                        if (!TextUtils.isEmpty(spannedTitle)) {
                            pageTitle = spannedAuthor + new StringBuilder()
                                    .append("<span> / </span>").append(spannedTitle)
                                    .append("<span> / </span>").append(spannedDate).toString();
                        } else {
                            pageTitle = new StringBuilder()
                                    .append(spannedAuthor)
                                    .append("<span> / </span>")
                                    .append(spannedDate).toString();
                        }
                    } else {
                        pageTitle = spannedDate;
                    }

                    // The base stylesheet is built first; each optional rule below is appended to
                    // the fragment's styleSheet field after it.
                    EntryDetailFragment.buildStyleSheet(entryDetailFragment);

                    if (RemoteConfig.getInstance().getBoolean("is_check_rtl")) {
                        try {
                            // Direction is judged on the visible text of the content plus the
                            // title, after jsoup has stripped the tags. Bidi with -2 defaults to
                            // left-to-right. Fully RTL text, or mixed text whose base is not LTR,
                            // adds a right-aligned rule and sets the WebView layout direction to
                            // RTL (1).
                            String text = Jsoup.parse(new StringBuilder().append(result.content).append(entryDetailFragment.shareTitle).toString()).body().text();
                            Bidi bidi = new Bidi(text, -2);
                            if (bidi.isRightToLeft() || bidi.isMixed() && !bidi.baseIsLeftToRight()) {
                                String rtlStyle = "body{direction:rtl;text-align:right;unicode-bidi:normal;}";
                                entryDetailFragment.styleSheet = entryDetailFragment.styleSheet + rtlStyle;
                                entryDetailFragment.webView.setLayoutDirection(1);
                            }
                        } catch (Exception ignored) {}
                    }

                    // Each remote flag appends its own rules. !important makes them win over
                    // conflicting styles in the content.
                    if (RemoteConfig.getInstance().getBoolean("is_content_img_shadowed")) {
                        String radiusStyle = ".content_x img{border-radius:3px !important;}";
                        entryDetailFragment.styleSheet = entryDetailFragment.styleSheet + radiusStyle;
                        String shadowStyle = ".content_x img{box-shadow: 0 1px 3px rgba(0, 0, 0, 0.12), 0 1px 2px rgba(0, 0, 0, 0.24) !important;}";
                        entryDetailFragment.styleSheet = entryDetailFragment.styleSheet + shadowStyle;
                    }

                    if (RemoteConfig.getInstance().getBoolean("is_content_centered")) {
                        String centerStyle = ".content_x{text-align:center !important;}";
                        entryDetailFragment.styleSheet = entryDetailFragment.styleSheet + centerStyle;
                    }

                    // When the visit-website condition failed, this rule hides the button in the
                    // built page.
                    if (visitWebsite == 0) {
                        String hideVisitBtn = ".bodywrap_x #visitWeb{display:none !important;}";
                        entryDetailFragment.styleSheet = entryDetailFragment.styleSheet + hideVisitBtn;
                    }

                    String webText = context.getString(R.string.entry_visit_text);
                    // The page is assembled from the title, the header spans, the share URL, the
                    // post content, the stylesheet and the localized button text, then parsed by
                    // jsoup with an empty base URI.
                    String ssseew = LinkParser.buildPage(entryDetailFragment.shareTitle, pageTitle, entryDetailFragment.shareUrl, postedOn, entryDetailFragment.styleSheet, webText);

                    Document document = Parser.htmlParser().parseInput(new StringReader(ssseew), "");

                    try {
                        // In single layout, every img whose src contains the thumbnail URL is
                        // removed from the body. A selector that fails to parse is ignored.
                        if (entryDetailFragment.isSingleLayout && !TextUtils.isEmpty(entryDetailFragment.shareBody)) {
                            document.body().select("img[src*=" + entryDetailFragment.shareBody + "]" ).remove();
                        }
                    } catch (Exception ignored) {}

                    try {
                        // Remote config supplies a JSON object with an items array of CSS queries
                        // to remove. An empty value falls back to the built-in default, which
                        // removes elements whose id or class contains wpInsertInPostAd and
                        // elements whose own text contains the appeared-first-on phrase. Each
                        // query is trimmed, and an empty query is skipped.
                        String selectorsJson = RemoteConfig.getInstance().getString("element_remove_css_query_json");
                        if (TextUtils.isEmpty(selectorsJson)) {
                            String defaultSelectors = "{\"items\":[\"[id*=wpInsertInPostAd],[class*=wpInsertInPostAd]\",\":containsOwn(The post appeared first on)\"]}";
                            selectorsJson = defaultSelectors;
                        }

                        if (!TextUtils.isEmpty(selectorsJson)) {
                            Gson gson = new Gson();
                            MyItems items = (MyItems) gson.fromJson(selectorsJson, TypeToken.get(MyItems.class));

                            if (items != null && items.items != null && !items.items.isEmpty()) {
                                // A bad query or invalid JSON throws out of the loop, so the
                                // remaining queries in the list are not applied.
                                for (String item : items.items) {
                                    if (!TextUtils.isEmpty(item)) {
                                        String singleItem = item.trim();
                                        document.body().select(singleItem).remove();
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {}

                    try {
                        String containsSrcJson = RemoteConfig.getInstance().getString("image_src_contains_json");
                        if (!TextUtils.isEmpty(containsSrcJson)) {
                            Gson gson = new Gson();
                            MyItems item = (MyItems) gson.fromJson(containsSrcJson, TypeToken.get(MyItems.class));
                            if (item != null && item.items != null) {
                                if (!item.items.isEmpty()) {
                                    for (String src : item.items) {
                                        if (!src.equalsIgnoreCase("file:///")) {
                                            document.body().select("img[src*=" + src + "]" ).remove();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {}

                    try {
                        // Removes every img whose src ends with a configured suffix. A suffix of
                        // .gif, for example, drops all images whose src ends in .gif.
                        String endsWithSrcJson = RemoteConfig.getInstance().getString("image_src_ends_with_json");
                        if (!TextUtils.isEmpty(endsWithSrcJson)) {
                            Gson gson = new Gson();
                            MyItems item = (MyItems) gson.fromJson(endsWithSrcJson, TypeToken.get(MyItems.class));
                            if (item != null && item.items != null) {
                                if (!item.items.isEmpty()) {
                                    for (String src : item.items) {
                                        document.body().select("img[src$=" + src + "]" ).remove();
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {}

                    try {
                        if (rootUrl != null && !TextUtils.isEmpty(rootUrl)) {
                            String sourceUrl;
                            if (rootUrl.startsWith("https://")) {
                                sourceUrl = rootUrl.substring("https://".length());
                            } else {
                                sourceUrl = rootUrl.startsWith("http://") ? rootUrl.substring("http://".length()) : rootUrl;
                            }

                            String cssQuerySrcItem = "a[href*=" + sourceUrl + "] > img";
                            Elements select = document.body().select(cssQuerySrcItem);

                            if (!select.isEmpty()) {
                                // Replace each linked image with a plain copy placed after its link, then drop the link.
                                for (Object selected : select) {
                                    Element image = (Element) selected;
                                    String imgSrc = image.attr("src");
                                    if (!imgSrc.startsWith("file:///")) {
                                        // The parent is the anchor matched by the child
                                        // combinator. The rebuilt tag, with its src escaped again
                                        // and an empty alt, is inserted after the anchor before
                                        // the anchor is removed, so the copy takes the anchor's
                                        // place.
                                        Node link = image.parentNode();
                                        if (link != null) {
                                            String buildImgTag = "<img src=\"" + TextUtils.htmlEncode(imgSrc) + "\" alt=\"\">";
                                            link.after(buildImgTag);
                                            image.parentNode().remove();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {}

                    if (AppUtils.isDarkTheme(context)) {
                        // In dark theme, every blockquote whose class contains twitter gets
                        // data-theme set to dark.
                        Elements twitterQuotes = document.body().select("blockquote[class*=\"twitter\"]");
                        Iterator iterator2 = twitterQuotes.iterator();
                        while (iterator2.hasNext()) {
                            ((Element) iterator2.next()).attr("data-theme", "dark");
                        }
                    }

                    String selector = "iframe,object,embed";
                    // Every iframe, object and embed has its whole style attribute replaced with
                    // the media background color, not merged into it. The selector variable is
                    // reused for the style and then for the final HTML.
                    Elements embeds = document.body().select(selector);
                    selector = "background-color: " + entryDetailFragment.mediaBgHexColor + ";";
                    Iterator iterator = embeds.iterator();
                    while (iterator.hasNext()) {
                        ((Element) iterator.next()).attr("style", selector);
                    }

                    selector = document.outerHtml();
                    // rootUrl serves as the base, so relative links and images resolve against the
                    // site. When it is null, the WebView uses about:blank as the base.
                    entryDetailFragment.webView.loadDataWithBaseURL(rootUrl, selector, "text/html", "UTF-8", null);

                    if (entryDetailFragment.isAdded() && !entryDetailFragment.isRemoving()) {
                        Looper mainLooper = Looper.getMainLooper();
                        Handler handler = new Handler(mainLooper);
                        DetailRunnable detailRunnable = new DetailRunnable(entryDetailFragment, 0);
                        long footerDelay = RemoteConfig.getInstance().getLong("app_footer_delay_millis");
                        // The footer runnable is posted on the main looper only while the fragment
                        // is still attached. A remote delay below 1 falls back to 2000 ms: 0 gives
                        // 2000, while 1500 gives 1500.
                        handler.postDelayed(detailRunnable, footerDelay < 1 ? 2000L : footerDelay);
                    }
                }
            } catch (Exception ignored) {}
        }
    }
}
