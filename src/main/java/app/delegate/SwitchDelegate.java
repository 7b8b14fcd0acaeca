/*
 * A single class that plays one of many unrelated roles, picked by kind and by what target holds.
 * The roles are measurement session tracking, API client connection states, Retrofit callbacks,
 * byte readers over an InputStream, HTML-to-text walking, profile installer logging,
 * install-referrer handling, a versioned state cell and an SQL driver. Each method casts target to
 * the type its role needs without checking, so calling a method that does not match the wrapped
 * object throws ClassCastException. Only onFailure, onResponse and build branch on kind; the other
 * methods rely solely on the target's type.
 */
package app.delegate;

import apis.ApiClient;
import apis.ApiEntry;

import retrofit2.HttpException;

import clientstate.ClientState;
import clientstate.ClientStateHolder;
import clientstate.ConnectingState;

import clients.BaseApiClient;

import connection.ConnectionOutcome;

import htmldom.DomElement;
import htmldom.DomNode;
import htmldom.DomText;

import kotlin.jvm.internal.Intrinsics;

import htmlwalk.NodeWalker;

import mapping.MapSource;

import wiring.Binding;

import core.CoreComponent;

import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;
import retrofit2.Call;

import inject.ComponentHolder;
import inject.ValueProvider;

import androidx.profileinstaller.ProfileInstaller;

import loading.Loader;
import loading.LoaderFactory;
import loading.MultiLoaderFactory;
import loading.ResourceLoader;
import loading.SizedCache;
import loading.UriSource;

import loaders.CachedLoader;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import imageheader.EndOfStreamException;
import imageheader.HeaderReader;

import flows.StateCell;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import measurement.ConsentCodes;
import measurement.ConsentStatus;
import measurement.DiagnosticLog;
import measurement.EventLogger;
import measurement.MeasurementHub;
import measurement.MeasurementPrefs;
import measurement.ReferrerHandler;
import measurement.SessionTracker;

import timing.TimeSource;

import com.android.installreferrer.api.ReferrerDetails;
import com.bumptech.glide.load.data.DataRewinder;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.facebook.appevents.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.welridor.app.api.youtube.YoutubeInterface;

import datastate.DataState;
import datastate.DataStateBuffer;
import datastate.EmptyDataState;
import datastate.FinalDataState;
import datastate.InitialDataState;
import datastate.VersionedDataState;

import androidx.media3.common.FlagSet;

import nativead.NativeAdHolder;
import adevents.AdEventListener;

import referrer.ReferrerClient;
import crashguard.CrashShield;
import kotlin.text.StringsKt;

import kotlin.coroutines.Continuation;
import kotlin.KotlinNullPointerException;

import sqldriver.SqlConnection;
import sqldriver.SqlDriver;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import sqlbridge.HelperConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import okhttp3.Request;

public class SwitchDelegate implements ClientState, NodeWalker, ValueProvider, Callback, MediaViewListener, ProfileInstaller.DiagnosticsCallback, LoaderFactory, HeaderReader, DataRewinder, SqlDriver, AdViewParentApi, OnApplyWindowInsetsListener {
    /**
     * The wrapped object, set once by a constructor; every role method reads its state through
     * this field.
     */
    public final Object target;
    public final int kind;

    /**
     * Stores both values as given, so the caller must pair the kind with a target of the matching
     * type.
     */
    public SwitchDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which role this instance plays and what it wraps.
    public SwitchDelegate(int kind) {
        this.kind = kind;
        // Any kind not listed gets a FlagSet.Builder, for updateFlag. Kind 4 builds a synchronized
        // set whose entries are held weakly and drop out once otherwise unreachable. Kind 16 nests
        // a kind-14 delegate, which wraps the SizedCache; build later hands that inner delegate to
        // CachedLoader.
        this.target = switch (kind) {
            case 4 -> Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
            case 7 -> new SparseArray<>();
            case 11 -> new ArrayDeque<>();
            case 14 -> new SizedCache(1, 500L);
            case 16 -> new SwitchDelegate(14);
            case 26 -> new StateCell(EmptyDataState.INSTANCE);
            case 27 -> new DataStateBuffer(2);
            default -> new FlagSet.Builder();
        };
    }

    public static SwitchDelegate ofSingleChar(String str) {
        ConsentStatus s;
        // TextUtils.isEmpty also covers null. So null, "" and "ab" all give UNINITIALIZED, while
        // "x" is looked up through ConsentCodes.fromCode('x').
        if (TextUtils.isEmpty(str) || str.length() > 1) {
            s = ConsentStatus.UNINITIALIZED;
        } else {
            s = ConsentCodes.fromCode(str.charAt(0));
        }
        return new SwitchDelegate(21, s);
    }

    /**
     * Records activity at the given time and opens a session when one is due. A pending flag left
     * by an earlier call or by checkForegroundSession also triggers startSession here, even if
     * this call found no expiry.
     */
    public void onTick(long time) {
        SessionTracker tracker = (SessionTracker) this.target;
        {
            tracker.checkOnWorker();
            tracker.checkReady();
            MeasurementHub hub = (MeasurementHub) tracker.hub;
            MeasurementHub.checkPrefs(hub.prefs);
            // Expiry must be checked before the last activity time is overwritten below; in the
            // other order the check would compare the time with itself.
            if (hub.prefs.isSessionExpired(time)) {
                MeasurementHub.checkPrefs(hub.prefs);
                hub.prefs.sessionStartPending.set(true);
                hub.identityStore().resetId();
            }
            MeasurementHub.checkPrefs(hub.prefs);
            hub.prefs.lastActivityTime.set(time);
            MeasurementPrefs prefs = hub.prefs;
            if (prefs.sessionStartPending.get()) {
                startSession(time);
            }
        }
    }

    /**
     * Does nothing, and leaves the pending flag set, while the hub is disabled.
     */
    public void startSession(long time) {
        SessionTracker tracker = (SessionTracker) this.target;
        {
            tracker.checkOnWorker();
            MeasurementHub hub = (MeasurementHub) tracker.hub;
            if (!hub.isEnabled()) {
                return;
            }
            MeasurementHub.checkPrefs(hub.prefs);
            hub.prefs.lastActivityTime.set(time);
            // The clock is only null-checked. The elapsed realtime is just logged and plays no
            // part in the session id.
            hub.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementHub.checkLog(hub.log);
            DiagnosticLog log = hub.log;
            log.info.logValue(elapsedRealtime, "Session started, time");
            // The session id is the time in whole seconds, e.g. 1700000123456 ms gives 1700000123.
            // The same id is stored, set as the "_sid" user property and sent with the "_s" event.
            Long sessionId = Long.valueOf(time / 1000);
            MeasurementHub.checkEventLogger(hub.eventLogger);
            EventLogger eventLogger = hub.eventLogger;
            Long l = sessionId;
            String str = "auto";
            eventLogger.logUserProperty(time, l, str, "_sid");
            MeasurementHub.checkPrefs(hub.prefs);
            hub.prefs.sessionId.set(sessionId.longValue());
            MeasurementPrefs prefs = hub.prefs;
            // Clearing the flag before logging the start event keeps onTick from starting a second
            // session until the session expires again.
            prefs.sessionStartPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId.longValue());
            MeasurementHub.checkEventLogger(hub.eventLogger);
            hub.eventLogger.logEvent(time, bundle, str, "_s");
            MeasurementPrefs referrerPrefs = hub.prefs;
            String referrer = referrerPrefs.firstReferrer.get();
            // The "_ssr" event is sent only when a non-empty first referrer has been stored.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                MeasurementHub.checkEventLogger(hub.eventLogger);
                hub.eventLogger.logEvent(time, bundle2, str, "_ssr");
            }
        }
    }

    @Override
    public void connect() {
        ClientStateHolder holder = (ClientStateHolder) this.target;
        // The state swap, begin() and the wake-up of threads waiting on stateChanged all run under
        // the holder's lock. The finally block frees the lock even if begin() throws.
        holder.lock.lock();
        try {
            holder.state = new ConnectingState(holder, holder.clientSettings, holder.apiRequirements, holder.availability, holder.clientBuilder, holder.lock, holder.context);
            holder.state.begin();
            holder.stateChanged.signalAll();
        } finally {
            holder.lock.unlock();
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void onConnectionFailed(ConnectionOutcome outcome, ApiEntry api, boolean flag) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public Object rewindAndGet() {
        // Only the position goes back to 0 and the limit is untouched, so the same buffer returns
        // its bytes up to the old limit again.
        Buffer bufferPosition = ((ByteBuffer) this.target).position(0);
        return (ByteBuffer) bufferPosition;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        {
            // Insets count only when the bar fits system windows. Layout is requested then (the
            // bar's last insets are private), and the insets are returned unconsumed.
            WindowInsetsCompat fittedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
            if (fittedInsets != null) {
                // Drawing is enabled only when a status-bar foreground is set and the top inset is
                // positive; a zero top inset marks the bar as not drawing.
                appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && fittedInsets.getSystemWindowInsetTop() > 0));
                appBarLayout.requestLayout();
            }
        }
        return insets;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            // Kind 9 wraps a CompletableFuture; every other kind wraps a SuspendedCall that is
            // resumed with a failure result.
            case 9:
                ((CompletableFuture) this.target).completeExceptionally(th);
                break;
            default:
                ((Continuation) this.target).resumeWith(kotlin.ResultKt.createFailure(th));
                break;
        }
    }

    @Override
    public Object get() {
        // Builds a fresh Binding around the holder's current component on every call; nothing is
        // cached.
        CoreComponent component = (CoreComponent) ((ComponentHolder) this.target).component;
        Binding binding = new Binding(component);
        return binding;
    }

    @Override
    public int readUInt16() throws IOException {
        // Reads two bytes big-endian, high byte first. Bytes 0x12 then 0x34 give 0x1234 = 4660.
        // Java evaluates the left operand first, which fixes this byte order, and an end of stream
        // on either read throws.
        return (readUInt8() << 8) | readUInt8();
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs the same message whatever the code and data are.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int i, Object obj) {
        String str;
        // Codes 9 and any code not listed map to an empty message but are still logged and passed
        // on.
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so for these codes obj
        // must be a Throwable or null.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public SqlConnection open(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        SupportSQLiteOpenHelper openHelper = (SupportSQLiteOpenHelper) this.target;
        {
            // Each call opens the helper's writable database and wraps it in a new
            // HelperConnection.
            return new HelperConnection(openHelper.getWritableDatabase());
        }
    }

    @Override
    public Loader build(MultiLoaderFactory factory) {
        // Kind 15 needs a Resources target. Every other kind needs a SwitchDelegate target, which
        // the kind-16 constructor provides.
        switch (this.kind) {
            case 15:
                return new ResourceLoader((Resources) this.target, UriSource.DEFAULT);
            default:
                return new CachedLoader((SwitchDelegate) this.target);
        }
    }

    @Override
    public short readUInt8() throws IOException {
        int i = ((InputStream) this.target).read();
        // InputStream.read gives 0 to 255, or -1 at the end. The -1 is turned into
        // EndOfStreamException, so a returned value is always a real byte and fits in a short.
        if (i == -1) {
            throw new EndOfStreamException();
        }
        return (short) i;
    }

    @Override
    public void onComplete(MediaView mediaView) {
        NativeAdHolder holder = ((NativeAdHolder) this.target);
        AdEventListener listener = holder.listener;
        // With no listener set, video completion is ignored.
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AdView.access$001((AdView) this.target, configuration);
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kind 9 completes a CompletableFuture: a non-2xx response fails it with HttpException,
        // and a success completes it with the body, which can be null. Other kinds resume a
        // continuation, where a null body on success becomes a failure instead.
        switch (this.kind) {
            case 9:
                CompletableFuture completableFuture = (CompletableFuture) this.target;
                if (!response.isSuccessful()) {
                    completableFuture.completeExceptionally(new HttpException(response));
                    break;
                } else {
                    completableFuture.complete(response.body());
                    break;
                }
            default:
                Continuation continuation = (Continuation) this.target;
                if (response.isSuccessful()) {
                    Object body = response.body();
                    if (body != null) {
                        continuation.resumeWith(body);
                    } else {
                        // Retrofit tags each request with its Invocation. The tag supplies the
                        // interface method's name for the error message, and checkNotNull throws
                        // if the tag is missing.
                        Request request = call.request();
                        request.getClass();
                        Class invocationRef = Invocation.class;
                        Object invocation = invocationRef.cast(request.tag(invocationRef));
                        Intrinsics.checkNotNull(invocation);
                        Method method = ((Invocation) invocation).method();
                        continuation.resumeWith(kotlin.ResultKt.createFailure(new KotlinNullPointerException("Response from " + YoutubeInterface.class.getName() + "." + method.getName() + " was null but response body type was declared as non-null")));
                    }
                } else {
                    continuation.resumeWith(kotlin.ResultKt.createFailure(new HttpException(response)));
                }
                break;
        }
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void begin() {
        ClientStateHolder holder = (ClientStateHolder) this.target;
        // Disconnects every client held by the holder, then resets the owner's required scopes to
        // an empty set.
        for (ApiClient client : (Collection<ApiClient>) holder.clients.values()) {
            ((BaseApiClient) client).disconnect();
        }
        holder.owner.requiredScopes = Collections.EMPTY_SET;
    }

    @Override
    public int read(int i, byte[] buffer) throws IOException {
        int offset = 0;
        int count = 0;
        // Loops because one stream read may return fewer bytes than asked. For example, with i =
        // 10 and a stream giving 4 bytes and then -1, it returns 4. The buffer must hold at least
        // i bytes.
        while (offset < i && (count = ((InputStream) this.target).read(buffer, offset, i - offset)) != -1) {
            offset += count;
        }
        // Throws only when nothing was read and the end was hit. With i = 0 the loop never runs,
        // count stays 0, and the method returns 0 without throwing.
        if (offset == 0 && count == -1) {
            throw new EndOfStreamException();
        }
        return offset;
    }

    @Override
    public long skip(long total) throws IOException {
        InputStream inputStream = ((InputStream) this.target);
        // A negative request skips nothing and returns 0.
        if (total < 0) {
            return 0L;
        }
        long remaining = total;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            // InputStream.skip may return 0 without being at the end. A one-byte read tells a
            // stall from the end: -1 stops the loop, and any byte counts as one skipped.
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        // Returns the count actually skipped, e.g. asking for 100 on a stream with 30 bytes left
        // returns 30.
        return total - remaining;
    }

    @Override
    public void enter(DomNode node, int depth) {
        // Text nodes are appended through DomElement.appendText. An element adds at most one space
        // before its content, and only when text already exists and does not end in whitespace, so
        // the output never starts with such a space.
        StringBuilder sb = (StringBuilder) this.target;
        if (node instanceof DomText) {
            DomElement.appendText(sb, (DomText) node);
            return;
        }
        if (node instanceof DomElement) {
            DomElement element = (DomElement) node;
            if (sb.length() <= 0) {
                return;
            }
            // Tags without format flag 4 add a space only for "br". Tags with the flag add one
            // whenever the text does not already end in a space.
            if ((element.tag.formatFlags & 4) == 0) {
                if (!element.nameIs("br") || DomText.endsWithSpace(sb)) {
                    return;
                }
            } else if (DomText.endsWithSpace(sb)) {
                return;
            }
            sb.append(' ');
        }
    }

    @Override
    public void leave(DomNode node, int depth) {
        StringBuilder sb = (StringBuilder) this.target;
        if (!(node instanceof DomElement)) {
            return;
        }
        DomElement element = (DomElement) node;
        // A null next sibling matches neither instanceof test, so the last child adds no trailing
        // space.
        DomNode next = node.nextSibling();
        if ((element.tag.formatFlags & 4) == 0) {
            return;
        }
        // After a flag-4 element, a space separates it from a following text node or a following
        // non-flag-4 element, unless one is already there.
        if ((next instanceof DomText) || ((next instanceof DomElement) && (((DomElement) next).tag.formatFlags & 4) == 0)) {
            if (DomText.endsWithSpace(sb)) {
                return;
            }
            sb.append(' ');
        }
    }

    public void updateFlag(int i, boolean enabled) {
        FlagSet.Builder flagSet = (FlagSet.Builder) this.target;
        if (enabled) {
            // Adds flag i to the builder when enabled is true.
            flagSet.add(i);
        } else {
            flagSet.getClass();
        }
    }

    public DataState currentState() {
        StateCell cell = (StateCell) this.target;
        {
            cell.getClass();
            Symbol nullSymbol = NullSurrogateKt.NULL;
            Object value = StateCell.STATE.get(cell);
            // The cell stores NullSurrogateKt.NULL instead of null; that value is returned as
            // null.
            return (DataState) (value == nullSymbol ? null : value);
        }
    }

    // Response code 0 reads the referrer; 2 only marks the referrer as handled.
    public void handleReferrerSetup(int responseCode) {
        ReferrerClient client = (ReferrerClient) this.target;
        // Returns at once if CrashShield already marks this object as crashing. Any Throwable
        // below is handed to CrashShield instead of being rethrown.
        if (CrashShield.isObjectCrashing(this)) {
            return;
        }
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    com.facebook.s_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putBoolean("is_referrer_updated", true).apply();
                }
            } else {
                ReferrerDetails details;
                try {
                    details = client.getInstallReferrer();
                } catch (RemoteException e) {
                    return;
                }
                String referrer = details.getInstallReferrer();
                // The match is case-sensitive, so "utm_source=facebook" is stored and "Facebook"
                // is not.
                if (referrer != null && (StringsKt.contains(referrer, "fb", false) || StringsKt.contains(referrer, "facebook", false))) {
                    String appEventsTag = k_2.c;
                    com.facebook.s_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putString("install_referrer", referrer).apply();
                }
                // Marked as handled whether or not the referrer matched, so a later call can see
                // the referrer was already processed.
                com.facebook.s_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply();
            }
            try {
                // Runs for every code except the remote-failure path. Exceptions while closing are
                // dropped so they cannot reach CrashShield.
                client.endConnection();
            } catch (Exception ignored) {
            }
        } catch (Throwable e) {
            CrashShield.handleThrowable(this, e);
        }
    }

    public void updateState(DataState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        StateCell cell = (StateCell) this.target;
        // Retry until the compare-and-set succeeds.
        while (true) {
            cell.getClass();
            Object update = NullSurrogateKt.NULL;
            // The cell holds NullSurrogateKt.NULL instead of null. It is mapped to null for the checks
            // and back to the symbol before compareAndSet, which must compare against the raw
            // stored value.
            Object current = StateCell.STATE.get(cell);
            if (current == update) {
                current = null;
            }
            DataState currentState = (DataState) current;
            DataState nextState;
            // Initial or empty states are always replaced. A versioned state keeps the higher
            // version, and a final state is never replaced.
            if (currentState instanceof InitialDataState || Intrinsics.areEqual(currentState, EmptyDataState.INSTANCE)) {
                nextState = newState;
            } else if (currentState instanceof VersionedDataState) {
                // Ties keep the current state. For example, if the current version is 3, a new
                // version 5 replaces it and a new version 3 does not.
                nextState = newState.version > currentState.version ? newState : currentState;
            } else if (currentState instanceof FinalDataState) {
                nextState = currentState;
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            if (current == null) {
                current = update;
            }
            if (nextState != null) {
                update = nextState;
            }
            // Fails if another thread changed the cell after the read above. The loop then reads
            // the new value and merges again.
            boolean swapped = cell.compareAndSet(current, update);
            StateCell previousCell = cell;
            if (swapped) {
                return;
            } else {
                cell = previousCell;
            }
        }
    }

    public void checkForegroundSession() {
        SessionTracker tracker = (SessionTracker) this.target;
        {
            tracker.checkOnWorker();
            MeasurementHub hub = (MeasurementHub) tracker.hub;
            MeasurementPrefs prefs = hub.prefs;
            MeasurementHub.checkPrefs(prefs);
            TimeSource clock = hub.clock;
            clock.getClass();
            // Compares the stored session against wall-clock time, not the time passed to onTick.
            if (hub.prefs.isSessionExpired(System.currentTimeMillis())) {
                MeasurementPrefs currentPrefs = hub.prefs;
                MeasurementHub.checkPrefs(currentPrefs);
                hub.prefs.sessionStartPending.set(true);
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                // 100 is ActivityManager's foreground importance. In the background the method
                // returns and leaves sessionStartPending set, so the next onTick starts the
                // session.
                if (runningAppProcessInfo.importance != 100) {
                    return;
                }
                MeasurementHub.checkLog(hub.log);
                DiagnosticLog log = hub.log;
                log.info.log("Detected application was in foreground");
                clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }



    public SwitchDelegate(MapSource source) {
        this.kind = 23;
        // The values are copied before wrapping, so later changes to the source's map do not show
        // here, and the wrapper rejects writes.
        Map unmodifiableMap = Collections.unmodifiableMap(new HashMap(source.values));
        this.target = unmodifiableMap;
    }

    /**
     * Kind 20, used as the SQL driver through open.
     */
    public SwitchDelegate(SupportSQLiteOpenHelper openHelper) {
        this.kind = 20;
        Intrinsics.checkNotNullParameter(openHelper, "openHelper");
        this.target = openHelper;
    }

    /**
     * Kind 25; handleReferrerSetup reads the wrapped client.
     */
    public SwitchDelegate(ReferrerClient client, ReferrerHandler handler) {
        this.kind = 25;
        this.target = client;
    }

    public SwitchDelegate(Context context) {
        this.kind = 2;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        // The no-backup directory is left out of backups, so the marker file is missing after a
        // fresh install or a restore. When the file is first created and the preferences already
        // hold data, that data came back from a backup and is cleared.
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            // If createNewFile returns false because another caller created the file first, the
            // clearing step is skipped.
            if (file.createNewFile()) {
                boolean empty;
                synchronized (this) {
                    empty = ((SharedPreferences) this.target).getAll().isEmpty();
                }
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    synchronized (this) {
                        ((SharedPreferences) this.target).edit().clear().commit();
                    }
                }
            }
        } catch (IOException e) {
            // Level 3 is Log.DEBUG; creation failures are logged only when debug logging is on for
            // this tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }
}
