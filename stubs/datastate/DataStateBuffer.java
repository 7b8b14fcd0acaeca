// Stand-in for an androidx DataStore internal (a small state buffer).
package datastate;

public class DataStateBuffer {
    public final int capacity;

    public DataStateBuffer(int capacity) {
        this.capacity = capacity;
    }
}
