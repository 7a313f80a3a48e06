/*
 * Reads Result, orderSn and resultDesc from the charge reply by element name. Each field stays
 * null when its element is absent or the reply could not be parsed.
 */
package com.bralenix.analysis;

import java.util.Map;

/**
 * The charge reply: Result "0" with the order number, or an error result and its description.
 */
public class CmdOrderRequest
{
	public String Result;
	public String orderSn;
	public String resultDesc;

	public CmdOrderRequest(String xml)
	{
		Map<String, String> values = ResultParser.parse(xml);
		Result = values.get("Result");
		orderSn = values.get("orderSn");
		resultDesc = values.get("resultDesc");
	}
}
