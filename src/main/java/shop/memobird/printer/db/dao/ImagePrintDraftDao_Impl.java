/*
 * Implements ImagePrintDraftDao on a RoomDatabase, with one prepared SQL adapter per write
 * operation built in the constructor. Each write call binds entity fields into its adapter inside
 * a transaction that is marked successful only after every entity is handled, so an exception
 * rolls the whole call back. Reads take a pooled query and map each cursor row's id and saveUrl
 * into a new ImagePrintEntity, closing the cursor and releasing the query in finally.
 */
package shop.memobird.printer.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.db.entity.ImagePrintEntity;

public final class ImagePrintDraftDao_Impl implements ImagePrintDraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImagePrintEntity> __insertionAdapterOfImagePrintEntity;

  private final EntityDeletionOrUpdateAdapter<ImagePrintEntity> __deletionAdapterOfImagePrintEntity;

  private final EntityDeletionOrUpdateAdapter<ImagePrintEntity> __updateAdapterOfImagePrintEntity;

  public ImagePrintDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImagePrintEntity = new EntityInsertionAdapter<ImagePrintEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite can assign the key when the id column
        // is an integer primary key; any other id replaces the row already holding that id.
        return "INSERT OR REPLACE INTO `ImagePrintEntity` (`id`,`saveUrl`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImagePrintEntity value) {
        stmt.bindLong(1, value.getId());
        // A null saveUrl has to go through bindNull because bindString does not accept null.
        if (value.getSaveUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveUrl());
        }
      }
    };
    this.__deletionAdapterOfImagePrintEntity = new EntityDeletionOrUpdateAdapter<ImagePrintEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ImagePrintEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImagePrintEntity value) {
        // Only the id is bound, so a row is deleted by key alone, whatever its saveUrl holds.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfImagePrintEntity = new EntityDeletionOrUpdateAdapter<ImagePrintEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ImagePrintEntity` SET `id` = ?,`saveUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImagePrintEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getSaveUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveUrl());
        }
        // The id is bound twice, as the new value and in WHERE, so an update never changes a row's
        // key, and an entity with no matching row changes nothing.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insert(final ImagePrintEntity imagePrintEntity) {
    // Without setTransactionSuccessful, endTransaction rolls back, so an exception from the
    // adapter leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImagePrintEntity.insert(imagePrintEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ImagePrintEntity... repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity in the array; an empty array commits an
      // empty transaction.
      __deletionAdapterOfImagePrintEntity.handleMultiple(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ImagePrintEntity... repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With UPDATE OR ABORT, a constraint failure on any entity throws before the success flag is
      // set, and endTransaction undoes the updates already made in this call.
      __updateAdapterOfImagePrintEntity.handleMultiple(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImagePrintEntity> getAllRepos() {
    final String _sql = "SELECT * FROM ImagePrintEntity";
    // The query comes from a pool sized for zero arguments and must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSaveUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "saveUrl");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<ImagePrintEntity> _result = new ArrayList<ImagePrintEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImagePrintEntity _item;
        _item = new ImagePrintEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSaveUrl;
        // getString returns null for a NULL saveUrl, so the entity's saveUrl can be null.
        _tmpSaveUrl = _cursor.getString(_cursorIndexOfSaveUrl);
        _item.setSaveUrl(_tmpSaveUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImagePrintEntity qurery(final int id) {
    final String _sql = "SELECT*FROM ImagePrintEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSaveUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "saveUrl");
      final ImagePrintEntity _result;
      // Only the first matching row is read; with no match the method returns null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new ImagePrintEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSaveUrl;
        _tmpSaveUrl = _cursor.getString(_cursorIndexOfSaveUrl);
        _result.setSaveUrl(_tmpSaveUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
