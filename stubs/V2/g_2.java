// Stands in for Glide's com.bumptech.glide.load.resource.bitmap.CenterCrop under the short name the
// video list adapter passes to its thumbnail request.
package V2;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class g_2 extends CenterCrop {
}
