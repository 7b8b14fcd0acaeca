// Stand-in for an androidx DataStore internal (Data state).
package datastate;

public class VersionedDataState extends DataState {
}
