/*
 * Implements many unrelated callback and factory interfaces in one class: each constructor records
 * a tag and a target, and each interface method casts target to the type its role needs and
 * forwards the work to it. An instance is usable only through the methods that match the target it
 * was built with; most others throw ClassCastException. The int constructor builds a fresh
 * container per tag, and onFailure, onResponse and createLoader switch on the tag to choose
 * between two target types. The connection callbacks share a DualConnectionClient's lock and
 * state.
 */
package app.version;

import app.threading.ConnectionListener;
import app.threading.DualConnectionClient;
import app.threading.RemoteCall;
import app.threading.Trigger;

import payload.ParcelablePayload;

import telemetry.client.TelemetryServiceClient;
import telemetry.client.TelemetryServiceProxy;

import U4.a_2;
import binder.BinderSupport;

import kotlin.jvm.internal.Intrinsics;

import jobs.ContentFragment;
import jobs.JobListener;

import http.CallFuture;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import loaders.Loader;
import loaders.LoaderFactory;
import loaders.MultiLoaderFactory;
import loaders.UriLoader;

import listing.ChildBoundsCallback;
import listing.ItemLayoutParams;
import listing.ListLayoutManager;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEventListener;
import analytics.EventService;
import analytics.ServiceHost;
import analytics.UploadCallback;
import analytics.UploadTask;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

import compat.ObjectSlots;

import support.DataSourceFactory;

import app.util2.ListenerRegistry;

import app.util.ContextHolder;
import inject.ValueProvider;

import resource.ContextResource;

import factory.InstanceFactory;

import connection.ConnectionOutcome;

import executors.TaskExecutor;

import pools.ObjectPool;

import androidx.room.migration.Migration;

import kotlin.coroutines.Continuation;

import cache.BoundedMap;

import input.PlatformContentInfo;

import content.CompatContentInfo;

import source.ContextSource;

import callbacks.TaggedCallback;

// One class serving many roles; the tag tells which role an instance plays and what target holds.
public class TaggedDelegate implements RemoteCall, ConnectionListener, Option.CacheKeyUpdater, Callback, ValueProvider,
        LoaderFactory, AssetUriLoader.AssetFetcherFactory, ListUpdateCallback, ChildBoundsCallback, InstanceFactory, UploadCallback,
        AnalyticsEventListener {

    /**
     * Static slot shared by all instances; volatile so a write made on one thread is seen by
     * others.
     */
    public static volatile TaggedDelegate instance;
    /**
     * Set once by a constructor; the int constructor picks its target from it, and onFailure,
     * onResponse and createLoader branch on it.
     */
    public final int tag;
    /**
     * Role-specific object whose runtime type must match whichever interface method is called on
     * this instance.
     */
    public Object target;

    public TaggedDelegate(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Reports every action as not handled; the two holder factories below likewise return null for
     * any kind.
     */
    public boolean handleAction(int action, int flags, Bundle args) {
        return false;
    }

    public NodeInfo createHolder(int kind) {
        return null;
    }

    public NodeInfo createPlaceholderHolder(int kind) {
        return null;
    }

    public void removeItemAt(int position) {
        // Detaches the child through the RecyclerView callback and clears its animation before
        // removing it, so detach handling runs while the view is still attached; an empty position
        // skips this and goes straight to removal.
        RecyclerView recyclerView = (RecyclerView) target;
        View child = recyclerView.getChildAt(position);
        if (child != null) {
            recyclerView.onChildDetachedFromWindow(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(position);
    }

    public void dispatchToReference() {
        // target is the WeakReference set by the Trigger constructor; a trigger that has already
        // been collected is skipped silently.
        Trigger listener = (Trigger) ((WeakReference) target).get();
        if (listener == null) return;
        listener.fire();
    }

    public TaggedDelegate(int tag) {
        this.tag = tag;
        // Tag 4 leaves target null, and any tag not listed gets a HashSet, the shape
        // LibraryVersionList.describe reads as its registry.
        switch (tag) {
            case 1:
                target = new ConcurrentHashMap<>();
                break;
            case 4:
                break;
            case 9:
                // Keyed by start version for addMigration.
                target = new BoundedMap(5, 1.0F, false);
                break;
            case 21:
                target = new LinkedHashMap<>();
                break;
            case 22:
                // Four bytes hold exactly one int for update.
                target = ByteBuffer.allocate(4);
                break;
            case 23:
                // The node provider receives this while target is still null, since target is
                // assigned only after the provider is built.
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new NodeProviderApi26(this);
                } else {
                    target = new NodeProviderBase(this);
                }
                break;
            default:
                target = new HashSet<>();
                break;
        }
    }

    @Override
    public void onResult(String tag, int pid, Throwable throwable, byte[] data, Map tags) {
        ((UploadTask) target).handleResult(tag, pid, throwable, data, tags);
    }

    @Override
    public void accept(Object telemetry, Object callback) {
        try {
            TaskCompletionSource cb = (TaskCompletionSource) callback;
            a_2 proxy = (TelemetryServiceProxy) ((TelemetryServiceClient) telemetry).getService();
            // target is the payload to send; null is allowed and is encoded as a 0 marker with no
            // body.
            ParcelablePayload msg = (ParcelablePayload) target;
            Parcel parcel = Parcel.obtain();
            // Writes the proxy's interface descriptor first so the receiving binder can check it,
            // then a 0 or 1 presence marker, then the payload.
            parcel.writeInterfaceToken(proxy.descriptor);
            int mode = BinderSupport.initFlag;
            if (msg == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                msg.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1 with no reply parcel and flag 1, Binder's one-way flag, so
                // the call returns without waiting; the parcel is recycled whether or not transact
                // throws.
                proxy.binder.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task completes with null only after transact returns; any failure instead
            // propagates unchecked through rethrow and leaves the task unset.
            cb.setResult(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onInserted(int positionStart, int itemCount) {
        ((RecyclerView.Adapter) target).notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void update(byte[] key, Object integerValue, MessageDigest digest) {
        Integer value = (Integer) integerValue;
        // A null value adds nothing to the digest, not even the key.
        if (value == null) {
            return;
        }
        digest.update(key);
        synchronized ((ByteBuffer) target) {
            ((Buffer) (ByteBuffer) target).position(0);
            digest.update(((ByteBuffer) target).putInt(value).array());
        }
    }

    @Override
    public void onRemoved(int positionStart, int itemCount) {
        ((RecyclerView.Adapter) target).notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public int getChildStart(View child) {
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
        return child.getTop() - ((ItemLayoutParams) child.getLayoutParams()).decorInsets.top - params.topMargin;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) target).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onFailure(Call unused, Throwable throwable) {
        // Tag 11 fails a CallFuture; any other tag resumes a coroutine Continuation with a failure
        // result wrapping the throwable.
        switch (tag) {
            case 11:
                ((CallFuture) target).completeExceptionally(throwable);
                break;
            default:
                ((Continuation) target).resumeWith(kotlin.ResultKt.createFailure(throwable));
                break;
        }
    }

    @Override
    public Object get() {
        // Builds a new ContextResource from the holder's context on every call.
        Context ctx = (Context) ((ContextHolder) target).context;
        return new ContextResource(ctx);
    }

    @Override
    public Object create() {
        // Maps the seven ObjectSlots fields in order onto the constructor: four executors, two job
        // listeners, then the pool; a new fragment is built on each call.
        ObjectSlots params = (ObjectSlots) target;
        return new ContentFragment(
                (TaskExecutor) params.first,
                (TaskExecutor) params.second,
                (TaskExecutor) params.third,
                (TaskExecutor) params.fourth,
                (JobListener) params.fifth,
                (JobListener) params.sixth,
                (ObjectPool) params.seventh
        );
    }

    @Override
    public void onChanged(int positionStart, int itemCount, Object payload) {
        ((RecyclerView.Adapter) target).notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) target).topPadding();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Suspensions alternate under the client's lock: the first sets pendingSuspension and
        // notifies the secondary; the next clears the flag, notifies the primary and drops both
        // stored results.
        DualConnectionClient client = (DualConnectionClient) target;
        Lock lock = client.lock;
        lock.lock();
        try {
            if (client.pendingSuspension) {
                client.pendingSuspension = false;
                client.primary.onSuspended(cause);
                client.latestResult = null;
                client.otherResult = null;
            } else {
                client.pendingSuspension = true;
                client.secondary.onConnectionSuspended(cause);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onEvent(String eventName, Bundle params, String origin) {
        // A non-empty event name is rejected; an empty one is logged as an "_err" event with
        // origin "auto", the given params and the current wall-clock time. The getClass calls
        // serve only to force null checks on the service and on the host's clock.
        EventService service = (EventService) target;
        if (!TextUtils.isEmpty(eventName)) {
            service.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        } else {
            ((ServiceHost) service.host).clock.getClass();
            service.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
        }
    }

    @Override
    public int getParentEnd() {
        // The parent span ends at the height minus the bottom padding, e.g. height 800 with bottom
        // padding 16 ends at 784.
        ListLayoutManager layout = (ListLayoutManager) target;
        return layout.height - layout.bottomPadding();
    }

    @Override
    public void onConnectionFailed(ConnectionOutcome result) {
        DualConnectionClient client = (DualConnectionClient) target;
        // Stores the outcome and delivers results while holding the lock, so this cannot
        // interleave with the suspension handling above.
        client.lock.lock();
        try {
            client.latestResult = result;
            client.deliverResults();
        } finally {
            client.lock.unlock();
        }
    }

    @Override
    public Loader createLoader(MultiLoaderFactory multiFactory) {
        // Tag 16 builds an asset loader over an AssetManager that uses this object as its fetcher
        // factory through buildFetcher; any other tag builds a Resources loader that delegates to
        // the factory's Uri-to-AssetFileDescriptor loader.
        switch (tag) {
            case 16:
                return new UriLoader((AssetManager) target, 0, this);
            default:
                return new UriLoader((Resources) target, multiFactory.buildLoader(Uri.class, AssetFileDescriptor.class));
        }
    }

    @Override
    public void onConnected(Bundle savedInstanceState) {
        // Records success under the lock the same way onConnectionFailed records a failure.
        DualConnectionClient client = (DualConnectionClient) target;
        client.lock.lock();
        try {
            client.latestResult = ConnectionOutcome.CONNECTED;
            client.deliverResults();
        } finally {
            client.lock.unlock();
        }
    }

    @Override
    public void onResponse(Call continuation, Response result) {
        // Tag 11 completes the CallFuture with the Response; otherwise the Response itself becomes
        // the Continuation's result.
        switch (tag) {
            case 11:
                ((CallFuture) target).complete(result);
                break;
            default:
                ((Continuation) target).resumeWith(result);
                break;
        }
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager manager, String path) {
        // Builds a new fetcher for each asset path.
        return new FileDescriptorAssetPathFetcher(manager, path);
    }

    @Override
    public View getChildAt(int child) {
        return ((ListLayoutManager) target).childAt(child);
    }

    @Override
    public int getChildEnd(View child) {
        // End includes the decoration and margin below the view: bottom 200, inset 8 and margin 4
        // give 212.
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
        return child.getBottom() + ((ItemLayoutParams) child.getLayoutParams()).decorInsets.bottom + params.bottomMargin;
    }

    public TaggedDelegate(Trigger trigger) {
        this.tag = 5;
        // The weak reference lets the trigger be collected while this delegate is still held
        // elsewhere.
        this.target = new WeakReference<>(trigger);
    }

    public TaggedDelegate(ListenerRegistry scope, DataSourceFactory dataSourceFactory) {
        super();
        this.tag = 25;
        this.target = dataSourceFactory;
        // Registers a callback wrapping this during construction, so the registry holds this
        // instance before the constructor returns.
        scope.register(new TaggedCallback(1, this));
    }

    public TaggedDelegate(Context context) {
        super();
        this.tag = 14;
        this.target = new ContextSource(context, 0);
    }

    public void addMigration(Migration migration) {
        Intrinsics.checkNotNullParameter(migration, "migration");
        int start = migration.startVersion;
        int end = migration.endVersion;
        // target must be a LinkedHashMap of this shape, such as the one the tag 21 constructor
        // builds.
        LinkedHashMap<Integer, TreeMap<Integer, Migration>> migrations = (LinkedHashMap<Integer, TreeMap<Integer, Migration>>) target;
        // Migrations are grouped by start version, each group a TreeMap keyed by end version so
        // the ends stay sorted.
        TreeMap<Integer, Migration> targetMap = migrations.get(start);
        if (targetMap == null) {
            targetMap = new TreeMap<>();
            migrations.put(start, targetMap);
        }
        TreeMap<Integer, Migration> m = targetMap;
        // A second migration with the same start and end replaces the first after a warning; e.g.
        // adding two 1-to-2 migrations keeps the later one.
        if (m.containsKey(end)) {
            Log.w("ROOM", "Overriding migration " + m.get(end) + " with " + migration);
        }
        m.put(end, migration);
    }

    public TaggedDelegate(Uri uri, ClipDescription description, Uri copyUri) {
        super();
        this.tag = 24;
        // From SDK 25 the platform-backed content info is used; older versions get the compat one.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new PlatformContentInfo(uri, description, copyUri);
        } else {
            this.target = new CompatContentInfo(uri, description, copyUri, 9);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; callers write
        // throw rethrow(...) so the compiler treats the branch as ended.
        throw (T) thrown;
    }
}
