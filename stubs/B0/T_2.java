// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (Timeline).
package B0;

/**
 * Empty and concrete, unlike Media3's Timeline, an abstract class with window and period queries.
 */
public class T_2 {
}
