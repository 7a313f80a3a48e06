/*
 * Opens accountBind.db at schema version 2 and creates the AccountBindInfo and DeveloperInfo
 * tables, whose column names and order AccountDatabase relies on.
 */
package com.huawei.cloudplus.common.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.cloudplus.common.util.PayUtils;

public final class AccountDbHelper extends SQLiteOpenHelper {

	public AccountDbHelper(Context context) {
		super(context, "accountBind.db", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		PayUtils.logDebug("accountBind.db", "on onCreate ");
		db.execSQL("CREATE TABLE IF NOT EXISTS AccountBindInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, clientID VARCHAR, clientAcc VARCHAR, bindFlag VARCHAR, loginTime integer default 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS DeveloperInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, applicationID VARCHAR, develperInfo TEXT, signTime integer default 0)");
	}

	/**
	 * On any version increase this only adds DeveloperInfo; IF NOT EXISTS makes it a no-op when
	 * the table exists, and AccountBindInfo rows stay untouched.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		PayUtils.logDebug("accountBind.db", "on upgrade ");
		db.execSQL("CREATE TABLE IF NOT EXISTS DeveloperInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, applicationID VARCHAR, develperInfo TEXT, signTime integer default 0)");
	}

}
