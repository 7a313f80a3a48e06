/*
 * Value object built from a remaining time. It splits the milliseconds once in the constructor and
 * formats them as hours, minutes and seconds text.
 */
package com.huawei.pay.timer;

/**
 * One tick of a lock countdown: the time left split into hours, minutes and seconds, and the
 * whole remaining lock in milliseconds.
 */
public final class LockStateInfo {
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final long lockDuration;

    public LockStateInfo(long millisLeft) {
        // Drops the sub-second remainder. For example, 3725999 ms gives 3725 s, which is 1 hour, 2
        // minutes and 5 seconds, and toString gives "1h2m5s".
        long totalSeconds = millisLeft / 1000L;
        this.hours = (int) (totalSeconds / 3600L);
        this.minutes = (int) (totalSeconds % 3600L / 60L);
        this.seconds = (int) (totalSeconds % 60L);
        this.lockDuration = millisLeft;
    }

    @Override
    public String toString() {
        return hours + "h" + minutes + "m" + seconds + "s";
    }
}
