/*
 * Opens the helper's writable database and looks up each table in sqlite_master, expecting exactly
 * one row per name. It then inserts into the scrip table, deletes everything and inserts again.
 * The new id is one past the first, so scrip ids keep rising after rows are removed.
 */
package shop.memobird.printer.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsTheTablesThatHistoryMessagesAndDraftsUse() {
        SQLiteDatabase db = DatabaseHelper.getInstance(ApplicationProvider.getApplicationContext(),
                "guguzt.db", null, 1).getWritableDatabase();
        for (String table : new String[]{DatabaseHelper.DB_TABLE_HistoryUser, DatabaseHelper.DB_TABLE_SCRIP,
                DatabaseHelper.DB_TABLE_DEVICE, DatabaseHelper.DB_TABLE_FRIEND, DatabaseHelper.DB_TABLE_MESSAGE,
                DatabaseHelper.DB_TABLE_DRAFT, DatabaseHelper.DB_TABLE_NOTEDRAFT}) {
            try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table})) {
                // count(*) always yields one row, so moveToFirst has a row to read; a missing
                // table reads 0 and fails the check.
                c.moveToFirst();
                assertEquals(table, 1, c.getInt(0));
            }
        }
        ContentValues scrip = new ContentValues();
        scrip.put(DatabaseHelper.KEY_SCRIP_USER_ID, "7");
        long first = db.insert(DatabaseHelper.DB_TABLE_SCRIP, null, scrip);
        db.delete(DatabaseHelper.DB_TABLE_SCRIP, null, null);
        // A plain rowid table would hand out the first id again once it is empty. Getting first +
        // 1 shows the scrip table keeps counting past deleted rows.
        assertEquals("ids are never reused", first + 1, db.insert(DatabaseHelper.DB_TABLE_SCRIP, null, scrip));
    }
}
