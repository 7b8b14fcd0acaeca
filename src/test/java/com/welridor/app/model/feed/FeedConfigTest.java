package com.welridor.app.model.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedConfigTest {

    @Test
    public void feedConfigJsonFillsTheModelsUnderTheirKeys() {
        String json = "{\"version\":\"3\",\"defaultsFeeds\":[{\"id\":\"en\",\"name\":\"English\",\"native\":\"English\","
                + "\"categories\":[{\"title\":\"News\",\"feeds\":[{\"name\":\"Site\",\"url\":\"http://127.0.0.1/feed\","
                + "\"isJson\":true,\"isNotify\":true,\"maxResults\":20,\"googleBlogId\":\"42\"}]}]}]}";

        DefaultFeeds feeds = new Gson().fromJson(json, DefaultFeeds.class);

        DefaultsFeed language = feeds.defaultFeedList.get(0);
        assertEquals("English", language._native);
        Feed feed = language.categories.get(0).feeds.get(0);
        assertEquals("News", language.categories.get(0).title);
        assertEquals("http://127.0.0.1/feed", feed.url);
        assertTrue(feed.isJson && feed.isNotify && !feed.isSearch);
        assertEquals(20, feed.maxResults);
        assertEquals("42", feed.googleBlogId);
    }
}
