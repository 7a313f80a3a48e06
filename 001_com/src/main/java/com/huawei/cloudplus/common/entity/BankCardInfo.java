package com.huawei.cloudplus.common.entity;

/**
 * 银行卡信息的封装实体类
 */
public final class BankCardInfo {
    /**
     * 卡号
     */
    String cardNo;

    /**
     * 卡类型名称
     */
    String cardTypeName;

    /**
     * 卡类型
     */
    String cardType;

    /**
     * 银行名称
     */
    String bankName;

    /**
     * 银行代码
     */
    String bankCode;

    /**
     * 卡名称
     */
    String cardName;

    /**
     * 其他信息
     */
    String otherInfo;

    /**
     * 卡号长度
     */
    int length;

    /**
     * 获取卡号长度
     * 
     * @return 卡号长度
     */
    public final int getLength() {
        return length;
    }

    /**
     * 设置卡号长度
     * 
     * @param length 卡号长度
     */
    public final void setLength(int length) {
        // This length is stored on its own and is never compared with cardNo.length(), so the two
        // can disagree.
        this.length = length;
    }

    /**
     * 设置卡类型
     * 
     * @param cardType 卡类型
     */
    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * 获取卡类型
     * 
     * @return 卡类型
     */
    public final String getCardType() {
        return cardType;
    }

    /**
     * 设置卡号
     * 
     * @param cardNo 卡号
     */
    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * 获取卡号
     * 
     * @return 卡号
     */
    public final String getCardNo() {
        return cardNo;
    }

    /**
     * 设置卡类型名称
     * 
     * @param cardTypeName 卡类型名称
     */
    public final void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    /**
     * 获取卡类型名称
     * 
     * @return 卡类型名称
     */
    public final String getCardTypeName() {
        return cardTypeName;
    }

    /**
     * 设置银行名称
     * 
     * @param bankName 银行名称
     */
    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * 获取银行名称
     * 
     * @return 银行名称
     */
    public final String getBankName() {
        return bankName;
    }

    /**
     * 设置银行编码
     * 
     * @param bankCode 银行编码
     */
    public final void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * 获取银行编码
     * 
     * @return 银行编码
     */
    public final String getBankCode() {
        return bankCode;
    }

    /**
     * 设置卡名称
     * 
     * @param cardName 卡名称
     */
    public final void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * 获取卡名称
     * 
     * @return 卡名称
     */
    public final String getCardName() {
        return cardName;
    }

    /**
     * 设置其他信息
     * 
     * @param otherInfo 其他信息
     */
    public final void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * 获取其他信息
     * 
     * @return 其他信息
     */
    public final String getOtherInfo() {
        return otherInfo;
    }

    /**
     * 银行卡信息，卡号只显示后四位
     */
    @Override
    public final String toString() {
        // Only the card number is shortened here. The other fields print in full, and nulls print
        // as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("BankCardInfo [card_no=");
        // A number of four or more characters keeps only its last four. For example, a
        // 16-character number ending in 7890 prints as card_no=7890.
        if (cardNo != null && cardNo.length() >= 4) {
            sb.append(cardNo.substring(cardNo.length() - 4));
        } else {
            // A null number or one shorter than four characters prints unchanged, so null prints
            // as the text null.
            sb.append(cardNo);
        }
        sb.append(", card_type_name=").append(cardTypeName).append(", card_type=").append(cardType)
                .append(", bank_name=").append(bankName).append(", bank_code=").append(bankCode).append(", card_name=")
                .append(cardName).append(", other_info=").append(otherInfo).append(", legth=").append(length)
                .append("]");
        return sb.toString();
    }
}
