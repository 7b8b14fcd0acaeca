// Stand-in for Play in-app review's review-service client. There is no Play Store here, so it holds
// no service connection and a review request takes the caller's "not available" path.
package inappreview;

import android.content.Context;

import service.binding.ServiceConnectionManager;

public class ReviewManager {
    public static final W8.c_2 logger = new W8.c_2("ReviewService");

    public final String packageName;
    // Always null: no Play Store service to bind to.
    public final ServiceConnectionManager connectionManager = null;

    public ReviewManager(Context context) {
        this.packageName = context.getPackageName();
    }
}
