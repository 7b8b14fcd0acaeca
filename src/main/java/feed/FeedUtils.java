/*
 * Static readers that pull single fields out of one feed entry parsed by jsoup. Each getter tries
 * several tag names in a fixed order and returns trimmed text or "", never null, so callers can
 * test isEmpty directly without null checks.
 */
package feed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Field readers for one RSS item or Atom entry of a parsed feed. Each returns "" when the field
 * is missing.
 */
public final class FeedUtils {
    /**
     * No instances; every member is static.
     */
    private FeedUtils() {
    }

    /** Text of the first element under entry with this tag ("title", "media|description"...). */
    public static String getField(Element entry, String tag) {
        // selectFirst takes a CSS query, so a namespaced tag is written with a pipe (dc|creator),
        // and the first match in document order wins, nested ones included.
        Element field = entry.selectFirst(tag);
        return field == null ? "" : field.text().trim();
    }

    /** The author's (channel's) name: dc:creator or author in RSS, author > name in Atom. */
    public static String getChannelName(Element entry, boolean rss) {
        String name = rss ? getField(entry, "dc|creator") : getField(entry, "author > name");
        // When dc:creator or author > name is empty, the whole text of author is used, which in
        // Atom includes every child's text.
        if (name.isEmpty()) {
            name = getField(entry, "author");
        }
        return name;
    }

    /** The publication date as written in the feed. */
    public static String getPublished(Element entry) {
        // Tags are tried in this order, so an Atom entry that has both published and updated
        // reports published.
        for (String tag : new String[]{"pubDate", "published", "dc|date", "updated"}) {
            String date = getField(entry, tag);
            if (!date.isEmpty()) {
                return date;
            }
        }
        return "";
    }

    /**
     * The entry's web link: the text of link in RSS, the href of the alternate (else the first)
     * link in Atom.
     */
    public static String getLink(Element entry, boolean rss) {
        // In RSS the first link element is taken whatever its attributes; in Atom the alternate
        // link that has an href is preferred.
        Element link = rss ? entry.selectFirst("link") : entry.selectFirst("link[rel=alternate][href]");
        if (link == null) {
            // Fallback for an Atom entry whose links have no rel=alternate, such as a single
            // enclosure link.
            link = entry.selectFirst("link[href]");
        }
        if (link == null) {
            return "";
        }
        // An Atom link carries its URL in href, an RSS link in its text.
        if (link.hasAttr("href")) {
            return link.attr("href").trim();
        }
        String text = link.text().trim();
        // The HTML parser closes <link> at once and leaves its URL in the next text node.
        Node next = link.nextSibling();
        if (text.isEmpty() && next instanceof TextNode) {
            text = ((TextNode) next).text().trim();
        }
        return text;
    }
}
