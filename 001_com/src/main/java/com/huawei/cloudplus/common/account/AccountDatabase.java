/*
 * Stores account-binding and developer records in the accountBind.db SQLite database, opened
 * through AccountDbHelper and shared as one process-wide instance. The constructor opens a
 * writable database and takes a key from PayUtils.getPayUuid. The develperInfo text is encrypted
 * with that key on save and decrypted with it on read, so rows read back correctly only under the
 * same key. saveDeveloperInfo inserts only when no row has the applicationID, trimming old rows
 * first. queryDeveloperInfo reads from the newest rows.
 */
package com.huawei.cloudplus.common.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.cloudplus.common.util.PayUtils;

public final class AccountDatabase {

	private String key = null;

	private SQLiteDatabase database;

	private AccountDbHelper helper;

	private static AccountDatabase instance;

	private AccountDatabase(Context context) {
		helper = new AccountDbHelper(context);
		database = helper.getWritableDatabase();
		key = PayUtils.getPayUuid(context);
	}

	/**
	 * Synchronized so that concurrent first calls build a single instance; only the first caller's
	 * context is used, and later contexts are ignored.
	 */
	public static synchronized AccountDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new AccountDatabase(context);
		}
		return instance;
	}

	/**
	 * Clears only the cached reference and does not close the database, so the next getInstance
	 * builds a new helper and opens the database again.
	 */
	public static void release() {
		instance = null;
	}

	/**
	 * Looks only at the num newest rows by signTime, then filters them by applicationId. It
	 * returns null when nothing matches or a SQLiteException occurs. If several rows match, each
	 * overwrites info and the last one read wins. Example: with num 9, an app whose row is the
	 * 10th newest gets null.
	 */
	public final DeveloperInfo queryDeveloperInfo(Integer num,
			String applicationId) {
		DeveloperInfo info = null;
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"SELECT * FROM (SELECT * FROM DeveloperInfo order by signTime desc limit ?) as developers where applicationID=?",
							new String[] { num.toString(), applicationId });
			while (cursor.moveToNext()) {
				info = new DeveloperInfo();
				info.setId(cursor.getInt(cursor
						.getColumnIndex("_id")));
				info.setDeveloperInfo(PayUtils.decryptRaw(cursor
						.getString(cursor
								.getColumnIndex("develperInfo")),
						key));
				info.setApplicationId(cursor.getString(cursor
						.getColumnIndex("applicationID")));
				info.setSignTime(cursor.getLong(cursor
						.getColumnIndex("signTime")));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return info;
	}

	public final void deleteDeveloperInfo() {
		try {
			database.delete("DeveloperInfo", null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets bindFlag on every row whose clientID equals info.getClientId(); if no row matches,
	 * nothing changes and nothing is inserted.
	 */
	public final synchronized void updateAccountBind(AccountInfo info) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("bindFlag", info.getBindFlag());
			database.update("AccountBindInfo", cv,
					"clientID = ?",
					new String[] { info.getClientId() });
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	public final synchronized void saveDeveloperInfo(DeveloperInfo info) {
		Cursor cursor = null;
		// The trim, insert or update commits only when setTransactionSuccessful is reached; a
		// SQLiteException skips it, so endTransaction rolls everything back.
		database.beginTransaction();
		try {
			long curTime = System.currentTimeMillis();
			// This changes the caller's object, which leaves holding the same time that is stored.
			info.setSignTime(curTime);
			String applicationId = info.getApplicationId();
			cursor = database.rawQuery("SELECT * FROM DeveloperInfo where applicationID = ?",
					new String[] { applicationId });
			if (cursor.moveToNext()) {
				// 有的then update
				ContentValues cv = new ContentValues();
				cv.put("develperInfo",
						PayUtils.encryptRaw(info.getDeveloperInfo(), key));
				cv.put("signTime", curTime);
				database.update("DeveloperInfo", cv,
						"applicationID = ?", new String[] { info
								.getApplicationId() });
			} else {
				// 没有的then add
				Cursor countCursor = database.rawQuery(
						"SELECT count(*) FROM DeveloperInfo", null);
				countCursor.moveToFirst();
				long count = countCursor.getLong(0);
				countCursor.close();
				// Keeps at most eight rows before the insert. Count 10 gives 7, which is above 5,
				// so the 2 oldest by signTime are deleted, leaving 8, and the insert makes 9.
				// Count 8 gives 5, so nothing is deleted and the insert makes 9.
				long deleteNum = count - 3;
				if (deleteNum > 5) {
					PayUtils.logDebug("sqlite ", "删除 " + (deleteNum - 5));
					deleteNum = deleteNum - 5;
					// drop the oldest entries by sign time
					database.execSQL(
							"delete from DeveloperInfo where _id in (select _id from DeveloperInfo order by signTime limit ?)",
							new Object[] { String.valueOf(deleteNum) });
				}
				// Positional values follow the column order _id, applicationID, develperInfo,
				// signTime from AccountDbHelper; a null _id lets AUTOINCREMENT assign it.
				database.execSQL("INSERT INTO DeveloperInfo VALUES(null, ?, ?, ?)",
						new Object[] {
								info.getApplicationId(),
								PayUtils.encryptRaw(info.getDeveloperInfo(),
										key), curTime });
			}
			database.setTransactionSuccessful();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.endTransaction();
		}
	}

	public final void deleteAccountBindInfo() {
		try {
			database.delete("AccountBindInfo", null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves instance set, so getInstance keeps returning this object until release clears it.
	 */
	public final void close() {
		try {
			if (database != null && database.isOpen()) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
