package app.push;

import M9.m_2;

import L9.a_2;

public final class PushServiceFactory extends m_2 implements a_2 {
    public static final PushServiceFactory INSTANCE = new PushServiceFactory(0);

    /**
     * Each invoke call builds a new com.onesignal.internal.a_2; nothing is cached.
     */
    @Override
    public Object invoke() {
        return new com.onesignal.internal.a_2();
    }

    public PushServiceFactory(int arity) {
        super(arity);
    }
}
