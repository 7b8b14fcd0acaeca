package app.feed

import La.m_2
import M9.s_2
import Ma.E_2
import U9.a_2
import android.net.Uri
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.internal.measurement.z1_2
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
import m4.o_2
import model.CachedPost
import model.CategoryEntry
import oa.C_2
import oa.q_2
import org.json.JSONObject
import sa.n_2
import app.util2.AppUtils
import v2.u_2
import v2.x_2
import z.i

/**
 * Background job selected by [taskType]: 0 fetches a public key, 1 syncs feed entries,
 * any other value runs a traced operation and reports its state.
 */
class FeedTask : Runnable {

    val taskType: Int
    /**
     * What each of these five slots holds depends on taskType, and run() casts them to match, so a
     * wrong pairing throws ClassCastException.
     */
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

    constructor(
        operation: u_2?,
        label: String?,
        block: L9.a_2?,
        state: androidx.lifecycle.E_2?,
        completer: i?,
    ) {
        // label goes in third and block in second, which is the order the else branch of run()
        // reads them back.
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
                val model = second as s_2
                val extractKey = third as String
                val lock = fourth as ReentrantLock
                val condition = fifth as Condition
                val urlConnection = url.openConnection() as HttpURLConnection
                try {
                    try {
                        val inputStream = urlConnection.inputStream
                        val content = z1_2.k(BufferedReader(InputStreamReader(inputStream, a_2.a), 8192))
                        urlConnection.inputStream.close()
                        val json = JSONObject(content)
                        // optString gives an empty string when the key is missing, so the waiter
                        // can't tell that case from a failed fetch by this field.
                        model.C = json.optString(extractKey)
                    } catch (e: Exception) {
                        Log.d(
                            PublicKeyFetcher::class.java.name,
                            e.message ?: "Error getting public key",
                        )
                    }
                } finally {
                    urlConnection.disconnect()
                    // The Condition is signalled under its lock and inside finally, so a waiter
                    // wakes even when the fetch fails or the key is absent.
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
                // Any exception escaping the loop drops the whole sync silently, including deletes
                // already done.
                try {
                    if (!links.isEmpty()) {
                        val cachedPosts = ArrayList<CachedPost>()
                        val linkSize = links.size
                        // getInt yields 0 when the key is absent, which selects no links and
                        // deletes them all.
                        val numEntries = bundle.getInt("num_entries")
                        // Only the first numEntries links after sorting are fetched; with 12 links
                        // and num_entries 10, 10 are fetched and 2 deleted.
                        val selectedLinks = if (linkSize > numEntries) {
                            Collections.sort(links, G1.e_2(18))
                            links.subList(0, numEntries)
                        } else {
                            links
                        }
                        val linksProcessed = ArrayList<String>()
                        for (link in selectedLinks) {
                            linksProcessed.add(link.url)
                        }
                        val linksFiltered = ArrayList<String>()
                        // A dropped link survives deletion if a selected link has the same URL.
                        for (link in links) {
                            if (!linksProcessed.contains(link.url)) {
                                linksFiltered.add(link.url)
                            }
                        }
                        if (!linksFiltered.isEmpty()) {
                            db.deleteLinks(linksFiltered)
                        }
                        for (link in selectedLinks) {
                            // Reset per link so the finally below closes only this link's
                            // response.
                            var response: C_2? = null
                            try {
                                // The listed characters stay as they are; all others are
                                // percent-encoded.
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
                                        // Each listed part is removed everywhere it occurs in the
                                        // URL.
                                        for (part in removeParts) url = url.replace(part, "")
                                    }
                                } catch (e: Exception) {
                                }
                                val toTake = AppUtils.getUserAgent(worker.context)
                                val headers = ArrayList<String?>()
                                val locale = Locale.US
                                headers.add(String.format(locale, "User-Agent: %s", toTake))
                                val params = Bundle()
                                params.putStringArrayList("headers", headers)
                                params.putLong("connection_timeout", 15L)
                                params.putLong("read_timeout", 20L)
                                val loader = AppUtils.createHttpClient(params)
                                val requestBuilder = Ba.a_2(23)
                                requestBuilder.D = q_2.g(url)!!
                                response = n_2(loader, o_2(requestBuilder)).f()
                                if (response.Q) {
                                    val cssQuery = bundle.getString("css_query", "")
                                    if (!TextUtils.isEmpty(cssQuery)) {
                                        val ignoreQuery = bundle.getString("remove_css_query", "")
                                        val html = AppUtils.readBody(response.I!!.a())
                                        val cleaner = E_2.b()
                                        val doc = cleaner.d(StringReader(html), "")
                                        try {
                                            // A failure here is ignored so the main query still
                                            // runs.
                                            doc.e0(ignoreQuery).d()
                                        } catch (e: Exception) {
                                        }
                                        val element = doc.e0(cssQuery)
                                        if (!element.isEmpty()) {
                                            for (elem in element) LinkParser.cleanElement(elem as m_2, true)
                                            var content = element.stream()
                                                .map(Ka.b_2(6))
                                                .collect(Ka.l.k("\n")) as String
                                            val imgQuery = element.f("img")
                                            var image = LinkParser.findImageUrl(imgQuery, url)
                                            // The feed's own image is the fallback and is also
                                            // prepended to content as an image tag.
                                            if (TextUtils.isEmpty(image) &&
                                                !TextUtils.isEmpty(link.imageUrl)
                                            ) {
                                                image = link.imageUrl
                                                content = LinkParser.imageTag(image) + content
                                            }
                                            val cachedPost = CachedPost()
                                            cachedPost.categoryId = categoryRef.id
                                            cachedPost.feedId = link.feedId
                                            cachedPost.categoryName = categoryRef.name
                                            cachedPost.categoryLanguage = categoryRef.language
                                            cachedPost.categoryCountry = categoryRef.country
                                            cachedPost.categoryIconUrl = categoryRef.iconUrl
                                            cachedPost.categoryColor = categoryRef.color
                                            cachedPost.title = link.title
                                            cachedPost.description = link.description
                                            cachedPost.author = link.author
                                            cachedPost.pubDate = link.pubDate
                                            cachedPost.url = url
                                            cachedPost.content = content
                                            cachedPost.guid = link.guid
                                            cachedPost.commentsUrl = link.commentsUrl
                                            cachedPost.updatedAt = link.updatedAt
                                            cachedPost.imageUrl = image
                                            if (AppUtils.isSafeCountry(worker.context)) {
                                                cachedPosts.add(cachedPost)
                                            } else {
                                                // Title and content are joined with no separator, so
                                                // "ab" and "cd" are checked as "abcd".
                                                var textToParse = ""
                                                if (!TextUtils.isEmpty(link.title)) {
                                                    textToParse = link.title
                                                }
                                                if (!TextUtils.isEmpty(content)) {
                                                    textToParse = textToParse + content
                                                }
                                                if (!AppUtils.containsAny(
                                                        textToParse,
                                                        AppUtils.getFilterKeywords(),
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
                                    // If no response was made, the !! throws and the catch
                                    // swallows it.
                                    response!!.I!!.a().close()
                                    response.I!!.close()
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // Only posts passed by filterNewPosts are inserted.
                        val articlesToInsert = worker.filterNewPosts(
                            db, cachedPosts)
                        if (!articlesToInsert.isEmpty()) {
                            // Insert all collected articles into DB
                            val addedArticle = (db.database as AppDatabase).postDao().insertAll(articlesToInsert)
                            // Notification is sent only for rows insertAll reports as added.
                            if (addedArticle != null && !addedArticle.isEmpty()) {
                                worker.notifyNewPosts(addedArticle, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            else -> {
                val label = third as String
                val block = second as L9.a_2
                val state = fourth as androidx.lifecycle.E_2
                val completer = fifth as i
                // Read once so endSection runs only when beginSection did.
                val isTracing = com.facebook.appevents.n_2.e()
                try {
                    if (isTracing) {
                        Trace.beginSection(com.facebook.appevents.n_2.j(label))
                    }
                    try {
                        // Success and failure both update state and completer, and Throwable also
                        // catches errors thrown by block.
                        block.invoke()
                        val success = u_2.b
                        state.h(success)
                        completer.a(success)
                    } catch (tr: Throwable) {
                        state.h(x_2(tr))
                        completer.b(tr)
                    }
                } finally {
                    if (isTracing) {
                        Trace.endSection()
                    }
                }
            }
        }
    }
}
