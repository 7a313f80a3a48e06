package com.huawei.cloudplus.biz.alipay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;


import com.huawei.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void downloadsFromTheUpdateHostThroughTheServerSetting() throws Exception {
        StandInServer.start();
        byte[] apk = {80, 75, 3, 4, 20};
        // The bytes are published under the package name with version code 2 and version name
        // "2.0".
        StandInServer.publishUpdate("com.huawei.android.hwpay", 2, "2.0", apk);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp.apk");

        assertTrue(new FileDownloader(RuntimeEnvironment.getApplication()).download(
                "http://update-server.example/update/com.huawei.android.hwpay/full/com.huawei.android.hwpay.apk", file.getPath()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
