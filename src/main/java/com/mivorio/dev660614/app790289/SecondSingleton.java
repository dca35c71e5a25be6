/*
 * Keeps a single instance, created lazily when the holder class initializes.
 */
package com.mivorio.dev660614.app790289;

public final class SecondSingleton {
    private SecondSingleton() {}

    static final class SecondInstanceHolder {
        public static final SecondSingleton INSTANCE = new SecondSingleton();
    }
}
