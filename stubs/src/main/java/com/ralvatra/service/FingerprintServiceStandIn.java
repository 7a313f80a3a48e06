/*
 * Stand-in for the device fingerprint service ("fingerprints_service"). Only fingerprint (type 1)
 * is supported. Templates are held in memory; a finger is placed by a test's own call to touch(id),
 * which enrols that finger or identifies it against the ids asked for.
 */
package com.ralvatra.service;

import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.Map;

public class FingerprintServiceStandIn extends IFingerprintService$Stub {
    private final Map<Integer, String> descriptions = new LinkedHashMap<Integer, String>();
    private final Map<Integer, Integer> privacyModes = new LinkedHashMap<Integer, Integer>();
    private final Map<String, Boolean> associations = new LinkedHashMap<String, Boolean>();
    private boolean enabled = true;
    private IFingerprintClient client;
    private int enrolId = -1;
    private String enrolDescription;
    private int enrolMode;
    private int[] identifyIds;
    private byte[] signData;
    private byte[] signedData = new byte[0];

    public boolean open(IFingerprintClient client, int type) {
        if (type != 1 || !enabled) {
            return false;
        }
        this.client = client;
        return true;
    }

    public void release(IFingerprintClient client) {
        cancel(client);
        this.client = null;
    }

    public void cancel(IFingerprintClient client) {
        enrolId = -1;
        identifyIds = null;
    }

    public boolean getEnable(int type) {
        return type == 1 && enabled;
    }

    public int setEnable(int type, boolean enable) {
        if (type != 1) {
            return -2;
        }
        enabled = enable;
        return 0;
    }

    public int[] getAuthenticateSupportTypes() {
        return new int[] {1};
    }

    public int getAuthenticationState() {
        return enrolId >= 0 || identifyIds != null ? 1 : 0;
    }

    public boolean getAssociation(String pkg) {
        return Boolean.TRUE.equals(associations.get(pkg));
    }

    public int setAssociation(String pkg, boolean value) {
        associations.put(pkg, value);
        return 0;
    }

    public int setServiceProperty(String key, int value) {
        return 0;
    }

    public void startEnrol(IFingerprintClient client, int id, String description, int privacyMode) throws RemoteException {
        enrolId = id;
        enrolDescription = description;
        enrolMode = privacyMode;
        client.onMessage(1, 0, 0);
    }

    public void startEnrolAndIdentify(IFingerprintClient client) throws RemoteException {
        startEnrol(client, descriptions.size() + 1, null, 1);
    }

    public void startIdentify(IFingerprintClient client, int[] ids) throws RemoteException {
        startIdentifyForSign(client, ids, null);
    }

    public void startIdentifyForSign(IFingerprintClient client, int[] ids, byte[] signData) throws RemoteException {
        identifyIds = ids;
        this.signData = signData;
        client.onMessage(1, 0, 0);
    }

    /** A finger with the given template id is placed on the sensor. */
    public void touch(int fingerId) throws RemoteException {
        if (client == null) {
            return;
        }
        client.onMessage(2, 0, 0);
        client.onMessage(3, 0, 0);
        if (enrolId >= 0) {
            int id = enrolId;
            enrolId = -1;
            descriptions.put(id, enrolDescription);
            privacyModes.put(id, enrolMode);
            client.onMessage(4, 100, 0);
            client.onMessage(5, id, 0);
        } else if (identifyIds != null) {
            int[] ids = identifyIds;
            identifyIds = null;
            for (int id : ids) {
                if (id == fingerId && descriptions.containsKey(id)) {
                    signedData = signData != null ? signData.clone() : new byte[0];
                    client.onMessage(6, id, 0);
                    return;
                }
            }
            client.onMessage(7, 2001, 0);
        }
    }

    public byte[] getIdentifySignedData(IFingerprintClient client) {
        return signedData;
    }

    public boolean removeData(IFingerprintClient client, int id) {
        privacyModes.remove(id);
        if (!descriptions.containsKey(id)) {
            return false;
        }
        descriptions.remove(id);
        return true;
    }

    public int[] getIds(IFingerprintClient client) {
        return getIdsByPrivacyMode(client, 7);
    }

    public int[] getIdsByPrivacyMode(IFingerprintClient client, int privacyMode) {
        int n = 0;
        int[] ids = new int[descriptions.size()];
        for (int id : descriptions.keySet()) {
            if ((getPrivacyMode(client, id) & privacyMode) != 0) {
                ids[n++] = id;
            }
        }
        int[] result = new int[n];
        System.arraycopy(ids, 0, result, 0, n);
        return result;
    }

    public int getPrivacyMode(IFingerprintClient client, int id) {
        Integer mode = privacyModes.get(id);
        return mode != null ? mode : 0;
    }

    public boolean setPrivacyMode(IFingerprintClient client, int id, int privacyMode) {
        if (!descriptions.containsKey(id)) {
            return false;
        }
        privacyModes.put(id, privacyMode);
        return true;
    }

    public String getDescription(IFingerprintClient client, int id) {
        return descriptions.get(id);
    }

    public int setDescription(IFingerprintClient client, int id, String description) {
        if (!descriptions.containsKey(id)) {
            return -5;
        }
        descriptions.put(id, description);
        return 0;
    }

    public long getVibratorTime(IFingerprintClient client) {
        return 0;
    }

    public boolean setVibratorSwitch(IFingerprintClient client, int strategy, boolean on) {
        return true;
    }
}
