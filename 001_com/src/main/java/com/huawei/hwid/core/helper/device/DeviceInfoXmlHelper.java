/*
 * Writes a DeviceInfo's four fields as child text elements at the serializer's current position.
 * The caller opens and closes the enclosing element around this call.
 */
package com.huawei.hwid.core.helper.device;

import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * The elements of a deviceInfo element.
 */
public final class DeviceInfoXmlHelper {
    private DeviceInfoXmlHelper() {
    }

    public static void writeDeviceInfo(XmlSerializer serializer, DeviceInfo info) throws IOException {
        // The elements go in the order deviceID, deviceType, terminalType, deviceAliasName. A null
        // info throws NullPointerException.
        XmlHelper.addTextTag(serializer, "deviceID", info.getDeviceID());
        XmlHelper.addTextTag(serializer, "deviceType", info.getDeviceType());
        XmlHelper.addTextTag(serializer, "terminalType", info.getTerminalType());
        XmlHelper.addTextTag(serializer, "deviceAliasName", info.getDeviceAliasName());
    }
}
