/*
 * Holds the enum of audio event types, whose only value is Paused.
 */
package com.mivorio.dev660614.app790289;

public final class AudioEvents {
    private AudioEvents() {}

    public enum AudioEventType {
        Paused
    }
}
