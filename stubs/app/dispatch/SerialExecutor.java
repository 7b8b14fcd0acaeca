// Stand-in for the serial-executor task wrapper of WorkManager/Firebase.
package app.dispatch;

public class SerialExecutor {
    public void release() {
    }
}
