/*
 * Holds one SQLiteDatabase. Each get call hands it to SqliteStore.runOnDatabase and returns that
 * result. Instances come only from the create factory.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseSupplier implements ValueProducer {
  private final SQLiteDatabase database;

  private DatabaseSupplier(SQLiteDatabase database) {
    this.database = database;
  }

  public static ValueProducer create(SQLiteDatabase database) {
    return new DatabaseSupplier(database);
  }

  @Override
  public Object get() {
    return SqliteStore.runOnDatabase(database);
  }
}
