/*
 * Reads and writes app update records in the table that DbHelper defines. Rows are added one at a
 * time, read back as AppModel objects with the latest insert first, and removed either singly by
 * id or all at once. Inserts and deletes use the handle opened in the constructor, while
 * getUpdateData asks for the writable database again.
 */
package com.sg.talrolor.update.datalayers.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sg.talrolor.update.datalayers.model.AppModel;

import java.util.ArrayList;

public class TableAppUpdateData extends DbHelper {

    public TableAppUpdateData(Context context) {
        super(context);
    }

    public void insertIntoTable(String appName, String pName, String sourceDir,
                                String version, String updateVersion, String installDate,
                                String updateDate) {
        ContentValues val = new ContentValues();
        val.put(clmAppName, appName);
        val.put(clmPackageName, pName);
        val.put(clmSourcedir, sourceDir);
        val.put(clmVersion, version);
        val.put(clmUpdateVersion, updateVersion);
        val.put(clminstalledDate, installDate);
        val.put(clmUpdateDate, updateDate);
        // The id column is left out of the values so SQLite assigns the next AUTOINCREMENT value.
        sqLiteDatabase.insert(tableName, null, val);
    }

    public ArrayList<AppModel> getUpdateData() {
        ArrayList<AppModel> updateDataArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select * from " + tableName;
        try (Cursor c = db.rawQuery(selectQuery, null)) {
            // Newest rows first: walk from the last row backwards
            if (c.moveToLast()) {
                do {
                    AppModel updateData = new AppModel();
                    updateData.setId(c.getInt(c.getColumnIndex(clmId)));
                    updateData.setAppName(c.getString(c.getColumnIndex(clmAppName)));
                    updateData.setPackageName(c.getString(c.getColumnIndex(clmPackageName)));
                    updateData.setSourceDir(c.getString(c.getColumnIndex(clmSourcedir)));
                    updateData.setVersion(c.getString(c.getColumnIndex(clmVersion)));
                    updateData.setNewUpdate(c.getString(c.getColumnIndex(clmUpdateVersion)));
                    // Both dates must be numeric strings. A null or non-numeric value makes
                    // Long.parseLong throw, which ends the read, while try-with-resources still
                    // closes the cursor.
                    updateData.setInstallDate(Long.parseLong(c.getString(c.getColumnIndex(clminstalledDate))));
                    updateData.setUpdateDate(Long.parseLong(c.getString(c.getColumnIndex(clmUpdateDate))));
                    updateDataArrayList.add(updateData);
                }
                while (c.moveToPrevious());
            }
        }
        return updateDataArrayList;
    }

    public void deleterecord(String deleteRecordId) {
        String[] args = {deleteRecordId};
        // The id is passed as a bound argument instead of being joined into the SQL. An id that
        // matches no row deletes nothing.
        sqLiteDatabase.delete(tableName, clmId + "=?", args);
    }

    public void deleteAll() {
        // Removes every row. Because the id column uses AUTOINCREMENT, new ids keep counting up
        // from the old maximum instead of starting again at 1.
        sqLiteDatabase.execSQL("delete from " + tableName);
    }
}
