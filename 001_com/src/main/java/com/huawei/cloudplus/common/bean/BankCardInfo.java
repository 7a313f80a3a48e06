package com.huawei.cloudplus.common.bean;

/**
 * Card data bean; all getters return the fields exactly as set, with no validation.
 */
public class BankCardInfo {

    /**
     * 银行卡描述
     */
    String card_type_name;
    
    String card_type;
    /**
     * 银行名称
     */
    String bank_name;
    /**
     * 银行编码
     */
    String bank_code;
    /**
     * 卡名称
     */
    String card_name;
    /**
     * 其他信息 保留字段
     */
    String other_info;
    
    /**
     * 银行卡号
     */
    String card_no;
	
    /**
     * Expected card number length. The bank adapter checks an entered number against it only when
     * the value is above 0.
     */
    int legth;

	/**
	 * @return the legth
	 */
	public int getlegth() {
		return legth;
	}

	/**
	 * @param len the legth to set
	 */
	public void setlegth(int len) {
		this.legth = len;
	}

	/**
	 * @return the card_type
	 */
	public String getcard_type() {
		return card_type;
	}

	/**
	 * @param card_type the card_type to set
	 */
	public void setcard_type(String card_type) {
		this.card_type = card_type;
	}

	/**
	 * @return the getCard_no
	 */
	public String getCard_no() {
		return card_no;
	}

	/**
	 * @param card_no the card_no to set
	 */
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	/**
	 * @return the card_type_name
	 */
	public String getCard_type_name() {
		return card_type_name;
	}

	/**
	 * @param card_type_name the card_type_name to set
	 */
	public void setCard_type_name(String card_type_name) {
		this.card_type_name = card_type_name;
	}

	/**
	 * @return the bank_name
	 */
	public String getBank_name() {
		return bank_name;
	}

	/**
	 * @param bank_name the bank_name to set
	 */
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	/**
	 * @return the bank_code
	 */
	public String getBank_code() {
		return bank_code;
	}

	/**
	 * @param bank_code the bank_code to set
	 */
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	/**
	 * @return the card_name
	 */
	public String getCard_name() {
		return card_name;
	}

	/**
	 * @param card_name the card_name to set
	 */
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	/**
	 * @return the other_info
	 */
	public String getOther_info() {
		return other_info;
	}

	/**
	 * @param other_info the other_info to set
	 */
	public void setOther_info(String other_info) {
		this.other_info = other_info;
	}

	@Override
    public String toString() {
		StringBuilder sbBuilder =  new StringBuilder();
		sbBuilder.append("BankCardInfo [card_no=");
		// Only the last 4 characters of card_no are printed, e.g. "1234567890123456" gives "3456".
		// A null or shorter value is printed as is, and all other fields are printed in full.
		if (card_no != null && card_no.length() >= 4) {
			sbBuilder.append(card_no.substring(card_no.length()-4));
		} else {
			sbBuilder.append(card_no);
		}
		sbBuilder.append(", card_type_name=");
		sbBuilder.append(card_type_name);
		sbBuilder.append(", card_type=");
		sbBuilder.append(card_type);
		sbBuilder.append(", bank_name=");
		sbBuilder.append(bank_name);
		sbBuilder.append(", bank_code=");
		sbBuilder.append(bank_code);
		sbBuilder.append(", card_name=");
		sbBuilder.append(card_name);
		sbBuilder.append(", other_info=");
		sbBuilder.append(other_info);
		sbBuilder.append(", legth=");
		sbBuilder.append(legth);
		sbBuilder.append("]");
        return sbBuilder.toString();
    }
}
