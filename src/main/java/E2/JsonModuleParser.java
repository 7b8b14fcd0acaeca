/*
 * Reads two JSON configs with Gson and writes their contents to the Room database, splitting the
 * work between rows it inserts itself and rows it returns. parseCategoryEntries inserts category
 * rows at once, because each feed entry needs its category's generated id, and hands the feed
 * entries back for the caller to store. parseModules returns the single YouTube module row and
 * rewrites the kind table in one transaction, reading stored kinds before they are deleted so
 * their row ids carry over. Both return an empty list, with nothing written, when the JSON yields
 * no usable top-level data.
 */
package E2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.feed.Category;
import com.welridor.app.model.feed.DefaultFeeds;
import com.welridor.app.model.feed.DefaultsFeed;
import com.welridor.app.model.feed.Feed;
import com.welridor.app.model.modules.mav.Kind;
import com.welridor.app.model.modules.mav.ModuleMav;

import entity.CategoryEntry;
import entity.ModuleEntry;
import kindentity.KindEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Turns the feed config and the video config into database rows. */
public final class JsonModuleParser {
    /**
     * Name of the only module row parseModules produces; YOUTUBE_MODULE_ID, its id, also tags
     * every kind row and scopes the delete of kinds.
     */
    public static final String SUB_MODULE_YOUTUBE = "sub_module_youtube";
    public static final int YOUTUBE_MODULE_ID = 1;

    /**
     * No instances: every member is static.
     */
    private JsonModuleParser() {
    }

    /**
     * Parses the feed config (DefaultFeeds). The feed set whose id is the device language is used,
     * else the first one. Each of its categories is inserted into the category table; the feed
     * sources are returned, pointing at their category row, for the caller to insert.
     */
    public static ArrayList<CategoryEntry> parseCategoryEntries(AppDatabase database, String json) {
        ArrayList<CategoryEntry> entries = new ArrayList<>();
        // Gson returns null for null input, so the check below covers that as well as a config
        // without a feed list.
        DefaultFeeds feeds = new Gson().fromJson(json, DefaultFeeds.class);
        if (feeds == null || feeds.defaultFeedList == null || feeds.defaultFeedList.isEmpty()) {
            return entries;
        }
        // Fallback used when no feed set id matches the device language.
        DefaultsFeed feedSet = feeds.defaultFeedList.get(0);
        // A language code such as "de": with feed sets "en" and "de" the loop picks "de", and with
        // a device set to "fr" the first set, "en", is kept.
        String language = Locale.getDefault().getLanguage();
        for (DefaultsFeed candidate : feeds.defaultFeedList) {
            if (candidate.id != null && candidate.id.equalsIgnoreCase(language)) {
                feedSet = candidate;
                break;
            }
        }
        if (feedSet.categories == null) {
            return entries;
        }
        for (Category category : feedSet.categories) {
            entity.Category row = new entity.Category();
            row.title = category.title;
            // The chosen set's id is stored, not the device language, so a fallback set is
            // recorded under its own id.
            row.language = feedSet.id;
            row.isExpanded = category.isExpanded;
            // Inserted here rather than returned because its generated row id, narrowed from long
            // to int, is the categoryId each feed below points at; a category without feeds still
            // gets its row.
            int categoryId = (int) database.categoryDao().insert(row);
            if (category.feeds == null) {
                continue;
            }
            for (Feed feed : category.feeds) {
                CategoryEntry entry = new CategoryEntry();
                entry.categoryId = categoryId;
                entry.language = feedSet.id;
                entry.name = feed.name;
                entry.url = feed.url;
                // JSON feeds get type 1, all others 0.
                entry.type = feed.isJson ? 1 : 0;
                entry.blogId = feed.googleBlogId;
                entry.maxResults = feed.maxResults;
                entry.orderBy = feed.orderBy;
                entry.web = feed.web;
                entry.isFetch = feed.isFetch;
                entry.isSearch = feed.isSearch;
                entry.isShowInHome = feed.isShowInHome;
                entry.isHidden = feed.isHidden;
                entry.isVisitWeb = feed.isVisitWeb;
                entry.isOpenInBrowser = feed.isOpenInBrowser;
                entry.isNotify = feed.isNotify;
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Parses the video config (ModuleMav) and brings the kind table in line with its enabled
     * kinds: stored kinds keep their row id (their videos are stored under it), new ones are
     * added, the others removed. Returns the module rows for the caller to insert.
     */
    public static ArrayList<ModuleEntry> parseModules(AppDatabase database, String json) {
        ArrayList<ModuleEntry> modules = new ArrayList<>();
        ModuleMav moduleMav = new Gson().fromJson(json, ModuleMav.class);
        // Without the YouTube sub-module nothing is returned and the kind table is left untouched.
        if (moduleMav == null || moduleMav.module == null || moduleMav.module.subModuleYoutube == null) {
            return modules;
        }
        ModuleEntry module = new ModuleEntry();
        // The module id is fixed rather than read from the config, so every parse replaces the
        // same module and its kinds.
        module.id = YOUTUBE_MODULE_ID;
        module.name = SUB_MODULE_YOUTUBE;
        module.version = moduleMav.version;
        modules.add(module);

        ArrayList<KindEntry> kinds = new ArrayList<>();
        List<Kind> configKinds = moduleMav.module.subModuleYoutube.kinds;
        if (configKinds != null) {
            for (Kind kind : configKinds) {
                // Disabled kinds and kinds without an id are dropped here, and so vanish from the
                // table through the delete below.
                if (!kind.isEnabled || TextUtils.isEmpty(kind.kindId)) {
                    continue;
                }
                KindEntry entry = new KindEntry();
                // This read happens before the transaction deletes the module's kinds; reversing
                // that order would lose the stored row ids.
                KindEntry stored = database.kindDao().getById(kind.kindId);
                if (stored != null) {
                    // Keeping rowId lets the videos stored under it still match after the delete
                    // and re-insert; the stored type is always kept, the stored title only when
                    // the config has none.
                    entry.rowId = stored.rowId;
                    entry.title = stored.title;
                    entry.type = stored.type;
                } else {
                    // Channel ids start with "UC"; chart kinds and playlists are not channels.
                    entry.type = !kind.isMostPopular && kind.kindId.startsWith("UC") ? 1 : 0;
                }
                // A non-empty config title wins over the stored one.
                if (!TextUtils.isEmpty(kind.title)) {
                    entry.title = kind.title;
                }
                entry.moduleId = YOUTUBE_MODULE_ID;
                entry.id = kind.kindId;
                entry.kindOrder = kind.order;
                kinds.add(entry);
            }
        }
        // Delete and insert run in one transaction so readers never see the module without its
        // kinds; when no kind is enabled the module is left with none.
        database.runInTransaction(() -> {
            database.kindDao().deleteByModule(YOUTUBE_MODULE_ID);
            if (!kinds.isEmpty()) {
                database.kindDao().insertAll(kinds);
            }
        });
        return modules;
    }
}
