/*
 * Implements the Room database for a single table, ImagePrintEntity, with an id and a saveUrl
 * column. createOpenHelper plugs a version-1 schema delegate into the configured SQLite helper
 * factory. The delegate creates the table and Room's identity row, checks on open that the table
 * on disk matches the expected columns, and forwards lifecycle events to registered callbacks. The
 * invalidation tracker watches the same table, clearAllTables empties it, and getImagePrintDao
 * lazily creates one DAO bound to this database.
 */
package shop.memobird.printer.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import shop.memobird.printer.db.dao.ImagePrintDraftDao;
import shop.memobird.printer.db.dao.ImagePrintDraftDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  private volatile ImagePrintDraftDao _imagePrintDraftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two hash strings passed after the delegate are compared
    // with the value stored in room_master_table to detect a database built from a different
    // schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImagePrintEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saveUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal the first hash passed to RoomOpenHelper,
        // or the next open treats the stored schema as different from this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f71df07d0d188152a473d2aa3c46fbb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a migration is destructive. Registered callbacks are notified after the drop
        // so they can react to the lost rows.
        _db.execSQL("DROP TABLE IF EXISTS `ImagePrintEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle and the invalidation tracker are set before the callbacks run, so a
        // callback that queries or observes tables already has a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the sync triggers Room keeps for full-text tables before a migration runs, so
        // the migration can alter tables freely.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsImagePrintEntity = new HashMap<String, TableInfo.Column>(2);
        // The 1 puts id first in the primary key and true marks it NOT NULL. saveUrl has position
        // 0, so it is outside the key and may hold null.
        _columnsImagePrintEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagePrintEntity.put("saveUrl", new TableInfo.Column("saveUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagePrintEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagePrintEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagePrintEntity = new TableInfo("ImagePrintEntity", _columnsImagePrintEntity, _foreignKeysImagePrintEntity, _indicesImagePrintEntity);
        final TableInfo _existingImagePrintEntity = TableInfo.read(_db, "ImagePrintEntity");
        // Any difference in column names, types, nullability, key position, foreign keys or
        // indices fails validation. The message then lists the expected and found definitions so
        // the mismatch can be traced.
        if (! _infoImagePrintEntity.equals(_existingImagePrintEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ImagePrintEntity(shop.memobird.printer.db.entity.ImagePrintEntity).\n"
                  + " Expected:\n" + _infoImagePrintEntity + "\n"
                  + " Found:\n" + _existingImagePrintEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f71df07d0d188152a473d2aa3c46fbb", "c133c1f669bf1c3ff4cf2dc05a562257");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite implementation opens the file
    // named in the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ImagePrintEntity is observed, with no shadow tables or views, so observers are notified
    // only after writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImagePrintEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // delete, checkpoint and vacuum below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ImagePrintEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or not. A full checkpoint moves the
      // WAL contents into the main file, and VACUUM is skipped while an outer transaction is still
      // open because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImagePrintDraftDao getImagePrintDao() {
    // Double-checked creation: the unlocked read skips locking after the first call, and the
    // recheck under this object's lock keeps two threads from creating two DAOs.
    if (_imagePrintDraftDao != null) {
      return _imagePrintDraftDao;
    } else {
      synchronized(this) {
        if(_imagePrintDraftDao == null) {
          _imagePrintDraftDao = new ImagePrintDraftDao_Impl(this);
        }
        return _imagePrintDraftDao;
      }
    }
  }
}
