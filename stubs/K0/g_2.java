// Stand-in for Crashlytics' feature-flag settings data (a library internal).
package K0;

public class g_2 {
}
