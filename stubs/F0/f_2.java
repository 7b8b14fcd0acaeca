package F0;

/**
 * Stands in for a shortened base class that two library copies in the code extend: the ads-in-list
 * library's ad row binder (field D, the row layout) and material's package-private carousel
 * orientation helper (constructor (orientation, kind) and the edge getters h, k, l, m, o). Just what
 * compiles: no job reaches the carousel copy, and no ad row is ever bound.
 */
public class f_2 {
    public int D;

    public f_2() {
    }

    public f_2(int orientation, int kind) {
    }

    public int h() {
        return 0;
    }

    public int k() {
        return 0;
    }

    public int l() {
        return 0;
    }

    public int m() {
        return 0;
    }

    public int o() {
        return 0;
    }
}
