/*
 * Maps the Java type names String, long, int and float to SQLite column types, filled once when
 * the class loads.
 */
package com.huawei.updatesdk.sdk.foundation.storage.db;

import android.util.ArrayMap;

import java.util.Map;

public class SqlTypeMap {

	private static Map<String, String> TYPE_MAP = new ArrayMap<>();

	static
	{
		TYPE_MAP.put("String", "TEXT");
		TYPE_MAP.put("long", "INTEGER");
		TYPE_MAP.put("int", "INTEGER");
		TYPE_MAP.put("float", "REAL");
	}

	public boolean enabled = false;
}
