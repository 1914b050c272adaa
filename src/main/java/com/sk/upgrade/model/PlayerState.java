package com.sk.upgrade.model;

import java.io.Serializable;

/**
 * Serializable snapshot of playback: queue position, shuffle and repeat flags, progress, duration
 * and volume.
 */
public class PlayerState implements Serializable {
    private int queueIndex;
    private boolean shuffle;
    private boolean repeat;
    private int progress;
    private int duration;
    private int volume;

    public PlayerState() {

    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public PlayerState(int queueIndex, boolean shuffle, boolean repeat, int progress, int duration, int volume) {
        this.queueIndex = queueIndex;
        this.shuffle = shuffle;
        this.repeat = repeat;
        this.progress = progress;
        this.duration = duration;
        this.volume = volume;
    }


    /**
     * Only repeat and progress have setters; the other fields are fixed once constructed.
     */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


}
