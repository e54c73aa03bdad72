// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// microphone source the app names. Nothing is recorded, since recognition never starts.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {

    public AudioRecordDataSource(boolean isSaveAudioRecordFiles) {
    }
}
