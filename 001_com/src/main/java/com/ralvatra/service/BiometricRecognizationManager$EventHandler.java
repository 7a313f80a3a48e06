/*
 * Runs on the looper it is given and turns each service message into a call on the manager's
 * current callbacks. The manager's binder client posts every service event here as what/arg1/arg2.
 * The switch keys on the MSG_ constants and passes arg1 through as a percentage, a template id or
 * an error code. Each case reads the callback field when the message is handled and drops the
 * event if that callback is unset, so messages that arrive before a start method registers one are
 * lost. A what value outside the listed cases passes through with no effect.
 */
package com.ralvatra.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class BiometricRecognizationManager$EventHandler extends Handler {
    /**
     * Owning manager. Its callback fields are read again for every message, so a callback replaced
     * by a later start call also receives messages already queued.
     */
    final BiometricRecognizationManager manager;
    
    public BiometricRecognizationManager$EventHandler(BiometricRecognizationManager manager, Looper looper) {
            super(looper);
            this.manager = manager;
            }
        
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BiometricRecognizationManager.MSG_WAITING_FINGER :
                if (manager.mCaptureCallback != null) {
                        manager.mCaptureCallback.onWaitingForInput();
                        }
                break;
            case BiometricRecognizationManager.MSG_FINGER_PRESENT :
                    Log.d("BiometricRecognizationManager", "xFinger--onInput :MSG_FINGER_PRESENT in BiometricRecognizationManager");
                if (manager.mCaptureCallback != null) {
                    manager.mCaptureCallback.onInput();
                    }
                break;
                case BiometricRecognizationManager.MSG_FINGER_UP :
                    Log.d("BiometricRecognizationManager", "xFinger--onCaptureCompleted :MSG_FINGER_UP in BiometricRecognizationManager");
                if (manager.mCaptureCallback != null) {
                    manager.mCaptureCallback.onCaptureCompleted();
                    }
                break;
                case  BiometricRecognizationManager.MSG_ENROL_PROGRESS:
                if (manager.mEnrolCallback != null) {
                    manager.mEnrolCallback.onProgress(msg.arg1);
                    }
                break;
                case BiometricRecognizationManager.MSG_ENROLMENT_DONE :
                    if (manager.mEnrolCallback!= null) {
                        manager.mEnrolCallback.onEnrolled(msg.arg1);
                    }
                break;
            case BiometricRecognizationManager.MSG_IDENTIFY_MATCH :
                if (manager.mIdentifyCallback != null) {
                    BiometricRecognizationManager$IdentifyCallback identifyCallback = manager.mIdentifyCallback;
                    int matchedId = msg.arg1;
                    boolean fingeridUpdated = false;
                    // Only the arg2 value 1 (MSG_ARG_IDENTIFY_UPDATED) sets the flag. For example,
                    // arg1 = 3 with arg2 = 1 calls onIdentified(3, true), and arg2 = 0 gives
                    // onIdentified(3, false).
                    if (msg.arg2 == BiometricRecognizationManager.MSG_ARG_IDENTIFY_UPDATED) {
                        fingeridUpdated = true;
                    }
                    identifyCallback.onIdentified(matchedId, fingeridUpdated);
                    }
                break;
                
                case BiometricRecognizationManager.MSG_IDENTIFY_NO_MATCH :
                if (manager.mIdentifyCallback != null) {
                        manager.mIdentifyCallback.onNoMatch(msg.arg1);
                    Log.d("", "xFinger--MSG_IDENTIFY_NO_MATCH:arg1 = " + msg.arg1);
                }
                break;
            // This is the last case, so it needs no break; arg1 is the enrolment failure code, for
            // example 1006 for a capture error.
            case BiometricRecognizationManager.MSG_ENROLMENT_FAILED :
                if (manager.mEnrolCallback != null) {
                        manager.mEnrolCallback.onEnrollmentFailed(msg.arg1);
            }
        }
    }
}
