// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (DefaultAnalyticsCollector).
package J0;

public class g_2 {
    public m4.o_2 d;
    public B0.g_2 g;
}
