package com.welridor.app.service.feed;

import scrape.Connection;

import page.PageResponse;

import lookup.KeyQuery;

import json.ClassType;

import di.AppComponent;

import dao.EntryListWrite;
import dao.EntryMatchQuery;
import dao.EntryQuery;
import dao.FeedEntryDao;
import dao.IdQuery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import entity.CategoryEntry;
import entity.FeedEntry;
import entity.FeedEntryBase;

import dbutil.QueryRunner;

import builder.RequestBuilder;

import call.HttpCall;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.gson.Gson;
import com.welridor.app.MyApplication;
import com.welridor.app.api.blogger.model.BloggerPost;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util2.AppUtils;

import http.HttpRequest;

import net.HttpBody;
import net.HttpClient;
import net.HttpResponse;
import net.WebUrl;

import queries.ListQuery;

import v2.WorkResult;
import v2.WorkSuccess;

public class FeedSearchWorker extends Worker {

	public Context context;

	public FeedSearchWorker(Context context, WorkerParameters params) {

		super(context, params);

		this.context = context;
	}

	@Override
	public final WorkResult doWork() {

		try {
			if (context == null) {
				context = getApplicationContext();
			}
			AppComponent appComponent = ((MyApplication) context).getAppComponent();
			String searchText = getInputData().getString("search_query");
			int feedId = getInputData().getInt("feed_id", -1);

			// The timeouts are 15 and 20 seconds, and at most 3 requests run at once on this
			// client.
			HttpClient okHttpClient = AppUtils.createHttpClient(15L, 20L);
			okHttpClient.dispatcher.setMaxRequests(3);

			AppDatabase appDatabase = (AppDatabase) appComponent.database;

			List<CategoryEntry> categoryList = (List<CategoryEntry>) QueryRunner.perform(appDatabase.categoryDao().db, true, false, new ListQuery(18));

			if (categoryList != null && !categoryList.isEmpty()) {
				boolean isFirst = true;

				// feedId defaults to -1 when no input is given, so only a positive id moves its
				// category to the front. Any same-named copy is removed first, so the category is
				// searched only once.
				if (feedId > 0) {
					try {
						// Get the category name
						String catName = ((CategoryEntry) QueryRunner.perform(appDatabase.categoryDao().db, true, false, new IdQuery(feedId, 8))).name;
						CategoryEntry ce = (CategoryEntry) QueryRunner.perform(appDatabase.categoryDao().db, true, false, new KeyQuery(catName, 9));
						if (ce != null) {
							Iterator<CategoryEntry> iter = categoryList.iterator();
							while (iter.hasNext()) {
								CategoryEntry next = iter.next();
								if (next.name.equals(ce.name)) iter.remove();
							}
							// Search the selected category first
							categoryList.add(0, ce);
						}
					} catch (Exception ignored) {
					}
				}

				// The cancel trigger is read once here and compared before each category. Writing
				// a new value to this preference stops the loop at the next category.
				String currentCancelWorkerTriggerUUID = AppUtils.getPreferences(context).getString("cancel_worker_trigger", "");

				for (CategoryEntry category : categoryList) {
					try {
						String workerCancelTriggerUUID = AppUtils.getPreferences(context).getString("cancel_worker_trigger", "");
						if (!Objects.equals(currentCancelWorkerTriggerUUID, workerCancelTriggerUUID)) {
							// Stop when the cancel trigger has changed
							appComponent.release(); break;
						}

						fetchFeed(appComponent, okHttpClient, category, searchText);

						// The scroll signal is sent once, after the first category is fetched. A
						// random UUID makes the stored value differ every time, so each write is
						// seen as a change. If fetchFeed throws, isFirst stays true and the next
						// category sends it instead.
						if (isFirst) {
							try {
								// Scroll to top of the entry list
								AppUtils.getPreferences(context).edit().putString("scroll_entry_list_to_top", UUID.randomUUID().toString()).apply();
							} catch (Exception ignored) {
							}
						}
						isFirst = false;
					} catch (Exception ignored) {
					}
				}
			}
		} catch (Exception ignored) {
		}

		// Every failure is swallowed, so the work always reports success.
		return new WorkSuccess();
	}

	public final void fetchFeed(AppComponent appComponent, HttpClient okHttpClient, CategoryEntry category, String searchText) {
		try {
			// Fetch the feed and update the existing entries or add new entries
			String searchURL = !TextUtils.isEmpty(category.blogId) ? AppUtils.buildBloggerSearchUrl(context, searchText, category) : AppUtils.buildSearchUrl(searchText, category);

			RequestBuilder builder = new RequestBuilder(23);
			WebUrl url = WebUrl.parse(searchURL);
			Objects.requireNonNull(url);
			builder.url = url;
			HttpRequest request = new HttpRequest(builder);

			HttpResponse response = new HttpCall(okHttpClient, request).execute();
			// A 403 or an IOException hands the category to the page fetcher on its own executor.
			// That runs asynchronously, so doWork may return before its entries are saved.
			// handleResponse still runs after a 403, but it only closes the body because the
			// response is not successful.
			if (!response.successful && response.code == 403) {

				// Retry with the page fetcher
				Executors.newSingleThreadExecutor();
				Executor executor = Executors.newFixedThreadPool(3);
				new Handler(Looper.getMainLooper());

				executor.execute(() -> fetchBloggerFeed(appComponent, category, searchText));
			}
			handleResponse(response, appComponent, category);
		} catch (IOException exc) {

			Executors.newSingleThreadExecutor();
			Executor executor = Executors.newFixedThreadPool(3);
			new Handler(Looper.getMainLooper());

			executor.execute(() -> fetchBloggerFeed(appComponent, category, searchText));
		}
	}

	public final void fetchBloggerFeed(AppComponent appComponent, CategoryEntry currentCategory, String searchText) {
		try {
			ArrayList<FeedEntry> entryList;

			String searchURL = !TextUtils.isEmpty(currentCategory.blogId) ? AppUtils.buildBloggerSearchUrl(context, searchText, currentCategory) : AppUtils.buildSearchUrl(searchText, currentCategory);

			Connection request = B1_2.i(searchURL);
			request.request.ignoreContentType = true;
			request.userAgent(AppUtils.getUserAgent(context));
			// 10 seconds becomes 10000 ms.
			request.timeout((int) TimeUnit.SECONDS.toMillis(10L));

			PageResponse response = request.execute();

			if (!TextUtils.isEmpty(currentCategory.blogId)) {
				BloggerPost feed = (BloggerPost) new Gson().fromJson(response.body().string(), new ClassType<>(BloggerPost.class));
				entryList = LinkParser.parseBloggerPosts(context, currentCategory, feed.items);
			} else {
				entryList = LinkParser.parseDocument(context, currentCategory, response);
			}

			// Save to database
			saveEntries(appComponent, entryList);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Only a successful response is parsed. The body is closed on every path, and a non-Exception
	 * Throwable is rethrown after closing.
	 */
	public final void handleResponse(HttpResponse response, AppComponent appComponent, CategoryEntry currentCategory) {
		HttpBody body = response.body;
		try {
			if (response.successful) {
				try {
					ArrayList<FeedEntry> entryList;
					// A category with a blogId is parsed as a Blogger feed, and any other category
					// as a generic feed.
					if (!TextUtils.isEmpty(currentCategory.blogId)) {
						entryList = LinkParser.parseBloggerFeed(context, currentCategory, body.stream());
					} else {
						entryList = LinkParser.parseFeed(context, currentCategory, body.stream());
					}
					// Save to database
					saveEntries(appComponent, entryList);
				} catch (Exception ignored) {
				} catch (Throwable t) {
					try {
						body.stream().close();
					} catch (Exception ignored) {
					}
					throw t;
				}
				body.stream().close();
			}
		} catch (Exception ignored) {
		} catch (Throwable t) {
			try {
				body.close();
			} catch (Exception ignored) {
			}
			throw t;
		}
		try {
			body.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns null when no stream info can be extracted or when parsing fails.
	 */
	public static StreamData parseStreamData(String xmlString) {

		StreamData streamData = null;
		try {
			xmlString = LinkParser.extractStreamInfo(xmlString);
			if (!TextUtils.isEmpty(xmlString)) {
				streamData = (StreamData) new Gson().fromJson(xmlString, new ClassType<>(StreamData.class));
			}
		} catch (Exception ignored) {
		}
		return streamData;
	}

	public final void saveEntries(AppComponent appComponent, ArrayList<FeedEntry> entries) {

		AppDatabase appDatabase = (AppDatabase) appComponent.database;

		// An empty list writes nothing.
		if (!entries.isEmpty()) {
			// New entries to insert
			ArrayList<FeedEntryBase> entriesToInsertOrReplace = new ArrayList<>();

			// Update existing entry
			ArrayList<FeedEntry> entriesToUpdate = new ArrayList<>();

			for (FeedEntryBase postEntry : entries) {
				boolean contentInfiltrated = false;

				// The block check has its own try, so a failure here leaves the entry unblocked
				// and the rewrite below still runs.
				try {
					StreamData streamData = parseStreamData(postEntry.description);
					contentInfiltrated = AppUtils.isBlocked(context, streamData);
				} catch (Exception ignored) {
				}

				try {
					StreamData streamData = parseStreamData(postEntry.description);
					postEntry.title = streamData != null && !TextUtils.isEmpty(streamData.title) ? streamData.title : postEntry.title;

					// Stream info must be taken from the original description here, before the
					// next line replaces it with the resolved content.
					postEntry.streamInfo = LinkParser.extractStreamInfo(postEntry.description);

					postEntry.description = AppUtils.resolveContent(streamData, postEntry.description);

					postEntry.thumbnail = AppUtils.resolveThumbnail(streamData, postEntry.thumbnail);
				} catch (Exception ignored) {
				}

				// If the count query fails, the entry is treated as new and goes on to the
				// title/link duplicate check.
				boolean exists;
				try {
					exists = ((Integer) QueryRunner.perform(appDatabase.feedEntryDao().db, true, false, new EntryQuery(postEntry.categoryId, postEntry.guid, 3))).intValue() > 0;
				} catch (Exception ignored) {
					exists = false;
				}

				// The rebuilt entry keeps the stored row's id, category, link, source, guid, read
				// and favorite flags and added time. All other fields come from the fetched entry,
				// so the user's state survives a refetch.
				if (exists) {
					FeedEntry oldEntry = (FeedEntry) QueryRunner.perform(appDatabase.feedEntryDao().db, true, false, new EntryQuery(postEntry.categoryId, postEntry.guid, 2));
					FeedEntry newEntry = new FeedEntry();
					newEntry.id = oldEntry.id;
					newEntry.categoryId = oldEntry.categoryId;
					newEntry.genre = postEntry.genre;
					newEntry.year = postEntry.year;
					newEntry.rating = postEntry.rating;
					newEntry.duration = postEntry.duration;
					newEntry.quality = postEntry.quality;
					newEntry.title = postEntry.title;
					newEntry.pubDate = postEntry.pubDate;
					newEntry.link = oldEntry.link;
					newEntry.source = oldEntry.source;
					newEntry.streamInfo = postEntry.streamInfo;
					newEntry.description = postEntry.description;
					newEntry.guid = oldEntry.guid;
					newEntry.thumbnail = postEntry.thumbnail;
					newEntry.author = postEntry.author;
					newEntry.read = oldEntry.read;
					newEntry.favorite = oldEntry.favorite;
					newEntry.addedAt = oldEntry.addedAt;
					// Queue the updated copy
					entriesToUpdate.add(newEntry);
					// Delete the stored entry
					if (contentInfiltrated) {
						QueryRunner.perform(appDatabase.feedEntryDao().db, false, true, new KeyQuery(oldEntry.guid, 8));
						continue;
					}
					entriesToUpdate.add(newEntry);
					continue;
				}

				try {
					// This catches an entry already stored under another guid but with the same
					// title, category and link. Such an entry is skipped rather than inserted
					// twice.
					if (((Integer) QueryRunner.perform(appDatabase.feedEntryDao().db, true, false, new EntryMatchQuery(postEntry.title, postEntry.categoryId, 1, postEntry.link))).intValue() > 0) {
						continue;
					}
				} catch (Exception ignored) {
				}

				// A blocked entry that is not already stored is never inserted.
				if (!contentInfiltrated) {
					entriesToInsertOrReplace.add(postEntry);
				}
			}

			if (!entriesToInsertOrReplace.isEmpty()) {
				FeedEntryDao feedEntryDao = appDatabase.feedEntryDao();
				QueryRunner.perform(feedEntryDao.db, false, true, new EntryListWrite(feedEntryDao, entriesToInsertOrReplace, 0));
			}

			if (!entriesToUpdate.isEmpty()) {
				FeedEntryDao feedEntryDao = appDatabase.feedEntryDao();
				QueryRunner.perform(feedEntryDao.db, false, true, new EntryListWrite(feedEntryDao, entriesToUpdate, 1));
			}
		}
	}
}
