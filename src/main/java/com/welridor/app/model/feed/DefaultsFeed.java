/*
 * Gson-mapped entry of DefaultFeeds with an id, a name and its Category list, the middle level of
 * the DefaultFeeds, Category and Feed tree.
 */
package com.welridor.app.model.feed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DefaultsFeed {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * native is a Java keyword, so the field carries an underscore while the annotation keeps the
     * JSON key.
     */
    @SerializedName("native")
    public String _native;
    @SerializedName("categories")
    public List<Category> categories = null;

}
