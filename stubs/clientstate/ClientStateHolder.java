// Stand-in for a Google Play services API-client internal (the client state holder).
package clientstate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ClientStateHolder {
    public final Lock lock = new ReentrantLock();
    public final Condition stateChanged = lock.newCondition();
    public final Map clients = new HashMap();
    public final Owner owner = new Owner();
    public ClientState state;
    public Object clientSettings;
    public Object apiRequirements;
    public Object availability;
    public Object clientBuilder;
    public Context context;

    public static class Owner {
        public Set requiredScopes;
    }
}
