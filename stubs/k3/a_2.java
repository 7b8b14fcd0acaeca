package k3;

/** Stands in, under the short name the code uses, for the ads-in-list library's native ad row binder (not served). */
public class a_2 extends F0.f_2 {
    public a_2(int kind) {
    }
}
