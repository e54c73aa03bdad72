package com.renvodex.mi.core.utils;

/**
 * Counts outstanding work per round. Calls that carry an older round number are ignored, so late
 * results cannot change the current count.
 */
public final class RoundTracker {
    public int round;

    public int remaining;

    public void addProgress(int roundNumber, int amount) {
        if (!this.isCurrentRound(roundNumber)) {
            return;
        }
        if (amount <= 0) {
            return;
        }
        this.remaining += amount;
    }

    /**
     * True only for the call that moves remaining from 1 to 0. Example: after startRound(2), two
     * calls return false, then true.
     */
    public boolean countDown(int roundNumber) {
        boolean flag = this.isCurrentRound(roundNumber);
        if (!flag) {
            return false;
        }
        boolean present = this.remaining > 0;
        if (!present) {
            return false;
        }
        int value = this.remaining - 1;
        this.remaining = value;
        boolean result = this.remaining == 0;
        return result;
    }

    public int getRound() {
        return this.round;
    }

    public boolean isCurrentRound(int roundNumber) {
        boolean result = roundNumber == this.round;
        return result;
    }

    /**
     * Negative amounts become 0. Returns the new round number.
     */
    public int startRound(int amount) {
        int value = Math.max(0, amount);
        this.remaining = value;
        int value2 = this.round;
        value2 = value2 + 1;
        this.round = value2;
        int value3 = this.round;
        return value3;
    }
}
