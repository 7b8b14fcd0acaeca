// Stand-in for the Facebook SDK's in-app purchase logging internal that the copy
// (app.entrydetail.BackgroundTask, never started) calls: it records nothing.
package w3;

public final class e_2 {
    public static final e_2 a = new e_2();

    public void a(int billingClientVersion, String packageName) {
    }
}
