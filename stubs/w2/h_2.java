// Stand-in for a WorkManager internal (StartStopToken).
package w2;

public class h_2 {
}
