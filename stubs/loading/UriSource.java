// Stand-in for a Glide internal (the Uri model loader used by ResourceLoader).
package loading;

public class UriSource implements Loader {
    public static final UriSource DEFAULT = new UriSource();
}
