/*
 * Tracks a countdown per round: each startRound bumps the round number and sets the count, and
 * calls carrying a stale round number are ignored. countDown returns true only on the step that
 * brings the count to zero.
 */
package com.renvodex.mi.core.utils;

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

    public boolean countDown(int roundNumber) {
        if (!this.isCurrentRound(roundNumber)) {
            return false;
        }
        if (this.remaining <= 0) {
            return false;
        }
        this.remaining = this.remaining - 1;
        return this.remaining == 0;
    }

    public int getRound() {
        return this.round;
    }

    public boolean isCurrentRound(int roundNumber) {
        return roundNumber == this.round;
    }

    public int startRound(int amount) {
        // Negative amounts clamp to zero, so countDown returns false at once for that round.
        this.remaining = Math.max(0, amount);
        this.round = this.round + 1;
        return this.round;
    }
}
