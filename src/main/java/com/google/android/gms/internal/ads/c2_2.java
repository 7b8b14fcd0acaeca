/*
 * Maps theme ids 1 to 24 to names and colour resources through two parallel arrays, each read at
 * index id minus one, and maps a name back to its id by a linear search. NAMES and COLORS must
 * keep the same length and the same order, or x, A and b stop agreeing on which theme an id means.
 */
package com.google.android.gms.internal.ads;

/**
 * The app's theme table (the class keeps the name its callers use): theme ids 1 to 24 in picker
 * order, the theme name saved in the app_theme preference, and the theme's colour resource.
 */
public final class c2_2 {
    private static final String[] NAMES = {
            "LIGHT", "DARK", "NIGHT", "BLACK", "FLAMINGO", "LIME", "BANANA", "ORANGE",
            "GREEN", "LIGHT_GREEN", "RED", "PINK", "PURPLE", "DEEP_PURPLE", "INDIGO", "BLUE",
            "LIGHT_BLUE", "CYAN", "TEAL", "AMBER", "DEEP_ORANGE", "BROWN", "GREY", "BLUE_GREY"};

    // Colour resources of ids 1 to 24, as the theme picker draws them.
    private static final int[] COLORS = {
            2131099748, 2131099737, 2131099732, 2131099744, 2131099754, 2131099752, 2131099740, 2131099750,
            2131099751, 2131099739, 2131099742, 2131099733, 2131099745, 2131099743, 2131099736, 2131099753,
            2131099741, 2131099746, 2131099747, 2131099731, 2131099749, 2131099738, 2131099735, 2131099734};

    private c2_2() {
    }

    /** The name of theme id (1 to 24). */
    public static String x(int id) {
        // Ids start at 1, so id 1 reads index 0; 0, negative ids and 25 are rejected here instead
        // of failing with an index error.
        if (id < 1 || id > NAMES.length) throw new IllegalArgumentException("No theme " + id);
        return NAMES[id - 1];
    }

    /** The id of a theme name, as x(int) gives it. */
    public static int A(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // Matching is exact and case-sensitive, and the first hit wins, e.g. "DARK" gives 2; a
            // null or unknown name matches nothing and ends in the exception.
            if (NAMES[i].equals(name)) return i + 1;
        }
        throw new IllegalArgumentException("No theme " + name);
    }

    /** The colour resource of theme id (1 to 24). */
    public static int b(int id) {
        // Bounded by COLORS, which holds as many entries as NAMES, so an id accepted by x is
        // accepted here too.
        if (id < 1 || id > COLORS.length) throw new IllegalArgumentException("No theme " + id);
        return COLORS[id - 1];
    }
}
