/*
 * Telemetry client: API bundles a name, a TelemetryClientBuilder and options, and uploadData wraps
 * a data object in a request passed to the inherited b with 2.
 */
package telemetry.client;

import H4.e_2;
import H4.g_2;
import H4.h_2;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends h_2 {

    public static final H4.e_2 API = new H4.e_2("ClientTelemetry.API", new TelemetryClientBuilder(0), new H4.d_2());

    public final Task uploadData(final J4.n_2 data) {
        final E5.h_2 builder = new E5.h_2();
        // The fields set on builder are copied into a second E5.h_2, and that copy is what gets
        // passed on.
        builder.c = 0;
        builder.e = new G4.d_2[]{U4.c_2.a};
        builder.b = false;
        builder.d = new I6.c_2(8, data);
        return this.b(2, new E5.h_2(builder, (G4.d_2[]) builder.e, builder.b, builder.c));
    }

    public TelemetryClient(Context context, final H4.e_2 api, final H4.b_2 options, final g_2 settings) {
        super(context, api, options, settings);
    }
}
