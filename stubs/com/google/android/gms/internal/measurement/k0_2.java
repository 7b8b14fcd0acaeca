// Stand-in for the Firebase Analytics measurement client (internal) that FirebaseAnalytics.a holds:
// c(event) takes a logged event; like the FirebaseAnalytics stand-in it records nothing.
package com.google.android.gms.internal.measurement;

public final class k0_2 {
    public void c(e0_2 event) {
    }
}
