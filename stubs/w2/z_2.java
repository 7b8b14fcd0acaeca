// Stand-in for a WorkManager internal (WorkerWrapper).
package w2;

public class z_2 {
    public Object a;
}
