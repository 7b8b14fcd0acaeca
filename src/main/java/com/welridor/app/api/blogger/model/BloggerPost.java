/*
 * Gson target for Blogger post lists. Each field is bound by its JSON name, and any field missing
 * from the answer stays null, which the parser checks before use.
 */
package com.welridor.app.api.blogger.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A post list of the Blogger API v3 (posts, posts/search), with the fields read.
 */
public class BloggerPost {
    /**
     * Null on the last page of results.
     */
    @SerializedName("nextPageToken")
    public String nextPageToken;
    /**
     * Null when the answer has no items key; LinkParser then yields no entries.
     */
    @SerializedName("items")
    public List<Item> items;

    /** One post; posts/bypath answers with one of these alone. */
    public static class Item {
        @SerializedName("id")
        public String id;
        @SerializedName("published")
        public String published;
        @SerializedName("updated")
        public String updated;
        @SerializedName("url")
        public String url;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * Null when the post has no author object; the parser then stores an empty author.
         */
        @SerializedName("author")
        public Author author;
        /**
         * The first image becomes the thumbnail; when the list is null or empty, one is searched
         * for in content instead.
         */
        @SerializedName("images")
        public List<Image> images;
    }

    public static class Author {
        @SerializedName("displayName")
        public String displayName;
    }

    public static class Image {
        @SerializedName("url")
        public String url;
    }
}
