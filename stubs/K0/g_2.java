// Stand-in for Crashlytics' feature-flag settings data (a library internal). ScrollAdLoader uses the
// same short name for AdMob's VideoOptions.Builder: a = start muted (read by g4.s_2).
package K0;

public class g_2 {
    public boolean a;
}
