/*
 * Stores avatar rows in the im_avatar table and reads them back through the Room database passed
 * to the constructor. The constructor builds two reusable pieces on that database: an
 * insert-or-replace adapter and a shared update statement. Each public method first calls Room's
 * check against blocking calls during a suspending transaction. It then runs its SQL inside a
 * transaction, which commits only if setTransactionSuccessful is reached before endTransaction in
 * the finally block. The select builds its IN list at call time, so its query object is acquired
 * and released on every call instead of being kept as a field.
 */
package com.nortanor.cloud.db.message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.message.ImAvatarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImAvatarDao_Impl implements ImAvatarDao {
  // Database used by every method for transactions and queries; the insertion adapter and the
  // update statement are built on the same instance.
  private final RoomDatabase db;

  // Adapter kept for the object's lifetime so insertImAvatar reuses one compiled INSERT instead of
  // preparing it on each call.
  private final EntityInsertionAdapter<ImAvatarInfo> __insertionAdapterOfImAvatarInfo;

  // acquire() hands out the cached compiled statement when it is free and a new one otherwise, so
  // every acquire must be paired with release().
  private final SharedSQLiteStatement __preparedStmtOfUpdateImAvatarByPhone;

  public ImAvatarDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfImAvatarInfo = new EntityInsertionAdapter<ImAvatarInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary key
        // deletes the old row and inserts this one, so the insert does not fail.
        return "INSERT OR REPLACE INTO `im_avatar` (`phone`,`storage_path`,`remote_path`,`avatar_url`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImAvatarInfo value) {
        // Placeholders 1 to 5 follow the column order in createQuery. Each nullable string goes
        // through bindNull, so bindString only ever gets a non-null value.
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
        if (value.getStoragePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoragePath());
        }
        if (value.getRemotePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemotePath());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        // type is a primitive int, so it is bound directly and is never stored as NULL from this
        // path.
        stmt.bindLong(5, value.getType());
      }
    };
    this.__preparedStmtOfUpdateImAvatarByPhone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is type and the second is phone; updateImAvatarByPhone binds them
        // in that order.
        final String _query = "UPDATE im_avatar set   type=? where phone=?";
        return _query;
      }
    };
  }

  @Override
  public long insertImAvatar(final ImAvatarInfo info) {
    this.db.assertNotSuspendingTransaction();
    long _result = 0L;
    this.db.beginTransaction();
    try {
      // Returns the row id that SQLite gives the inserted row. If insertAndReturnId throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      _result = this.__insertionAdapterOfImAvatarInfo.insertAndReturnId(info);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int updateImAvatarByPhone(final int type, final String phone) {
    this.db.assertNotSuspendingTransaction();
    // The statement is released only after endTransaction in the finally block, so it is returned
    // for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateImAvatarByPhone.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null phone makes the condition phone=NULL, which is never true in SQL, so the update then
    // changes 0 rows.
    if (phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phone);
    }
    this.db.beginTransaction();
    try {
      // Result is the number of rows changed: 0 when no row has this phone, and more than 1 if
      // several rows share it.
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateImAvatarByPhone.release(_stmt);
    }
  }

  @Override
  public List<ImAvatarInfo> selectImAvatarListBytype(final String... type) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_avatar WHERE type in (");
    final int _inputSize = type.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended; no other parameters
    // appear in this query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.db.assertNotSuspendingTransaction();
    // The read runs inside a transaction. It is marked successful only after every row has been
    // copied into the list.
    this.db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, false, null);
      try {
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
        final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
        final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // The list is pre-sized to the cursor's row count, and rows are added in the order the
        // cursor returns them.
        final List<ImAvatarInfo> _result = new ArrayList<ImAvatarInfo>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ImAvatarInfo _item_1;
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final String _tmpStoragePath;
          if (_cursor.isNull(_cursorIndexOfStoragePath)) {
            _tmpStoragePath = null;
          } else {
            _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
          }
          final String _tmpRemotePath;
          if (_cursor.isNull(_cursorIndexOfRemotePath)) {
            _tmpRemotePath = null;
          } else {
            _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
          }
          final String _tmpAvatarUrl;
          if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null;
          } else {
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          // Column indexes are resolved once before the loop by name, so the row order of the
          // SELECT * columns does not matter.
          _item_1 = new ImAvatarInfo(_tmpPhone,_tmpStoragePath,_tmpRemotePath,_tmpAvatarUrl,_tmpType);
          _result.add(_item_1);
        }
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the outer finally ends the
        // transaction.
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
