// Stand-in for a Google Play services measurement internal (session tracker).
package measurement;

public class SessionTracker {
    public Object hub;

    public void checkOnWorker() {
    }

    public void checkReady() {
    }
}
