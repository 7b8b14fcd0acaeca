package bannerads;

/** Stands in for the ads-in-list library's load option (not served). */
public class AdMobLoadOption {
    public AdMobLoadOption(int option) {
    }
}
