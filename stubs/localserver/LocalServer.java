/*
 * Stands in for the web hosts the app reaches: the feed sites (RSS/Atom files and their article
 * pages), a WordPress site's REST API (/wp-json/wp/v2/posts), the Blogger API v3, the YouTube
 * Data API v3 (plus the channel/playlist Atom feeds of youtube.com), the radio stream hosts and a
 * URL shortener (/shorten?url=).
 * It serves one data folder and computes each answer from it: searches, include= and ids lists,
 * paging by page number or page token, charts. Files under the folder are served as they are,
 * with ${base} in text files replaced by this server's own URL.
 * Paths under /guarded/ answer 403 to OkHttp's default user agent and serve the rest of the path
 * to other clients.
 *
 * Start: java ... localserver.LocalServer [port (8089)] [data folder (stubs/localserver/data)]
 * Tests: LocalServer.start(0, dir) binds a free loopback port; baseUrl() tells it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    private static final Pattern WORDPRESS = Pattern.compile("/wp-json/wp/[^/]+/posts/?");
    private static final Pattern BLOGGER = Pattern.compile("/blogger/[^/]+/blogs/([^/]+)/posts(/search|/bypath)?/?");
    private static final Pattern YOUTUBE = Pattern.compile("/youtube/v3/(\\w+)");
    private static final Pattern RADIO = Pattern.compile("/radio/([\\w-]+)\\.wav");

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private LocalServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Serves dataDir on 127.0.0.1:port; port 0 takes a free one. */
    public static LocalServer start(int port, File dataDir) throws IOException {
        return new LocalServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "stubs/localserver/data");
        LocalServer server = start(port, dir);
        System.out.println("Serving " + dir.getAbsolutePath() + " at " + server.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Matcher m;
            if (path.startsWith("/guarded/")) {
                // a site that turns away OkHttp's own user agent with 403, as bot guards do
                String agent = exchange.getRequestHeaders().getFirst("User-Agent");
                if (agent == null || agent.startsWith("okhttp")) {
                    send(exchange, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                path = path.substring("/guarded".length());
            }
            if ((m = WORDPRESS.matcher(path)).matches()) {
                wordpress(exchange, base, query);
            } else if ((m = BLOGGER.matcher(path)).matches()) {
                blogger(exchange, base, m.group(1), m.group(2), query);
            } else if ((m = YOUTUBE.matcher(path)).matches()) {
                youtube(exchange, base, m.group(1), query);
            } else if (path.equals("/feeds/videos.xml")) {
                youtubeFeed(exchange, base, query);
            } else if ((m = RADIO.matcher(path)).matches()) {
                radio(exchange, m.group(1));
            } else if (path.equals("/shorten") && query.containsKey("url")) {
                // URL shortener: a short link computed from the long one ({"short_url": ...})
                String id = Integer.toString(query.get("url").hashCode() & 0x7fffffff, 36);
                sendJson(exchange, 200, "{\"short_url\": \"" + base + "/s/" + id + "\"}");
            } else {
                fileOrPage(exchange, base, path);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- WordPress REST: search=, include=, page, per_page, orderby, order, _embed, _fields

    private void wordpress(HttpExchange exchange, String base, Map<String, String> query) throws IOException {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : readJson("wordpress/posts.json", base).getAsJsonArray()) {
            posts.add(e.getAsJsonObject());
        }
        String search = query.get("search");
        if (search != null && !search.isEmpty()) {
            // The search phrase is matched whole and case-insensitively against title and content
            // only, while WordPress splits it into terms and also searches the excerpt.
            posts.removeIf(p -> !contains(p, search, "title", "content"));
        }
        String include = query.get("include");
        if (include != null && !include.isEmpty()) {
            List<String> ids = Arrays.asList(include.split(","));
            posts.removeIf(p -> !ids.contains(p.get("id").getAsString()));
        }
        // Order keys other than title and id fall back to date, and any order other than asc gives
        // descending, while WordPress rejects unknown values of both with a 400 rest_invalid_param
        // error.
        String orderBy = query.getOrDefault("orderby", "date");
        String key = orderBy.equals("title") || orderBy.equals("id") ? orderBy : "date";
        posts.sort(Comparator.comparing(p -> key.equals("id") ? String.format("%12d", p.get("id").getAsLong()) : str(p, key)));
        if (!"asc".equals(query.get("order"))) {
            Collections.reverse(posts);
        }
        // Out-of-range per_page and page values are clamped here, so per_page=0 serves 1 post and
        // per_page=500 serves 100, while WordPress answers 400 for them.
        int perPage = Math.max(1, Math.min(100, intParam(query, "per_page", 10)));
        int page = Math.max(1, intParam(query, "page", 1));
        int totalPages = (posts.size() + perPage - 1) / perPage;
        // With no posts, page 1 passes and page 2 gets 400, while WordPress returns an empty list
        // for any page when the total is zero; this error body also has no message member, which
        // WordPress's errors carry.
        if (page > Math.max(1, totalPages)) {
            sendJson(exchange, 400, "{\"code\":\"rest_post_invalid_page_number\",\"data\":{\"status\":400}}");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : posts.subList((page - 1) * perPage, Math.min(posts.size(), page * perPage))) {
            out.add(wordpressPost(p, base, query.containsKey("_embed"), query.get("_fields")));
        }
        exchange.getResponseHeaders().add("X-WP-Total", String.valueOf(posts.size()));
        exchange.getResponseHeaders().add("X-WP-TotalPages", String.valueOf(totalPages));
        sendJson(exchange, 200, out.toString());
    }

    private static JsonObject wordpressPost(JsonObject p, String base, boolean embed, String fields) {
        JsonObject post = new JsonObject();
        post.add("id", p.get("id"));
        post.addProperty("date", str(p, "date"));
        post.addProperty("link", base + "/" + str(p, "slug") + "/");
        post.add("title", rendered(str(p, "title")));
        post.add("content", rendered(str(p, "content")));
        post.add("excerpt", rendered(str(p, "excerpt")));
        post.addProperty("jetpack_featured_media_url", str(p, "image"));
        JsonObject links = new JsonObject();
        // Every post names user 1 as its author link, while a WordPress post links to its own
        // author's id.
        links.add("author", hrefs(base + "/wp-json/wp/v2/users/1"));
        links.add("wp:featuredmedia", hrefs(base + "/wp-json/wp/v2/media/" + p.get("id").getAsString()));
        post.add("_links", links);
        if (embed) {
            JsonObject embedded = new JsonObject();
            JsonObject author = new JsonObject();
            author.addProperty("name", str(p, "author"));
            embedded.add("author", single(author));
            JsonObject media = new JsonObject();
            media.addProperty("source_url", str(p, "image"));
            embedded.add("wp:featuredmedia", single(media));
            post.add("_embedded", embedded);
        }
        // _fields keeps whole top-level members, so title.rendered keeps all of title, while
        // WordPress also filters nested members.
        if (fields != null && !fields.isEmpty()) {
            List<String> keep = new ArrayList<>();
            for (String f : fields.split(",")) {
                keep.add(f.split("\\.")[0]);
            }
            post.keySet().removeIf(k -> !keep.contains(k));
        }
        return post;
    }

    // ---- Blogger API v3: posts (pageToken, maxResults), posts/search?q=, posts/bypath?path=

    private void blogger(HttpExchange exchange, String base, String blogId, String kind, Map<String, String> query) throws IOException {
        if (!new File(dataDir, "blogger/" + blogId + ".json").isFile()) {
            sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Blog not found\"}}");
            return;
        }
        boolean bodies = !"false".equals(query.get("fetchBodies"));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : readJson("blogger/" + blogId + ".json", base).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("kind", "blogger#post");
            post.addProperty("id", str(p, "id"));
            post.addProperty("published", str(p, "published"));
            // updated always repeats published, while on Blogger it changes when a post is edited.
            post.addProperty("updated", str(p, "published"));
            post.addProperty("url", base + str(p, "path"));
            post.addProperty("title", str(p, "title"));
            if (bodies) {
                post.addProperty("content", str(p, "content"));
            }
            JsonObject author = new JsonObject();
            author.addProperty("displayName", str(p, "author"));
            post.add("author", author);
            if (!str(p, "image").isEmpty()) {
                JsonObject image = new JsonObject();
                image.addProperty("url", str(p, "image"));
                post.add("images", single(image));
            }
            // The query is matched as one case-insensitive substring of title or content, so an
            // empty or missing q keeps every post, while Blogger runs a full-text search.
            if ("/search".equals(kind) && !contains(p, query.getOrDefault("q", ""), "title", "content")) {
                continue;
            }
            if ("/bypath".equals(kind) && str(p, "path").equals(query.get("path"))) {
                sendJson(exchange, 200, post.toString());
                return;
            }
            posts.add(post);
        }
        if ("/bypath".equals(kind)) {
            sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
            return;
        }
        // Posts always come newest published first and orderBy is never read, while Blogger can
        // also order by updated.
        posts.sort(Comparator.comparing((JsonObject p) -> str(p, "published")).reversed());
        JsonObject list = page(posts, query, 10, 500);
        list.addProperty("kind", "blogger#postList");
        sendJson(exchange, 200, list.toString());
    }

    // ---- YouTube Data API v3: search, playlistItems, videos (ids or chart), channels, playlists, videoCategories

    private void youtube(HttpExchange exchange, String base, String resource, Map<String, String> query) throws IOException {
        // The part parameter is never read, so every response carries all of its members, while
        // YouTube requires part and returns only the parts it names.
        JsonObject data = readJson("youtube/youtube.json", base).getAsJsonObject();
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.add(e.getAsJsonObject());
        }
        List<String> ids = query.containsKey("id") ? Arrays.asList(query.get("id").split(",")) : null;
        List<JsonObject> items = new ArrayList<>();
        JsonObject response;
        switch (resource) {
            case "search": {
                String channelId = query.get("channelId");
                String q = query.getOrDefault("q", "");
                // Search results always come newest first and q is matched only against titles,
                // while YouTube orders a search by relevance unless order is given.
                videos.sort(Comparator.comparing((JsonObject v) -> str(v, "publishedAt")).reversed());
                for (JsonObject v : videos) {
                    if ((channelId == null || channelId.equals(str(v, "channelId"))) && contains(v, q, "title")) {
                        JsonObject id = new JsonObject();
                        id.addProperty("kind", "youtube#video");
                        id.addProperty("videoId", str(v, "id"));
                        JsonObject item = kind("youtube#searchResult");
                        item.add("id", id);
                        item.add("snippet", snippet(v, base));
                        items.add(item);
                    }
                }
                response = page(items, query, 5, 50);
                response.addProperty("kind", "youtube#searchListResponse");
                break;
            }
            case "playlistItems": {
                // An unknown or missing playlistId gives an empty list here, while YouTube answers
                // 404 playlistNotFound.
                for (JsonElement e : findById(data.getAsJsonArray("playlists"), query.get("playlistId"), "videoIds")) {
                    JsonObject details = new JsonObject();
                    details.addProperty("videoId", e.getAsString());
                    JsonObject item = kind("youtube#playlistItem");
                    item.add("contentDetails", details);
                    items.add(item);
                }
                response = page(items, query, 5, 50);
                response.addProperty("kind", "youtube#playlistItemListResponse");
                break;
            }
            case "videos": {
                if ("mostPopular".equals(query.get("chart"))) {
                    String category = query.getOrDefault("videoCategoryId", "0");
                    videos.removeIf(v -> !category.equals("0") && !category.equals(str(v, "categoryId")));
                    videos.sort(Comparator.comparing((JsonObject v) -> v.get("viewCount").getAsLong()).reversed());
                } else {
                    // Without id or chart the list comes back empty, while YouTube rejects a
                    // videos request that names no filter.
                    videos.removeIf(v -> ids == null || !ids.contains(str(v, "id")));
                    videos.sort(Comparator.comparing((JsonObject v) -> ids.indexOf(str(v, "id"))));
                }
                for (JsonObject v : videos) {
                    JsonObject item = kind("youtube#video");
                    item.addProperty("id", str(v, "id"));
                    item.add("snippet", snippet(v, base));
                    JsonObject details = new JsonObject();
                    details.addProperty("duration", str(v, "duration"));
                    item.add("contentDetails", details);
                    JsonObject statistics = new JsonObject();
                    statistics.addProperty("viewCount", str(v, "viewCount"));
                    item.add("statistics", statistics);
                    items.add(item);
                }
                response = ids != null ? page(items, new HashMap<>(), 50, 50) : page(items, query, 5, 50);
                response.addProperty("kind", "youtube#videoListResponse");
                break;
            }
            case "channels":
            case "playlists":
            case "videoCategories": {
                Map<String, String> titles = new LinkedHashMap<>();
                if (resource.equals("channels")) {
                    // Channels exist only as far as some video names them, and only id= finds
                    // them, so filters such as forHandle or forUsername give an empty list, while
                    // YouTube looks those up.
                    for (JsonObject v : videos) {
                        titles.put(str(v, "channelId"), str(v, "channelTitle"));
                    }
                } else {
                    for (JsonElement e : data.getAsJsonArray(resource)) {
                        titles.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "title"));
                    }
                }
                for (Map.Entry<String, String> t : titles.entrySet()) {
                    if (ids != null && ids.contains(t.getKey())) {
                        JsonObject item = kind("youtube#" + resource.substring(0, resource.length() - 1)
                                .replace("Categorie", "Category"));
                        item.addProperty("id", t.getKey());
                        JsonObject snippet = new JsonObject();
                        snippet.addProperty("title", t.getValue());
                        item.add("snippet", snippet);
                        items.add(item);
                    }
                }
                response = page(items, new HashMap<>(), 50, 50);
                response.addProperty("kind", "youtube#" + resource + "ListResponse");
                break;
            }
            default:
                sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
                return;
        }
        sendJson(exchange, 200, response.toString());
    }

    /** The Atom feed youtube.com gives for ?channel_id= or ?playlist_id=. */
    private void youtubeFeed(HttpExchange exchange, String base, Map<String, String> query) throws IOException {
        JsonObject data = readJson("youtube/youtube.json", base).getAsJsonObject();
        List<String> ids = new ArrayList<>();
        String channelId = query.get("channel_id");
        for (JsonElement e : findById(data.getAsJsonArray("playlists"), query.get("playlist_id"), "videoIds")) {
            ids.add(e.getAsString());
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\""
                + " xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n");
        // Every matching video is listed in data order, with no feed-level title or link, and an
        // unknown channel gives an empty feed with 200, while YouTube's feed holds only the 15
        // newest entries and answers 404 for an unknown channel.
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "channelId").equals(channelId) && !ids.contains(str(v, "id"))) {
                continue;
            }
            String id = str(v, "id");
            xml.append("<entry><id>yt:video:").append(id).append("</id><yt:videoId>").append(id).append("</yt:videoId>")
                    .append("<title>").append(escape(str(v, "title"))).append("</title>")
                    .append("<link rel=\"alternate\" href=\"").append(base).append("/watch?v=").append(id).append("\"/>")
                    .append("<author><name>").append(escape(str(v, "channelTitle"))).append("</name></author>")
                    .append("<published>").append(str(v, "publishedAt")).append("</published>")
                    .append("<media:group><media:thumbnail url=\"").append(base).append("/vi/").append(id).append("/hqdefault.jpg\"/>")
                    .append("<media:community><media:statistics views=\"").append(str(v, "viewCount")).append("\"/></media:community>")
                    .append("</media:group></entry>\n");
        }
        send(exchange, 200, "application/atom+xml; charset=UTF-8", xml.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- radio: a WAV tone computed from the station's entry in radio/stations.json

    private void radio(HttpExchange exchange, String id) throws IOException {
        JsonObject station = null;
        for (JsonElement e : readJson("radio/stations.json", "").getAsJsonArray()) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                station = e.getAsJsonObject();
            }
        }
        if (station == null) {
            send(exchange, 404, "text/plain", "no such station".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Each station answers one finite 8 kHz, 8-bit mono WAV of its seconds length, sent with a
        // Content-Length, while a live radio host sends an endless stream.
        int rate = 8000;
        int samples = rate * station.get("seconds").getAsInt();
        double hz = station.get("tone_hz").getAsDouble();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(wav, 36 + samples, 4);
        wav.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(wav, 16, 4);
        writeLe(wav, 1, 2);
        writeLe(wav, 1, 2);
        writeLe(wav, rate, 4);
        writeLe(wav, rate, 4);
        writeLe(wav, 1, 2);
        writeLe(wav, 8, 2);
        wav.write("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        send(exchange, 200, "audio/wav", wav.toByteArray());
    }

    // ---- files of the data folder, else article pages built from the feeds' entries

    private void fileOrPage(HttpExchange exchange, String base, String path) throws IOException {
        File file = new File(dataDir, path).getCanonicalFile();
        if (file.isFile() && file.toPath().startsWith(dataDir.getCanonicalFile().toPath())) {
            String type = contentType(file.getName());
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (type.startsWith("text") || type.contains("xml") || type.contains("json")) {
                bytes = new String(bytes, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, type, bytes);
            return;
        }
        String page = articlePage(base, path);
        if (page == null) {
            send(exchange, 404, "text/html; charset=UTF-8", "<html><body>Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The page of a WordPress post (by slug), a Blogger post (by path) or an RSS item (by link). */
    private String articlePage(String base, String path) throws IOException {
        String head = "";
        String body = null;
        String bodyClass = "";
        if (new File(dataDir, "wordpress/posts.json").isFile()) {
            for (JsonElement e : readJson("wordpress/posts.json", base).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (path.equals("/" + str(p, "slug") + "/") || path.equals("/" + str(p, "slug"))) {
                    head = "<link rel=\"shortlink\" href=\"" + base + "/?p=" + p.get("id").getAsString() + "\">";
                    bodyClass = "post-template-default single postid-" + p.get("id").getAsString();
                    body = "<h1>" + escape(str(p, "title")) + "</h1>" + str(p, "content");
                }
            }
        }
        File[] blogs = new File(dataDir, "blogger").listFiles();
        for (File blog : blogs == null ? new File[0] : blogs) {
            String blogId = blog.getName().replace(".json", "");
            for (JsonElement e : readJson("blogger/" + blog.getName(), base).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (path.equals(str(p, "path"))) {
                    head = "<link rel=\"service.post\" type=\"application/atom+xml\" href=\"" + base + "/feeds/" + blogId + "/posts/default\">";
                    body = "<h1>" + escape(str(p, "title")) + "</h1>" + str(p, "content");
                }
            }
        }
        File[] feeds = new File(dataDir, "feeds").listFiles();
        for (File feed : feeds == null ? new File[0] : feeds) {
            String xml = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8).replace("${base}", base);
            Matcher item = Pattern.compile("<item>(.*?)</item>", Pattern.DOTALL).matcher(xml);
            while (body == null && item.find()) {
                if (path.equals(URI.create(tag(item.group(1), "link")).getPath())) {
                    body = "<h1>" + tag(item.group(1), "title") + "</h1><article class=\"entry-content\">"
                            + tag(item.group(1), "description") + "</article>";
                }
            }
        }
        return body == null ? null : "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">" + head
                + "</head><body class=\"" + bodyClass + "\">" + body + "</body></html>";
    }

    // ---- helpers

    private JsonElement readJson(String name, String base) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${base}", base));
    }

    /**
     * items[offset, offset + maxResults) with nextPageToken/prevPageToken and pageInfo. The system
     * property localserver.page.max, when set, caps the page size, so that small data pages too.
     */
    private static JsonObject page(List<JsonObject> items, Map<String, String> query, int defaultMax, int limit) {
        limit = Math.min(limit, Integer.getInteger("localserver.page.max", limit));
        // maxResults=0 is raised to 1 here, while YouTube accepts 0 and then returns no items.
        int max = Math.max(1, Math.min(limit, intParam(query, "maxResults", defaultMax)));
        int offset = 0;
        String token = query.get("pageToken");
        // Page tokens are plain offsets such as p10, so a token not starting with p restarts at
        // offset 0 and p followed by a non-number ends in a 500 answer, while YouTube's tokens are
        // opaque and a bad one gets a 400 invalidPageToken error.
        if (token != null && token.startsWith("p")) {
            offset = Integer.parseInt(token.substring(1));
        }
        JsonObject response = new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonObject item : items.subList(Math.min(offset, items.size()), Math.min(items.size(), offset + max))) {
            out.add(item);
        }
        if (offset + max < items.size()) {
            response.addProperty("nextPageToken", "p" + (offset + max));
        }
        if (offset > 0) {
            response.addProperty("prevPageToken", "p" + Math.max(0, offset - max));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", max);
        response.add("pageInfo", pageInfo);
        response.add("items", out);
        return response;
    }

    private static JsonArray findById(JsonArray list, String id, String member) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject().getAsJsonArray(member);
            }
        }
        return new JsonArray();
    }

    private static JsonObject snippet(JsonObject v, String base) {
        JsonObject snippet = new JsonObject();
        for (String key : new String[]{"publishedAt", "channelId", "channelTitle", "title", "liveBroadcastContent"}) {
            snippet.addProperty(key, str(v, key));
        }
        JsonObject thumbnails = new JsonObject();
        JsonObject high = new JsonObject();
        high.addProperty("url", base + "/vi/" + str(v, "id") + "/hqdefault.jpg");
        thumbnails.add("high", high);
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    private static JsonObject kind(String kind) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        return item;
    }

    private static JsonObject rendered(String html) {
        JsonObject rendered = new JsonObject();
        rendered.addProperty("rendered", html);
        return rendered;
    }

    private static JsonArray hrefs(String href) {
        JsonObject link = new JsonObject();
        link.addProperty("href", href);
        return single(link);
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static boolean contains(JsonObject o, String words, String... keys) {
        String needle = words.toLowerCase(Locale.ROOT).trim();
        for (String key : keys) {
            if (str(o, key).toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Map<String, String> query, String key, int fallback) {
        try {
            return Integer.parseInt(query.get(key));
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".xml") || lower.endsWith(".rss")) {
            return "application/rss+xml; charset=UTF-8";
        } else if (lower.endsWith(".atom")) {
            return "application/atom+xml; charset=UTF-8";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=UTF-8";
        } else if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html; charset=UTF-8";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static void writeLe(OutputStream out, int value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }
}
