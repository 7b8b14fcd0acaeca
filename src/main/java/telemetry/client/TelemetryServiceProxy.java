/*
 * Thin proxy that passes its binder, descriptor and code unchanged to U4.a_2 and adds no
 * behaviour.
 */
package telemetry.client;

import android.os.IBinder;

public final class TelemetryServiceProxy extends U4.a_2 {

    public TelemetryServiceProxy(final IBinder binder, final String descriptor, final int code) {
        super(binder, descriptor, code);
    }
}
