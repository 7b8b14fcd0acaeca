// Stand-in for a Glide internal (ModelLoaderFactory).
package loading;

public interface LoaderFactory {
    Loader build(MultiLoaderFactory factory);
}
