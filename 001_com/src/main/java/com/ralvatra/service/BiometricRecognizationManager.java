/*
 * Client-side wrapper around the fingerprint binder service registered under the name
 * "fingerprints_service". Static methods query or toggle the service without an instance. open()
 * checks the type, the enable state and whether the calling thread has a looper, then builds an
 * instance that registers a binder client with the service. Service events reach that client as
 * (id, arg1, arg2), are posted to an EventHandler on the opening thread's looper, and go to
 * whichever capture, enrol and identify callbacks the start methods last stored. Most instance
 * calls pass the same client so the service can tie them to this session, and release() ends the
 * session and drops the death link.
 */
package com.ralvatra.service;

import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class BiometricRecognizationManager
{
    /**
     * The -1 here equals the fallback that getDeviceState, setEnabled, setAssociation and
     * setDescription return when their remote call fails.
     */
    public static final int BIO_ERR_FAIL = -1;
    public static final int BIO_ERR_HARDWARE = -4;
    public static final int BIO_ERR_ID_NOT_EXIST = -5;
    public static final int BIO_ERR_NOT_ENROLLED = -3;
    public static final int BIO_ERR_NOT_SUPPORT = -2;
    public static final int BIO_OK = 0;
    /**
     * Authentication types for open, getEnabled and setEnabled. open accepts only
     * BR_TYPE_FINGERPRINT and returns null for every other type.
     */
    public static final int BR_TYPE_FINGERPRINT = 1;
    public static final int BR_TYPE_IRIS = 3;
    public static final int BR_TYPE_MAX = 4;
    public static final int BR_TYPE_VOICEPRINT = 2;
    /**
     * Codes delivered through onEnrollmentFailed. The only one this class raises itself is
     * ENROL_FAILED_FPSERVICE_CRASHED, from the death recipient.
     */
    public static final int ENROL_FAILED_ALREADYEXISTTEMPLATE = 1002;
    public static final int ENROL_FAILED_CAPTURE_IMAGE_ERROR = 1006;
    public static final int ENROL_FAILED_ENROLING = 1005;
    public static final int ENROL_FAILED_FINGER_LOW_COVERAGE = 1008;
    public static final int ENROL_FAILED_FPSERVICE_CRASHED = 1010;
    public static final int ENROL_FAILED_GENERIC_ERROR = 1009;
    public static final int ENROL_FAILED_IMAGE_LOW_QUALITY = 1007;
    public static final int ENROL_FAILED_INTERRUPTEXCEPTION = 1004;
    public static final int ENROL_FAILED_IOEXCEPTION = 1003;
    public static final int ENROL_FAILED_TEMPLATEISNULL = 1001;
    /**
     * Codes delivered through onNoMatch. IDENTIFY_FAILED_FPSERVICE_CRASHED is the one raised here,
     * when the service process dies.
     */
    public static final int IDENTIFY_FAILED_CAPTURE_IMAGE_ERROR = 2006;
    public static final int IDENTIFY_FAILED_FPSERVICE_CRASHED = 2101;
    public static final int IDENTIFY_FAILED_ISIDENTIFYING = 2005;
    public static final int IDENTIFY_NOMATCH = 2001;
    public static final int IDENTIFY_NOMATCH_GENERIC_ERROR = 2007;
    public static final int IDENTIFY_NOMATCH_INTERRUPTEXCEPTION = 2004;
    public static final int IDENTIFY_NOMATCH_IOEXCEPTION = 2003;
    public static final int IDENTIFY_NOMATCH_TEMPLATEISNULL = 2002;
    /**
     * The arg2 value on a MSG_IDENTIFY_MATCH message that makes the handler pass fingeridUpdated =
     * true.
     */
    public static final int MSG_ARG_IDENTIFY_UPDATED = 1;
    /**
     * The id passed to the client's onMessage becomes Message.what and is matched against these
     * values in EventHandler. Ids outside 1 to 8 are ignored.
     */
    public static final int MSG_ENROLMENT_DONE = 5;
    public static final int MSG_ENROLMENT_FAILED = 8;
    public static final int MSG_ENROL_PROGRESS = 4;
    public static final int MSG_FINGER_PRESENT = 2;
    public static final int MSG_FINGER_UP = 3;
    public static final int MSG_IDENTIFY_MATCH = 6;
    public static final int MSG_IDENTIFY_NO_MATCH = 7;
    public static final int MSG_WAITING_FINGER = 1;
    /**
     * Privacy modes for setPrivacyMode, getIds(int) and startEnrol. PRIVACY_MODE_ALL is 1 | 2 | 4
     * = 7, which covers the three single modes together.
     */
    public static final int PRIVACY_MODE_ALL = 7;
    public static final int PRIVACY_MODE_GUEST = 2;
    public static final int PRIVACY_MODE_OWNER = 1;
    public static final int PRIVACY_MODE_OWNER_CREATE_FOR_GUEST = 4;
    private static final String TAG = "BiometricRecognizationManager";
    /**
     * Values for the onOff argument of setVibratorSwitch.
     */
    public static final boolean VIBRATOR_SWITCH_DISABLE = false;
    public static final boolean VIBRATOR_SWITCH_ENABLE = true;
    /**
     * Values for the strategyCode argument of setVibratorSwitch.
     */
    public static final int VIBRATOR_SWITCH_TYPE_ALL = 0;
    public static final int VIBRATOR_SWITCH_TYPE_ENROLL = 2;
    public static final int VIBRATOR_SWITCH_TYPE_IDENTIFY = 1;

    /**
     * These fields are package-visible so EventHandler can read them. The start methods set them,
     * and nothing in this class clears them, so the handler keeps delivering to the last callback
     * registered.
     */
    BiometricRecognizationManager$CaptureCallback mCaptureCallback;
    BiometricRecognizationManager$EnrolCallback mEnrolCallback;
    /**
     * Created in the constructor on the looper of the thread that called open(). Every service
     * event passes through it.
     */
    BiometricRecognizationManager$EventHandler mEventhHandler;
    BiometricRecognizationManager$IdentifyCallback mIdentifyCallback;
    /**
     * Binder object handed to the service in the constructor and passed with later instance calls
     * to identify this session.
     */
    private IFingerprintClient mClient;
    private IFingerprintService mService;
    /**
     * Runs when the service process dies. It calls the callbacks directly instead of going through
     * the handler, so they run on the thread that delivers the death notice. Only one callback is
     * told: identify if one is set, otherwise enrol.
     */
    private IBinder.DeathRecipient mFpServiceDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            Log.e(TAG, "xFinger--fp service binderDied");
            if (mIdentifyCallback != null) {
                mIdentifyCallback.onNoMatch(IDENTIFY_FAILED_FPSERVICE_CRASHED);
                Log.d(TAG, "xFinger--send msg to app-IDENTIFY_FAILED_FPSERVICE_CRASHED");
            } else if (mEnrolCallback != null) {
                mEnrolCallback.onEnrollmentFailed(ENROL_FAILED_FPSERVICE_CRASHED);
                Log.d(TAG, "xFinger--send msg to app-ENROL_FAILED_FPSERVICE_CRASHED");
            } else {
                Log.e(TAG, "xFinger--no callback to send msg to app");
            }
        }
    };
    
    /**
     * Reached only through open(), which has already checked the enable state and that the calling
     * thread has a looper.
     */
    private BiometricRecognizationManager(IFingerprintService service, Looper looper, int authenticationType) throws RemoteException {
            this.mService = service;
            BiometricRecognizationManager$EventHandler handler = new BiometricRecognizationManager$EventHandler(this, looper);
        
            // Each service event arrives as (id, arg1, arg2) and is reposted to the handler as
            // Message.what/arg1/arg2. This makes the callbacks run on the opening looper instead
            // of the binder thread.
            this.mClient = new IFingerprintClient$Stub() {
            public void onMessage(int id, int arg1, int arg2) {
                BiometricRecognizationManager.this.mEventhHandler.sendMessage(BiometricRecognizationManager.this.mEventhHandler.obtainMessage(id, arg1, arg2));
            }
        };
            // If the service's open returns false, the constructor throws RuntimeException. open()
            // catches only RemoteException, so this exception reaches the caller of open().
            if (!this.mService.open(this.mClient, authenticationType)) {
                Log.e(TAG, "xFinger--error open failed:authenticationType = " + authenticationType);
            throw new RuntimeException();
        }
        
            this.mEventhHandler = handler;
            // The death link is made only after a successful open, and release() removes it.
            service.asBinder().linkToDeath(this.mFpServiceDeathRecipient, 0);
            return;
    }
        
    /**
     * Returns false both when the service is missing and when the remote call fails, so false does
     * not separate a disabled service from an unreachable one.
     */
    public static boolean getEnabled(int authenticationType) {
            boolean isEnabled = false;
            IFingerprintService service = getFingerprintService();
        if (service != null) {
                try {
                    isEnabled = service.getEnable(authenticationType);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
            }
            return isEnabled;
    }
    
    /**
     * Looks up the binder by name on every call. A null lookup makes each static method fall back
     * to its default result.
     */
    private static IFingerprintService getFingerprintService() {
        return IFingerprintService$Stub.asInterface(ServiceManager.getService("fingerprints_service"));
    }
    
        /**
         * Falls back to an empty array when the service is missing or the remote call fails.
         */
        public static int[] getSupportedTypes() {
        int[] supportTypes = new int[0];
            IFingerprintService service = getFingerprintService();
            if (service != null) {
                try {
                    supportTypes = service.getAuthenticateSupportTypes();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    supportTypes = new int[0];
                }
            }
            return supportTypes;
    }
    
        /**
         * Returns a manager bound to the calling thread's looper. It returns null when the type is
         * not fingerprint, the service is missing or disabled, the thread has no looper, or a
         * remote call fails. For example, open(BR_TYPE_IRIS) returns null without contacting the
         * service.
         */
        public static BiometricRecognizationManager open(int authenticationType) {
            BiometricRecognizationManager manager = null;
        if (authenticationType == BiometricRecognizationManager.BR_TYPE_FINGERPRINT) {
            IFingerprintService service = getFingerprintService();
                if (service != null) {
                    try {
                    if (!service.getEnable(authenticationType)) {
                        Log.e(TAG, "xFinger--error:the fingerprint service is disabled, you should enable the fingerprint service!");
                        return manager;
                    }
                    if (Looper.myLooper() == null) {
                        Log.e(TAG, "xFinger--error:BiometricRecognizationManager open failed: looper is null!");
                        return manager;
                    }
                    return new BiometricRecognizationManager(service, Looper.myLooper(), authenticationType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
                // Also reached after a RemoteException from either call above, so this message is
                // logged for remote failures as well as a missing service.
                Log.e(TAG, "xFinger--error:can't get fingerprint service!");
        }
            return manager;
    }
        
    /**
     * Returns the service's result, or -1 when the service is missing or the call fails.
     */
    public static int setEnabled(int authenticationType, boolean enable) {
        int ret = -1;
        IFingerprintService service = getFingerprintService();
        if (service != null) {
            try {
                ret = service.setEnable(authenticationType, enable);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
        
    /**
     * Asks the service to cancel the current operation for this client. A failure is only logged.
     */
    public void abort() {
        try {
            this.mService.cancel(this.mClient);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    
    
        /**
         * Removes the template with the given id. Returns false on remote failure.
         */
        public boolean deleteTemplateData(int templa_id) {
        boolean tag = false;
        try {
            tag = this.mService.removeData(this.mClient, templa_id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return tag;
        }
            return tag;
    }
    
        /**
         * Unlike most instance methods, this call does not pass mClient. Returns false on remote
         * failure.
         */
        public boolean getAssociation(String pkg) {
        boolean isRelated = false;
        try {
            isRelated = this.mService.getAssociation(pkg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isRelated;
    }
        
    /**
     * Returns null on remote failure.
     */
    public String getDescription(int id) {
            String description = null;
        try {
            description = this.mService.getDescription(this.mClient, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return description;
    }
    /**
     * Returns -1 on remote failure.
     */
    public int getDeviceState() {
        int state = -1;
        try {
            state = this.mService.getAuthenticationState();
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return state;
    }
    
    /**
     * Falls back to an empty array when the remote call fails.
     */
    public byte[] getIdentifySignedData() {
        byte[] pdat = new byte[0];
        try {
            pdat = this.mService.getIdentifySignedData(this.mClient);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
            return pdat;
    }
        
    /**
     * Falls back to an empty array when the remote call fails.
     */
    public int[] getIds() {
        int[] ids = new int[0];
            try {
                ids = this.mService.getIds(this.mClient);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
            return ids;
        }
        
    /**
     * Filters by one of the PRIVACY_MODE_ values. Falls back to an empty array on remote failure.
     */
    public int[] getIds(int privacyMode) {
        int[] ids = new int[0];
        try {
            ids = this.mService.getIdsByPrivacyMode(this.mClient, privacyMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
            return ids;
    }
    
        /**
         * Returns 0 on remote failure, which matches none of the PRIVACY_MODE_ values.
         */
        public int getPrivacyMode(int id) {
        int privacyMode = 0;
        try {
            privacyMode = this.mService.getPrivacyMode(this.mClient, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return privacyMode;
    }
    
// get the vibrator time
    public long getVibratorTime() {
            // Returns 0 when mService is null or the remote call fails.
            long vibratorTime = 0;
        if(this.mService != null) {
            try {
                vibratorTime = this.mService.getVibratorTime(this.mClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
            return vibratorTime;
    }
        
    /**
     * unlinkToDeath runs only if release returns without a RemoteException. If release throws, the
     * death link stays in place.
     */
    public void release() {
        try {
            this.mService.release(this.mClient);
            this.mService.asBinder().unlinkToDeath(this.mFpServiceDeathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
                    }
    }
    
    /**
     * Returns -1 on remote failure. Like getAssociation, it passes no client.
     */
    public int setAssociation(String pkg, boolean value) {
            int ret = -1;
        try {
            ret = this.mService.setAssociation(pkg, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
        
        /**
         * Capture events already queued also reach this callback, because the handler reads the
         * field when each message runs.
         */
        public void setCaptureCallback(BiometricRecognizationManager$CaptureCallback callback) {
        this.mCaptureCallback = callback;
    }
        
    /**
     * Returns -1 on remote failure.
     */
    public int setDescription(int id, String description) {
        int ret = -1;
        try {
            ret = this.mService.setDescription(this.mClient, id, description);
            } catch (RemoteException e) {
                    e.printStackTrace();
                    }
            return ret;
            }
        
        //Config Properties
    public int setFingerPrintProperty(String key, int value) {
            // Falls back to 1 when the remote call fails.
            int ret = 1;
            Log.d(TAG, "xFinger--setProperty:property = " + key + " , value = " + value);
        try {
            ret = this.mService.setServiceProperty(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
            return ret;
            }
    
    /**
     * Returns false on remote failure.
     */
    public boolean setPrivacyMode(int id, int data) {
        boolean isSuccess = false;
        try {
            isSuccess = this.mService.setPrivacyMode(this.mClient, id, data);
        } catch (RemoteException e) {
            e.printStackTrace();
                    }
        return isSuccess;
                    }
        
// enable or disable vibration for the given type
        public boolean setVibratorSwitch(int strategyCode, boolean onOff) {
            // Returns false when mService is null or the call fails. strategyCode is one of the
            // VIBRATOR_SWITCH_TYPE_ values.
            boolean ret = false;
        if (this.mService != null) {
            try {
                ret = this.mService.setVibratorSwitch(this.mClient, strategyCode, onOff);
            } catch (RemoteException e) {
                e.printStackTrace();
                    }
                }
                return ret;
                }
        
    public int startEnrol(BiometricRecognizationManager$EnrolCallback callback, int templa_id) {
            Log.i(TAG, "xFinger--startEnrol:id = " + templa_id);
            // Uses no description and PRIVACY_MODE_OWNER, so startEnrol(cb, 5) is the same as
            // startEnrol(cb, 5, null, 1).
            return startEnrol(callback, templa_id, null, PRIVACY_MODE_OWNER);
    }
        
    public int startEnrol(BiometricRecognizationManager$EnrolCallback callback, int handle, String userdes, int data) {
            Log.i(TAG, "xFinger--startEnrol:id = " + handle + ",description = " + userdes + ",mode = " + data);
            // The callback is stored before the remote call, so progress messages that arrive
            // early find it. A return of 0 means the request was sent and -1 means a
            // RemoteException; the enrolment outcome comes later through the callback. A null
            // callback throws NullPointerException.
            if (callback != null) {
                    this.mEnrolCallback = callback;
                int ret = 0;
                try {
                    this.mService.startEnrol(this.mClient, handle, userdes, data);
                }catch (RemoteException e) {
                    e.printStackTrace();
                    ret = -1;
                }
                    return ret;
                }
            throw new NullPointerException();
    }
        
    public int startEnrolAndIdentifyForMMITest(BiometricRecognizationManager$CaptureCallback captureCB, BiometricRecognizationManager$EnrolCallback enrolCb, BiometricRecognizationManager$IdentifyCallback identifyCb) {
            Log.e(TAG, "xFinger--startEnrolAndIdentifyTest()");
            if (captureCB == null || enrolCb == null || identifyCb == null) {
                    throw new NullPointerException();
                }
            
            // All three callbacks are stored before the call, so every message type the handler
            // knows has a receiver. Returns 0 if the request was sent and -1 on a RemoteException.
            this.mCaptureCallback = captureCB;
            this.mEnrolCallback = enrolCb;
            this.mIdentifyCallback = identifyCb;
            int ret = 0;
            try {
                this.mService.startEnrolAndIdentify(this.mClient);
            }catch (RemoteException e) {
                e.printStackTrace();
                ret = -1;
            }
                    return ret;
                }
        
    public int startIdentify(BiometricRecognizationManager$IdentifyCallback callback, int[] ids) {
            Log.e(TAG, "xFinger--startIdentify");
            // Both ids and callback are required. A return of 0 means the request reached the
            // service and -1 means a RemoteException; the match result arrives later through
            // onIdentified or onNoMatch.
            if (ids == null || callback == null) {
                    throw new NullPointerException();
                }
            this.mIdentifyCallback = callback;
            int ret = 0;
            try {
                this.mService.startIdentify(this.mClient, ids);
            }catch (RemoteException e) {
                e.printStackTrace();
                ret = -1;
            }
            return ret;
                }
        
    /**
     * Same contract as startIdentify(callback, ids), but it calls startIdentifyForSign and passes
     * signDate along without checking it.
     */
    public int startIdentify(BiometricRecognizationManager$IdentifyCallback callback, int[] fids, byte[] signDate) {
                        if (fids == null || callback == null) {
                throw new NullPointerException();
            }
            this.mIdentifyCallback = callback;
            int ret = 0;
            try {
                this.mService.startIdentifyForSign(this.mClient, fids, signDate);
            }catch (RemoteException e) {
                e.printStackTrace();
                ret = -1;
            }
                        return ret;
                    }
   
}
