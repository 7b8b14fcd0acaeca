/*
 * Binder handed to local clients, who read service directly; this works only inside the same
 * process.
 */
package radio;

import android.os.Binder;

import com.welridor.app.service.radio.RadioService;

/**
 * The local binder RadioService hands to bound clients; they reach the service through it.
 */
public final class RadioBinder extends Binder {

    public final RadioService service;

    public RadioBinder(RadioService service) {
        this.service = service;
    }
}
