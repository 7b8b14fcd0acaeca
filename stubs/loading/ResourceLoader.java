// Stand-in for a Glide internal (ResourceLoader).
package loading;

import android.content.res.Resources;

public class ResourceLoader implements Loader {
    public final Resources resources;
    public final Loader uriLoader;

    public ResourceLoader(Resources resources, Loader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
