// Stand-in for an androidx DataStore internal (UnInitialized).
package datastate;

public final class EmptyDataState extends DataState {
    public static final EmptyDataState INSTANCE = new EmptyDataState();
}
