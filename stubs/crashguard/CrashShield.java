// Stand-in for the Facebook SDK's crash shield: nothing is ever marked as crashing.
package crashguard;

public final class CrashShield {
    public static boolean isObjectCrashing(Object o) {
        return false;
    }

    public static void handleThrowable(Object o, Throwable e) {
    }
}
