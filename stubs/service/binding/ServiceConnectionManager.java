// Stand-in for Play Core's review-service connection manager. The review stand-in never creates one.
package service.binding;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceConnectionManager {
    public final W8.c_2 logger = new W8.c_2("ServiceConnectionManager");
    public final AtomicReference deathListener = new AtomicReference();
    public final ArrayList pendingTasks = new ArrayList();
    public final Set taskSources = new HashSet();
    public final AtomicInteger callCount = new AtomicInteger();
    public final Object lock = new Object();
    public final String name;
    public final Context context;
    public final IBinder.DeathRecipient deathRecipient = new BinderDeathHandler(this);
    public IInterface service;
    public ServiceConnection serviceConnection;
    public boolean bound;

    public ServiceConnectionManager(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public void releaseTaskSources() {
        taskSources.clear();
    }

    /**
     * Empty here, so no service is bound and the request never runs, unlike Play Core, which binds
     * the review service and then runs queued requests.
     */
    public static void connect(ServiceConnectionManager manager, K5.d_2 request) {
    }
}
