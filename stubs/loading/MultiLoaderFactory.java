// Stand-in for a Glide internal (MultiModelLoaderFactory).
package loading;

public class MultiLoaderFactory {
}
