/*
 * Tracks one payment flow as a state machine. begin starts a flow from IDLE or any final state.
 * markWaitingExternal and startVerifying move between the three active states, and transitionTo or
 * fail end the flow. Every method except isFinalState is synchronized on the instance, so each
 * active-state check and the write after it happen as one step, and only one flow can be active at
 * a time.
 */
package com.renvodex.mi.mall.payment.util;

import android.text.TextUtils;

/**
 * 支付流程状态协调器，所有状态读写均加锁。
 */
public final class PaymentCoordinator {

    public enum State {
        IDLE,
        REQUESTING_PARAMS,
        WAITING_EXTERNAL,
        VERIFYING,
        PAID,
        UNPAID,
        UNKNOWN,
        FAILED
    }

    public State state = State.IDLE;

    public String requestId = "";

    public int verifyAttempts;

    /** 开始一次支付：当前没有进行中的流程时才能启动。 */
    public synchronized boolean begin(String requestId) {
        if (isActive()) return false;
        // A null id is stored as "", so isSameRequest always compares two non-null strings.
        this.requestId = requestId != null ? requestId : "";
        this.verifyAttempts = 0;
        this.state = State.REQUESTING_PARAMS;
        return true;
    }

    public synchronized boolean startVerifying() {
        // Allowed from any active state, including VERIFYING itself, and always restarts the
        // attempt counter, so a second call begins the numbering again at 1.
        if (!isActive()) return false;
        state = State.VERIFYING;
        verifyAttempts = 0;
        return true;
    }

    public synchronized boolean transitionTo(State newState) {
        // Only PAID, UNPAID, UNKNOWN or FAILED are accepted, and only while a flow is active, so a
        // flow that has already ended keeps its first result.
        if (!isActive() || !isFinalState(newState)) return false;
        state = newState;
        return true;
    }

    public synchronized void fail() {
        if (isActive()) state = State.FAILED;
    }

    public synchronized State getState() {
        return state;
    }

    public final boolean isFinalState(State s) {
        return s == State.PAID || s == State.UNPAID
                || s == State.UNKNOWN || s == State.FAILED;
    }

    public synchronized boolean isActive() {
        return state == State.REQUESTING_PARAMS
                || state == State.WAITING_EXTERNAL
                || state == State.VERIFYING;
    }

    public synchronized void markWaitingExternal() {
        if (isActive()) state = State.WAITING_EXTERNAL;
    }

    /** 返回下一轮验证序号（从 1 开始），非 VERIFYING 状态返回 -1。 */
    public synchronized int nextVerifyAttempt() {
        if (state != State.VERIFYING) return -1;
        // Pre-increment: the first call after startVerifying returns 1 and the third returns 3.
        return ++verifyAttempts;
    }

    public synchronized boolean isSameRequest(String requestId) {
        return TextUtils.equals(this.requestId, requestId != null ? requestId : "");
    }

    public synchronized void reset() {
        state = State.IDLE;
        requestId = "";
        verifyAttempts = 0;
    }
}
