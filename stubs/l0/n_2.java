// Stand-in for an emoji2 internal (FontRequestMetadataLoader).
package l0;

import java.util.concurrent.Executor;

public class n_2 implements g_2 {
    public final Object F = new Object();
    public Executor H;

    /**
     * Does nothing in this stub, while emoji2's loader keeps the callback and starts fetching the
     * font, then reports to it.
     */
    @Override
    public void b(Object callback) {
    }
}
