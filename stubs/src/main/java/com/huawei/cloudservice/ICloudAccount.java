/*
 * Stand-in for the account SDK's ICloudAccount AIDL interface (the account app's cloud account
 * service): the binder type and its Stub.asInterface, as the SDK's client side calls them.
 */
package com.huawei.cloudservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ICloudAccount extends IInterface {
    abstract class Stub extends Binder implements ICloudAccount {
        private static final String DESCRIPTOR = "com.huawei.cloudservice.ICloudAccount";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for no binder; the service's own object in its process, else the remote binder. */
        public static ICloudAccount asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gets a bare asBinder wrapper, unlike AIDL-generated code, which
            // returns a transacting Proxy.
            return local instanceof ICloudAccount ? (ICloudAccount) local : () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
