/*
 * Refreshes the stored title and type of every kind entry from YouTube channel and playlist
 * details. doWork loads all kind rows and splits their ids into channels (type 1) and playlists
 * (any other type). It sends at most one batched, comma-joined request per group and passes each
 * response to storeKindDetails. storeKindDetails rebuilds each returned item from its database
 * row, keeping row id, module id, id and order, and replaces only the title and type. An empty
 * table or any exception in doWork gives failure; otherwise the worker succeeds, even when a
 * response was unsuccessful.
 */
package com.welridor.app.service.modules.youtube;


import retrofit2.Response;


import data.AppComponent;



import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util2.AppUtils;


import kindentity.KindEntry;

import com.welridor.app.MyApplication;
import com.welridor.app.api.youtube.YoutubeRestClient;
import com.welridor.app.api.youtube.model.kind.KindItem;
import com.welridor.app.api.youtube.model.kind.YoutubeKind;
import com.welridor.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;


/**
 * Takes no input data; every id it requests comes from the kind table.
 */
public class YoutubeKindDetailWorker extends Worker {
    public YoutubeKindDetailWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        try {
            Context appContext = getApplicationContext();
            // The cast requires the application object to be MyApplication; a ClassCastException
            // lands in the catch below and becomes failure.
            AppComponent appComponent = ((MyApplication) appContext).getAppComponent();
            String developerKey = AppUtils.getDeveloperKey(appContext);

            List<KindEntry> kindEntries = appComponent.database.kindDao().getAll();
            // With nothing stored there is nothing to refresh, so no request is made and the work
            // is reported as failed rather than succeeded.
            if (kindEntries == null || kindEntries.isEmpty()) {
                return Result.failure();
            }

            ArrayList<String> channelIds = new ArrayList<>();
            ArrayList<String> playlistIds = new ArrayList<>();
            for (KindEntry kindEntry : kindEntries) {
                // Only type 1 counts as a channel; type 0 and any other value go to the playlist
                // request, which matches the 0/1 written back in storeKindDetails.
                if (kindEntry.type == 1) {
                    channelIds.add(kindEntry.id);
                } else {
                    playlistIds.add(kindEntry.id);
                }
            }

            if (!channelIds.isEmpty()) {
                // All ids go into one request, e.g. channel ids "a" and "b" become "a,b".
                String ids = TextUtils.join(",", channelIds);
                String lang = AppUtils.getDeviceLanguage();
                // The call runs synchronously on the worker thread; if it throws, the playlist
                // request below is never sent and the worker fails.
                Response channelResponse = YoutubeRestClient.getYoutubeInterface().getChannelDetails(ids, lang, developerKey).execute();
                storeKindDetails(appContext, appComponent, channelResponse);
            }

            if (!playlistIds.isEmpty()) {
                String ids = TextUtils.join(",", playlistIds);
                String lang = AppUtils.getDeviceLanguage();
                Response playlistResponse = YoutubeRestClient.getYoutubeInterface().getPlaylistDetails(ids, lang, developerKey).execute();
                storeKindDetails(appContext, appComponent, playlistResponse);
            }

        } catch (Exception e) {
            return Result.failure();
        }

        return Result.success();
    }

    /**
     * Only a successful response with a non-null body and a non-empty item list changes anything;
     * otherwise the method returns without writing.
     */
    public static void storeKindDetails(Context context, AppComponent appComponent, Response response) {
        AppDatabase database = appComponent.database;
        if (response.isSuccessful()) {
            YoutubeKind kind = (YoutubeKind) response.body();
            if (kind != null) {
                List<KindItem> items = kind.items;
                if (items != null && !items.isEmpty()) {
                    ArrayList<KindEntry> kindEntries = new ArrayList<>();
                    for (KindItem item : items) {
                        try {
                            String title = "";
                            if (item.snippet != null) {
                                title = item.snippet.title;
                            }

                            // A missing or empty snippet title falls back to the platform's
                            // "untitled" string with angle brackets removed, or to a literal if
                            // that lookup throws.
                            if (TextUtils.isEmpty(title)) {
                                try {
                                    title = context.getString(android.R.string.untitled).replaceAll("<", "").replaceAll(">", "");
                                } catch (Exception e) {
                                    title = "untitled";
                                }
                            }

                            boolean playlistType = false;
                            String kindName = item.kind;
                            if (!TextUtils.isEmpty(kindName)) {
                                // The API kind carries a "youtube#" prefix, e.g.
                                // "youtube#playlist" becomes "playlist" and sets playlistType; any
                                // other kind, or an empty one, is treated as a channel.
                                kindName = kindName.replace("youtube#", "");
                                if (kindName.equalsIgnoreCase("playlist")) {
                                    playlistType = true;
                                }
                            }

                            String id = item.id;
                            // If no row has this id, dbEntry is null and the field copy below
                            // throws, so the per-item catch drops that item and the loop
                            // continues.
                            KindEntry dbEntry = database.kindDao().getById(id);

                            KindEntry kindEntry = new KindEntry();
                            kindEntry.rowId = dbEntry.rowId;
                            kindEntry.moduleId = dbEntry.moduleId;
                            kindEntry.id = dbEntry.id;
                            kindEntry.title = title;
                            kindEntry.kindOrder = dbEntry.kindOrder;
                            // Playlists are stored as type 0 and everything else as 1, the same
                            // split doWork uses on its next run.
                            kindEntry.type = playlistType ? 0 : 1;
                            kindEntries.add(kindEntry);
                        } catch (Exception ignored) {
                        }
                    }

                    if (!kindEntries.isEmpty()) {
                        // The rebuilt entries keep their existing row ids, so whether they replace
                        // the stored rows depends on the conflict handling of insertAll in the
                        // DAO.
                        database.kindDao().insertAll(kindEntries);
                    }
                }

            }
        }
    }
}
