/*
 * Runs one of three background jobs, chosen by taskType, reading its inputs from five untyped
 * slots that each branch casts to the types it expects. Job 0 reads a JSON document from a URL and
 * stores one string field into a shared ref. It then signals a condition under its lock, so a
 * thread waiting on that condition wakes whether or not the fetch worked. Job 1 trims the cached
 * posts to a configured count and deletes the dropped URLs. It then downloads each kept page,
 * extracts content with a CSS query, and saves and announces the new entries. The other job runs a
 * block inside a trace section and reports success or failure to both a LiveData and a future
 * completer.
 */
package app.feed

import org.jsoup.nodes.Element
import kotlin.jvm.internal.Ref
import org.jsoup.parser.Parser
import android.net.Uri
import android.os.Bundle
import androidx.tracing.Trace
import android.text.TextUtils
import android.util.Log
import com.welridor.app.db.AppDatabase
import com.welridor.app.parser.LinkParser
import com.welridor.app.service.feed.FeedPeriodicSyncWorker
import data.AppComponent
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import cache.CachedPost
import entity.CategoryEntry
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import app.util2.AppUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation

/**
 * Background job selected by [taskType]: 0 fetches a public key, 1 syncs feed entries,
 * any other value runs a traced operation and reports its state.
 */
class FeedTask : Runnable {

    /**
     * The meaning of first to fifth depends on taskType, and run casts each slot without checks,
     * so a caller passing the wrong type gets a ClassCastException only when run executes.
     */
    val taskType: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        first: Any?,
        second: Serializable?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        taskType: Int,
    ) {
        this.taskType = taskType
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes taskType at 2, which reaches the else branch of run; label goes into third and block
     * into second, matching the casts there.
     */
    constructor(
        operation: Operation.State.SUCCESS?,
        label: String?,
        block: Function0<Unit>?,
        state: MutableLiveData<Operation.State>?,
        completer: CallbackToFutureAdapter.Completer<Operation.State.SUCCESS>?,
    ) {
        taskType = 2
        first = operation
        third = label
        second = block
        fourth = state
        fifth = completer
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val url = first as URL
                val model = second as Ref.ObjectRef<String>
                val extractKey = third as String
                val lock = fourth as ReentrantLock
                val condition = fifth as Condition
                // The connection is opened before the try, so the disconnect and signal in the
                // finally follow only a connection that was created.
                val urlConnection = url.openConnection() as HttpURLConnection
                try {
                    try {
                        val inputStream = urlConnection.inputStream
                        // Reads the whole response body as UTF-8 text before any parsing.
                        val content = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).readText()
                        urlConnection.inputStream.close()
                        val json = JSONObject(content)
                        // optString does not throw on a missing key; it returns a default value
                        // instead of failing the job.
                        model.element = json.optString(extractKey)
                    } catch (e: Exception) {
                        // Any I/O or JSON error is only logged, and model.element keeps whatever
                        // value it had before.
                        Log.d(
                            "PublicKeyFetcher",
                            e.message ?: "Error getting public key",
                        )
                    }
                } finally {
                    // The finally runs after both success and failure, so the waiting thread is
                    // always released. signal must be called while holding the lock, or
                    // ReentrantLock throws IllegalMonitorStateException.
                    urlConnection.disconnect()
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }

            1 -> {
                val worker = first as FeedPeriodicSyncWorker
                val links = second as ArrayList<CachedPost>
                val bundle = third as Bundle
                val db = fourth as AppComponent
                val categoryRef = fifth as CategoryEntry
                try {
                    // An empty list ends the job with nothing deleted, fetched or notified.
                    if (!links.isEmpty()) {
                        val cachedPosts = ArrayList<CachedPost>()
                        val linkSize = links.size
                        // Bundle.getInt returns 0 for a missing key, and then every link counts as
                        // surplus. For example, with 30 links and num_entries 10, the list is
                        // sorted and the first 10 are kept.
                        val numEntries = bundle.getInt("num_entries")
                        val selectedLinks = if (linkSize > numEntries) {
                            // The sort reorders links in place, so the subList is a view of the
                            // first numEntries entries of the sorted list.
                            Collections.sort(links, sorting.EntryComparator(19))
                            links.subList(0, numEntries)
                        } else {
                            links
                        }
                        val linksProcessed = ArrayList<String>()
                        for (link in selectedLinks) {
                            linksProcessed.add(link.url)
                        }
                        // Collects the URLs of links that were not kept; in the example above,
                        // these are the other 20. A URL that also appears among the kept links is
                        // never deleted, even if a duplicate entry was dropped.
                        val linksFiltered = ArrayList<String>()
                        for (link in links) {
                            if (!linksProcessed.contains(link.url)) {
                                linksFiltered.add(link.url)
                            }
                        }
                        if (!linksFiltered.isEmpty()) {
                            db.deleteLinks(linksFiltered)
                        }
                        for (link in selectedLinks) {
                            // Stays null if the request is never executed, for example when the
                            // client build fails. The close in finally then throws, and that
                            // exception is swallowed.
                            var response: Response? = null
                            try {
                                // Percent-encodes every character except those listed. Because %
                                // is listed, existing escapes such as %20 are not encoded a second
                                // time.
                                var url = Uri.encode(link.url, "@=&*+-_.,:!?()/~'%")
                                try {
                                    val protocol = bundle.getString("url_protocol")
                                    val removeParts = bundle.getStringArrayList("url_remove")
                                    val urlObject = URL(url)
                                    if (!TextUtils.isEmpty(protocol) &&
                                        !Objects.equals(protocol, urlObject.protocol)
                                    ) {
                                        url = protocol + "://" + url.substring((urlObject.protocol + "://").length)
                                    }
                                    if (removeParts != null && !removeParts.isEmpty()) {
                                        // Removes every occurrence of each url_remove string,
                                        // applied in list order.
                                        for (part in removeParts) url = url.replace(part, "")
                                    }
                                } catch (e: Exception) {
                                }
                                val toTake = AppUtils.getUserAgent(worker.appContext)
                                val headers = ArrayList<String?>()
                                val locale = Locale.US
                                headers.add(String.format(locale, "User-Agent: %s", toTake))
                                val params = Bundle()
                                params.putStringArrayList("headers", headers)
                                params.putLong("connection_timeout", 15L)
                                params.putLong("read_timeout", 20L)
                                // A separate client is built for each link, with a User-Agent
                                // header and the two timeout values.
                                val loader = AppUtils.buildHttpClientWithHeaders(params)
                                val requestBuilder = Request.Builder()
                                requestBuilder.url(url)
                                // execute is synchronous, so this job must run off the main
                                // thread, and links are fetched one after another.
                                response = loader.newCall(requestBuilder.build()).execute()
                                if (response.isSuccessful) {
                                    val cssQuery = bundle.getString("css_query", "")
                                    // Without a css_query, a successful page produces no post, and
                                    // its link is neither saved nor deleted in this run.
                                    if (!TextUtils.isEmpty(cssQuery)) {
                                        val ignoreQuery = bundle.getString("remove_css_query", "")
                                        val html = AppUtils.readStream(response.body!!.byteStream())
                                        val cleaner = Parser.htmlParser()
                                        val doc = cleaner.parseInput(StringReader(html), "")
                                        try {
                                            // A removal query that jsoup rejects throws here, and
                                            // the error is ignored, so the page is used without
                                            // that cleanup.
                                            doc.select(ignoreQuery).remove()
                                        } catch (e: Exception) {
                                        }
                                        val element = doc.select(cssQuery)
                                        if (!element.isEmpty()) {
                                            for (elem in element) LinkParser.cleanElement(elem as Element, true)
                                            // When several elements match, their outer HTML is
                                            // joined into one content string.
                                            var content = element.outerHtml()
                                            val imgQuery = element.select("img")
                                            var image = LinkParser.findImageUrl(imgQuery, url)
                                            // Falls back to the thumbnail from the cached link.
                                            // Its img tag is prepended so the stored content shows
                                            // that image.
                                            if (TextUtils.isEmpty(image) &&
                                                !TextUtils.isEmpty(link.thumbUrl)
                                            ) {
                                                image = link.thumbUrl
                                                content = LinkParser.imageTag(image) + content
                                            }
                                            // Most fields come from the cached link, but url is
                                            // the rewritten address, while content and thumbUrl
                                            // are the values extracted here.
                                            val cachedPost = LinkParser.newEntry(CachedPost(), categoryRef)
                                            cachedPost.feedId = link.feedId
                                            cachedPost.title = link.title
                                            cachedPost.description = link.description
                                            cachedPost.author = link.author
                                            cachedPost.date = link.date
                                            cachedPost.url = url
                                            cachedPost.content = content
                                            cachedPost.postId = link.postId
                                            cachedPost.duration = link.duration
                                            cachedPost.dateMillis = link.dateMillis
                                            cachedPost.thumbUrl = image
                                            // When this check passes, every built post is kept.
                                            // Otherwise, the title and content are joined with no
                                            // separator and checked against the word list loaded
                                            // from AppUtils.
                                            if (AppUtils.isSafeCountry(worker.appContext)) {
                                                cachedPosts.add(cachedPost)
                                            } else {
                                                var textToParse = ""
                                                if (!TextUtils.isEmpty(link.title)) {
                                                    textToParse = link.title
                                                }
                                                if (!TextUtils.isEmpty(content)) {
                                                    textToParse = textToParse + content
                                                }
                                                if (!AppUtils.containsAnyWord(
                                                        textToParse,
                                                        AppUtils.getUnsafeWordsJson(),
                                                    )
                                                ) {
                                                    // Add the post only if its text contains none of the filter keywords
                                                    cachedPosts.add(cachedPost)
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            } finally {
                                try {
                                    // Closes the stream and the body, and ignores any failure,
                                    // including a null response.
                                    response!!.body!!.byteStream().close()
                                    response.body!!.close()
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // saveFeedEntries stores the posts and returns the ids of the new rows.
                        val articlesToInsert = worker.saveFeedEntries(
                            db, cachedPosts)
                        if (!articlesToInsert.isEmpty()) {
                            // Load the new rows back for the notification
                            val addedArticle = (db.database as AppDatabase).entryDao().getEntries(articlesToInsert as List<Long>)
                            // Notification is sent only when the new rows load back.
                            if (addedArticle != null && !addedArticle.isEmpty()) {
                                worker.showNewFeedNotification(addedArticle, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            else -> {
                // These casts match the slot layout written by the second constructor.
                val label = third as String
                val block = second as Function0<Unit>
                val state = fourth as MutableLiveData<Operation.State>
                val completer = fifth as CallbackToFutureAdapter.Completer<Operation.State.SUCCESS>
                // Trace.isEnabled is read once, so endSection runs only if beginSection ran, even
                // if tracing is toggled while the block executes.
                val isTracing = Trace.isEnabled()
                try {
                    if (isTracing) {
                        Trace.beginSection(label)
                    }
                    try {
                        // Catching Throwable means errors as well as exceptions reach both the
                        // LiveData and the completer, so observers and the future get the same
                        // outcome.
                        block.invoke()
                        val success = Operation.SUCCESS
                        // postValue can be called from this worker thread; observers receive the
                        // value later on the main thread.
                        state.postValue(success)
                        completer.set(success)
                    } catch (tr: Throwable) {
                        state.postValue(Operation.State.FAILURE(tr))
                        completer.setException(tr)
                    }
                } finally {
                    if (isTracing) {
                        // Ends the section in a finally, so the trace stays balanced whatever the
                        // block throws.
                        Trace.endSection()
                    }
                }
            }
        }
    }
}
