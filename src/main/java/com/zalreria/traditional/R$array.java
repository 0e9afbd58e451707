/*
 * Holds the single array resource ID, with type byte 0x03 and entry 0.
 */
package com.zalreria.traditional;

public final class R$array {
    public static final int exo_controls_playback_speeds = 0x7f030000;

    private R$array() {
    }
}
