/*
 * Extracts a verification code only from messages that contain every configured keyword. It first
 * strips long runs of digits and hyphens, then looks for digit runs whose length lies between
 * minLength and maxLength. A code is returned only when exactly one such run remains; a null or
 * empty body, null keywords, or zero or several candidates all give null.
 */
package com.huawei.pay.sms.parser;

import android.text.TextUtils;

import com.huawei.pay.sms.callback.SmsCodeExtractor;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KeywordCodeExtractor implements SmsCodeExtractor {
    public KeywordCodeExtractor(int lengthMin, int lengthMax, List<String> keywords) {
        minLength = lengthMin;
        maxLength = lengthMax;
        this.keywords = keywords;
    }

    @Override
    public final String extractCode(String smsBody) {
        String code = null;
        // An empty keyword list counts as all keywords present.
        if (!TextUtils.isEmpty(smsBody) && keywords != null) {
            // A code is only extracted when every keyword appears in the message.
            Iterator iterator = keywords.iterator();
            boolean containsAll = true;
            while (iterator.hasNext()) {
                if (smsBody.indexOf((String) iterator.next()) < 0) {
                    containsAll = false;
                    break;
                }
            }
            if (containsAll) {
                // Drop digit runs longer than the code length, then accept exactly one candidate.
                Matcher matcher = Pattern.compile("([0-9-]{" + (maxLength + 1) + ",})").matcher(smsBody);
                // The matcher keeps scanning the original text, and each replace removes every
                // occurrence of the matched run from the working copy.
                for (; matcher.find(); smsBody = smsBody.replace(matcher.group(), ""));
                String phone = "([0-9]{" + minLength + "," + maxLength + "})";
                matcher = Pattern.compile(phone).matcher(smsBody);
                int count = 0;
                // With lengths 4 to 6, "code 123456 fee 88" yields one match, "123456" ("88" is
                // too short), so count is 1 and that run is returned.
                for (phone = null; matcher.find(); phone = matcher.group()) {
                    count++;
                }
                if (count == 1) {
                    code = phone;
                }
            }
        }
        return code;
    }

    private int maxLength;
    private int minLength;
    private List<String> keywords;
}
