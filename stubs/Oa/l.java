// Stand-in for a Retrofit internal (ExecutorCallbackCall and its delegate call).
package Oa;

public class l {
    public l D;

    public boolean a() {
        return false;
    }
}
