/*
 * Searches every searchable category in the background and merges the matching posts into the
 * local database. The selected category from the "feed_id" input is moved to the front, and each
 * remaining category is fetched in turn with OkHttp, using a Blogger search URL when the category
 * has a blogId and a WordPress one otherwise. A 403 or an IOException hands the category to a
 * Jsoup fetch on its own executor, which parses JSON or HTML instead of the feed stream. Both
 * paths end in saveEntries, which updates rows matched by feed id and URL, skips title and post-id
 * duplicates, and drops country-restricted posts. A "cancel_worker_trigger" preference read before
 * the loop and again before each category stops the search once it changes.
 */
package com.welridor.app.service.feed;

import org.jsoup.Connection;

import org.jsoup.Jsoup;


import com.google.gson.reflect.TypeToken;

import data.AppComponent;


import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import entity.CategoryEntry;
import cache.CachedFeed;


import okhttp3.Request;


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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util2.AppUtils;


import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.HttpUrl;



public class FeedSearchWorker extends Worker {

	/**
	 * Set from the constructor; doWork falls back to the application context when it is null.
	 */
	public Context context;

	public FeedSearchWorker(Context context, WorkerParameters params) {

		super(context, params);

		this.context = context;
	}

	@Override
	public final Result doWork() {

		try {
			if (context == null) {
				context = getApplicationContext();
			}
			// The cast needs the context to be the MyApplication instance, or the whole search is
			// skipped through the outer catch.
			AppComponent appComponent = ((MyApplication) context).getAppComponent();
			String searchText = getInputData().getString("search_query");
			// The default of -1 keeps the order unchanged, since only ids above zero reorder the
			// list.
			int feedId = getInputData().getInt("feed_id", -1);

			OkHttpClient okHttpClient = AppUtils.buildHttpClient(15L, 20L);
			okHttpClient.dispatcher().setMaxRequests(3);

			AppDatabase appDatabase = appComponent.database;

			List<CategoryEntry> categoryList = appDatabase.categoryEntryDao().getSearchable();

			if (categoryList != null && !categoryList.isEmpty()) {
				// Cleared only after a fetchFeed call returns normally, so the scroll signal
				// follows the first category that completes, not merely the first one tried.
				boolean isFirst = true;

				if (feedId > 0) {
					try {
						// Get the category name
						String catName = appDatabase.categoryEntryDao().getById(feedId).name;
						// Every entry with the selected name is removed and the looked-up entry is
						// put at index 0. If any lookup fails, for example getById returns null,
						// the exception is swallowed and the DAO order is kept.
						CategoryEntry selectedFeed = appDatabase.categoryEntryDao().getByName(catName);
						if (selectedFeed != null) {
							Iterator<CategoryEntry> iter = categoryList.iterator();
							while (iter.hasNext()) {
								CategoryEntry next = iter.next();
								if (next.name.equals(selectedFeed.name)) iter.remove();
							}
							// Search the selected category first
							categoryList.add(0, selectedFeed);
						}
					} catch (Exception ignored) {
					}
				}

				// Snapshot of the cancel token. With an empty default, two unset reads compare
				// equal, so the search only stops when another component writes a new value.
				// Because the check runs before each category, a cancel takes effect between
				// fetches, not during one.
				String currentCancelWorkerTriggerUUID = AppUtils.getPrefs(context).getString("cancel_worker_trigger", "");

				for (CategoryEntry category : categoryList) {
					try {
						String workerCancelTriggerUUID = AppUtils.getPrefs(context).getString("cancel_worker_trigger", "");
						if (!Objects.equals(currentCancelWorkerTriggerUUID, workerCancelTriggerUUID)) {
							// Stop when the cancel trigger has changed
							break;
						}

						fetchFeed(appComponent, okHttpClient, category, searchText);

						if (isFirst) {
							try {
								// Scroll to top of the entry list
								AppUtils.getPrefs(context).edit().putString("scroll_entry_list_to_top", UUID.randomUUID().toString()).apply();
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

		return Result.success();
	}

	public final void fetchFeed(AppComponent appComponent, OkHttpClient okHttpClient, CategoryEntry category, String searchText) {
		try {
			// Fetch the feed and update the existing entries or add new entries
			String searchURL = !TextUtils.isEmpty(category.blogId) ? AppUtils.buildBloggerUrl(context, searchText, category) : AppUtils.buildWordpressUrl(searchText, category);

			Request.Builder builder = new Request.Builder();
			HttpUrl url = HttpUrl.parse(searchURL);
			// An unparseable URL throws a NullPointerException here rather than an IOException, so
			// that category gets no Jsoup fallback and the loop in doWork moves on.
			Objects.requireNonNull(url);
			builder.url(url);
			Request request = builder.build();

			Response response = okHttpClient.newCall(request).execute();
			// The fallback runs asynchronously while handleResponse still receives the 403
			// response. Since that response is not successful, handleResponse only closes its
			// body.
			if (!response.isSuccessful() && response.code() == 403) {

				// Retry with the page fetcher
				ExecutorService executor = Executors.newFixedThreadPool(3);

				executor.execute(() -> fetchBloggerFeed(appComponent, category, searchText));
				// Shutdown lets the queued task finish but accepts no more, and the worker does
				// not wait for it. The fallback's results may therefore land after doWork has
				// returned.
				executor.shutdown();
			}
			handleResponse(response, appComponent, category);
		} catch (IOException exc) {

			ExecutorService executor = Executors.newFixedThreadPool(3);

			executor.execute(() -> fetchBloggerFeed(appComponent, category, searchText));
			executor.shutdown();
		}
	}

	public final void fetchBloggerFeed(AppComponent appComponent, CategoryEntry currentCategory, String searchText) {
		try {
			ArrayList<CachedFeed> entryList;

			String searchURL = !TextUtils.isEmpty(currentCategory.blogId) ? AppUtils.buildBloggerUrl(context, searchText, currentCategory) : AppUtils.buildWordpressUrl(searchText, currentCategory);

			Connection request = Jsoup.connect(searchURL);
			request.ignoreContentType(true);
			request.userAgent(AppUtils.getUserAgent(context));
			// A 10-second limit, and ignoreContentType so a JSON Blogger response is accepted as
			// well as HTML.
			request.timeout((int) TimeUnit.SECONDS.toMillis(10L));

			Connection.Response response = request.execute();

			if (!TextUtils.isEmpty(currentCategory.blogId)) {
				BloggerPost feed = new Gson().fromJson(response.body(), TypeToken.get(BloggerPost.class));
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
	 * Parses only successful responses, then always closes the body. A Throwable that is not an
	 * Exception closes the stream or body first and is rethrown.
	 */
	public final void handleResponse(Response response, AppComponent appComponent, CategoryEntry currentCategory) {
		ResponseBody body = response.body();
		try {
			if (response.isSuccessful()) {
				try {
					ArrayList<CachedFeed> entryList;
					if (!TextUtils.isEmpty(currentCategory.blogId)) {
						entryList = LinkParser.parseBloggerFeed(context, currentCategory, body.byteStream());
					} else {
						entryList = LinkParser.parseFeed(context, currentCategory, body.byteStream());
					}
					// Save to database
					saveEntries(appComponent, entryList);
				} catch (Exception ignored) {
				} catch (Throwable t) {
					try {
						body.byteStream().close();
					} catch (Exception ignored) {
					}
					throw t;
				}
				body.byteStream().close();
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
	 * Returns null when no stream info is found, when the extracted text is empty, or when the
	 * JSON fails to parse.
	 */
	public static StreamData parseStreamData(String description) {

		StreamData streamData = null;
		try {
			description = LinkParser.extractStreamInfo(description);
			if (!TextUtils.isEmpty(description)) {
				streamData = new Gson().fromJson(description, TypeToken.get(StreamData.class));
			}
		} catch (Exception ignored) {
		}
		return streamData;
	}

	/**
	 * Sorts the entries into updates and inserts first, then writes each group in one batch call.
	 * This way no row is written while the loop is still checking existence against the database.
	 */
	public final void saveEntries(AppComponent appComponent, ArrayList<CachedFeed> entries) {

		AppDatabase appDatabase = appComponent.database;

		if (!entries.isEmpty()) {
			// New entries to insert
			ArrayList<CachedFeed> entriesToInsertOrReplace = new ArrayList<>();

			// Update existing entry
			ArrayList<CachedFeed> entriesToUpdate = new ArrayList<>();

			for (CachedFeed postEntry : entries) {
				boolean isRestricted = false;

				try {
					// Parsed separately so that a failure in the restriction check leaves
					// isRestricted false without skipping the field rewrites below.
					StreamData streamData = parseStreamData(postEntry.description);
					isRestricted = AppUtils.isCountryRestricted(context, streamData);
				} catch (Exception ignored) {
				}

				try {
					StreamData streamData = parseStreamData(postEntry.description);
					postEntry.title = streamData != null && !TextUtils.isEmpty(streamData.title) ? streamData.title : postEntry.title;

					// Must read the original description before it is replaced by the display text
					// on the next line.
					postEntry.streamData = LinkParser.extractStreamInfo(postEntry.description);

					postEntry.description = AppUtils.getDescriptionText(streamData, postEntry.description);

					postEntry.thumbUrl = AppUtils.getThumbnail(streamData, postEntry.thumbUrl);
				} catch (Exception ignored) {
				}

				boolean exists;
				try {
					// If the count query fails, the entry is treated as new.
					exists = appDatabase.feedEntryDao().countByUrl(postEntry.feedId, postEntry.url) > 0;
				} catch (Exception ignored) {
					exists = false;
				}

				if (exists) {
					CachedFeed oldEntry = appDatabase.feedEntryDao().getByUrl(postEntry.feedId, postEntry.url);
					// The merged row keeps the stored id, feedId, postId, feedTitle, url,
					// isUnread, isBookmarked and timeStamp, so read and bookmark state survive a
					// refresh. The other fields come from the fetched post.
					CachedFeed newEntry = new CachedFeed();
					newEntry.id = oldEntry.id;
					newEntry.feedId = oldEntry.feedId;
					newEntry.date = postEntry.date;
					newEntry.isShowInHome = postEntry.isShowInHome;
					newEntry.isVisitWebsite = postEntry.isVisitWebsite;
					newEntry.duration = postEntry.duration;
					newEntry.isOpenInBrowser = postEntry.isOpenInBrowser;
					newEntry.isHidden = postEntry.isHidden;
					newEntry.title = postEntry.title;
					newEntry.dateMillis = postEntry.dateMillis;
					newEntry.postId = oldEntry.postId;
					newEntry.feedTitle = oldEntry.feedTitle;
					newEntry.streamData = postEntry.streamData;
					newEntry.description = postEntry.description;
					newEntry.content = postEntry.content;
					newEntry.url = oldEntry.url;
					newEntry.thumbUrl = postEntry.thumbUrl;
					newEntry.author = postEntry.author;
					newEntry.isUnread = oldEntry.isUnread;
					newEntry.isBookmarked = oldEntry.isBookmarked;
					newEntry.timeStamp = oldEntry.timeStamp;
					// Delete the stored entry
					if (isRestricted) {
						// A stored post that is now restricted is deleted by URL alone, across all
						// feeds, rather than updated.
						appDatabase.feedEntryDao().deleteByUrl(oldEntry.url);
						continue;
					}
					entriesToUpdate.add(newEntry);
					continue;
				}

				try {
					// A new URL whose title and post id already exist in this feed is skipped as a
					// duplicate.
					if (appDatabase.feedEntryDao().countByTitleAndPostId(postEntry.title, postEntry.feedId, postEntry.postId) > 0) {
						continue;
					}
				} catch (Exception ignored) {
				}

				if (!isRestricted) {
					entriesToInsertOrReplace.add(postEntry);
				}
			}

			if (!entriesToInsertOrReplace.isEmpty()) {
				appDatabase.feedEntryDao().insertAll(entriesToInsertOrReplace);
			}

			if (!entriesToUpdate.isEmpty()) {
				appDatabase.feedEntryDao().updateAll(entriesToUpdate);
			}
		}
	}
}
