/*
 * Opens the local file "offline.db" at schema version 1, holding one table of event rows. Each row
 * has a millisecond timestamp and a JSON body. Any version change drops the table and rebuilds it
 * empty.
 */
package app.db;

import app.util.Logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineDatabaseHelper extends SQLiteOpenHelper {
    public OfflineDatabaseHelper(Context context) {
        super(context, "offline.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE _events(_datetime INTEGER, _objectJSON BLOB NOT NULL );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.warn(OfflineDatabaseHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // The table is dropped before onCreate runs again, so every stored event is discarded.
        db.execSQL("DROP TABLE IF EXISTS _events");
        onCreate(db);
    }
}
