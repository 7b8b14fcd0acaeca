// Stand-in for OneSignal's read-your-write key.
package app.consistency;

public class RywKey {
}
