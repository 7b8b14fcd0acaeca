/*
 * Robolectric tests that seed the database from config JSON through AppComponent and read the
 * result back through the DAOs. The feed test loads the same config twice. It expects two
 * categories and three feed sources, with the flag and blog fields mapped onto the stored rows.
 * The video test loads a module config and checks which kinds are stored, their order and their
 * type. tearDown closes the shared database after each test.
 */
package com.welridor.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.welridor.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import data.AppComponent;
import entity.Category;
import entity.CategoryEntry;
import kindentity.KindEntry;

@RunWith(RobolectricTestRunner.class)
public class FeedSeedTest {
    /**
     * The language entry xx has no categories. en has News with two feeds and Sport with one, so
     * the config holds three feeds in two categories.
     */
    private static final String FEEDS = "{\"version\":\"2\",\"defaultsFeeds\":[{\"id\":\"xx\",\"categories\":[]},"
            + "{\"id\":\"en\",\"name\":\"English\",\"categories\":["
            + "{\"title\":\"News\",\"feeds\":[{\"name\":\"Site\",\"url\":\"http://127.0.0.1/feed\",\"isSearch\":true},"
            + "{\"name\":\"Blog\",\"url\":\"http://127.0.0.1/wp\",\"isJson\":true,\"isNotify\":true,\"googleBlogId\":\"42\",\"maxResults\":20}]},"
            + "{\"title\":\"Sport\",\"feeds\":[{\"name\":\"Games\",\"url\":\"http://127.0.0.1/games\",\"isHidden\":true}]}]}]}";

    private AppDatabase db;
    private AppComponent component;

    @Before
    public void setUp() {
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        component = ((MyApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void feedConfigSeedsCategoriesAndFeedSources() {
        component.reloadFeeds(FEEDS);
        // The second identical load must not duplicate rows, and its return value must still list
        // three feeds.
        List<CategoryEntry> feeds = component.reloadFeeds(FEEDS);

        List<Category> categories = component.getCategories();
        assertEquals(2, categories.size());
        assertEquals("News", categories.get(0).title);
        assertEquals(3, feeds.size());
        CategoryEntry blog = db.categoryEntryDao().getByName("Blog");
        assertEquals(categories.get(0).id, blog.categoryId);
        // Blog, the only feed marked isJson, is stored with type 1 and keeps googleBlogId as
        // blogId.
        assertEquals(1, blog.type);
        assertEquals("42", blog.blogId);
        assertEquals(20, blog.maxResults);
        // Site is the only isSearch feed and Blog the only isNotify feed, so each is first in its
        // list.
        assertEquals("Site", db.categoryEntryDao().getSearchable().get(0).name);
        assertEquals("Blog", db.categoryEntryDao().getNotifyFeeds().get(0).name);
        assertEquals(categories.get(1).id, db.categoryEntryDao().getByCategory(categories.get(1).id).get(0).categoryId);
        assertTrue(db.categoryEntryDao().getByName("Games").isHidden);
    }

    @Test
    public void videoConfigSeedsModuleAndKinds() {
        component.reloadModules("{\"version\":\"1\",\"module\":{\"sub_module_youtube\":{\"kinds\":["
                + "{\"title\":\"Channel\",\"isEnabled\":true,\"kindId\":\"UCabc\",\"order\":2},"
                + "{\"title\":\"Popular\",\"isEnabled\":true,\"isMostPopular\":true,\"kindId\":\"popular\",\"order\":1},"
                + "{\"title\":\"Off\",\"isEnabled\":false,\"kindId\":\"PLoff\"}]}}}");

        List<KindEntry> kinds = db.kindDao().getAll();
        // The kind with isEnabled false is not stored, leaving two.
        assertEquals(2, kinds.size());
        // Popular comes first because its order 1 is below Channel's 2. It is stored with type 0,
        // the channel kind with type 1.
        assertEquals("popular", kinds.get(0).id);
        assertEquals(0, kinds.get(0).type);
        assertEquals(1, db.kindDao().getById("UCabc").type);
        assertEquals("sub_module_youtube", db.moduleDao().getAll().get(0).name);
    }
}
