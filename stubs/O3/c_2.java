// Stand-in for the Facebook SDK's ShareDialog: with no Facebook app, the link goes to the system share chooser.
package O3;

import android.app.Activity;
import android.content.Intent;

public class c_2 {
    public static final int g = 0;
    private final Activity activity;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public void b(Object content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Non-link content shares no text, whereas Facebook's ShareDialog shares it.
        if (content instanceof N3.g_2 && ((N3.g_2) content).link != null) {
            intent.putExtra(Intent.EXTRA_TEXT, ((N3.g_2) content).link.toString());
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
