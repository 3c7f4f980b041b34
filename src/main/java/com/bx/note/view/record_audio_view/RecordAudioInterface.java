/*
 * Callbacks the controller uses to show recorder state changes and elapsed milliseconds in the UI.
 */
package com.bx.note.view.record_audio_view;

public interface RecordAudioInterface {
    void prepared();
    void started();
    void paused();
    void resume();
    void stoped();
    void reset();
    void updateDuration(long mills);
}
