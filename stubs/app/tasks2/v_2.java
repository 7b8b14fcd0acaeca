// Stand-in for Crashlytics' install-id provider (a library internal).
package app.tasks2;

public class v_2 {
}
