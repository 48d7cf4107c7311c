/*
 * Saves and looks up mode records in im_mode, keyed by primary_key. insertMode writes through an
 * insert-or-replace adapter and returns the new row id. selectMode reads the first row matching a
 * key and returns null when there is none. Both run inside a transaction on the database given to
 * the constructor.
 */
package com.nortanor.cloud.db.message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.message.MessageModeInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModeDao_Impl implements ModeDao {
  // Database shared by the insertion adapter and both methods.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MessageModeInfo> __insertionAdapterOfMessageModeInfo;

  public ModeDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMessageModeInfo = new EntityInsertionAdapter<MessageModeInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces any row that clashes on a unique or primary key, so inserting the
        // same key again overwrites its mode and isAdmin values.
        return "INSERT OR REPLACE INTO `im_mode` (`primary_key`,`mode`,`isAdmin`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModeInfo value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        stmt.bindLong(2, value.getMode());
        // isAdmin() is bound as an integer value, and selectMode reads it back with getInt.
        stmt.bindLong(3, value.isAdmin());
      }
    };
  }

  @Override
  public long insertMode(final MessageModeInfo info) {
    this.db.assertNotSuspendingTransaction();
    long _result = 0L;
    this.db.beginTransaction();
    try {
      // Returns the inserted row's id. An exception skips setTransactionSuccessful, so
      // endTransaction rolls back.
      _result = this.__insertionAdapterOfMessageModeInfo.insertAndReturnId(info);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public MessageModeInfo selectMode(final String key) {
    final String _sql = "SELECT * FROM im_mode WHERE primary_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and primary_key=NULL is never true in SQL, so the method then returns
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final String _tmpPrimaryKey;
      final int _tmpMode;
      final int _tmpIsAdmin;
      final Cursor _cursor = DBUtil.query(db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
        final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
        final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
        final MessageModeInfo _result;
        // Only the first row of the cursor is turned into a result; any further rows are ignored.
        if(_cursor.moveToFirst()) {
          if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
            _tmpPrimaryKey = null;
          } else {
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
          }
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
          _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
          _result = new MessageModeInfo(_tmpPrimaryKey,_tmpMode,_tmpIsAdmin);
        } else {
          _result = null;
        }
        // The transaction is marked successful even when no row was found and the result is null.
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      this.db.endTransaction();
    }
  }

  // Returns an empty list because no column of this table needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
