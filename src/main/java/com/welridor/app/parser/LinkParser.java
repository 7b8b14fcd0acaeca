/*
 * Turns fetched posts into stored entries and prepares entry HTML for display. WordPress and
 * Blogger answers are parsed with Gson; then wordpressEntries or bloggerEntries fills one entry
 * per post after newEntry has copied the feed's id, name and flags, and the Supplier picks
 * CachedPost for stored entries or CachedFeed for search results. Missing text fields become "",
 * and a missing thumbnail is looked for among the content's img tags through findImageUrl. The
 * stream-data selector is a shared volatile supplier read on every extractStreamInfo call, so a
 * replacement made at app start applies to every later call.
 */
package com.welridor.app.parser;

import android.content.Context;

import cache.CachedFeed;
import cache.CachedPost;
import cache.FeedEntryBase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welridor.app.api.blogger.model.BloggerPost;
import com.welridor.app.api.wordpress.model.Post;
import entity.CategoryEntry;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ContentUtils;

/**
 * WordPress REST and Blogger API posts to entries, the stream data embedded in an entry's HTML,
 * YouTube ids of links, and the HTML helpers of the entry page.
 */
public final class LinkParser {
    /**
     * The selector of the element that holds an entry's stream data. The app points it at its
     * remote config value (AppUtils.getStreamDataCssQuery); until then the built-in one is used.
     */
    public static volatile Supplier<String> streamDataCssQuery = () -> "script[id=__STR34M_X_D4T4__],script[src*=x_stream_data]";

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:[^/\\s]+/\\S+/|(?:v|e(?:mbed)?|shorts|live)/|\\S*?[?&]v=)|youtu\\.be/)([A-Za-z0-9_-]{11})",
            Pattern.CASE_INSENSITIVE);

    private LinkParser() {
    }

    // ---- WordPress REST posts (a JSON array of posts)

    /** WordPress posts read from in, as entries to store. */
    public static ArrayList<CachedPost> parseStream(Context context, CategoryEntry feed, InputStream in) {
        // None of these parsers reads context; entries come out in the order of the posts array.
        return wordpressEntries(readPosts(in), feed, CachedPost::new);
    }

    /**
     * WordPress posts fetched as a jsoup document, as entries to store. jsoup reads a JSON body
     * as HTML, so the JSON is the document's text; markup inside the posts' HTML is lost there,
     * which is why parseStream over the raw body is the better path.
     */
    public static ArrayList<CachedPost> parseDocument(Context context, CategoryEntry feed, Document document) {
        // getType() hands Gson the element type of List<Post>, which a plain class literal cannot
        // carry.
        List<Post> posts = new Gson().fromJson(document.wholeText(), new PostListTokenB().getType());
        return wordpressEntries(posts, feed, CachedPost::new);
    }

    /** WordPress search results read from in. */
    public static ArrayList<CachedFeed> parseFeed(Context context, CategoryEntry feed, InputStream in) {
        // The same mapping as parseStream, but into CachedFeed entries.
        return wordpressEntries(readPosts(in), feed, CachedFeed::new);
    }

    /** WordPress search results of a jsoup response. */
    public static ArrayList<CachedFeed> parseDocument(Context context, CategoryEntry feed, Connection.Response response) {
        // body() is the raw response text, so HTML inside the posts survives, unlike in the
        // Document overload above.
        List<Post> posts = new Gson().fromJson(response.body(), new PostListTokenC().getType());
        return wordpressEntries(posts, feed, CachedFeed::new);
    }

    private static List<Post> readPosts(InputStream in) {
        // On an empty stream Gson returns null, and wordpressEntries turns that into an empty
        // list. The stream is neither closed nor buffered here, so the caller keeps ownership of
        // it.
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new PostListTokenA().getType());
    }

    /**
     * type picks the entry class; every post yields one entry, however many of its fields are
     * missing.
     */
    private static <T extends FeedEntryBase> ArrayList<T> wordpressEntries(List<Post> posts, CategoryEntry feed, Supplier<T> type) {
        ArrayList<T> entries = new ArrayList<>();
        if (posts == null) {
            return entries;
        }
        for (Post post : posts) {
            T entry = newEntry(type.get(), feed);
            entry.postId = String.valueOf(post.id);
            // Titles arrive HTML-escaped, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry"; false
            // unescapes them as text, not as an attribute value.
            entry.title = post.title == null || post.title.rendered == null ? "" : Parser.unescapeEntities(post.title.rendered, false);
            entry.content = post.content == null || post.content.rendered == null ? "" : post.content.rendered;
            // A missing excerpt falls back to the content, which is never null, so description is
            // never null either; an empty excerpt string is kept as it is.
            entry.description = post.excerpt == null || post.excerpt.rendered == null ? entry.content : post.excerpt.rendered;
            entry.url = post.link;
            entry.date = post.date;
            entry.dateMillis = ContentUtils.parseDate(post.date, true);
            if (post.embedded != null && post.embedded.author != null && !post.embedded.author.isEmpty()) {
                // Only the first embedded author is used.
                entry.author = post.embedded.author.get(0).name;
            }
            entry.thumbUrl = post.featuredMediaUrl;
            // Thumbnail order: the jetpack featured URL first, then the first embedded media, then
            // the first usable img in the content.
            if (isEmpty(entry.thumbUrl) && post.embedded != null && post.embedded.featuredMedia != null
                    && !post.embedded.featuredMedia.isEmpty()) {
                entry.thumbUrl = post.embedded.featuredMedia.get(0).sourceUrl;
            }
            if (isEmpty(entry.thumbUrl)) {
                // Relative img sources are resolved against the post's link.
                entry.thumbUrl = findImageUrl(Jsoup.parseBodyFragment(entry.content).select("img"), post.link);
            }
            entries.add(entry);
        }
        return entries;
    }

    // ---- Blogger API v3 posts

    /** A Blogger post list (posts, posts/search) read from in, as search results. */
    public static ArrayList<CachedFeed> parseBloggerFeed(Context context, CategoryEntry feed, InputStream in) {
        // Empty input makes Gson return null, which gives an empty result.
        BloggerPost list = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), BloggerPost.class);
        return bloggerEntries(list == null ? null : list.items, feed, CachedFeed::new);
    }

    /** The posts of a Blogger post list, as search results. */
    public static ArrayList<CachedFeed> parseBloggerPosts(Context context, CategoryEntry feed, List<BloggerPost.Item> items) {
        return bloggerEntries(items, feed, CachedFeed::new);
    }

    /** A Blogger post list, or the one post posts/bypath answers, read from in, as entries to store. */
    public static ArrayList<CachedPost> parseBloggerPosts(Context context, CategoryEntry feed, InputStream in) {
        JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        List<BloggerPost.Item> items = new ArrayList<>();
        // Parsing to a tree first decides the shape: an object with items is a list, any other
        // object is one post, and anything else (an array, or JsonNull from empty input) gives no
        // posts.
        if (json.isJsonObject() && json.getAsJsonObject().has("items")) {
            // A list whose items is null yields null here, which bloggerEntries turns into no
            // entries.
            items = new Gson().fromJson(json, BloggerPost.class).items;
        } else if (json.isJsonObject()) {
            items.add(new Gson().fromJson(json, BloggerPost.Item.class));
        }
        return bloggerEntries(items, feed, CachedPost::new);
    }

    private static <T extends FeedEntryBase> ArrayList<T> bloggerEntries(List<BloggerPost.Item> items, CategoryEntry feed, Supplier<T> type) {
        ArrayList<T> entries = new ArrayList<>();
        if (items == null) {
            return entries;
        }
        for (BloggerPost.Item item : items) {
            T entry = newEntry(type.get(), feed);
            entry.postId = item.id;
            // Stored as sent, without the entity unescaping the WordPress path applies.
            entry.title = item.title;
            entry.content = item.content == null ? "" : item.content;
            // The bound model has no excerpt, so the description is the content.
            entry.description = entry.content;
            entry.url = item.url;
            entry.date = item.published;
            entry.dateMillis = ContentUtils.parseDate(item.published, true);
            // No author object gives ""; an author without displayName gives null.
            entry.author = item.author == null ? "" : item.author.displayName;
            if (item.images != null && !item.images.isEmpty()) {
                // The API's first image wins; otherwise the content's img tags are searched,
                // resolved against the post URL.
                entry.thumbUrl = item.images.get(0).url;
            } else {
                entry.thumbUrl = findImageUrl(Jsoup.parseBodyFragment(entry.content).select("img"), item.url);
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * A new entry of feed: its feed id, name and display flags, unread, stored now. The parsers
     * fill in the rest.
     */
    public static <T extends FeedEntryBase> T newEntry(T entry, CategoryEntry feed) {
        // Fills and returns the same object it was given, so it chains with the Supplier's result.
        // Booleans become 0 or 1, e.g. isHidden true stores 1.
        entry.feedId = feed.id;
        entry.feedTitle = feed.name;
        entry.isShowInHome = feed.isShowInHome ? 1 : 0;
        entry.isHidden = feed.isHidden ? 1 : 0;
        entry.isVisitWebsite = feed.isVisitWeb ? 1 : 0;
        entry.isOpenInBrowser = feed.isOpenInBrowser ? 1 : 0;
        // Every freshly parsed entry starts unread, and timeStamp records when it was parsed, not
        // when the post was published.
        entry.isUnread = 1;
        entry.timeStamp = ContentUtils.now();
        return entry;
    }

    // ---- stream data

    /**
     * The stream-data JSON of an entry's HTML: the text of the first element matching the
     * stream-data selector, or, for an element that names its data by a data: URI in src, the
     * data of that URI. "" when there is none.
     */
    public static String extractStreamInfo(String html) {
        // Null or empty html returns "" before any parsing.
        if (isEmpty(html)) {
            return "";
        }
        // The supplier is read on every call, and only the first matching element counts.
        Element element = Jsoup.parseBodyFragment(html).selectFirst(streamDataCssQuery.get());
        if (element == null) {
            return "";
        }
        // data() is the raw inner content of a script element, so a JSON body comes out without
        // entity decoding.
        String data = element.data().trim();
        // Only an element with no inline data falls back to its src, and only when that src is a
        // data: URI; a plain URL src gives "".
        if (data.isEmpty() && element.attr("src").startsWith("data:")) {
            String uri = element.attr("src");
            int comma = uri.indexOf(',');
            // Without a comma the URI has no payload, and the result stays "".
            if (comma > 0) {
                String payload = uri.substring(comma + 1);
                // The header before the comma decides the decoding. A header ending in ;base64
                // uses the MIME decoder, which ignores line breaks. Otherwise the payload is
                // percent-decoded, with '+' first turned into %2B so it stays a plus: a%20b+c
                // gives "a b+c". A malformed escape such as %G1 makes URLDecoder throw
                // IllegalArgumentException, which is not caught here.
                data = uri.substring(0, comma).endsWith(";base64")
                        ? new String(Base64.getMimeDecoder().decode(payload), StandardCharsets.UTF_8)
                        : URLDecoder.decode(payload.replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        // Trimmed again because decoded data may carry surrounding whitespace.
        return data.trim();
    }

    // ---- YouTube

    /** The 11-character video id of a YouTube link (watch, youtu.be, embed, shorts, live), or "". */
    public static String extractId(String url) {
        // A null url gives "" without running the pattern.
        if (url == null) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        // find, not matches, so the link may sit anywhere in longer text; the first match wins.
        return matcher.find() ? matcher.group(1) : "";
    }

    // ---- HTML of the entry page

    /**
     * Readies entry HTML for the entry page: lazy-loaded images get their real src, and fixed
     * widths and heights go from images and embeds so that the page's CSS sizes them. With
     * absoluteUrls, src and href are resolved against the element's base URI.
     */
    public static void cleanElement(Element element, boolean absoluteUrls) {
        // Changes the element tree in place and returns nothing.
        for (Element img : element.select("img")) {
            // Once a real URL has been copied, src is no longer empty, so the first attribute
            // present in this order wins: data-lazy-src, then data-src, then data-original. A
            // placeholder src (empty or a data: URI) is replaced; a real src is kept.
            for (String lazy : new String[]{"data-lazy-src", "data-src", "data-original"}) {
                if (img.hasAttr(lazy) && (img.attr("src").isEmpty() || img.attr("src").startsWith("data:"))) {
                    img.attr("src", img.attr(lazy));
                }
            }
            // Removed so that no image waits on the browser's own lazy loading.
            img.removeAttr("loading");
        }
        for (Element media : element.select("img, iframe, video, embed, object")) {
            // Without fixed sizes, the max-width:100%;height:auto rule of buildPage scales the
            // media to the screen.
            media.removeAttr("width").removeAttr("height");
        }
        if (absoluteUrls) {
            for (Element linked : element.select("[src], [href]")) {
                // An element that has both attributes gets only its src resolved.
                String key = linked.hasAttr("src") ? "src" : "href";
                // absUrl returns "" when the value cannot be resolved (no base URI, or a bad URL),
                // and then the original value is kept.
                String absolute = linked.absUrl(key);
                if (!absolute.isEmpty()) {
                    linked.attr(key, absolute);
                }
            }
        }
    }

    /**
     * The URL of the first real picture among imgs (no data: URI, no 1-pixel tracker), made
     * absolute against pageUrl; "" when there is none.
     */
    public static String findImageUrl(Elements imgs, String pageUrl) {
        for (Element img : imgs) {
            String src = img.attr("src").trim();
            // Trackers are recognised only by a width or height of exactly "1"; a value such as
            // "1px" is not matched.
            if (src.isEmpty() || src.startsWith("data:") || "1".equals(img.attr("width")) || "1".equals(img.attr("height"))) {
                continue;
            }
            try {
                return isEmpty(pageUrl) ? src : new java.net.URL(new java.net.URL(pageUrl), src).toString();
            } catch (Exception e) {
                return src;
            }
        }
        return "";
    }

    /** An img element showing url. */
    public static String imageTag(String url) {
        // Escaped, so a quote in the URL cannot close the attribute early.
        return "<img src=\"" + escape(url) + "\">";
    }

    /**
     * The entry page: title linked to url, the header line (HTML), the content and the visit
     * button, in the blocks the page's CSS addresses (.bodywrap_x, .header_x, .subheader_x,
     * .content_x, #visitWeb.buttonVisitWeb). css follows the page's own layout rules.
     */
    public static String buildPage(String title, String headerHtml, String url, String contentHtml, String css, String visitText) {
        // title, url and visitText are escaped as text, while headerHtml, contentHtml and css go
        // in unescaped, so callers must pass only markup they mean to render. Null parts become
        // "". The built-in style comes first, so css, placed after it, overrides its rules at
        // equal specificity.
        String link = escape(url);
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>body{margin:0;padding:12px;word-wrap:break-word;}"
                + "img,video,iframe,embed,object,figure{max-width:100%;height:auto;}"
                + ".header_x h2{margin:0 0 6px 0;}.header_x a{text-decoration:none;}.subheader_x{font-size:0.8em;}"
                + ".buttonVisitWeb{display:block;margin:24px 0;padding:10px;border:1px solid;border-radius:4px;"
                + "text-align:center;text-decoration:none;}</style>"
                + "<style>" + (css == null ? "" : css) + "</style></head><body>"
                + "<div class=\"bodywrap_x\">"
                + "<div class=\"header_x\"><h2><a href=\"" + link + "\">" + escape(title) + "</a></h2></div>"
                + "<div class=\"subheader_x\">" + (headerHtml == null ? "" : headerHtml) + "</div>"
                + "<div class=\"content_x\">" + (contentHtml == null ? "" : contentHtml) + "</div>"
                + "<a id=\"visitWeb\" class=\"buttonVisitWeb\" href=\"" + link + "\">" + escape(visitText) + "</a>"
                + "</div></body></html>";
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        // & is replaced first; replacing it later would turn the &lt; just produced into &amp;lt;.
        // Single quotes are left alone because every attribute here uses double quotes.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Null and "" are treated alike.
     */
    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
