// Stands in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy under the short name the
// video list adapter reads: b wraps DiskCacheStrategy.AUTOMATIC (the adapter reads it into an unused local).
package V2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class l {
    public static final l b = new l(DiskCacheStrategy.AUTOMATIC);

    public final DiskCacheStrategy strategy;

    private l(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
