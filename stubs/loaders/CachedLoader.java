// Stand-in for a Glide internal (HttpGlideUrlLoader).
package loaders;

import loading.Loader;

public class CachedLoader implements Loader {
    public final Object cache;

    public CachedLoader(Object cache) {
        this.cache = cache;
    }
}
