// Stand-in for an androidx DataStore internal (Final state).
package datastate;

public class FinalDataState extends DataState {
}
