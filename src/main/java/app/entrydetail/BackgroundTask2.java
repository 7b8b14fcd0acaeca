/*
 * Carries one small job as a Runnable: run() switches on taskKind, casts target and payload to the
 * types that job needs and performs it, so the caller picks both the work and the thread by
 * choosing the kind and where to post the object. Kinds 0, 1, 5, 6 and 8 read or write the local
 * database or the UI and swallow any exception, and kind 5 posts kind 6 back to the UI thread with
 * the list it loaded. Kinds 2 to 4 run only while CrashGuard has not disabled their class. The
 * remaining kinds apply a fragment view state, hand a timing source to a consumer, notify job
 * listeners or stop started work.
 */
package app.entrydetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.legal.ShareFragment;
import app.paging2.EntryDao;
import app.paging2.InsertEntriesCall;
import app.paging2.SearchEntryDao;
import app.search.KindFragment;
import app.tasks.ResultUiTask;
import app.timing.UiTimingSource;

import auth.TokenStore;

import calls.InsertCall;

import catalog.Category;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import com.welridor.app.db.AppDatabase;

import core.SqlDatabase;

import fragments.EffectsController;
import fragments.FragmentOperation;
import androidx.fragment.app.Fragment;

import guard.CrashGuard;

import helpers.WorkTagUtil;

import indexing.EventSender;
import indexing.IndexTimerTask;
import indexing.ScreenIndexer;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import metrics.TimingConsumer;

import requests.IndexRequest;

import searchmodel.SearchViewModel;

import shared.StringQuery;

import storage.DbRunner;

import video.BaseDetailFragment;

import com.google.android.material.tabs.TabLayoutMediator;

import workcontrol.StopTimer;

import workruntime.JobListener;
import workruntime.JobProcessor;
import workruntime.StartToken;

import workspec.WorkId;
import workspec.WorkLauncher;

// Runs one of several small jobs; taskKind picks the job, target and payload are its inputs.
public final class BackgroundTask2 implements Runnable {
    /**
     * Selects the branch of run(); any value not matched, including negatives and values above 10,
     * falls to the default branch, which stops work.
     */
    public final int taskKind;
    /**
     * Its type depends on taskKind: the fragment in kind 0, the event name in kind 2, the body
     * string in kind 4, and so on.
     */
    public final Object target;
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, unlike the field order; nothing ties the
     * objects to the kind here, so a mismatch fails only when run() casts them.
     */
    public BackgroundTask2(Object target, int taskKind, Object payload) {
        this.taskKind = taskKind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskKind = this.taskKind;
        // Stays 0; it indexes the single row returned by the count query in kind 0.
        int firstIndex = 0;
        String digestHex = null;
        // Shared by kinds 4 and 6: it holds the hex digest in kind 4 and the last video page built
        // in kind 6, and null means none was made.
        Object lastValue = null;
        switch (taskKind) {
            case 0:
                // Kind 0: copies the stored entry whose url matches the given entry into the
                // search cache, then refreshes the result screen with the new count.
                FeedSearchFragment feedSearchFragment = (FeedSearchFragment)this.target;
                model.FeedEntryBase feedEntryBase = (model.FeedEntry)this.payload;
                feedSearchFragment.getClass();
                try {
                    com.welridor.app.MyApplication myApplication = (com.welridor.app.MyApplication) feedSearchFragment.requireContext().getApplicationContext();
                    final repository.AppComponent appComponent = new repository.AppComponent(myApplication.getAppComponent());

                    com.welridor.app.db.AppDatabase database = (com.welridor.app.db.AppDatabase)appComponent.database;

                    SqlDatabase roomDatabase = new SqlDatabase(database);


                    final  String url = feedEntryBase.url;
                    // Reads the stored entry by url; if none matches, stored is null and the first
                    // field copy below throws, ending the job silently in the catch.
                    model.FeedEntryBase stored = (model.FeedEntry) DbRunner.perform(roomDatabase, true, false, new StringQuery(url, 7));

                    model.CachedPost cachedPost = new model.CachedPost();
                    cachedPost.feedId = stored.feedId;
                    cachedPost.isShowInHome = stored.isShowInHome;
                    cachedPost.isHidden = stored.isHidden;
                    cachedPost.isVisitWebsite = stored.isVisitWebsite;
                    cachedPost.isOpenInBrowser = stored.isOpenInBrowser;
                    cachedPost.isPinned = stored.isPinned;
                    cachedPost.postId = stored.postId;
                    cachedPost.title = stored.title;
                    cachedPost.feedTitle = stored.feedTitle;
                    cachedPost.date = stored.date;
                    cachedPost.dateMillis = stored.dateMillis;
                    cachedPost.url = stored.url;
                    cachedPost.thumbUrl = stored.thumbUrl;
                    cachedPost.content = stored.content;
                    // The summary is rebuilt from the content, so it is at most 156 characters
                    // plus an ellipsis; the copy is always marked unread and not bookmarked,
                    // whatever the stored entry had.
                    cachedPost.summary = FeedSearchFragment.toPlainSnippet(stored.content);
                    cachedPost.isUnread = 1;
                    cachedPost.isBookmarked = 0;
                    appComponent.deleteCachedPost(stored.url);

                    SearchEntryDao searchDao = new SearchEntryDao((com.welridor.app.db.AppDatabase)appComponent.database);

                    // The write goes through DbRunner on the write path, and the returned row id
                    // comes back as a long.
                    long insertedId = (long) DbRunner.perform((SqlDatabase) searchDao.database, false, true, new InsertCall(searchDao, 2, cachedPost));

                    // Any id above zero counts as inserted: an id of 5 goes on to refresh the
                    // screen, while 0 or -1 skips it.
                    boolean isSuccess = (int)insertedId > 0;
                    if (isSuccess) {
                        model.CachedPost cachedHit = appComponent.findCachedPost(cachedPost.url);
                        int numberOfsearchresults = ((model.CountRow)appComponent.countCachedPosts().get(firstIndex)).count;

                        // The result is posted only while the activity is neither destroyed nor
                        // finishing, so nothing is sent to a screen that is going away.
                        if (!feedSearchFragment.requireActivity().isDestroyed() && !feedSearchFragment.requireActivity().isFinishing()) {
                            feedSearchFragment.requireActivity().runOnUiThread(new ResultUiTask(feedSearchFragment, numberOfsearchresults, cachedHit, appComponent, 2));
                        }
                    }
                } catch (Exception anObject) {

                }
                return;
            case 1:
                // Kind 1: reloads the entry for the cached post's id and passes it as a
                // one-element list first to saveEntries and then to syncEntries.
                final repository.AppComponent entryStore = (repository.AppComponent)this.target;
                final model.CachedPost cachedPost = (model.CachedPost)this.payload;
                try {
                    model.FeedEntryBase feedEntry = entryStore.findEntry(cachedPost.id);
                    List feedEntryBases = Collections.singletonList(feedEntry);
                    entryStore.saveEntries(feedEntryBases);
                    entryStore.syncEntries(feedEntryBases);
                } catch (Exception e) {

                }
                return;
            case 2:
                // Kind 2: sends a named event with its parameter bundle; any throwable goes to
                // CrashGuard instead of the caller.
                final String eventName = (String) this.target;
                final Bundle bundle = (Bundle) this.payload;
                if (!CrashGuard.isDisabled(EventSender.class)) {
                    try {
                        Context context = com.facebook.s_2.a();
                        new com.facebook.appevents.k_2(context, null).d(eventName, bundle);
                    } catch (Throwable throwable) {
                        CrashGuard.handle(EventSender.class, throwable);
                    }
                }
                return;
            case 3:
                // Kind 3: replaces the indexing timer, cancelling the previous schedule before the
                // new one starts.
                final ScreenIndexer eventDeactivationManager = (ScreenIndexer) this.target;
                final IndexTimerTask eventDeactivationVar = (IndexTimerTask)this.payload;
                if (!CrashGuard.isDisabled(ScreenIndexer.class)) {
                    try {
                        try {
                            Timer previousTimer = eventDeactivationManager.timer;
                            if (previousTimer != null) {
                                previousTimer.cancel();
                            }
                            // Clearing the saved digest makes the next kind-4 comparison see no
                            // previous value, so the first request after rescheduling is sent even
                            // if its body is unchanged.
                            eventDeactivationManager.lastDigest = null;
                            Timer timer = new Timer();
                            // Runs the task at once and then every 1000 ms.
                            timer.scheduleAtFixedRate(eventDeactivationVar, 0L, 1000L);
                            eventDeactivationManager.timer = timer;
                        } catch (Exception e) {
                            // Scheduling errors are only logged; just throwables that are not
                            // exceptions, such as errors, reach the outer CrashGuard catch.
                            Log.e(ScreenIndexer.TAG, "Error scheduling indexing job", e);
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.handle(ScreenIndexer.class, throwable);
                    }
                }
                return;
            case 4:
                // Kind 4: sends the indexing request body unless its digest equals the one from
                // the previous send.
                final String deviceIndex = (String) this.target;
                final ScreenIndexer screenIndexer = (ScreenIndexer)this.payload;
                if (!CrashGuard.isDisabled(ScreenIndexer.class)) {
                    try {
                        Charset charset = Charsets.UTF_8;
                        // The digest is taken over the UTF-8 bytes of the body.
                        byte[] bytes = deviceIndex.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                        // MD5 of the request body; an unchanged digest means nothing new to send.
                        try {
                            MessageDigest hash = MessageDigest.getInstance("MD5");
                            Intrinsics.checkNotNullExpressionValue(hash, "hash");
                            hash.update(bytes);

                            byte[] digest = hash.digest();
                            StringBuilder sb = new StringBuilder();
                            Intrinsics.checkNotNullExpressionValue(digest, "digest");

                            int length = digest.length;
                            for (int i = 0; i < length; i++) {
                                byte digestByte = digest[i];
                                int currentCharAsInt = digestByte;
                                // Each byte becomes two lowercase hex digits, high nibble first;
                                // masking with 15 drops the sign bits, so byte -1 gives "ff" and
                                // byte 10 gives "0a", and the 16-byte MD5 digest yields 32
                                // characters.
                                sb.append(Integer.toHexString((currentCharAsInt >> 4) & 15));
                                sb.append(Integer.toHexString(currentCharAsInt & 15));
                            }

                            digestHex = sb.toString();
                            lastValue = digestHex;
                            Intrinsics.checkNotNullExpressionValue(lastValue, "builder.toString()");
                        } catch (NoSuchAlgorithmException unused) {

                        }
                        Date date = com.facebook.a_2.N;
                        com.facebook.a_2 accessToken = TokenStore.currentToken();
                        // Sends when the digest differs from lastDigest, and also whenever MD5 was
                        // unavailable, since lastValue then stays null.
                        if (lastValue == null || !lastValue.equals(screenIndexer.lastDigest)) {
                            String logTag = ScreenIndexer.TAG;
                            // The request is built from the body and the current access token, and
                            // digestHex goes along with it, null in the MD5-unavailable case.
                            screenIndexer.sendIndexRequest(IndexRequest.create(deviceIndex, accessToken, com.facebook.s_2.b()), digestHex);
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.handle(ScreenIndexer.class, throwable);
                    }
                }
                return;
            case 5:
                // Kind 5: loads the recent categories on the calling thread, then posts kind 6
                // with them to the UI thread while the fragment is added and its activity not
                // destroyed.
                final EntryRef entryRef = (EntryRef) this.target;
                final BaseDetailFragment baseDetailFragment = (BaseDetailFragment)this.payload;
                try {
                    final List<Category> categories = entryRef.loadRecentEntries();
                    if (!baseDetailFragment.requireActivity().isDestroyed() && baseDetailFragment.isAdded()) {
                        baseDetailFragment.requireActivity().runOnUiThread(new BackgroundTask2(entryRef, 6, categories));
                    }
                } catch (Exception e) {

                }
                return;
            case 6:
                // Kind 6, on the UI thread: fills the detail fragment's pager with one page per
                // video category and wires the tabs to it.
                EntryRef ref = (EntryRef) this.target;
                List<Category> categories = (List<Category>) this.payload;
                try {
                    // A null, detached or removing fragment ends the job with nothing changed.
                    final BaseDetailFragment detailFragment = (BaseDetailFragment) ref.fragmentRef.get();
                    if (detailFragment != null && detailFragment.isAdded() && !detailFragment.isRemoving()) {
                        // Holds the tab titles in the same order as the pages list, so tab i is
                        // labelled with the title of page i.
                        final ArrayList arrayList = new ArrayList();
                        final PagesAdapter pagerAdapter = new PagesAdapter(detailFragment);
                        // Pages are added straight into the adapter's own fragment list, so they
                        // are in place before the adapter is attached.
                        final ArrayList pages = (ArrayList) pagerAdapter.fragments;
                        if (categories != null && !categories.isEmpty()) {

                            for (Category category : categories) {
                                String title = category.title;
                                // Categories with an empty title are skipped, and of the rest only
                                // those whose module type equals sub_module_youtube, ignoring
                                // case, become pages; a null module type throws and abandons the
                                // whole job in the catch.
                                if (!TextUtils.isEmpty(title)) {
                                    String uniqueid = category.uniqueId;
                                    int isLibrary = category.isChannel;
                                    int feedid = category.kindId;

                                    Fragment kindPage = null;

                                    if (category.moduleType.equalsIgnoreCase("sub_module_youtube")) {
                                        kindPage = new KindFragment();
                                        // The page reads its kind id, unique id and channel flag
                                        // from these argument keys.
                                        Bundle pageArgs = new Bundle();
                                        pageArgs.putInt("kind_id", feedid);
                                        pageArgs.putString("unique_id", uniqueid);
                                        pageArgs.putInt("is_channel", isLibrary);
                                        kindPage.setArguments(pageArgs);
                                        pages.add(kindPage);
                                        arrayList.add(title);
                                        lastValue = kindPage;
                                    }

                                }
                            }
                        }
                        // With no video page, a single ShareFragment with an empty title keeps the
                        // pager from being empty.
                        if (pages.size() == 0) {
                            pages.add(new ShareFragment());
                            arrayList.add("");
                        }
                        // The adapter is set before attach() because TabLayoutMediator requires
                        // the pager to have an adapter when it attaches.
                        detailFragment.viewPager.setAdapter(pagerAdapter);
                        if (!arrayList.isEmpty()) {
                            // Titles are added together with pages, and the fallback adds one too,
                            // so at this point the list always has a title for each page.
                            new TabLayoutMediator(detailFragment.tabLayout, detailFragment.viewPager, new TitleProvider(2, arrayList)).attach();
                        }
                        // Tabs are shown only when at least one video tab was added.
                        if (lastValue != null) {
                            detailFragment.tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            detailFragment.tabLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
                return;
            case 7:
                // Kind 7: applies an operation's final state to its fragment view once; removing
                // it from the list first means a second run for the same operation finds it absent
                // and does nothing.
                final ArrayList arrayList = (ArrayList)this.target;
                final FragmentOperation operation = (FragmentOperation)this.payload;

                if (arrayList.contains(operation)) {
                    arrayList.remove(operation);
                    final View view = operation.fragment.rootView;
                    int finalState = operation.finalState;
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    WorkTagUtil.applyState(view, finalState);
                }
                return;
            case 8:
                // Kind 8: copies cached search posts matching the query into the entry table,
                // skipping urls already stored there.
                final SearchViewModel searchViewModel = (SearchViewModel)this.target;
                final String query = (String)this.payload;

                final repository.AppComponent searchStore = new repository.AppComponent(searchViewModel.repository);

                try {
                    SearchEntryDao searchDao = new SearchEntryDao((AppDatabase)searchStore.database);
                    SqlDatabase roomDatabase = ((SqlDatabase)searchDao.database);

                    // A null or empty result ends the job without writing anything.
                    List<model.CachedPost> mCachedPostList = (List<model.CachedPost>)DbRunner.perform(roomDatabase, true, false, new StringQuery(query, 2));

                    if (mCachedPostList != null && !mCachedPostList.isEmpty()) {
                        ArrayList<model.FeedEntryBase> mEntriesArrayList = new ArrayList<>();
                        for (int index = 0; index < mCachedPostList.size(); index++) {
                            try {
                                // An exception while copying one post skips only that post; the
                                // loop goes on with the next.
                                model.CachedPost mCachedPost = mCachedPostList.get(index);

                                model.FeedEntry mEntries = new model.FeedEntry();
                                mEntries.id = mCachedPost.id;
                                mEntries.feedId = mCachedPost.feedId;
                                mEntries.isShowInHome = mCachedPost.isShowInHome;
                                mEntries.isHidden = mCachedPost.isHidden;
                                mEntries.isVisitWebsite = mCachedPost.isVisitWebsite;

                                mEntries.isOpenInBrowser = mCachedPost.isOpenInBrowser;
                                mEntries.isPinned = mCachedPost.isPinned;
                                mEntries.postId = mCachedPost.postId;
                                mEntries.title = mCachedPost.title;
                                mEntries.feedTitle = mCachedPost.feedTitle;
                                mEntries.date = mCachedPost.date;
                                mEntries.dateMillis = mCachedPost.dateMillis;

                                // Each copy is stamped with the current time, not with any time
                                // from the cached post.
                                mEntries.timeStamp = System.currentTimeMillis();

                                final String url = mCachedPost.url;
                                mEntries.url = mCachedPost.url;
                                mEntries.thumbUrl = mCachedPost.thumbUrl;

                                mEntries.content = mCachedPost.content;
                                mEntries.summary = mCachedPost.summary;
                                mEntries.isUnread = mCachedPost.isUnread;
                                mEntries.isBookmarked = mCachedPost.isBookmarked;

                                // Entries already stored under the same url are skipped.
                                boolean isAlreadyExists = false;
                                try {
                                    // A failed lookup leaves isAlreadyExists false, so the entry
                                    // is still inserted.
                                    model.FeedEntryBase storedEntry = (model.FeedEntry) DbRunner.perform(new SqlDatabase((AppDatabase)searchStore.database), true, false, new StringQuery(url, 7));

                                    if (storedEntry != null) {
                                        isAlreadyExists = true;
                                    }
                                } catch (Exception e) {
                                }

                                if (!isAlreadyExists) {
                                    mEntriesArrayList.add(mEntries);
                                }
                            } catch (Exception e) {

                            }
                        }

                        // All new entries go into the table in one insert call, and only when at
                        // least one survived the url check.
                        if (!mEntriesArrayList.isEmpty()) {
                            EntryDao entryDao = new EntryDao((AppDatabase)searchStore.database);
                            List<Long> insertedIds = (List<Long>) DbRunner.perform((SqlDatabase) entryDao.database, false, true, new InsertEntriesCall(entryDao, mEntriesArrayList, 0));
                        }
                    }
                } catch (Exception e) {

                }
                return;
            // Kind 9: hands the timing source to the consumer on whatever thread runs this task.
            case 9:
                ((TimingConsumer)this.target).accept((UiTimingSource)this.payload);
                return;
            case 10:
                // Kind 10: calls onExecuted(workId, false) on each listener while holding
                // processor.lock, so code that also takes that lock cannot change the list during
                // the loop.
                final JobProcessor processor = (JobProcessor)this.target;
                final WorkId workId = (WorkId)this.payload;

                synchronized (processor.lock) {
                    ArrayList listeners = processor.listeners;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((JobListener) listener).onExecuted(workId, false);
                    }
                }
                return;
            default:
                // Default kind: asks the launcher held by stopTimer to stop the work started under
                // this token, passing 3.
                final StopTimer stopTimer = (StopTimer)this.target;
                final StartToken startToken = (StartToken)this.payload;
                ((WorkLauncher) stopTimer.launcher).stopWork(startToken, 3);
                return;
        }
    }

    /**
     * Builds a kind 7 task; the controller argument is not stored.
     */
    public BackgroundTask2(ArrayList list, FragmentOperation operation, EffectsController controller) {
        this.taskKind = 7;
        this.target = list;
        this.payload = operation;
    }
}
