/*
 * Owns the SQLite database that stores one table of app records: name, package, source dir,
 * versions and dates. The constructor opens a writable database at once, so SQLiteOpenHelper runs
 * onCreate on the first open, or onUpgrade when the version constant grows. Subclasses reuse the
 * column constants and the shared sqLiteDatabase handle.
 */
package com.sg.talrolor.update.datalayers.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    static final String dataBaseName = "AppData";
    static final String tableName = "TableApplication";
    static final String clmAppName = "AppName";
    static final String clmPackageName = "PackageName";
    static final String clmSourcedir = "SoourceDir";
    static final String clmVersion = "Version";
    static final String clmId = "Id";
    static final String clminstalledDate = "installedDate";
    static final String clmUpdateVersion = "UpdateVersion";
    static final String clmUpdateDate = "UpdateDate";
    static final int version = 1;
    String createTableQuery = new String();
    SQLiteDatabase sqLiteDatabase;

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Both date columns are stored as text, and readers parse them back into longs.
        createTableQuery = "CREATE TABLE " + tableName + "(" + clmId + " integer primary key " +
                " autoincrement," + clmAppName + " text," + clmPackageName + " text," +
                clmSourcedir + " text," + clmVersion + " text," +
                clmUpdateVersion + " text," + clminstalledDate + " text," + clmUpdateDate + " text" + ")";
        db.execSQL(createTableQuery);
    }


    public DbHelper(Context context) {
        super(context, dataBaseName, null, version);
        sqLiteDatabase = this.getWritableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and then recreates it, so every stored row is lost when the
        // version changes.
        String dropFavTable = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(dropFavTable);
        onCreate(db);
    }
}
