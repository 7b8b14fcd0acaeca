// Stand-in for a Google Play services measurement internal (consent status).
package measurement;

public enum ConsentStatus {
    UNINITIALIZED, DENIED, GRANTED
}
