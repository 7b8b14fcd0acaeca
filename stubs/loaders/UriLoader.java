// Stand-in for Glide's asset and resource URI loaders as the copied app/version/TaggedDelegate
// builds them.
package loaders;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bumptech.glide.load.model.AssetUriLoader;

public class UriLoader implements Loader {
    public final Object source;
    public final Object delegate;

    public UriLoader(AssetManager assetManager, int kind, AssetUriLoader.AssetFetcherFactory factory) {
        this.source = assetManager;
        this.delegate = factory;
    }

    public UriLoader(Resources resources, Loader uriLoader) {
        this.source = resources;
        this.delegate = uriLoader;
    }
}
