/*
 * Gathers shared collections as static fields, each built by constructing its own collection
 * subclass when the class is first loaded.
 */
package com.huawei.cloudplus.common.config;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public final class BankConstants {
	public static final HashSet knownCodes = new KnownCodeSet();
	/**
	 * Joined with the platform separator, giving "bank/card_bin.txt" where the separator is '/'.
	 */
	public static final String cardBinPath = "bank" + File.separator
			+ "card_bin.txt";
	public static final HashSet cardTypeSet = new CardTypeSet();
	public static final String defaultErrorJson = "{\"returnCode\":\"30099\"}";
	/**
	 * The fields from here down are not final, so any code can replace a table with another
	 * instance.
	 */
	public static HashSet amountButtonIds = new AmountButtonIdSet();
	public static HashSet linearIds = new LinearIdSet();
	public static HashMap cardTypeIcons = new CardTypeIconMap();
	public static HashMap payPageViewIds = new PayPageViewMap();
	public static HashMap payTypeNames = new PayTypeNameMap();
	public static HashMap bankLogos = new BankLogoMap();
}
