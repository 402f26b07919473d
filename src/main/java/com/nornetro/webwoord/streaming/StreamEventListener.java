/*
 * Callbacks a stream player uses to report playback start, end, failure and buffering.
 */
package com.nornetro.webwoord.streaming;

public interface StreamEventListener {
    void Started();
    void Stopped();
    void Failed(Exception e);
    void Buffering();
}
