// Stand-in for a Google Play services measurement internal (measurement service hub): disabled.
package measurement;

import timing.TimeSource;

public class MeasurementHub {
    public MeasurementPrefs prefs = new MeasurementPrefs();
    public DiagnosticLog log = new DiagnosticLog();
    public EventLogger eventLogger = new EventLogger();
    public TimeSource clock = new TimeSource();

    public static void checkPrefs(MeasurementPrefs prefs) {
    }

    public static void checkLog(DiagnosticLog log) {
    }

    public static void checkEventLogger(EventLogger eventLogger) {
    }

    public boolean isEnabled() {
        return false;
    }

    public IdentityStore identityStore() {
        return new IdentityStore();
    }

    public static class IdentityStore {
        public void resetId() {
        }
    }
}
