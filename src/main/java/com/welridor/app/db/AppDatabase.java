/*
 * A Room database holding cached posts and feeds, categories, modules, kinds, videos and search
 * items, reached through one lazily built process-wide instance. getInstance uses double-checked
 * locking over a volatile field. Because no migrations are given, any change of schema version
 * drops all tables and rebuilds them, and the cached data is lost.
 */
package com.welridor.app.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.model.SearchItem;
import app.model.VideoItem;
import cache.CachedFeed;
import cache.CachedPost;
import dao.CategoryDao;
import dao.CategoryEntryDao;
import dao.EntryDao;
import dao.FeedEntryDao;
import dao.ModuleDao;
import dao.SearchDao;
import entity.Category;
import entity.CategoryEntry;
import entity.ModuleEntry;
import kinddao.KindDao;
import kindentity.KindEntry;
import videodao.VideoDao;

@Database(entities = {CachedPost.class, CachedFeed.class, CategoryEntry.class, Category.class, ModuleEntry.class,
        KindEntry.class, VideoItem.class, SearchItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "app_database.db";

    // volatile, so a thread that reads it outside the lock sees a fully built database.
    private static volatile AppDatabase instance;

    public abstract EntryDao entryDao();

    public abstract FeedEntryDao feedEntryDao();

    public abstract CategoryEntryDao categoryEntryDao();

    public abstract CategoryDao categoryDao();

    public abstract ModuleDao moduleDao();

    public abstract KindDao kindDao();

    public abstract VideoDao videoDao();

    public abstract SearchDao searchDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Passing the application context keeps an Activity handed in from being held
                    // by the singleton.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    /** Tests hand in their own (in-memory) database here before the app first uses it. */
    public static void setForTesting(AppDatabase database) {
        // Callers that already hold the previous instance keep it, so the swap only reaches later
        // getInstance calls.
        instance = database;
    }
}
