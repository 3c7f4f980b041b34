/*
 * Playback states tracked by PlayerAudio, each carrying a fixed numeric id.
 */
package com.bx.note.view.player_view;

public enum PlayState {
    IDLE(0), INIT(1), PREPARED(2), STOP(3), PLAYING(4), PAUSED(5), COMPLETED(
            6), RELEASED(7);
    public final int id;

    PlayState(int id) {
        this.id = id;
    }
}
