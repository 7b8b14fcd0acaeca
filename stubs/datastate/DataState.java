// Stand-in for an androidx DataStore internal (State).
package datastate;

public class DataState {
    public int version;
}
