package com.mivorio.dev660614.app790289;

/**
 * Singleton using holder class approach to be thread safe and one instance only without synchronization.
 */
public final class Singleton {
    private Singleton() {}

    /**
     * The JVM creates INSTANCE only when this holder is first accessed.
     */
    static final class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
