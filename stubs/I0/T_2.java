// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (ExoPlayerImpl).
package I0;

public class T_2 {
    public Object j;
}
