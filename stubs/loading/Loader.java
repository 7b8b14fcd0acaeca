// Stand-in for a Glide internal (ModelLoader).
package loading;

public interface Loader {
}
