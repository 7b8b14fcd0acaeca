/*
 * Turns a feed XML document into CachedPost entries. parseStream parses the stream with jsoup's
 * XML parser, and parseDocument picks the format by which item selector matches, then fills each
 * entry's title, link, id, author, description, content, date, duration and thumbnail through
 * FeedUtils. Related fields fall back on each other, so an entry with only a summary still gets a
 * body.
 */
package rss;

import android.content.Context;

import cache.CachedPost;
import com.welridor.app.parser.LinkParser;
import entity.CategoryEntry;
import feed.FeedUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import utils.ContentUtils;

/**
 * RSS 2.0, Atom and RDF (RSS 1.0) feeds to entries of one feed source.
 */
public class FeedParser {
    /** Parses the feed XML read from in (the caller closes it). */
    public ArrayList<CachedPost> parseStream(Context context, CategoryEntry feed, InputStream in) throws IOException {
        // A null charset lets jsoup detect the encoding from the byte order mark or the XML
        // declaration.
        return parseDocument(context, feed, Jsoup.parse(in, null, "", Parser.xmlParser()));
    }

    /** Reads the items of RSS and RDF feeds, else the entries of an Atom feed. */
    public ArrayList<CachedPost> parseDocument(Context context, CategoryEntry feed, Document document) {
        boolean rss = true;
        // Selector order decides the format: RSS 2.0 channel items first, then RDF items, then
        // Atom entries.
        Elements items = document.select("channel > item");
        if (items.isEmpty()) {
            // RDF items keep rss true, so they are read with the RSS tags (link text, dc:creator,
            // description).
            items = document.select("rdf|RDF > item");
        }
        if (items.isEmpty()) {
            items = document.select("feed > entry");
            // With no match at all, rss turns false even though there are no entries; the loop
            // then adds nothing and the list is empty.
            rss = false;
        }
        // The channel title is only a fallback for entries whose feed source has none.
        String channelTitle = rss ? FeedUtils.getField(document, "channel > title") : FeedUtils.getField(document, "feed > title");
        ArrayList<CachedPost> entries = new ArrayList<>();
        for (Element item : items) {
            // newEntry seeds the entry from the feed source first, so feed-level values such as
            // feedTitle exist before the item's own fields are set.
            CachedPost entry = LinkParser.newEntry(new CachedPost(), feed);
            if (entry.feedTitle == null || entry.feedTitle.isEmpty()) {
                entry.feedTitle = channelTitle;
            }
            // Decodes entities left in the text; for example, &amp;amp; in the XML reads as &amp;
            // and becomes &.
            entry.title = Parser.unescapeEntities(FeedUtils.getField(item, "title"), false);
            entry.url = FeedUtils.getLink(item, rss);
            entry.postId = rss ? FeedUtils.getField(item, "guid") : FeedUtils.getField(item, "id");
            // Without a guid or Atom id the link is used as the id, so two such items with the
            // same link share one id.
            if (entry.postId.isEmpty()) {
                entry.postId = entry.url;
            }
            entry.author = FeedUtils.getChannelName(item, rss);
            // text keeps markup, unlike getField, so HTML descriptions survive.
            entry.description = rss ? text(item, "description") : text(item, "summary");
            entry.content = rss ? text(item, "content|encoded") : text(item, "content");
            // Content falls back to the description, else to media:description.
            if (entry.content.isEmpty()) {
                entry.content = entry.description.isEmpty() ? FeedUtils.getField(item, "media|description") : entry.description;
            }
            // Description then falls back to the content; when both are empty, both stay empty.
            if (entry.description.isEmpty()) {
                entry.description = entry.content;
            }
            entry.date = FeedUtils.getPublished(item);
            // !rss is true only for Atom, false for RSS and RDF.
            entry.dateMillis = ContentUtils.parseDate(entry.date, !rss);
            entry.duration = FeedUtils.getField(item, "itunes|duration");
            // The thumbnail search uses the final content, so an image inside a description copied
            // into it is also found.
            entry.thumbUrl = thumbnail(item, entry.content, entry.url);
            entries.add(entry);
        }
        return entries;
    }

    // The HTML of a field, whether written as CDATA or as escaped markup.
    private static String text(Element item, String tag) {
        // selectFirst finds the tag anywhere below the item, not only as a direct child.
        Element field = item.selectFirst(tag);
        if (field == null) {
            return "";
        }
        // A field with no child elements holds CDATA or escaped HTML, read raw with wholeText; one
        // with children holds inline markup, serialized with html().
        return field.children().isEmpty() ? field.wholeText().trim() : field.html().trim();
    }

    private static String thumbnail(Element item, String content, String pageUrl) {
        // Explicit media tags win, as a media thumbnail, image media content or image enclosure,
        // taking the first in document order.
        Element media = item.selectFirst("media|thumbnail[url], media|content[url][medium=image], media|content[url][type^=image],"
                + " enclosure[url][type^=image]");
        if (media != null) {
            return media.attr("url");
        }
        // Otherwise LinkParser looks among the img tags of the content, resolving against the
        // item's link.
        return LinkParser.findImageUrl(Jsoup.parseBodyFragment(content).select("img"), pageUrl);
    }
}
