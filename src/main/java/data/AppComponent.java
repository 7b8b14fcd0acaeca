/*
 * Wraps the Room database behind plain methods used by the rest of the app. Most methods forward
 * to a single DAO call. loadCategories adds a synthetic tab, and the two reload methods parse
 * config json with JsonModuleParser and write the parsed rows.
 */
package data;

import android.text.TextUtils;

import com.welridor.app.db.AppDatabase;

import E2.JsonModuleParser;
import cache.CachedPost;
import entity.Category;
import entity.CategoryEntry;
import entity.ModuleEntry;

import java.util.ArrayList;
import java.util.List;

/** The app's repository over the Room database. */
public class AppComponent {
    public final AppDatabase database;

    public AppComponent(AppDatabase database) {
        this.database = database;
    }

    public List<CategoryEntry> getCategoryEntries() {
        return database.categoryEntryDao().getAll();
    }

    public List<Category> getCategories() {
        return database.categoryDao().getAll();
    }

    /** The home tabs: an "all entries" item (id -1) before the categories; empty without any. */
    public List<Category> loadCategories() {
        List<Category> list = new ArrayList<>();
        List<Category> categories = getCategories();
        // With no categories the list stays empty rather than holding a lone all-entries item.
        if (!categories.isEmpty()) {
            Category all = new Category();
            all.id = -1;
            list.add(all);
            list.addAll(categories);
        }
        return list;
    }

    public CachedPost findEntry(int id) {
        return database.entryDao().getById(id);
    }

    public CachedPost findPostByUrl(String url) {
        return database.entryDao().findByUrl(url);
    }

    public List<Long> insertEntries(List<CachedPost> entries) {
        return database.entryDao().insertAll(entries);
    }

    public int updateEntries(List<CachedPost> entries) {
        return database.entryDao().updateAll(entries);
    }

    public void setBookmarked(int flag, List<String> postIds) {
        database.entryDao().setBookmarked(flag, postIds);
    }

    /** Deletes the entries with these links. */
    public void deleteLinks(List<String> urls) {
        database.entryDao().deleteByUrls(urls);
    }

    /** Deletes the entry with this link. */
    public void deleteEntry(String url) {
        database.entryDao().deleteByUrl(url);
    }

    /** Deletes the entries past the storage limit. */
    public void deleteEntries(List<Integer> ids) {
        // Runs the same delete-by-id query as purgeEntries.
        database.entryDao().deleteByIds(ids);
    }

    /** Deletes the entries whose feed source is gone. */
    public void purgeEntries(List<Integer> ids) {
        database.entryDao().deleteByIds(ids);
    }

    /** Sets the hidden flag of these entries. */
    public void flagEntries(int flag, List<Integer> ids) {
        database.entryDao().setHidden(flag, ids);
    }

    /**
     * Replaces the categories and feed sources with those of the feed config json (DefaultFeeds
     * shape) and returns the feed sources now stored.
     */
    public List<CategoryEntry> reloadFeeds(String json) {
        // The clears and the insert share one transaction. If parsing or inserting throws, the
        // transaction is not marked successful and the old categories and feeds remain.
        database.runInTransaction(() -> {
            database.categoryDao().clear();
            database.categoryEntryDao().clear();
            // The parser also receives the database; this method itself inserts no category rows.
            ArrayList<CategoryEntry> entries = JsonModuleParser.parseCategoryEntries(database, json);
            // The insert is skipped for an empty list, which leaves the feed table empty after the
            // clears.
            if (!entries.isEmpty()) {
                database.categoryEntryDao().insertAll(entries);
            }
        });
        // Reads after the transaction has ended, so it returns the committed rows.
        return getCategoryEntries();
    }

    /** Stores the modules and kinds of the video config json (ModuleMav shape). */
    public void reloadModules(String json) {
        // Null or empty json leaves the stored modules untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ArrayList<ModuleEntry> modules = JsonModuleParser.parseModules(database, json);
        // Modules are added or replaced but never cleared, so modules missing from the new json
        // stay stored.
        if (!modules.isEmpty()) {
            database.moduleDao().insertAll(modules);
        }
    }
}
