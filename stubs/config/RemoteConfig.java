// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, its settings, defaults and realtime
// update listener). Values come from a local JSON file {"key": value, ...} whose path is the Java
// system property "remoteconfig.file"; no property or no file means no remote values. fetch() reads
// the file, activate() makes the fetched values the active ones, and a getter answers from the
// active values, then the defaults, then "" / false / 0. Realtime updates: registering an update
// listener, and checkForUpdates(), read the file again and report the changed keys.
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfig {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    public interface ConfigUpdateListener {
        void onUpdate(ConfigUpdate configUpdate);

        void onError(Exception error);
    }

    public static final class ConfigUpdate {
        private final Set<String> updatedKeys;

        public ConfigUpdate(Set<String> updatedKeys) {
            this.updatedKeys = updatedKeys;
        }

        public Set<String> getUpdatedKeys() {
            return updatedKeys;
        }
    }

    private static RemoteConfig instance;

    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Set<ConfigUpdateListener> updateListeners = new LinkedHashSet<>();
    private volatile Map<String, String> active = new HashMap<>();
    private volatile Map<String, String> fetched;
    private volatile long minimumFetchIntervalInSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    private volatile long lastFetchMillis = -1;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null)
            instance = new RemoteConfig();
        return instance;
    }

    /** Tests: forgets the values and fetch time, as a fresh start of the app would. */
    public static synchronized void resetForTesting() {
        instance = null;
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null)
            value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only true, 1, yes and on count as true here; Firebase Remote Config also takes t and y.
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    public long getLong(String key) {
        // A value such as 2.7 gives 2 here, by way of getDouble; Firebase Remote Config gives 0
        // for a value that does not parse as a long.
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return (long) getDouble(key);
        }
    }

    /** The name some callers use for {@link #getLong(String)}. */
    public long getNumber(String key) {
        return getLong(key);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        return Tasks.call(executor, () -> {
            defaults.clear();
            for (Map.Entry<String, Object> entry : values.entrySet())
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            return null;
        });
    }

    public Task<Void> setConfigSettingsAsync(long minimumFetchIntervalInSeconds) {
        if (minimumFetchIntervalInSeconds < 0)
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number.");
        return Tasks.call(executor, () -> {
            this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
            return null;
        });
    }

    /** Completes once earlier calls (defaults, settings) have been applied. */
    public Task<Void> ensureInitialized() {
        return Tasks.call(executor, () -> null);
    }

    /** Reads the values file, unless the last fetch is younger than the minimum fetch interval. */
    public Task<Void> fetch() {
        return Tasks.call(executor, () -> {
            fetchValues();
            return null;
        });
    }

    /** Makes the fetched values active; true when that changed the active values. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, this::activateValues);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            fetchValues();
            return activateValues();
        });
    }

    private void fetchValues() throws IOException {
        long now = System.currentTimeMillis();
        if (fetched == null || lastFetchMillis < 0 || now - lastFetchMillis >= minimumFetchIntervalInSeconds * 1000) {
            fetched = readValuesFile();
            lastFetchMillis = now;
        }
    }

    private boolean activateValues() {
        Map<String, String> values = fetched;
        if (values == null || values.equals(active))
            return false;
        active = new HashMap<>(values);
        return true;
    }

    /**
     * Nothing is returned here; Firebase returns a registration through which the listener can be
     * removed again.
     */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        synchronized (updateListeners) {
            updateListeners.add(listener);
        }
        checkForUpdates();
    }

    /** Reads the values file again; when keys changed from the last fetch, tells the update listeners. */
    public Task<Void> checkForUpdates() {
        return Tasks.call(executor, () -> {
            Set<ConfigUpdateListener> listeners;
            synchronized (updateListeners) {
                listeners = new LinkedHashSet<>(updateListeners);
            }
            Map<String, String> values;
            try {
                values = readValuesFile();
            } catch (Exception e) {
                for (ConfigUpdateListener listener : listeners)
                    listener.onError(e);
                return null;
            }
            Map<String, String> previous = fetched != null ? fetched : active;
            Set<String> changed = new HashSet<>();
            Set<String> keys = new HashSet<>(values.keySet());
            keys.addAll(previous.keySet());
            for (String key : keys) {
                if (!Objects.equals(values.get(key), previous.get(key)))
                    changed.add(key);
            }
            if (!changed.isEmpty()) {
                fetched = values;
                lastFetchMillis = System.currentTimeMillis();
                for (ConfigUpdateListener listener : listeners)
                    listener.onUpdate(new ConfigUpdate(changed));
            }
            return null;
        });
    }

    private static Map<String, String> readValuesFile() throws IOException {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty("remoteconfig.file");
        if (path == null || path.isEmpty() || !new File(path).isFile())
            return values;
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        if (text.trim().isEmpty())
            return values;
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull())
                continue;
            values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return values;
    }
}
