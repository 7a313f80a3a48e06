/*
 * Collects condition bits under the instance lock and fires the listener once all target bits are
 * in; the done flag keeps later reports from firing it again.
 */
package com.huawei.wallet.common;

/**
 * Waits for several conditions, each one bit of the target mask; the listener is told once, when
 * all bits have been reported.
 */
public final class AuthTask {
    private final int target;
    private final MultiConditionListener listener;
    private int reached;
    private boolean done;

    public AuthTask(int target, MultiConditionListener listener) {
        this.target = target;
        this.listener = listener;
    }

    public synchronized void notifyStep(int step) {
        reached |= step;
        // Bits outside target are kept but ignored. With target 3, reports of 1 and then 2 fire on
        // the second call, and a target of 0 fires on the first call. The listener runs while the
        // lock is held.
        if (!done && (reached & target) == target) {
            done = true;
            listener.done();
        }
    }
}
