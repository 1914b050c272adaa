package com.sk.upgrade.model;

import java.io.Serializable;

/**
 * Serializable snapshot of playback: queue position, playing and shuffle flags, repeat mode,
 * position and duration.
 */
public class PlayerState implements Serializable {
    private int queueIndex;
    private boolean playing;
    private boolean shuffle;
    private int repeatMode;
    private int position;
    private int duration;

    public PlayerState() {

    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public PlayerState(int queueIndex, boolean playing, boolean shuffle, int repeatMode, int position, int duration) {
        this.queueIndex = queueIndex;
        this.playing = playing;
        this.shuffle = shuffle;
        this.repeatMode = repeatMode;
        this.position = position;
        this.duration = duration;
    }


    /**
     * Only repeat mode and shuffle have setters; the other fields are fixed once constructed.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }


}
