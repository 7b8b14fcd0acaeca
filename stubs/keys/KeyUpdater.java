// Stand-in for Glide's Option.CacheKeyUpdater under the name the copied app/version/TaggedDelegate uses.
package keys;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
