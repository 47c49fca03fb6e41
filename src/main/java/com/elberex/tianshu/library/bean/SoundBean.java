/*
 * Immutable carrier: the constructor sets all seven fields and only getters follow, so a queued
 * prompt cannot change while it waits.
 */
package com.elberex.tianshu.library.bean;

/**
 * One queued voice prompt. "context" is what is played: the text for the TTS player (TsSoundUtil)
 * or the key of a loaded sound (VoiceUtil). The volumes, priority (property), loop and rate are
 * SoundPool.play arguments.
 */
public class SoundBean {
    private String context;
    private int type;
    /**
     * SoundPool volumes run from 0.0 to 1.0 per channel.
     */
    private float leftVolume;
    private float rightVolume;
    private int property;
    /**
     * Follows SoundPool.play: 0 plays once and -1 repeats until stopped.
     */
    private int loop;
    /**
     * SoundPool playback rate, where 1.0 is normal speed and the accepted range is 0.5 to 2.0.
     */
    private float rate;

    public SoundBean(String context, int type, float leftVolume, float rightVolume, int property, int loop, float rate) {
        this.context = context;
        this.type = type;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        this.property = property;
        this.loop = loop;
        this.rate = rate;
    }

    public String getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public int getProperty() {
        return property;
    }

    public int getLoop() {
        return loop;
    }

    public float getRate() {
        return rate;
    }
}
