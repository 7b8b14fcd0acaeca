// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (the media period queue).
package O5;

public abstract class G_2 {
    public abstract d0 l();
}
