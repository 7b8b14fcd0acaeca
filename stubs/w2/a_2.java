// Stand-in for a WorkManager internal (ExecutionListener).
package w2;

public interface a_2 {
    void a(E2.j_2 id, boolean needsReschedule);
}
