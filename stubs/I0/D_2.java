// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (the player's timeline getter).
package I0;

public abstract class D_2 implements B0.g_2 {
    public abstract B0.T_2 x();
}
