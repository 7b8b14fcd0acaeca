// Stands in for Glide's request chain (com.bumptech.glide.Glide / RequestBuilder) under the short
// names the video list adapter calls, wrapping the real served RequestBuilder:
// Glide.d(context) = Glide.with(context), l(url) = load, n(res) = placeholder, g(res) = error,
// w(transformation) = transform, D(view) = into.
package e3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public abstract class a_2 {
    public final com.bumptech.glide.RequestBuilder<Drawable> builder;

    a_2(com.bumptech.glide.RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public final RequestBuilder n(int placeholderRes) {
        return new RequestBuilder(builder.placeholder(placeholderRes));
    }

    public final RequestBuilder g(int errorRes) {
        return new RequestBuilder(builder.error(errorRes));
    }

    public final RequestBuilder w(Transformation<Bitmap> transformation) {
        return new RequestBuilder(builder.transform(transformation));
    }

    public final void D(ImageView view) {
        builder.into(view);
    }

    /** The request being built. */
    public static final class RequestBuilder extends a_2 {
        RequestBuilder(com.bumptech.glide.RequestBuilder<Drawable> builder) {
            super(builder);
        }
    }

    /** Glide's entry point: d(context) = Glide.with(context), then l(url) = load(url). */
    public static final class Glide {
        private final com.bumptech.glide.RequestManager manager;

        private Glide(com.bumptech.glide.RequestManager manager) {
            this.manager = manager;
        }

        public static Glide d(Context context) {
            return new Glide(com.bumptech.glide.Glide.with(context));
        }

        public RequestBuilder l(String url) {
            return new RequestBuilder(manager.load(url));
        }
    }
}
