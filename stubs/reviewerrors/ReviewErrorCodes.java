// Stand-in for Play in-app review's error-code tables (message and constant name per code).
package reviewerrors;

import java.util.HashMap;

public final class ReviewErrorCodes {
    public static final HashMap messages = new HashMap();
    public static final HashMap constantNames = new HashMap();

    static {
        // Only the -1 code is filled in, while Play's table lists more.
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        constantNames.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
