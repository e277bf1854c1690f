/*
 * Opens the SQLite file through a helper that creates one empty table on a first run, then reads
 * each row's two text columns into Doa objects, ordered by _id. open() must run before
 * getAllItem(), because db stays null until getWritableDatabase() has returned.
 */
package ir.quarizo.ayatolkorsi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the passage from the database "arbaeen_db" in the app's databases folder. A first run creates
 * the table empty; MainActivity then copies the bundled asset over the file and reads again.
 */
public class DBAdapter {

    static final String DATABASE_NAME = "arbaeen_db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE = "doa";

    private final DatabaseHelper helper;
    private SQLiteDatabase db;

    public DBAdapter(Context context) {
        helper = new DatabaseHelper(context);
        // Rollback-journal mode, so that the copy over the open file is read on the next query.
        helper.setWriteAheadLoggingEnabled(false);
    }

    public DBAdapter open() {
        db = helper.getWritableDatabase();
        return this;
    }

    /** Every line, in order. */
    public List<Doa> getAllItem() {
        List<Doa> items = new ArrayList<>();
        // Sorting by _id keeps the lines in stored order. The indexes 0 and 1 read below follow
        // this projection's column order.
        Cursor cursor = db.query(TABLE, new String[]{"arabi", "farsi"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            items.add(new Doa(cursor.getString(0), cursor.getString(1)));
        }
        // Closing here frees the cursor. The adapter keeps db open for later queries.
        cursor.close();
        return items;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file has no schema yet. The column names must match the
            // projection in getAllItem, or the query fails.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, arabi TEXT, farsi TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
