// Stand-in for Firebase's delegating scheduled executor task holder.
package app.util2;

public class FutureHolder {
    public Object future;
}
