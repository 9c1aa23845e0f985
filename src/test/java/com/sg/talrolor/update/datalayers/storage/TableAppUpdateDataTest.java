/*
 * Exercises TableAppUpdateData against a Robolectric database: it inserts two rows, reads them
 * back newest first with every field intact, deletes one by id and then deletes all.
 */
package com.sg.talrolor.update.datalayers.storage;

import static org.junit.Assert.*;

import com.sg.talrolor.update.datalayers.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

/** The update table: insert, newest first, delete one, delete all. */
@RunWith(RobolectricTestRunner.class)
public class TableAppUpdateDataTest {

    @Test
    public void insertsReadsNewestFirstAndDeletes() {
        TableAppUpdateData table = new TableAppUpdateData(RuntimeEnvironment.getApplication());
        // The argument order is name, package, source dir, version, update text, install date,
        // update date, as the joined comparison below confirms.
        table.insertIntoTable("A", "a.a", "/a.apk", "1.0", "Update Now v- 2.0", "100", "200");
        table.insertIntoTable("B", "b.b", "/b.apk", "3.0", "Update Now", "300", "400");
        List<AppModel> rows = table.getUpdateData();
        assertEquals(2, rows.size());
        AppModel newest = rows.get(0);
        // Joining with "|" checks all seven fields in one assertion, in insert order.
        assertEquals("B|b.b|/b.apk|3.0|Update Now|300|400", newest.getAppName() + "|" + newest.getPackageName() + "|"
                + newest.getSourceDir() + "|" + newest.getVersion() + "|" + newest.getNewUpdate() + "|"
                + newest.getInstallDate() + "|" + newest.getUpdateDate());
        assertEquals("a.a", rows.get(1).getPackageName());

        // deleterecord takes the row id as a string; after it, only the older row remains.
        table.deleterecord(String.valueOf(newest.getId()));
        rows = table.getUpdateData();
        assertEquals(1, rows.size());
        assertEquals("a.a", rows.get(0).getPackageName());

        table.deleteAll();
        assertTrue(table.getUpdateData().isEmpty());
    }
}
