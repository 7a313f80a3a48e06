/*
 * Extends the common result with password and quiz state. applyPassInfo stores a PayPassState and,
 * based on returnCode, turns it into attempts left or a lock countdown split into hours, minutes
 * and seconds. Other codes leave the counters untouched, and nothing is reset between calls, so
 * values from an earlier call stay.
 */
package com.huawei.pay.server.response;

import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.wallet.common.log.Logger;

public class BaseResult extends BaseResult2 {
    public long lockedDuration;
    public int lockHours;
    public int lockMinutes;
    public int lockSeconds;
    public PayPassState passInfo;
    public int wrongTimesLeft;

    public BaseResult() {
    }

    public BaseResult(String code) {
        super(code);
    }

    public BaseResult(String code, String errorDesc, String extraInfo) {
        super(code, errorDesc, extraInfo);
    }

    /**
     * Call after returnCode is set, since the branch depends on it; a null info is stored but
     * computes nothing.
     */
    public final void applyPassInfo(PayPassState info) {
        this.passInfo = info;

        if ("900230".equals(this.returnCode)) {
            if (this.passInfo != null) {
                // Example: maxTimes 5 and wrongTimes 3 give 2 attempts left.
                this.wrongTimesLeft = (this.passInfo.maxTimes - this.passInfo.wrongTimes);
                Logger.d("hwpaysdk", new StringBuilder().append("response pwd wrong times left:").append(this.wrongTimesLeft).toString(), false);
            }
        } else if ("900231".equals(this.returnCode)) {
            if (this.passInfo != null) {
                // The value returned is treated as seconds in the arithmetic below.
                this.lockedDuration = TimeUtil.getTimeDiffSeconds(this.passInfo.currTime, this.passInfo.lockTime);
                // Rounds seconds up to whole minutes: 125 gives 124/60 = 2, plus 1, so 3; 60 gives
                // 1; 0 also gives 1 because Java truncates -1/60 to 0.
                int minutes = (int) ((this.lockedDuration - 1L) / 60L) + 1;
                // Above one minute the lock shows as hours and minutes, so 3700 seconds gives 62
                // minutes, that is 1 hour 2 minutes; otherwise only the raw seconds are set.
                if (minutes > 1) {
                    this.lockHours = (minutes / 60);
                    this.lockMinutes = (minutes % 60);
                    this.lockSeconds = 0;
                } else {
                    this.lockHours = 0;
                    this.lockMinutes = 0;
                    this.lockSeconds = (int) this.lockedDuration;
                }
                Logger.d("hwpaysdk", new StringBuilder().append("response pwd locked times left:").append(this.lockedDuration).toString(), false);
            }
        } else if ("900235".equals(this.returnCode)) {
            // Same as the password case but reading counts from the first quiz item.
            if ((this.passInfo != null) && (this.passInfo.getFirstQuiz() != null)) {
                this.wrongTimesLeft = (this.passInfo.getFirstQuiz().maxTimes - this.passInfo.getFirstQuiz().wrongTimes);
                Logger.d("hwpaysdk", new StringBuilder().append("response quiz wrong times left:").append(this.wrongTimesLeft).toString(), false);
            }
        } else if (("9000246".equals(this.returnCode)) && (this.passInfo != null) && (this.passInfo.getFirstQuiz() != null)) {
            this.lockedDuration = TimeUtil.getTimeDiffSeconds(this.passInfo.getFirstQuiz().currTime, this.passInfo.getFirstQuiz().lockTime);
            int minutes = (int) ((this.lockedDuration - 1L) / 60L) + 1;
            if (minutes > 1) {
                this.lockHours = (minutes / 60);
                this.lockMinutes = (minutes % 60);
                this.lockSeconds = 0;
            } else {
                this.lockHours = 0;
                this.lockMinutes = 0;
                this.lockSeconds = (int) this.lockedDuration;
            }
            Logger.d("hwpaysdk", new StringBuilder().append("response quiz locked times left:").append(this.lockedDuration).toString(), false);
        }
    }
}
