// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory as the copied app/version/TaggedDelegate
// names it.
package loaders;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface AssetFetcherSource {
    DataFetcher buildFetcher(AssetManager assetManager, String assetPath);
}
