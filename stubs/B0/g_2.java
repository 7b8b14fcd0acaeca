// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (Player).
package B0;

/**
 * Declares no methods, unlike Media3's Player, whose interface declares playback controls and
 * queries.
 */
public interface g_2 {
}
