/*
 * Runnable whose run() branches on mode. Mode 0 looks up the entry with the given id through the
 * application's AppComponent and passes it back to updateEntries as a one-element list. Every
 * other mode hands id and the context's package name to w3.e_2.a.a, guarded by I3.a_2.
 */
package app.entrydetail;

import android.content.Context;

import com.welridor.app.MyApplication;

import data.AppComponent;

import java.util.Collections;

public final class BackgroundTask implements Runnable {

    public final Context context;
    public final int id, mode;

    /**
     * Fixes mode at 0, so tasks built with this constructor only run the entry-update branch.
     */
    public BackgroundTask(final Context context, final int id) {
        mode = 0;
        this.context = context;
        this.id = id;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    // The cast requires the application context; any other Context throws
                    // ClassCastException, which the catch below swallows along with lookup and
                    // update failures, so the task ends silently.
                    AppComponent appComponent = ((MyApplication) context).getAppComponent();
                    appComponent.updateEntries(Collections.singletonList(appComponent.findEntry(id)));
                } catch (Exception ignored) {
                }
                break;
            case 1:
                {
                    int billingClientVersion = id;
                    Context context = this.context;
                    // Modes 1 and above run this same block, with id passed through as
                    // billingClientVersion.
                    if (!I3.a_2.b(w3.e_2.class)) {
                        try {
                            w3.e_2.a.a(billingClientVersion, context.getPackageName());
                        } catch (Throwable th) {
                            I3.a_2.a(w3.e_2.class, th);
                        }
                    }
                }
                break;
            default:
                {
                    int billingClientVersion = id;
                    Context context = this.context;
                    if (!I3.a_2.b(w3.e_2.class)) {
                        try {
                            w3.e_2.a.a(billingClientVersion, context.getPackageName());
                        } catch (Throwable th) {
                            I3.a_2.a(w3.e_2.class, th);
                        }
                    }
                }
        }
    }

    /**
     * Sets mode explicitly; with mode 0 this behaves like the two-argument constructor.
     */
    public BackgroundTask(final int id, final int mode, final Context context) {
        this.mode = mode;
        this.id = id;
        this.context = context;
    }
}
