// Stand-in for the repository under the name BackgroundTask2's unreached search cases (0, 1, 8)
// use: wraps the app's data.AppComponent (database = its AppDatabase). The cached-search helpers
// these cases call have no counterpart in the repository and report that they are unavailable.
package repository;

import java.util.List;

public class AppComponent {
    public final Object database;

    public AppComponent(data.AppComponent component) {
        this.database = component.database;
    }

    public void deleteCachedPost(String url) {
        throw unavailable();
    }

    public model.CachedPost findCachedPost(String url) {
        throw unavailable();
    }

    public List countCachedPosts() {
        throw unavailable();
    }

    public model.FeedEntryBase findEntry(int id) {
        throw unavailable();
    }

    public void saveEntries(List entries) {
        throw unavailable();
    }

    public void syncEntries(List entries) {
        throw unavailable();
    }

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("cached-search helper not in this build; use data.AppComponent");
    }
}
