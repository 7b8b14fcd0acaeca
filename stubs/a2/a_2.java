// Stand-in for Room's cursor wrapper as the paging-source copy reads it: C = the cursor,
// G(index) = getString.
package a2;

import android.database.Cursor;

public class a_2 {
    public final Cursor C;

    public a_2(Cursor cursor) {
        this.C = cursor;
    }

    public String G(int index) {
        return C.getString(index);
    }
}
