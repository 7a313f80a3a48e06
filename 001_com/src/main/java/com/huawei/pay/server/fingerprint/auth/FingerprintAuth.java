/*
 * Wraps fingerprint identification for payments as a lazily created singleton: callers open an
 * AuthenticationManager of type 1 with openFingerprint, run startIdentify or setCaptureCallback,
 * then call releaseFingerprint, while validateFpid and hasFingerprintInfo open and release it
 * themselves when it is closed. A count of remaining tries is kept in remainingTries and saved
 * under "finger_remain_error_time"; it is capped by a count read by reflection from a class loaded
 * by name. IdentifyCallbackAdapter lowers it through recordFailure, and at zero the LastTimeKeeper
 * starts a 30-second lock that a LastTimeObserver ends by restoring the count.
 */
package com.huawei.pay.server.fingerprint.auth;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.util.timer.LastTimeKeeper;
import com.huawei.securitymgr.AuthenticationManager;
import com.huawei.securitymgr.AuthenticationManager.CaptureCallback;
import com.huawei.securitymgr.AuthenticationManager.IdentifyCallback;
import com.huawei.wallet.common.DateUtils;
import com.huawei.wallet.common.ReflectUtils;
import com.huawei.wallet.common.device.EmmcUtils;
import com.huawei.wallet.common.device.SystemInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public final class FingerprintAuth {
    /**
     * Monitor for the double-checked creation in getInstance; instance is volatile so a thread
     * that sees it non-null also sees a fully built object.
     */
    private static final byte[] LOCK = new byte[0];
    private static volatile FingerprintAuth instance = null;
    /**
     * Null while closed; openFingerprint sets it, releaseFingerprint clears it, and startIdentify
     * and setCaptureCallback do nothing while it is null.
     */
    public AuthenticationManager authManager;
    /**
     * Taken once when the singleton is built; getRemainingTime and getFailedNum return -1 if it
     * was null.
     */
    private Context mContext = ContextHolder.getInstance().appContext;
    /**
     * These three stay null when the class cannot be loaded, which makes getRemainingTime and
     * getFailedNum return -1.
     */
    private Constructor<?> managerConstructor;
    private Method failedNumMethod;
    private Method remainingTimeMethod;
    /**
     * Local count of tries left, starting at 5; recordFailure and resetRemainingTries save every
     * change to prefs.
     */
    int remainingTries = 5;
    /**
     * Holds the lock timing and its observers; LastTimeObserver reaches it through the owner to
     * unregister itself.
     */
    LastTimeKeeper keeper;

    private FingerprintAuth() {
        if (this.keeper == null) {
            this.keeper = LastTimeKeeper.getInstance(this.mContext, "finger");
        }
        // When the class cannot be loaded, remainingTries keeps its default of 5 and the saved
        // value is not read.
        Class<?> classManager = ReflectUtils.loadClass("huawei.android.hardware.fingerprint.FingerprintManagerEx");
        if (classManager != null) {
            try {
                this.managerConstructor = classManager.getDeclaredConstructor(new Class[]{Context.class});
                this.failedNumMethod = ReflectUtils.getMethod(classManager, "getRemainingNum");
                this.remainingTimeMethod = ReflectUtils.getMethod(classManager, "getRemainingTime");
                // Starts from the saved count, then keeps the smaller of it and the framework
                // count and saves that, so earlier failures outlast a restart; saved 2 with
                // framework 5 gives 2.
                this.remainingTries = PayPrefs.of(this.mContext).getInt("finger_remain_error_time", 5);
                this.remainingTries = getRemainingTries();
                saveRemainingTries(this.remainingTries);
            } catch (NoSuchMethodException e) {
                HwPayLog.log("fingerprintManagerEx Constructor is null", 907118106, LogFormatter.format("FingerPrintManager.FingerPrintManager", e.getMessage()), false);
            }
        }
    }

    private void saveRemainingTries(int remainingTries) {
        PayPrefs.of(this.mContext).putInt("finger_remain_error_time", remainingTries);
    }

    public static boolean isNoNeedDeal(int reason) {
        boolean matches = false;
        if (2004 == reason) {
            matches = true;
            Logger.debug("hwpaysdk", "isNoNeedDeal id::" + reason, false);
        }
        return matches;
    }

    public static boolean isReCreateAuthError(int reason) {
        boolean matches = false;
        if (reason == 2005) {
            matches = true;
            Logger.debug("hwpaysdk", "isNeedReCreateFingerPrintAuth id::" + reason, false);
        }
        return matches;
    }

    /**
     * Matches 2001, 2003, 2005, 2006, 2101 and 9999; isAuthErrorCode matches the same set without
     * 2005, and isReCreateAuthError matches 2005 alone. 9999 is also the code
     * IdentifyCallbackAdapter sends for a rejected match.
     */
    public static boolean isNeedReCreateAuth(int reason) {
        boolean matches = false;
        if (reason == 2001 || reason == 2003 || reason == 2005 || reason == 2006 || reason == 2101 || reason == 9999) {
            Logger.debug("hwpaysdk", "isNeedReCreateFingerPrintAuth id::" + reason, false);
            matches = true;
        }
        return matches;
    }

    public static boolean isNeedReInitAuth2102(int reason) {
        boolean matches = false;
        if (reason == 2102) {
            matches = true;
            Logger.debug("hwpaysdk", "isNeedReInitFingerPrintAuth id::" + reason, false);
        }
        return matches;
    }

    /**
     * 2103 is the code startIdentify reports while the LastTimeKeeper lock is still running.
     */
    public static boolean isNeedReInitAuth2103(int reason) {
        boolean matches = false;
        if (reason == 2103) {
            matches = true;
            Logger.debug("hwpaysdk", "isNeedReInitFingerPrintAuth id::" + reason, false);
        }
        return matches;
    }

    public static boolean isAuthErrorCode(int reason) {
        return 2001 == reason || 2003 == reason || 2006 == reason || 2101 == reason || 9999 == reason;
    }

    /**
     * The outer check skips the monitor once built; the inner one keeps two threads that both saw
     * null from each building an instance.
     */
    public static FingerprintAuth getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FingerprintAuth();
                }
            }
        }
        return instance;
    }

    /**
     * Restores the full 5 and then caps it by the framework count, so a success or an ended lock
     * undoes failures only as far as the framework allows; framework 4 gives 4.
     */
    final void resetRemainingTries() {
        this.remainingTries = 5;
        this.remainingTries = getRemainingTries();
        saveRemainingTries(this.remainingTries);
    }

    /**
     * Builds a new framework manager on each call and asks it for the remaining lock time: -1 when
     * the context, method or constructor is missing or reflection throws, 0 when the result is not
     * a Long, else that value.
     */
    public long getRemainingTime() {
        long time = -1;
        Object manager;
        if (this.mContext == null) {
            HwPayLog.logInfo("context is null , not support");
            return time;
        } else if (this.remainingTimeMethod == null) {
            HwPayLog.logInfo("getRemainingTime is not, not support");
            return time;
        } else if (this.managerConstructor == null) {
            HwPayLog.logInfo("getRemainingTime is not, not support");
            return time;
        } else {
            try {
                manager = this.managerConstructor.newInstance(new Object[]{this.mContext.getApplicationContext()});
                if (manager != null) {
                    Object timeObject = ReflectUtils.invoke(manager, this.remainingTimeMethod);
                    if (timeObject == null || !(timeObject instanceof Long)) {
                        time = 0;
                        HwPayLog.log(" getRemainingTime ClassCastException error", 907118002, LogFormatter.format("FingerPrintManager.getFailedTime", timeObject == null ? "null" : timeObject.getClass().getName()), false);
                    } else {
                        time = ((Long) timeObject).longValue();
                    }
                }
                return time;
            } catch (InstantiationException e) {
                HwPayLog.logInfo("getFailedTime newInstance error");
                return time;
            } catch (IllegalAccessException e2) {
                HwPayLog.logInfo("getFailedTime newInstance error");
                return time;
            } catch (IllegalArgumentException e3) {
                HwPayLog.logInfo("getFailedTime newInstance error");
                return time;
            } catch (InvocationTargetException e4) {
                HwPayLog.logInfo("getFailedTime newInstance error");
                return time;
            }
        }
    }

    /**
     * Same reflective path as getRemainingTime but for the remaining try count: the Integer
     * result, or -1 for a missing piece, a non-Integer result or a reflection error.
     */
    public int getFailedNum() {
        int num = -1;
        Object manager;
        if (this.mContext == null) {
            HwPayLog.logInfo("context is null , not support");
            return num;
        } else if (this.failedNumMethod == null) {
            HwPayLog.logInfo("getFailedNum is null , not support");
            return num;
        } else if (this.managerConstructor == null) {
            HwPayLog.logInfo("getFailedNum is null , not support");
            return num;
        } else {
            try {
                manager = this.managerConstructor.newInstance(new Object[]{this.mContext});
                if (manager != null) {
                    Object numObject = ReflectUtils.invoke(manager, this.failedNumMethod);
                    if (numObject != null && (numObject instanceof Integer)) {
                        return ((Integer) numObject).intValue();
                    }
                    HwPayLog.log(" getFailedNum ClassCastException error", 907118002, LogFormatter.format("FingerPrintManager.getFailedNum", numObject == null ? "null" : numObject.getClass().getName()), false);
                }
                return num;
            } catch (InstantiationException e) {
                HwPayLog.logInfo("getFailedNum newInstance error");
                return num;
            } catch (IllegalAccessException e2) {
                HwPayLog.logInfo("getFailedNum newInstance error");
                return num;
            } catch (IllegalArgumentException e3) {
                HwPayLog.logInfo("getFailedNum newInstance error");
                return num;
            } catch (InvocationTargetException e4) {
                HwPayLog.logInfo("getFailedNum newInstance error");
                return num;
            }
        }
    }

    /**
     * True when type 1, the type openFingerprint opens, is among the supported types and is
     * enabled; a null or empty array gives false.
     */
    public static boolean isFingerprintSupported() {
        int[] supportTypes = AuthenticationManager.getSupportedTypes();
        boolean isSupport = false;
        if (!(supportTypes == null || supportTypes.length == 0)) {
            for (int i : supportTypes) {
                if (1 == i && AuthenticationManager.getEnabled(1)) {
                    isSupport = true;
                }
            }
        }
        Logger.debug("hwpaysdk", "isSupport fingerprint::" + isSupport, false);
        return isSupport;
    }

    /**
     * Asks the framework first and reads directly only when that is empty; the result is returned
     * as is, so it can still be empty or null.
     */
    public static String getEmmcId() {
        String emmcId = EmmcUtils.getEmmcIdFromFramework();
        if (TextUtils.isEmpty(emmcId)) {
            Logger.debug("baselib", "call getEMMCIDUseFrameWork return empty!!, read it directory", false);
            emmcId = EmmcUtils.getEmmcIdDirect();
            if (TextUtils.isEmpty(emmcId)) {
                Logger.debug("baselib", "call getEmmcIDDirect also return empty!!", false);
            }
        }
        return emmcId;
    }

    /**
     * Joins six fields with "|": model, device ID, payEnv, EMMC ID, bankCardID and
     * payIDCryptogram.
     */
    public static String buildAuthInfo(String bankCardID, String payEnv, String payIDCryptogram) {
        StringBuilder sbPayload = new StringBuilder();
        Context context = ContextHolder.getInstance().appContext;
        sbPayload.append(SystemInfo.getDeviceModel(context));
        sbPayload.append("|");
        String ime = SystemInfo.getDeviceId(context);
        // An empty device ID leaves its field blank but keeps the separator, so later fields keep
        // their positions; null values below are appended by StringBuilder as the text "null".
        if (!TextUtils.isEmpty(ime)) {
            sbPayload.append(ime);
        }
        sbPayload.append("|").append(payEnv).append("|").append(getEmmcId()).append("|").append(bankCardID).append("|").append(payIDCryptogram);
        return sbPayload.toString();
    }

    /**
     * Returns a 17-digit time part, a 4-digit random number, a colon and the issuer number, using
     * "-1" when the issuer is empty.
     */
    public static String generateTransId(String issuerIdNO, String time) {
        String transId = time;
        int randamNum;
        if (!TextUtils.isEmpty(time)) {
            // Stripping spaces, dashes and colons from a "yyyy-MM-dd HH:mm:ss" value leaves 14
            // digits; the 3 random digits added below make the 17 that the length check accepts.
            String defaultTime = time.replaceAll(" ", "").replaceAll("-", "").replaceAll(":", "");
            // nextInt(1000) gives 0 to 999 and the add-then-modulo keeps that range; values under
            // 100 are raised by 100, so there are always three digits, as 42 becomes 142.
            int randamNumMS = (new SecureRandom().nextInt(1000) + 1000) % 1000;
            if (randamNumMS < 100) {
                randamNumMS += 100;
            }
            transId = defaultTime + randamNumMS;
        }
        // Same scheme with four digits: 0 to 999 become 1000 to 1999, as 5 becomes 1005.
        randamNum = (new SecureRandom().nextInt(10000) + 10000) % 10000;
        if (randamNum < 1000) {
            randamNum += 1000;
        }
        if (TextUtils.isEmpty(issuerIdNO)) {
            issuerIdNO = "-1";
        }
        // A time value that is empty or does not come out at exactly 17 characters falls back to
        // the current time in the same 17-digit form.
        String result = DateUtils.formatNow("yyyyMMddHHmmssSSS");
        if (!(TextUtils.isEmpty(transId) || transId.length() != 17)) {
            result = transId;
        }
        return result + String.valueOf(randamNum) + ":" + issuerIdNO;
    }

    /**
     * Needs openFingerprint first: with authManager null nothing starts and the listener is never
     * called, and an empty salt also returns without calling it.
     */
    public final void startIdentify(IdentifyResultListener mResultListener, String salt, String bankCardID) {
        if (TextUtils.isEmpty(salt)) {
            HwPayLog.logError("saltKey is empty or identifyCallback is null");
            return;
        }
        byte[] saltByte = null;
        try {
            saltByte = salt.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            HwPayLog.logError("UnsupportedEncodingException.");
        }
        if (saltByte == null) {
            HwPayLog.logError("saltBytes is null");
            return;
        }
        int[] ids;
        // A running keeper lock answers at once with 2103 and leaves the hardware untouched.
        if (this.keeper.getRemainingLockTime() > 0) {
            mResultListener.onNoMatch(2103);
        } else {
            // With no lock running but no tries left, resetRemainingTries restores the count
            // before identifying.
            if (this.remainingTries <= 0) {
                resetRemainingTries();
            }
            if (this.authManager != null) {
                Logger.debug("hwpaysdk", "startIdentify", false);
                ids = this.authManager.getIds();
                // The adapter checks the matched id against bankCardID and updates the try count
                // before it calls the listener.
                IdentifyCallback mIdenfityCallback = new IdentifyCallbackAdapter(this, bankCardID, mResultListener);
                this.authManager.startIdentify(mIdenfityCallback, ids, saltByte);
            }
        }
    }

    public final void setCaptureCallback(CaptureCallback mCaptureCallback) {
        if (this.authManager != null) {
            Logger.debug("hwpaysdk", "registerCaptureCallback", false);
            this.authManager.setCaptureCallback(mCaptureCallback);
        }
    }

    /**
     * Returns bankCardId unchanged when it equals the decimal form of an enrolled id, else "-1",
     * which IdentifyCallbackAdapter takes as accepting any enrolled id; with ids {3, 7}, "7" stays
     * "7" while "8" and an empty value give "-1".
     */
    public final String validateFpid(String bankCardId) {
        boolean isFpidEffetive = false;
        boolean isInnerOpen = false;
        if (TextUtils.isEmpty(bankCardId)) {
            Logger.debug("hwpaysdk", "isFpidEffetive fpid is null", false);
        } else {
            boolean isOutterOpen = false;
            // Opens only when closed and releases at the end only in that case, so a session the
            // caller opened stays open.
            if (this.authManager == null) {
                openFingerprint();
                isOutterOpen = true;
            }
            if (this.authManager != null) {
                if (this.authManager == null) {
                    openFingerprint();
                    isInnerOpen = true;
                }
                int[] ids = null;
                if (this.authManager != null) {
                    ids = this.authManager.getIds();
                }
                if (isInnerOpen) {
                    releaseFingerprint();
                }
                if (ids != null) {
                    int length = ids.length;
                    for (int i = 0; i < length; i++) {
                        if (bankCardId.equals(String.valueOf(ids[i]))) {
                            isFpidEffetive = true;
                            break;
                        }
                    }
                }
            }
            if (isOutterOpen) {
                releaseFingerprint();
            }
        }
        if (!isFpidEffetive) {
            bankCardId = "-1";
        }
        return bankCardId;
    }

    /**
     * Reads the framework count on each call, so when that call is not available (-1) this reports
     * no tries left.
     */
    public final boolean hasRemainingTries() {
        return getRemainingTries() > 0;
    }

    public final void openFingerprint() {
        Logger.debug("hwpaysdk", "finger open", false);
        this.authManager = AuthenticationManager.open(1);
    }

    /**
     * Aborts any running operation before releasing; once authManager is null, a repeat call only
     * logs.
     */
    public final void releaseFingerprint() {
        Logger.debug("hwpaysdk", "finger abort", false);
        if (this.authManager != null) {
            this.authManager.abort();
        }
        Logger.debug("hwpaysdk", "finger release", false);
        if (this.authManager != null) {
            this.authManager.release();
            this.authManager = null;
        }
    }

    /**
     * True when at least one id is enrolled; it opens and closes the manager itself when it was
     * closed.
     */
    public final boolean hasFingerprintInfo() {
        boolean hasFinger = false;
        boolean isInnerOpen = false;
        if (this.authManager == null) {
            openFingerprint();
            isInnerOpen = true;
        }
        if (!(this.authManager == null || this.authManager.getIds().length <= 0)) {
            hasFinger = true;
        }
        if (isInnerOpen) {
            releaseFingerprint();
        }
        HwPayLog.logError("isHasFingerInfo fingerprint::" + hasFinger);
        return hasFinger;
    }

    /**
     * Called by IdentifyCallbackAdapter for a failed match; the count is never taken below zero
     * here, and each decrement is saved.
     */
    protected final void recordFailure() {
        if (this.remainingTries > 0) {
            this.remainingTries--;
            saveRemainingTries(this.remainingTries);
        }
        // The lock starts only when the count is exactly 0 and neither the keeper nor the
        // framework reports time left; with 1 try left, a failure drops it to 0 and starts a 30000
        // ms lock.
        if (this.remainingTries == 0 && getLockRemainTime() == 0) {
            // No tries left: lock fingerprint identification for 30 seconds
            LastTimeKeeper keeper = this.keeper;
            // All four timing fields are written under the keeper's lock so readers never see a
            // half-set lock; elapsedRealtime values do not move when the wall clock is changed.
            synchronized (keeper.lock) {
                keeper.lockDuration = 30000L;
                keeper.lockStartTime = System.currentTimeMillis();
                keeper.lockStartElapsed = SystemClock.elapsedRealtime();
                keeper.lockEndElapsed = SystemClock.elapsedRealtime() + 30000L;
                keeper.startTimer(keeper.lockDuration);
                keeper.save();
            }
            // The observer restores the count once the lock state changes and then removes itself.
            this.keeper.addListener(new LastTimeObserver(this));
        }
    }

    /**
     * Smaller of the framework count and the local count: framework 3 with local 5 gives 3,
     * framework 5 with local 2 gives 2, and a framework call that is not available gives -1.
     */
    public final int getRemainingTries() {
        int remainingTries = getFailedNum();
        if (remainingTries >= this.remainingTries) {
            remainingTries = this.remainingTries;
        }
        return remainingTries;
    }

    /**
     * Prefers the keeper's lock time and asks the framework only when that is 0, so recordFailure
     * starts a lock only when both report exactly 0.
     */
    public final long getLockRemainTime() {
        long time = this.keeper.getRemainingLockTime();
        if (0 == time) {
            return getRemainingTime();
        }
        return time;
    }
}
