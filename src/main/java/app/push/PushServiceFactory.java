/*
 * Singleton Kotlin function object with arity 0, whose invoke builds a new
 * com.onesignal.internal.a_2 on each call and returns it as a plain Object.
 */
package app.push;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PushServiceFactory extends Lambda implements Function0 {
    public static final PushServiceFactory INSTANCE = new PushServiceFactory(0);

    @Override
    public Object invoke() {
        return new com.onesignal.internal.a_2();
    }

    public PushServiceFactory(int arity) {
        super(arity);
    }
}
