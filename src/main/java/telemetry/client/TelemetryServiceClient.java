/*
 * Binder-level client for the client telemetry service, built with the given looper, settings,
 * callbacks and options and the fixed value 270. Its overrides supply fixed values: an int, the
 * interface descriptor, a start action string, a feature array and true. It also turns a raw
 * binder into a TelemetryServiceProxy and builds a Bundle that carries the options' api key when
 * one is set.
 */
package telemetry.client;

import H4.j_2;

import J4.i;
import J4.o_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends i {

    public final o_2 options;

    public TelemetryServiceClient(final Context context, final Looper looper, final m6.c_2 clientSettings, final o_2 options, final H4.i connectionCallbacks, final j_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int a() {
        return 203400000;
    }

    @Override
    public final IInterface e(final IBinder binder) {
        // A null binder gives null.
        if (binder == null) {
            return null;
        }
        final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local object is reused only if it is already a TelemetryServiceProxy; any other result
        // gets a new proxy around the binder.
        if (localInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) localInterface;
        }
        // The descriptor passed here matches the string o returns.
        return new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final G4.d_2[] i() {
        return U4.c_2.b;
    }

    @Override
    public final Bundle k() {
        // getClass throws NullPointerException when options is null, so missing options fail here
        // before any Bundle is built.
        options.getClass();
        final Bundle bundle = new Bundle();
        final String apiKey = options.b;
        // Without a key the Bundle is empty and has no "api" entry.
        if (apiKey != null) {
            bundle.putString("api", apiKey);
        }
        return bundle;
    }

    @Override
    public final String o() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String p() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean q() {
        return true;
    }
}
