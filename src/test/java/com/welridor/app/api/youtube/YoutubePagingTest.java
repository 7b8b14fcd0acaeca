/*
 * Robolectric test that starts LocalServer over stubs/localserver/data and points GoogleApis at it
 * through a system property, which is cleared after the test. The test follows nextPageToken
 * through a channel's uploads and fetches details for two of the collected ids. It also formats a
 * duration with ContentUtils, pages the most-popular chart and reads a category title.
 */
package com.welridor.app.api.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welridor.app.api.GoogleApis;
import com.welridor.app.api.youtube.model.search.channel.Channel;
import com.welridor.app.api.youtube.model.search.channel.ChannelItem;
import com.welridor.app.api.youtube.model.videos.Item;
import com.welridor.app.api.youtube.model.videos.Video;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import utils.ContentUtils;

/** The app's YouTube client pages through the local YouTube Data API stand-in by page tokens. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePagingTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/localserver/data"));
        System.setProperty(GoogleApis.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(GoogleApis.PROPERTY);
        server.stop();
    }

    @Test
    public void channelVideosArePagedByToken() throws Exception {
        YoutubeInterface api = YoutubeRestClient.getYoutubeInterface();
        List<String> ids = new ArrayList<>();
        // A page size of 2 over five videos gives pages of 2, 2 and 1, hence the expected 3 pages.
        Channel page = api.getChannelVideos("UClocal00000000000000001", "key", "US", 2).execute().body();
        int pages = 1;
        while (true) {
            for (ChannelItem item : page.items) {
                ids.add(item.id.videoId);
            }
            // A null token marks the last page.
            if (page.nextPageToken == null) {
                break;
            }
            page = api.getChannelVideos("UClocal00000000000000001", "key", "US", page.nextPageToken, 2).execute().body();
            pages++;
        }
        assertEquals(3, pages);
        // Ids arrive newest first, in the order the server lists them.
        assertEquals(List.of("vid00000005", "vid00000004", "vid00000003", "vid00000002", "vid00000001"), ids);

        // subList(2, 4) takes the third and fourth ids, vid00000003 and vid00000002, joined with a
        // comma into one id parameter.
        Video details = api.getVideoDetails(String.join(",", ids.subList(2, 4)), "key").execute().body();
        Item item = details.items.get(0);
        assertEquals("Bread from scratch", item.snippet.title);
        // The duration must format as one hour, two minutes and three seconds.
        assertEquals("01:02:03", ContentUtils.formatDuration(item.contentDetails.duration));
        assertEquals("430", item.statistics.viewCount);

        // Category 19 is requested with a page size of 2. The second call passes the first page's
        // token, and a last page of one item with no token means the chart holds 2 + 1 = 3 videos.
        Video popular = api.getMostPopularVideos("US", 19, 2, "key").execute().body();
        assertEquals("vid00000002", popular.items.get(0).id);
        Video rest = api.getMostPopularVideos(popular.nextPageToken, "US", 19, 2, "key").execute().body();
        assertEquals(1, rest.items.size());
        assertNull(rest.nextPageToken);
        assertEquals("Travel & Events",
                api.getVideoCategoriesDetails("19", "en", "key").execute().body().items.get(0).snippet.title);
    }
}
