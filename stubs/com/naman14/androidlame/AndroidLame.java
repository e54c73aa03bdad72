// Stand-in for TAndroidLame (com.naman14.androidlame, not served here): an MP3 encoder cannot be
// had here (the library is LAME in native code), so encode and flush write nothing and return 0
// bytes. Callers that record voice get no MP3 data from it.
package com.naman14.androidlame;

public class AndroidLame {

    AndroidLame(LameBuilder settings) {
    }

    /** Encodes nothing: returns 0, the number of MP3 bytes written to mp3buf. */
    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    /** Returns 0: there are no buffered frames to write. */
    public int flush(byte[] mp3buf) {
        return 0;
    }

    public void close() {
    }
}
