// Stand-in for a WorkManager internal (WorkerParameters.RuntimeExtras).
package T4;

public class e_2 {
}
