// Stand-in for Glide's MultiModelLoaderFactory as the copied app/version/TaggedDelegate names it.
package loaders;

public class MultiLoaderFactory {
    /**
     * Ignores both classes and never throws, while Glide's factory builds from its registered
     * entries and fails when none match.
     */
    public Loader buildLoader(Class<?> modelClass, Class<?> dataClass) {
        return new Loader() {
        };
    }
}
