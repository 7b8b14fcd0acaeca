// Stand-in for OneSignal's read-your-write data (token and delay).
package app.ryw;

public class RywData {
    public String rywToken;
    public Long rywDelay;
}
