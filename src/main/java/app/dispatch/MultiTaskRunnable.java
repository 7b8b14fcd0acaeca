package app.dispatch;

import app.util2.AppUtils;
import I0.T_2;

import O5.G_2;
import O5.K_2;
import O5.d0;

import Oa.P_2;
import Oa.Q;

import S0.D_2;

import U1.E_2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import androidx.work.impl.WorkDatabase;

import b5.L0_2;

import com.google.android.gms.internal.measurement.z1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.core.activities.PermissionsActivity;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.youtube.YoutubeWebSearch;
import com.welridor.app.service.feed.FeedSyncWorker;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import w2.z_2;

// Runs one of several deferred tasks; the task type selects which one and how the three arguments are used.
public final class MultiTaskRunnable implements Runnable {
	public final int taskType;
	public final Object first;
	public final Object second;
	public final Object third;

	/**
	 * Fixes the task type to 18, so the block must also be a kotlin Lambda; the cast here fails at
	 * construction rather than at run.
	 */
	public MultiTaskRunnable(AtomicBoolean cancelled, androidx.concurrent.futures.CallbackToFutureAdapter.Completer future, kotlin.jvm.functions.Function0 block) {
		this.taskType = 18;
		this.first = cancelled;
		this.second = future;
		this.third = (kotlin.jvm.internal.Lambda) block;
	}

	/**
	 * taskType selects the branch in run(); any value other than 0 to 21 falls to the default
	 * billing branch. The three arguments must match that branch's casts, or run() throws
	 * ClassCastException.
	 */
	public MultiTaskRunnable(Object first, Object second, Object third, int taskType) {
		this.taskType = taskType;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run() {
		int type = this.taskType;
		// Stays true unless a branch changes it: in case 12 it is the Facebook dialog flag, and in
		// case 19 it is the reschedule value kept when the future cannot be read.
		boolean result = true;
		Object instance = null;
		// Shared loop counter starting at 0; only one branch runs per call, so it is never reused.
		int index = 0;
		switch (type) {
			case 0: {
				WorkDatabase workDatabase = (WorkDatabase) this.first;
				String name = (String) this.second;
				androidx.work.impl.WorkManagerImpl workManager = (androidx.work.impl.WorkManagerImpl) this.third;
				// Selects the ids of work specs that have this name and whose state is not one of
				// the listed values.
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
				query.bindString(1, name);
				RoomDatabase roomDatabase = workDatabase;
				roomDatabase.assertNotSuspendingTransaction();
				Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false);
				ArrayList<String> ids;
				// The cursor is closed and the query released even if reading a row throws.
				try {
					ids = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						ids.add(cursor.getString(0));
					}
				}
				finally {
					cursor.close();
					query.release();
				}
				// Ids are collected first, so the cursor is already closed before any work is
				// acted on.
				int size = ids.size();
				while (index < size) {
					String id = ids.get(index);
					index++;
					workManager.cancelWorkById(java.util.UUID.fromString(id));
				}
				break;
			}
			case 1: {
				G6.h_2 service = (G6.h_2) this.first;
				Intent intent = (Intent) this.second;
				com.google.android.gms.tasks.TaskCompletionSource completion = (com.google.android.gms.tasks.TaskCompletionSource) this.third;
				// completion is signalled even when service.b throws; the exception still
				// propagates after it.
				try {
					service.b(intent);
				}
				finally {
					completion.setResult(null);
				}
				break;
			}
			case 2: {
				T_2 player = (T_2) this.first;
				G_2 queue = (G_2) this.second;
				D_2 readingPeriod = (D_2) this.third;
				J0.g_2 collector = (J0.g_2) player.j;
				d0 periods = queue.l();
				m4.o_2 tracker = collector.d;
				B0.g_2 playerState = collector.g;
				// f and g are updated only when there is at least one period; an empty queue keeps
				// the previous values.
				tracker.c = K_2.j(periods);
				if (!periods.isEmpty()) {
					tracker.f = (D_2) periods.get(0);
					tracker.g = readingPeriod;
				}
				// e is computed only once and is not rebuilt on later runs.
				if (tracker.e == null) {
					tracker.e = m4.o_2.p(playerState, (K_2) tracker.c, (D_2) tracker.f, (B0.T_2) tracker.b);
				}
				tracker.A(((I0.D_2) playerState).x());
				break;
			}
			case 3: {
				J6.h_2 personalization = (J6.h_2) this.first;
				String key = (String) this.second;
				K6.e_2 config = (K6.e_2) this.third;
				L0_2 state = personalization.a;
				X5.b_2 analytics = (X5.b_2) ((A6.b_2) state.C).get();
				if (analytics != null) {
					JSONObject personalizationMetadata = config.e;
					// Nothing is logged unless both the metadata and the config values have at
					// least one entry, the key has metadata and its choiceId is non-empty.
					if (personalizationMetadata.length() >= 1) {
						JSONObject configValues = config.b;
						if (configValues.length() >= 1) {
							JSONObject armMetadata = personalizationMetadata.optJSONObject(key);
							if (armMetadata != null) {
								String choiceId = armMetadata.optString("choiceId");
								if (!choiceId.isEmpty()) {
									Map loggedChoices = (Map) state.D;
									// The check and the put share one lock, so a given choice for
									// a key is logged at most once. A different choice for the
									// same key replaces the old one and is logged again. The
									// return inside the lock ends run().
									synchronized (loggedChoices) {
										if (choiceId.equals(((Map) state.D).get(key))) {
											return;
										}
										((Map) state.D).put(key, choiceId);
									}
									Bundle bundle = new Bundle();
									bundle.putString("arm_key", key);
									bundle.putString("arm_value", configValues.optString(key));
									bundle.putString("personalization_id", armMetadata.optString("personalizationId"));
									// A missing armIndex is sent as -1.
									bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1));
									bundle.putString("group", armMetadata.optString("group"));
									X5.c_2 connector = (X5.c_2) analytics;
									connector.a("fp", bundle, "personalization_assignment");
									Bundle choiceBundle = new Bundle();
									choiceBundle.putString("_fpid", choiceId);
									connector.a("fp", choiceBundle, "_fpc");
								}
							}
						}
					}
				}
				break;
			}
			case 4: {
				L0_2 callHolder = (L0_2) this.first;
				Oa.g_2 callback = (Oa.g_2) this.second;
				P_2 response = (P_2) this.third;
				Oa.l call = (Oa.l) callHolder.D;
				// When call.D.a() is true, the response is dropped and the callback gets an
				// IOException instead.
				if (call.D.a()) {
					callback.g(call, new IOException("Canceled"));
				}
				else {
					callback.p(call, response);
				}
				break;
			}
			case 5: {
				L0_2 callHolder = (L0_2) this.first;
				Oa.g_2 callback = (Oa.g_2) this.second;
				Throwable error = (Throwable) this.third;
				callback.g((Oa.l) callHolder.D, error);
				break;
			}
			case 6: {
				AppDatabase appDatabase = (AppDatabase) this.first;
				ArrayList firstItems = (ArrayList) this.second;
				ArrayList secondItems = (ArrayList) this.third;
				// Each insert has its own try, so a failed first insert does not stop the second.
				// Both failures are ignored and the returned ids are not used.
				try {
					appDatabase.categoryEntryDao().insertAll(firstItems);
				}
				catch (Exception ignored) {
				}
				try {
					appDatabase.moduleDao().insertAll(secondItems);
				}
				catch (Exception ignored) {
				}
				break;
			}
			case 7: {
				com.facebook.login.a_2 handler = (com.facebook.login.a_2) this.first;
				com.facebook.login.m_2 request = (com.facebook.login.m_2) this.second;
				Bundle values = (Bundle) this.third;
				try {
					handler.i(request, values);
					handler.q(request, values, null);
				}
				catch (com.facebook.n_2 error) {
					handler.q(request, null, error);
				}
				break;
			}
			case 8: {
				com.facebook.login.u_2 handler = (com.facebook.login.u_2) this.first;
				com.facebook.login.m_2 request = (com.facebook.login.m_2) this.second;
				Bundle values = (Bundle) this.third;
				try {
					handler.i(request, values);
					handler.p(request, values);
				}
				catch (com.facebook.u_2 serviceError) {
					com.facebook.q_2 requestError = serviceError.C;
					handler.o(request, requestError.F, requestError.a(), String.valueOf(requestError.D));
				}
				catch (com.facebook.n_2 error) {
					handler.o(request, null, error.getMessage(), null);
				}
				break;
			}
			case 9:
				com.onesignal.core.internal.application.impl.a_2.a((com.onesignal.core.internal.application.impl.a_2) this.first, (Runnable) this.second, (com.onesignal.core.internal.application.impl.a_2) this.third);
				break;
			case 10:
				((FeedSyncWorker) this.first).fetchFeed((data.AppComponent) this.second, (entity.CategoryEntry) this.third);
				break;
			case 11: {
				Q2.d_2 fontConfig = (Q2.d_2) this.first;
				com.bumptech.glide.e_2 loaderCallback = (com.bumptech.glide.e_2) this.second;
				ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
				try {
					E_2 fontRequest = com.bumptech.glide.d_2.f(fontConfig.D);
					if (fontRequest == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					l0.n_2 metadataLoader = (l0.n_2) fontRequest.b;
					// The executor is set on the loader under the loader's F lock.
					synchronized (metadataLoader.F) {
						metadataLoader.H = executor;
					}
					((l0.g_2) fontRequest.b).b(new l0.j_2(loaderCallback, executor));
				}
				catch (Throwable error) {
					loaderCallback.f(error);
					executor.shutdown();
				}
				break;
			}
			case 12: {
				app.legal.ShareDialogFragment shareFragment = (app.legal.ShareDialogFragment) this.first;
				androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.second;
				app.share.SocialPlatform platform = (app.share.SocialPlatform) this.third;
				Dialog dialog = shareFragment.dialog;
				if (dialog != null) {
					dialog.dismiss();
				}
				// Starts from the fragment's current title and link, before the optional app
				// promotion changes them.
				Bundle shareBundle = AppUtils.buildShareBundle(shareFragment.postId, shareFragment.shareSubject, shareFragment.shareBody, "", "", "");
				if (config.RemoteConfig.getInstance().getBoolean("is_always_share_app") && !shareFragment.shareBody.contains("play.google.com")) {
					String appLine = activity.getString(R.string.share_app_line);
					String storeLink = "https://play.google.com/store/apps/details?id=".concat(AppUtils.getAppPackageName());
					// This changes the fragment's own title, so the analytics item_name below also
					// gets the appended line. For example, "Song" becomes "Song\n\n" plus the app
					// line.
					shareFragment.shareSubject = shareFragment.shareSubject + "\n\n" + appLine;
					shareBundle.putString("shareSubject", shareFragment.shareSubject);
					shareBundle.putString("shareBody", storeLink);
					// For COPY, the store link replaces the fragment's link, so the clipboard and
					// the analytics item_id get the store link.
					if (platform.name().equalsIgnoreCase(app.share.SocialPlatform.COPY.name())) {
						shareFragment.shareBody = storeLink;
					}
				}
				String platformName = platform.name();
				String packageName = platform.packageName;
				if (platformName.equalsIgnoreCase(app.share.SocialPlatform.FACEBOOK.name())) {
					try {
						int requestCode = O3.c_2.g;
						// decide between the Facebook share dialog and a plain share intent
						if (!N3.g_2.class.isAssignableFrom(N3.g_2.class)) {
							if (N3.m_2.class.isAssignableFrom(N3.g_2.class)) {
								Date expires = com.facebook.a_2.N;
								if (!y3.d_2.k()) {
									result = false;
								}
							}
							else {
								result = false;
							}
						}
						// A plain intent aimed at the platform package is used only when result is
						// false and g_2.d reports false. Otherwise the link in shareBody goes to
						// the Facebook share dialog.
						if (!result && !com.facebook.appevents.g_2.d(N3.g_2.class)) {
							try {
								Intent shareIntent = AppUtils.buildShareIntent(shareBundle);
								shareIntent.setPackage(packageName);
								activity.startActivity(shareIntent);
							}
							catch (Exception e) {
								AppUtils.shareContent(activity, shareBundle);
							}
						}
						else {
							String link = shareBundle.getString("shareBody", "");
							u9.o_2 contentBuilder = new u9.o_2('\0', 10);
							contentBuilder.D = Uri.parse(link);
							N3.g_2 linkContent = new N3.g_2(contentBuilder);
							new O3.c_2(activity).b(linkContent);
						}
					}
					catch (Exception e) {
						AppUtils.shareContent(activity, shareBundle);
					}
				}
				else if (platform.name().equalsIgnoreCase(app.share.SocialPlatform.MESSAGE.name())) {
					try {
						// The SMS text is the subject and body joined by one space. Missing values
						// become empty strings.
						String smsBody = shareBundle.getString("shareSubject", "") + " " + shareBundle.getString("shareBody", "");
						Intent smsIntent = new Intent("android.intent.action.SENDTO");
						smsIntent.setData(Uri.parse("smsto:"));
						smsIntent.putExtra("sms_body", smsBody);
						activity.startActivity(smsIntent);
					}
					catch (Exception e) {
						AppUtils.shareContent(activity, shareBundle);
					}
				}
				else if (platform.name().equalsIgnoreCase(app.share.SocialPlatform.ANDROID.name())) {
					AppUtils.shareContent(activity, shareBundle);
				}
				else if (platform.name().equalsIgnoreCase(app.share.SocialPlatform.COPY.name())) {
					String copiedText = shareFragment.shareBody;
					try {
						ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
						// Without a clipboard service, nothing is copied and nothing is reported.
						if (clipboard != null) {
							clipboard.setPrimaryClip(ClipData.newPlainText("TEXT", copiedText));
						}
					}
					catch (Exception ignored) {
					}
				}
				else if (platform.name().equalsIgnoreCase(app.share.SocialPlatform.REPORT.name())) {
					AppUtils.sendEmail(activity, activity.getString(R.string.report_email_subject) + " \u2014 " + shareFragment.shareSubject, kotlin.jvm.internal.Intrinsics.stringPlus(shareFragment.shareBody, "\n\n"), config.RemoteConfig.getInstance().getString("contact_email"));
				}
				else {
					try {
						Intent shareIntent = AppUtils.buildShareIntent(shareBundle);
						shareIntent.setPackage(packageName);
						activity.startActivity(shareIntent);
					}
					catch (Exception e) {
						AppUtils.shareContent(activity, shareBundle);
					}
				}
				// A share event is logged for every platform after the share attempt. A logging
				// failure is ignored.
				String title = shareFragment.shareSubject;
				String link = shareFragment.shareBody;
				String contentType = platform.name();
				try {
					FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
					Bundle params = new Bundle();
					// item_name is the title after it passes through jsoup's html parser, not the
					// raw title.
					String itemName = org.jsoup.parser.Parser.htmlParser().parseInput(new StringReader(title), "").text();
					params.putString("item_id", link);
					params.putString("item_name", itemName);
					params.putString("content_type", contentType);
					firebaseAnalytics.logEvent("share", params);
				}
				catch (Exception ignored) {
				}
				break;
			}
			case 13: {
				q0.h_2 controller = (q0.h_2) this.first;
				View view = (View) this.second;
				q0.d_2 animationInfo = (q0.d_2) this.third;
				controller.a.endViewTransition(view);
				animationInfo.d();
				break;
			}
			case 14: {
				app.search.SearchFragment searchFragment = (app.search.SearchFragment) this.first;
				YoutubeWebSearch youtubeWebSearch = (YoutubeWebSearch) this.second;
				org.jsoup.select.Elements searchResult = (org.jsoup.select.Elements) this.third;
				try {
					app.search.SearchFragment.saveSearchResults(searchFragment.requireContext(), youtubeWebSearch, searchResult);
				}
				catch (Exception ignored) {
				}
				// The follow-up runs even when the search threw, but only while the activity is
				// neither destroyed nor finishing.
				if (!searchFragment.requireActivity().isDestroyed() && !searchFragment.requireActivity().isFinishing()) {
					searchFragment.requireActivity().runOnUiThread(new app.search.SearchRunnable(searchFragment, 0));
				}
				break;
			}
			case 15: {
				K1.K_2 settings = (K1.K_2) this.first;
				b5.l listener = (b5.l) this.second;
				Context context = (Context) this.third;
				E2.f_2.i();
				if (u2.k_2.i.b()) {
					u2.l.a.o(settings, new com.facebook.login.p_2(19, listener));
				}
				else {
					if (settings.C) {
						WebSettings.getDefaultUserAgent(context.getApplicationContext());
					}
					// The listener is notified on the main thread, not on the thread running this
					// task.
					new Handler(Looper.getMainLooper()).post(new com.google.android.material.timepicker.e_2(20, listener));
				}
				break;
			}
			case 16:
				PermissionsActivity.a((PermissionsActivity) this.first, (String[]) this.second, (int[]) this.third);
				break;
			case 17: {
				AtomicBoolean cancelled = (AtomicBoolean) this.first;
				androidx.concurrent.futures.CallbackToFutureAdapter.Completer future = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) this.second;
				kotlin.jvm.functions.Function0 block = (kotlin.jvm.functions.Function0) this.third;
				// The cancel flag is checked only once, before the block starts. A cancelled task
				// leaves the future neither completed nor failed.
				if (!cancelled.get()) {
					try {
						future.set(block.invoke());
					}
					catch (Throwable error) {
						future.setException(error);
					}
				}
				break;
			}
			case 18: {
				AtomicBoolean cancelled = (AtomicBoolean) this.first;
				androidx.concurrent.futures.CallbackToFutureAdapter.Completer future = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) this.second;
				kotlin.jvm.internal.Lambda block = (kotlin.jvm.internal.Lambda) this.third;
				if (!cancelled.get()) {
					try {
						future.set(((kotlin.jvm.functions.Function0) block).invoke());
					}
					catch (Throwable error) {
						future.setException(error);
					}
				}
				break;
			}
			case 19: {
				w2.c_2 processor = (w2.c_2) this.first;
				z.l futureHolder = (z.l) this.second;
				z_2 workItem = (z_2) this.third;
				// If the future is interrupted or fails, result stays true and is reported as
				// reschedule = true.
				try {
					result = (Boolean) futureHolder.D.get();
				}
				catch (InterruptedException | ExecutionException ignored) {
				}
				synchronized (processor.k) {
					E2.j_2 workId = z1_2.e(workItem.a);
					String workSpecId = workId.a;
					// The entry is removed only if it is still this exact work item, so a newer
					// item under the same id is kept.
					if (processor.c(workSpecId) == workItem) {
						processor.b(workSpecId);
					}
					v2.t_2.e().a(w2.c_2.l, w2.c_2.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + result);
					ArrayList listeners = processor.j;
					int size = listeners.size();
					// Listeners are called in list order while the processor's lock is still held.
					while (index < size) {
						Object executionListener = listeners.get(index);
						index++;
						((w2.a_2) executionListener).a(workId, result);
					}
				}
				break;
			}
			case 20: {
				E2.l launcher = (E2.l) this.first;
				w2.h_2 startStopToken = (w2.h_2) this.second;
				T4.e_2 runtimeExtras = (T4.e_2) this.third;
				((w2.c_2) launcher.D).h(startStopToken, runtimeExtras);
				break;
			}
			case 21: {
				w3.i billingWrapper = (w3.i) this.first;
				w3.p_2 request = (w3.p_2) this.second;
				Runnable callback = (Runnable) this.third;
				// Does nothing while I3.a_2.b reports true for the class.
				if (I3.a_2.b(w3.i.class)) {
					break;
				}
				try {
					Class listenerClass = billingWrapper.f;
					Class[] interfaces = new Class[]{listenerClass};
					// The proxy implements the listener interface and forwards its calls to w3.g_2
					// with this request and callback.
					Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), interfaces, new w3.g_2(billingWrapper, request, callback));
					Class clientClass = billingWrapper.b;
					Method method = billingWrapper.j;
					if (!I3.a_2.b(billingWrapper)) {
						try {
							instance = billingWrapper.a;
						}
						catch (Throwable error) {
							I3.a_2.a(billingWrapper, error);
						}
					}
					// If reading the client fails, the reflective call is still made with a null
					// instance.
					w3.q_2.o(clientClass, method, instance, request.C, listenerProxy);
				}
				catch (Throwable error) {
					I3.a_2.a(w3.i.class, error);
				}
				break;
			}
			// Also reached by any task type outside 0 to 21.
			default: {
				w3.j_2 billingWrapper = (w3.j_2) this.first;
				w3.p_2 request = (w3.p_2) this.second;
				Runnable callback = (Runnable) this.third;
				if (I3.a_2.b(w3.j_2.class)) {
					break;
				}
				try {
					Class listenerClass = billingWrapper.o;
					Class[] interfaces = new Class[]{listenerClass};
					Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), interfaces, new Q(billingWrapper, new Object[]{request, callback}, 2));
					Class clientClass = billingWrapper.b;
					Method method = billingWrapper.q;
					Object client;
					if (!I3.a_2.b(billingWrapper)) {
						try {
							client = billingWrapper.a;
						}
						catch (Throwable error) {
							I3.a_2.a(billingWrapper, error);
							client = null;
						}
					}
					else {
						client = null;
					}
					Class paramsClass = billingWrapper.k;
					if (!I3.a_2.b(billingWrapper)) {
						try {
							// The params are built in a chain: builder, then builder with
							// request.C, then the built object. If any step throws, the params
							// stay null and the call below is still made.
							Object paramsBuilder = w3.q_2.o(billingWrapper.i_2, billingWrapper.r, null);
							Object typedBuilder = w3.q_2.o(paramsClass, billingWrapper.t, paramsBuilder, request.C);
							instance = w3.q_2.o(paramsClass, billingWrapper.s, typedBuilder);
						}
						catch (Throwable error) {
							I3.a_2.a(billingWrapper, error);
						}
					}
					w3.q_2.o(clientClass, method, client, instance, listenerProxy);
				}
				catch (Throwable error) {
					I3.a_2.a(w3.j_2.class, error);
				}
				break;
			}
		}
	}
}
