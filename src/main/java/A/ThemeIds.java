/*
 * Returns the ids 1 to count in order; count 3 gives {1, 2, 3}.
 */
package A;

/**
 * The theme ids in picker order: 1 to count.
 */
public final class ThemeIds {
    public static int[] values(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i + 1;
        }
        return ids;
    }
}
