/*
 * Minimal contract for starting playback of a URL and stopping it.
 */
package com.nornetro.webwoord.streaming;

public interface StreamPlayer {
    void Start(String url);
    void Stop();
}
