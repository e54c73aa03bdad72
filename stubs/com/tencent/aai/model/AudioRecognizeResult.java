// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): one
// piece of recognised text. Never produced here, since recognition always fails.
package com.tencent.aai.model;

public class AudioRecognizeResult {

    private final String text;

    public AudioRecognizeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
