// Stand-in for Crashlytics' current-time provider (a library internal).
package b5;

public class E_2 {
}
