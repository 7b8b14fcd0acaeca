// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (the analytics collector's media-period queue tracker).
package m4;

public class o_2 {
    public Object b;
    public Object c;
    public Object e;
    public Object f;
    public Object g;

    public static Object p(B0.g_2 player, O5.K_2 queue, S0.D_2 playing, B0.T_2 period) {
        return null;
    }

    public void A(B0.T_2 timeline) {
    }
}
