// Stand-in for the push SDK's app entry action, named by the copied AppLifecycleManager.
package app.lifecycle;

public enum EntryState {
    NOTIFICATION_CLICK, APP_OPEN, APP_CLOSE
}
