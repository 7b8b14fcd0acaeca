// Stand-in for Room's CursorUtil as the paging-source copy calls it: j = getColumnIndexOrThrow.
package c2;

public final class i {
    private i() {
    }

    public static int j(a2.a_2 cursor, String name) {
        return cursor.C.getColumnIndexOrThrow(name);
    }
}
