// Stand-in for a Media3 ExoPlayer internal used by the analytics-collector copy (MediaPeriodId).
package S0;

public class D_2 {
}
