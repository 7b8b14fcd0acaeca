/*
 * okhttp callback for one page download. On a successful response it parses the HTML, removes
 * nodes matched by remove_css_query, keeps what css_query selects, picks a lead image and hands
 * the entry to the worker as a one-item list. The entry object is changed in place, and any
 * failure, whether network, parse or selector, ends silently with nothing stored.
 */
package helpers;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welridor.app.parser.LinkParser;
import com.welridor.app.service.feed.FeedSyncWorker;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;

import cache.CachedPost;
import data.AppComponent;
import entity.CategoryEntry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of one full-article fetch (mode 22) enqueued by FeedSyncWorker.fetchItems: cuts the
 * content out of the entry's page with css_query, minus remove_css_query, takes its image (else
 * the feed's one, prepended as an image tag) and stores the entry through the worker.
 */
public class TaskHolder implements Callback {
    private final FeedSyncWorker worker;
    private final AppComponent appComponent;
    private final CachedPost entry;
    /**
     * Read only for the keys css_query and remove_css_query.
     */
    private final Bundle config;

    public TaskHolder(FeedSyncWorker worker, AppComponent appComponent, CachedPost entry, CategoryEntry feed,
                      Bundle config, int mode, boolean unused) {
        this.worker = worker;
        this.appComponent = appComponent;
        this.entry = entry;
        this.config = config;
    }

    /**
     * A failed request is dropped without retry; nothing is stored from this callback.
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // try-with-resources closes the response and its body on every path, the early returns
        // included.
        try (Response r = response) {
            String cssQuery = config.getString("css_query", "");
            // Without a css_query there is nothing to cut out, so the page is not even parsed.
            if (!r.isSuccessful() || TextUtils.isEmpty(cssQuery)) {
                return;
            }
            String pageUrl = r.request().url().toString();
            // The response's request URL is the one finally fetched after redirects, so relative
            // src and href values resolve against it.
            Document doc = Jsoup.parse(r.body().string(), pageUrl);
            try {
                // Removal runs before selection so unwanted blocks inside the content are gone
                // too; an empty or malformed query makes jsoup throw, which is ignored.
                doc.select(config.getString("remove_css_query", "")).remove();
            } catch (Exception ignored) {
            }
            Elements elements = doc.select(cssQuery);
            if (elements.isEmpty()) {
                return;
            }
            for (Element element : elements) {
                LinkParser.cleanElement(element, true);
            }
            // outerHtml joins every matched element with its own tags, one after another.
            String content = elements.outerHtml();
            // The image is searched only inside the selected content.
            String image = LinkParser.findImageUrl(elements.select("img"), pageUrl);
            // When the content has no image but the entry already has a thumbnail, that thumbnail
            // is put in front of the content so the article still shows a picture.
            if (TextUtils.isEmpty(image) && !TextUtils.isEmpty(entry.thumbUrl)) {
                image = entry.thumbUrl;
                content = LinkParser.imageTag(image) + content;
            }
            entry.content = content;
            entry.thumbUrl = image;
            ArrayList<CachedPost> list = new ArrayList<>();
            list.add(entry);
            // storeEntries takes a list, so the single entry is wrapped in one.
            worker.storeEntries(appComponent, list);
        } catch (Exception ignored) {
        }
    }
}
