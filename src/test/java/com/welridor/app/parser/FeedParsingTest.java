/*
 * Checks that feeds served by a LocalServer are parsed into CachedPost lists. An RSS feed and an
 * Atom feed go through FeedParser.parseStream over an OkHttp body stream. Two pages of WordPress
 * JSON go through LinkParser, and the jsoup fetch path goes through parseDocument. Each test
 * builds its CategoryEntry with the feed helper, so the id passed in can be checked against each
 * entry's feedId. startServer and stopServer pair up around every test, so no server outlives its
 * test.
 */
package com.welridor.app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cache.CachedPost;
import entity.CategoryEntry;
import java.io.File;
import java.util.ArrayList;
import localserver.LocalServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rss.FeedParser;

/** RSS, Atom and WordPress JSON fetched from the local server become entries. */
@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {
    private LocalServer server;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, so baseUrl is only known after start; every
        // expected URL below is built from it for that reason.
        server = LocalServer.start(0, new File("stubs/localserver/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the minimal CategoryEntry the parsers are given: the id reappears as each entry's
     * feedId and the name is derived from it, e.g. id 3 gives "Feed 3".
     */
    private static CategoryEntry feed(int id, String url) {
        CategoryEntry feed = new CategoryEntry();
        feed.id = id;
        feed.name = "Feed " + id;
        feed.url = url;
        return feed;
    }

    @Test
    public void rssFeedBecomesEntries() throws Exception {
        String url = server.baseUrl() + "/feeds/news.xml";
        ArrayList<CachedPost> entries;
        // try-with-resources closes the response, and with it the byte stream, only after
        // parseStream has consumed it; parsing after the block would read a closed stream.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            entries = new FeedParser().parseStream(RuntimeEnvironment.getApplication(), feed(3, url), response.body().byteStream());
        }
        assertEquals(3, entries.size());
        CachedPost first = entries.get(0);
        assertEquals(3, first.feedId);
        assertEquals("Harbour reopens after storm", first.title);
        // Expected link and thumbnail values are rooted at baseUrl because the server's port
        // changes from run to run.
        assertEquals(server.baseUrl() + "/news/harbour-reopens.html", first.url);
        assertEquals("news-3", first.postId);
        assertEquals("Ana Reis", first.author);
        assertEquals(server.baseUrl() + "/images/harbour.jpg", first.thumbUrl);
        assertEquals(1733218200000L, first.dateMillis);
        assertTrue(first.content.contains("<p>The harbour opened again this morning.</p>"));

        // the jsoup fetch that the workers fall back on gives the same entries
        ArrayList<CachedPost> viaJsoup = new FeedParser().parseDocument(null, feed(3, url), Jsoup.connect(url).get());
        // Index 1 checks the second item, so the jsoup path is shown to keep the same order as the
        // stream path, not just the same first entry.
        assertEquals("Library extends opening hours", viaJsoup.get(1).title);
        assertEquals(server.baseUrl() + "/news/library-hours.html", viaJsoup.get(1).url);
    }

    @Test
    public void atomFeedBecomesEntries() throws Exception {
        String url = server.baseUrl() + "/feeds/videos.xml?playlist_id=PLlocal0001";
        ArrayList<CachedPost> entries;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A null context is passed here, so the Atom parse is checked without the application
            // at hand.
            entries = new FeedParser().parseStream(null, feed(4, url), response.body().byteStream());
        }
        assertEquals(3, entries.size());
        assertEquals("Walk by the river", entries.get(0).title);
        assertEquals("Local Channel", entries.get(0).author);
        assertEquals(server.baseUrl() + "/watch?v=vid00000001", entries.get(0).url);
        // The URL carries an extra t parameter after v, yet only vid00000001 is expected back, so
        // trailing query parameters are dropped.
        assertEquals("vid00000001", LinkParser.extractId("https://www.youtube.com/watch?v=vid00000001&t=3"));
        assertEquals(1732784400000L, entries.get(0).dateMillis);
    }

    @Test
    public void wordpressPagesBecomeEntries() throws Exception {
        // The page number is appended in the loop, hence the URL ending in page=; per_page=2 over
        // three posts gives two pages, which the X-WP-TotalPages check of "2" confirms on each
        // response.
        String url = server.baseUrl() + "/wp-json/wp/v2/posts?_embed&per_page=2&page=";
        ArrayList<CachedPost> entries = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            try (Response response = client.newCall(new Request.Builder().url(url + page).build()).execute()) {
                assertEquals("2", response.header("X-WP-TotalPages"));
                entries.addAll(LinkParser.parseStream(null, feed(5, url), response.body().byteStream()));
            }
        }
        // Two posts from page 1 plus one from page 2 make three entries, kept in the order the
        // pages were read.
        assertEquals(3, entries.size());
        CachedPost newest = entries.get(0);
        assertEquals("103", newest.postId);
        assertEquals("Evening radio hour", newest.title);
        assertEquals("Mia Holt", newest.author);
        assertEquals(server.baseUrl() + "/evening-radio/", newest.url);
        // extractStreamInfo returns a JSON object string with title, url and format for content
        // that carries a stream; the next assert shows an entry without one gives an empty string.
        assertEquals("{\"title\":\"Evening radio hour (live)\",\"url\":\"" + server.baseUrl() + "/radio/calm.wav\",\"format\":\"audio\"}",
                LinkParser.extractStreamInfo(newest.content));
        assertEquals("", LinkParser.extractStreamInfo(entries.get(1).content));
        assertEquals(server.baseUrl() + "/images/garden.jpg", entries.get(2).thumbUrl);

        // ignoreContentType lets jsoup accept a JSON response, which it otherwise refuses as an
        // unsupported content type; the search query narrows the list to one post.
        ArrayList<CachedPost> found = LinkParser.parseDocument(null, feed(5, url),
                Jsoup.connect(server.baseUrl() + "/wp-json/wp/v2/posts?search=bread").ignoreContentType(true).get());
        assertEquals(1, found.size());
        assertEquals("Baking bread at home", found.get(0).title);
    }
}
