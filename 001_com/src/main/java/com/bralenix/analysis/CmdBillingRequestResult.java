/*
 * Turns an authentication reply into public fields, using ResultParser to read each child element
 * by its name.
 */
package com.bralenix.analysis;

import java.util.Map;

/**
 * The authentication reply: error 0 and the charge details, or an error code (-1 when the reply
 * could not be read) and its description.
 */
public class CmdBillingRequestResult
{
	public int error = -1;
	public String errorDesc;
	public String transactionID;
	public String chargeMobile;
	public String chargePrice;
	public String chargeType;
	public String chargeUrlPrefix;
	public String validCode;

	public CmdBillingRequestResult(String xml)
	{
		Map<String, String> values = ResultParser.parse(xml);
		try
		{
			// A missing or non-numeric error element makes parseInt throw, so error stays -1. This
			// includes an unreadable reply, where the map is empty and get returns null.
			error = Integer.parseInt(values.get("error"));
		}
		catch (NumberFormatException e)
		{
			error = -1;
		}
		errorDesc = values.get("errorDesc");
		transactionID = values.get("transactionID");
		chargeMobile = values.get("chargeMobile");
		chargePrice = values.get("chargePrice");
		chargeType = values.get("chargeType");
		chargeUrlPrefix = values.get("chargeUrlPrefix");
	}
}
