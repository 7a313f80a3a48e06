/*
 * Creates and upgrades the SQLite file accountBind.db, which holds an AccountBindInfo table and a
 * DeveloperInfo table. SQLiteOpenHelper calls onCreate when the file does not exist yet and
 * onUpgrade when an existing file has a lower version. DBManager then reads and writes both tables
 * through the database this helper opens.
 */
package com.huawei.cloudplus.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.cloudplus.common.util.Util;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "accountBind.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on files that were created with an
     * older number.
     */
    private static final int DATABASE_VERSION = 2;
    
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        Util.logDetaile(DATABASE_NAME, "on onCreate ");
        String sql = "CREATE TABLE IF NOT EXISTS AccountBindInfo" +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " clientID VARCHAR," +
                        " clientAcc VARCHAR," +
                        " bindFlag VARCHAR," +
                        " loginTime integer default 0)";
        String sqldeveloper = "CREATE TABLE IF NOT EXISTS DeveloperInfo" +
                                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                " applicationID VARCHAR," +
                                " develperInfo TEXT," +
                                " signTime integer default 0)";
        db.execSQL(sql);
        db.execSQL(sqldeveloper);
    }
    
    /**
     * Only adds DeveloperInfo, whatever oldVersion is, and IF NOT EXISTS makes it a no-op when the
     * table is already there; AccountBindInfo is left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Util.logDetaile(DATABASE_NAME, "on upgrade ");
        String sqldeveloper = "CREATE TABLE IF NOT EXISTS DeveloperInfo" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " applicationID VARCHAR," +
                " develperInfo TEXT," +
                " signTime integer default 0)";
        db.execSQL(sqldeveloper);
    }
}
