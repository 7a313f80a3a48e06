package com.huawei.cloudplus.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session key that BankService.queryCard makes when there is no SDK key. */
@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {
    @Test
    public void randomKeysAreSixteenLettersOrDigits() {
        Set<Character> used = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            String key = AesUtil.randomKey();
            assertEquals(16, key.length());
            assertEquals("card", AesUtil.decrypt(AesUtil.encrypt("card", key), key));
            for (char c : key.toCharArray()) {
                used.add(c);
            }
        }
        // hex digits alone give at most 16 different characters
        assertTrue(String.valueOf(used), used.size() > 16);
    }
}
