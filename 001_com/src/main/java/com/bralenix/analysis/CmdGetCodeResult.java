/*
 * Reads the Result element of the SMS-code reply; Result is null when the element is missing or
 * the reply cannot be read.
 */
package com.bralenix.analysis;

/**
 * The SMS-code request's reply: Result "0" when the code was sent.
 */
public class CmdGetCodeResult
{
	public String Result;

	public CmdGetCodeResult(String xml)
	{
		Result = ResultParser.parse(xml).get("Result");
	}
}
