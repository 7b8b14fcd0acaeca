/*
 * Gson target for one WordPress post. Rendered HTML fields come nested in Rendered objects, and
 * the author and the featured media arrive only through the _embedded block.
 */
package com.welridor.app.api.wordpress.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One post of the WordPress REST API (/wp-json/wp/v2/posts, with _embed), with the fields read.
 */
public class Post {
    /**
     * Stored as the entry's postId in decimal text.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("date")
    public String date;
    @SerializedName("link")
    public String link;
    @SerializedName("title")
    public Rendered title;
    @SerializedName("content")
    public Rendered content;
    /**
     * When null, the parser uses the content as the description.
     */
    @SerializedName("excerpt")
    public Rendered excerpt;
    /**
     * The first choice of thumbnail; when empty, the first embedded featured media is tried, then
     * the first image in the content.
     */
    @SerializedName("jetpack_featured_media_url")
    public String featuredMediaUrl;
    @SerializedName("_embedded")
    public Embedded embedded;

    public static class Rendered {
        @SerializedName("rendered")
        public String rendered;
    }

    public static class Embedded {
        @SerializedName("author")
        public List<Author> author;
        /**
         * The JSON key contains a colon, so only the annotation can bind it to a Java field.
         */
        @SerializedName("wp:featuredmedia")
        public List<Media> featuredMedia;
    }

    public static class Author {
        @SerializedName("name")
        public String name;
    }

    public static class Media {
        @SerializedName("source_url")
        public String sourceUrl;
    }
}
