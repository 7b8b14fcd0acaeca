// Stand-in for a Google Play services API-client internal (ConnectionResult).
package connection;

public class ConnectionOutcome {
    public static final ConnectionOutcome CONNECTED = new ConnectionOutcome();
}
