/*
 * Holds a country name and a calling code, both fixed at construction and only read afterwards.
 * Neither is checked, so either may be null.
 */
package com.huawei.hwid.core.datatype;

/**
 * A country phone numbers can be registered in: its name and calling code (e.g. "0086").
 */
public class SMSCountryInfo {
    private final String countryName;
    private final String callingCode;

    public SMSCountryInfo(String countryName, String callingCode) {
        this.countryName = countryName;
        this.callingCode = callingCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCallingCode() {
        return callingCode;
    }
}
