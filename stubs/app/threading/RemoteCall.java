// Stand-in for a Google Play services internal (RemoteCall) implemented by the copied
// app/version/TaggedDelegate.
package app.threading;

public interface RemoteCall {
    void accept(Object client, Object completion) throws android.os.RemoteException;
}
