/*
 * Serves as the single access point for the account-binding and developer-info tables in
 * accountBind.db. It keeps one shared instance that opens one writable database and fetches one
 * AES key from Util at construction. Writes upsert by clientID or applicationID inside a
 * transaction, encrypting clientAcc and develperInfo with that key, and reads decrypt them back
 * into AccountBindInfo and DeveloperInfo objects. The developer table is trimmed by oldest
 * signTime when it grows too far past a caller-given limit. closeDB and setThisNull let a caller
 * drop the connection and the instance so the next getInstance opens a fresh one.
 */
package com.huawei.cloudplus.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Shared instance; getInstance fills it lazily and setThisNull clears it.
     */
    private static DBManager dbManager;
    private DBHelper helper;
    private SQLiteDatabase db;
    /**
     * Key for every encrypt and decrypt call here, so values written with one key read back
     * correctly only with the same key.
     */
    private String aeskey = null;
    private DBManager(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
        aeskey = Util.getUUIDkey(context);
    }
    
    /**
     * The context is used only on the first call, or on the first call after setThisNull; later
     * calls ignore it and return the existing instance.
     */
    public synchronized static DBManager getInstance(Context context) {
        if(dbManager == null) {
            dbManager = new DBManager(context);
        }
        return dbManager;
    }
    
    /**
     * Sets signTime to now both on the passed object and in the row, then updates develperInfo and
     * signTime if the applicationID already exists, otherwise inserts after optional trimming. A
     * SQLiteException skips setTransactionSuccessful, so endTransaction rolls back the whole step.
     */
    public synchronized void addOneDevelper(DeveloperInfo developerInfo,int maxAppNum) {
        db.beginTransaction();
        long curloginTime = System.currentTimeMillis();
        Cursor c = null;
        try {
            developerInfo.setSignTime(curloginTime);
            c = queryTheCursorbyApplicationID(developerInfo.getApplicationID());
            if (c.moveToNext()) {
                ContentValues cv = new ContentValues();
                cv.put("develperInfo", Util.getStringEncryptAES(developerInfo.getDeveloperInfo(), aeskey));
                cv.put("signTime", curloginTime);
                db.update("DeveloperInfo", cv, "applicationID = ?", new String[] { developerInfo.getApplicationID() });
            } else {
                // A maxAppNum of -1 turns trimming off.
                if (maxAppNum != -1) {
                    long maxLimnum = queryCountDeveloperInfo();
                    // Allows five rows over maxAppNum before trimming. With maxAppNum 10 and 18
                    // rows, 18 - 10 = 8 > 5, so the 3 oldest rows by signTime are deleted, leaving
                    // 15, and the insert makes 16.
                    if ((maxLimnum - maxAppNum) > 5) {// 多出的5个
                        Util.logDetaile("sqlite ", "删除 " + (maxLimnum - maxAppNum - 5));
                        deleteCountDeveloperInfo(maxLimnum - maxAppNum - 5);
                    }
                }
                db.execSQL(
                        "INSERT INTO DeveloperInfo VALUES(null, ?, ?, ?)",
                        new Object[] { developerInfo.getApplicationID(),
                                Util.getStringEncryptAES(developerInfo.getDeveloperInfo(), aeskey), curloginTime });
            }
            // Marks the update or insert, and any trim, to be committed together when
            // endTransaction runs.
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            // Runs after the cursor is closed and on every path, so the transaction never stays
            // open.
            db.endTransaction();
        }
    }
    
    /**
     * Returns null when applicationID is not among the dbsLimitNum most recently signed rows, even
     * if an older row for it exists.
     */
    public DeveloperInfo queryDeveloperByIdInfo(Integer dbsLimitNum, String applicationID) {
        Cursor c = null;
        DeveloperInfo developerInfo = null;
        try {
            c = queryDeveloperByIdCursor(dbsLimitNum, applicationID);
            // If several rows match, the loop keeps the last one the cursor returns.
            while (c.moveToNext()) {
                developerInfo = new DeveloperInfo();
                developerInfo.set_id(c.getInt(c.getColumnIndex("_id")));
                developerInfo.setDeveloperInfo(Util.getStringDecryptAES(
                        c.getString(c.getColumnIndex("develperInfo")), aeskey));
                developerInfo.setApplicationID(c.getString(c.getColumnIndex("applicationID")));
                developerInfo.setSignTime(c.getLong(c.getColumnIndex("signTime")));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return developerInfo;
    }
    
    private Cursor queryDeveloperByIdCursor(Integer dbsLimitNum, String applicationID) throws SQLiteException {
        // The inner query keeps the newest dbsLimitNum rows by signTime and the outer query
        // filters them by applicationID. With a limit of 3, an app signed fourth most recently
        // gives no rows.
        Cursor c = db
                .rawQuery(
                        "SELECT * FROM (SELECT * FROM DeveloperInfo order by signTime desc limit ?) as developers where applicationID=?",
                        new String[] { dbsLimitNum.toString(), applicationID });
        return c;
    }
    
    public void deleteDeveloperCaches() {
        try{
            db.delete("DeveloperInfo", null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public void deleteAccountCaches() {
        try{
            db.delete("AccountBindInfo", null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Upserts by clientID in a transaction: an existing row gets a new encrypted clientAcc, the
     * bindFlag and loginTime = now, and otherwise a new row is inserted with the same values.
     */
    public synchronized void addOne(AccountBindInfo accountBindInfo) {
        db.beginTransaction();
        long curloginTime = System.currentTimeMillis();
        Cursor c = null;
        try {
            c = queryTheCursorbyClientId(accountBindInfo.getClientID());
            if (c.moveToNext()) {
                ContentValues cv = new ContentValues();
                cv.put("clientAcc", Util.getStringEncryptAES(accountBindInfo.getClientAcc(), aeskey));
                cv.put("bindFlag", accountBindInfo.getBindFlag());
                cv.put("loginTime", curloginTime);
                db.update("AccountBindInfo", cv, "clientID = ?", new String[] { accountBindInfo.getClientID() });
            } else {
                db.execSQL(
                        "INSERT INTO AccountBindInfo VALUES(null, ?, ?, ?, ?)",
                        new Object[] { accountBindInfo.getClientID(),
                                Util.getStringEncryptAES(accountBindInfo.getClientAcc(), aeskey),
                                accountBindInfo.getBindFlag(), curloginTime });
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.endTransaction();
        }
    }
    
    /**
     * Changes only bindFlag on rows with the given clientID; no rows change when the clientID is
     * absent.
     */
    public synchronized void updateBindFlag(AccountBindInfo accountBindInfo) {
        try{
            ContentValues cv = new ContentValues();
            cv.put("bindFlag", accountBindInfo.getBindFlag());
            db.update("AccountBindInfo", cv, "clientID = ?", new String[] { accountBindInfo.getClientID() });
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    
    public void deleteAccountBindInfo(String accountId) {
        try{
            db.delete("AccountBindInfo", "clientID = ?", new String[] { accountId });
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns at most the five rows with the latest loginTime, newest first. It returns an empty
     * list when the table is empty, and null when the query throws before the list is created.
     */
    public List<AccountBindInfo> queryAllAccountBindInfo() {
        Cursor c = null;
        List<AccountBindInfo> accountBindInfos = null;
        try {
            c = queryAllTheCursor();
            accountBindInfos = new ArrayList<AccountBindInfo>();
            while (c.moveToNext()) {
                AccountBindInfo accountBindInfo = new AccountBindInfo();
                accountBindInfo.set_id(c.getInt(c.getColumnIndex("_id")));
                accountBindInfo.setClientAcc(Util.getStringDecryptAES(c.getString(c.getColumnIndex("clientAcc")),
                        aeskey));
                accountBindInfo.setClientID(c.getString(c.getColumnIndex("clientID")));
                accountBindInfo.setBindFlag(c.getString(c.getColumnIndex("bindFlag")));
                accountBindInfo.setLoginTime(c.getLong(c.getColumnIndex("loginTime")));
                accountBindInfos.add(accountBindInfo);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return accountBindInfos;
    }
    
    /**
     * Returns the first matching row or null.
     */
    public AccountBindInfo queryAccountBindInfoByClientAcc(String clientAcc) {
        Cursor c = null;
        AccountBindInfo accountBindInfo = null;
        try {
            // Compares ciphertext with ciphertext, so a match depends on Util.getStringEncryptAES
            // giving the stored text for the same plaintext and aeskey.
            c = queryTheCursorbyClientAcc(Util.getStringEncryptAES(clientAcc, aeskey));
            if (c.moveToNext()) {
                accountBindInfo = new AccountBindInfo();
                accountBindInfo.set_id(c.getInt(c.getColumnIndex("_id")));
                accountBindInfo.setClientAcc(Util.getStringDecryptAES(c.getString(c.getColumnIndex("clientAcc")),
                        aeskey));
                accountBindInfo.setClientID(c.getString(c.getColumnIndex("clientID")));
                accountBindInfo.setBindFlag(c.getString(c.getColumnIndex("bindFlag")));
                accountBindInfo.setLoginTime(c.getLong(c.getColumnIndex("loginTime")));
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return accountBindInfo;
    }
    
    private Cursor queryAllTheCursor() throws SQLiteException {
        Cursor c = db.rawQuery("SELECT * FROM AccountBindInfo order by loginTime desc limit 5", null);
        return c;
    }
    
    private Cursor queryTheCursorbyClientAcc(String clientAcc) throws SQLiteException {
        Cursor c = db.rawQuery("SELECT * FROM AccountBindInfo where clientAcc = ?", new String[] { clientAcc });
        return c;
    }
    
    private Cursor queryTheCursorbyApplicationID(String applicationId) {
        Cursor c = db
                .rawQuery("SELECT * FROM DeveloperInfo where applicationID = ?", new String[] { applicationId });
        return c;
    }
    
    /**
     * count(*) always returns exactly one row, so moveToFirst then column 0 holds the total.
     */
    private long queryCountDeveloperInfo() {
        Cursor c = db.rawQuery("SELECT count(*) FROM DeveloperInfo", null);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }
    
    /**
     * Deletes the given number of rows with the smallest signTime.
     */
    private void deleteCountDeveloperInfo(Long dbsDltLimitNum) {
        db.execSQL("delete from DeveloperInfo where _id in (select _id from DeveloperInfo order by signTime limit ?)",
                new Object[] { dbsDltLimitNum.toString() });
    }
    
    private Cursor queryTheCursorbyClientId(String clientID) throws SQLiteException {
        Cursor c = db.rawQuery("SELECT * FROM AccountBindInfo where clientID = ?", new String[] { clientID });
        return c;
    }
    
    /**
     * Leaves the singleton in place, so getInstance after this returns an instance whose database
     * is closed unless setThisNull is called first.
     */
    public void closeDB() {
        try {
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops the shared instance without closing its database, so the next getInstance opens a new
     * connection.
     */
    public static void setThisNull(){
    	dbManager = null;
    }
}
