// Stand-in for Glide's ModelLoader as the copied app/version/TaggedDelegate names it.
package loaders;

public interface Loader {
}
