// Stand-in for a Retrofit internal (Callback).
package Oa;

public interface g_2 {
    void g(l call, Throwable error);

    void p(l call, P_2 response);
}
