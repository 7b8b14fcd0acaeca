// Stand-in for a Google Play services measurement internal (consent codes).
package measurement;

public final class ConsentCodes {
    public static ConsentStatus fromCode(char code) {
        return code == '1' ? ConsentStatus.GRANTED : code == '0' ? ConsentStatus.DENIED : ConsentStatus.UNINITIALIZED;
    }
}
