// Stand-in for the push SDK's application lifecycle handler interface named by the copied
// AppLifecycleManager.
package app.lifecycle;

public interface ApplicationLifecycleHandler {
}
