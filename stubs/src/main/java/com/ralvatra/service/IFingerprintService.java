/*
 * Stand-in for the device fingerprint service interface ("fingerprints_service"), with the calls
 * BiometricRecognizationManager makes.
 */
package com.ralvatra.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IFingerprintService extends IInterface {
    boolean open(IFingerprintClient client, int type) throws RemoteException;
    void release(IFingerprintClient client) throws RemoteException;
    void cancel(IFingerprintClient client) throws RemoteException;
    boolean getEnable(int type) throws RemoteException;
    int setEnable(int type, boolean enable) throws RemoteException;
    int[] getAuthenticateSupportTypes() throws RemoteException;
    int getAuthenticationState() throws RemoteException;
    boolean getAssociation(String pkg) throws RemoteException;
    int setAssociation(String pkg, boolean value) throws RemoteException;
    int setServiceProperty(String key, int value) throws RemoteException;
    void startEnrol(IFingerprintClient client, int id, String description, int privacyMode) throws RemoteException;
    void startEnrolAndIdentify(IFingerprintClient client) throws RemoteException;
    void startIdentify(IFingerprintClient client, int[] ids) throws RemoteException;
    void startIdentifyForSign(IFingerprintClient client, int[] ids, byte[] signData) throws RemoteException;
    byte[] getIdentifySignedData(IFingerprintClient client) throws RemoteException;
    boolean removeData(IFingerprintClient client, int id) throws RemoteException;
    int[] getIds(IFingerprintClient client) throws RemoteException;
    int[] getIdsByPrivacyMode(IFingerprintClient client, int privacyMode) throws RemoteException;
    int getPrivacyMode(IFingerprintClient client, int id) throws RemoteException;
    boolean setPrivacyMode(IFingerprintClient client, int id, int privacyMode) throws RemoteException;
    String getDescription(IFingerprintClient client, int id) throws RemoteException;
    int setDescription(IFingerprintClient client, int id, String description) throws RemoteException;
    long getVibratorTime(IFingerprintClient client) throws RemoteException;
    boolean setVibratorSwitch(IFingerprintClient client, int strategy, boolean on) throws RemoteException;
}
