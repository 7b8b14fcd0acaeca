// Stand-in for Glide's ModelLoaderFactory as the copied app/version/TaggedDelegate names it.
package loaders;

public interface LoaderFactory {
    Loader createLoader(MultiLoaderFactory multiFactory);
}
