// Stand-in for an emoji2 internal (EmojiCompatInitializer background loader).
package Q2;

import android.content.Context;

public class d_2 {
    public Context D;
}
