/*
 * Begins a transaction on the given database and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class SqliteStore {
    static Object runOnDatabase(SQLiteDatabase database) {
        database.beginTransaction();
        return null;
    }
}
