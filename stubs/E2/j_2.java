// Stand-in for a WorkManager internal (WorkGenerationalId).
package E2;

public class j_2 {
    public String a;
}
