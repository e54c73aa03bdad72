// Stand-in for TAndroidLame (com.naman14.androidlame, not served here): the encoder settings the
// app gives. The LAME native library cannot be had here; see AndroidLame.
package com.naman14.androidlame;

public class LameBuilder {

    public enum Mode {
        MONO
    }

    int inSampleRate;
    int outSampleRate;
    int outChannels;
    int outBitrate;
    Mode mode;
    int quality;

    public LameBuilder() {
    }

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public LameBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
