// Stand-in for an androidx DataStore internal (ReadException state).
package datastate;

public class InitialDataState extends DataState {
}
