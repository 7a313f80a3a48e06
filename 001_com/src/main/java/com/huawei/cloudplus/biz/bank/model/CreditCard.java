/*
 * Serializable value object for one bound card: the number as stored, which may begin with masking
 * asterisks, expiry month and year, cvv2, reserved phone, SMS code, bind id, bind expiry and bank
 * name. CreditPayPage and PasswordPayListener build a display label from the bank name and card
 * number, and the card whose label matches is passed to BankPayView for payment. Every field is a
 * plain string and no setter validates its input.
 */
package com.huawei.cloudplus.biz.bank.model;

import java.io.Serializable;

public final class CreditCard implements Serializable {

    private String bindid;

    private String creditCardNumber;

    private String month;

    private String year;

    private String cvv2;

    private String telephone;

    private String smsCode;

    private String bindValidThru;

    private String bankName;

    public final String getBindValidThru() {
        return bindValidThru;
    }

    public final void setBindValidThru(String mybindValidThru) {
        this.bindValidThru = mybindValidThru;
    }

    public final String getBindid() {
        return bindid;
    }

    public final void setBindid(String mybindid) {
        this.bindid = mybindid;
    }

    /**
     * Placed before the card label; a null name shows up as the text null in that label.
     */
    public final String getBankName() {
        return bankName;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }
    /**
     * 信用卡端卡号
     */
    public final String getCreditCardNumber() {
        // Callers strip up to 15 leading asterisks from this value before showing it, so it must
        // be non-null for any listed card.
        return creditCardNumber;
    }

    /**
     * 信用卡端卡号
     */
    public final void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    /**
     * 有效期-月
     */
    public final String getMonth() {
        return month;
    }

    /**
     * 有效期-月
     */
    public final void setMonth(String month) {
        this.month = month;
    }

    /**
     * 有效期-年
     */
    public final String getYear() {
        return year;
    }

    /**
     * 有效期-年
     */
    public final void setYear(String year) {
        this.year = year;
    }

    /**
     * 末三位
     */
    public final String getCvv2() {
        return cvv2;
    }

    /**
     * 末三位
     */
    public final void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    /**
     * 银行预留手机号码
     */
    public final String getTelephone() {
        return telephone;
    }

    /**
     * 银行预留手机号码
     */
    public final void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 短信验证码
     */
    public final String getSmsCode() {
        return smsCode;
    }

    /**
     * 短信验证码
     */
    public final void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * toString : 将非static属性及对应的值打印出来
     */
    @Override
    public final String toString() {
        // Lists all nine fields, cvv2 and smsCode included, with the card number as stored; the
        // key for bindValidThru is written in lower case.
        StringBuffer oBuffer = new StringBuffer("{");
        oBuffer.append("bindid=").append(this.bindid).append(" ; ");
        oBuffer.append("creditCardNumber=").append(this.creditCardNumber).append(" ; ");
        oBuffer.append("month=").append(this.month).append(" ; ");
        oBuffer.append("year=").append(this.year).append(" ; ");
        oBuffer.append("cvv2=").append(this.cvv2).append(" ; ");
        oBuffer.append("telephone=").append(this.telephone).append(" ; ");
        oBuffer.append("bindvalidthru=").append(this.bindValidThru).append(" ; ");
        oBuffer.append("bankName=").append(this.bankName).append(" ; ");
        oBuffer.append("smsCode=").append(this.smsCode).append(" ; ");
        oBuffer.append("}");
        return oBuffer.toString();
    }


}
