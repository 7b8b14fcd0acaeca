// Stand-in for a Firebase internal (AnalyticsConnector).
package X5;

public interface b_2 {
}
