// Stand-in for a OneSignal application-service internal.
package com.onesignal.core.internal.application.impl;

public class a_2 {
    public static void a(a_2 service, Runnable runnable, a_2 other) {
    }
}
