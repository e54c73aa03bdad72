/*
 * Carries a batch count that the setter and the int constructor both clamp into the range 1 to
 * 100.
 */
package com.renvodex.mi.live.entity;

public class AiLiveGenerateRequest {
    private Integer batch;

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        // Null stays null so the count can be left unset; otherwise 0 becomes 1 and 250 becomes
        // 100.
        this.batch = batch == null ? null : Math.min(100, Math.max(1, batch));
    }

    public AiLiveGenerateRequest() {
    }

    public AiLiveGenerateRequest(int batch) {
        this.batch = Math.min(100, Math.max(1, batch));
    }
}
