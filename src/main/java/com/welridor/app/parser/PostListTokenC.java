package com.welridor.app.parser;

import com.google.gson.reflect.TypeToken;
import com.welridor.app.api.wordpress.model.Post;

import java.util.List;

/**
 * Empty subclass. Its only content is the type argument List<Post> given to TypeToken.
 */
class PostListTokenC extends TypeToken<List<Post>> {
    public PostListTokenC() {}
}
