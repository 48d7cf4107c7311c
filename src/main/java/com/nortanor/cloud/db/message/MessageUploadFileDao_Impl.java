/*
 * Persists upload records in message_upload_file and reads them back filtered by state. Writes go
 * through two adapters built once in the constructor: an insert that replaces rows on conflict and
 * an update that finds its row by file_id and aborts on a constraint conflict. Each write runs
 * inside its own transaction. The two reads build an IN list sized to the states passed in, bind
 * the states and then any extra parameter, and query without opening a transaction. The list read
 * returns the oldest records by create_time first, capped by the given limit.
 */
package com.nortanor.cloud.db.message;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.message.MessageUploadFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageUploadFileDao_Impl implements MessageUploadFileDao {
  // Database shared by both adapters and all four methods.
  private final RoomDatabase __db;

  // Reused for every insertList call; it compiles its INSERT once and rebinds it for each entity
  // in the list.
  private final EntityInsertionAdapter<MessageUploadFileInfo> __insertionAdapterOfMessageUploadFileInfo;

  // Reused for every update call; it matches rows on file_id through the final WHERE placeholder
  // of its query.
  private final EntityDeletionOrUpdateAdapter<MessageUploadFileInfo> __updateAdapterOfMessageUploadFileInfo;

  public MessageUploadFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageUploadFileInfo = new EntityInsertionAdapter<MessageUploadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an entity that clashes on a unique or primary key replaces the stored
        // row rather than failing the batch.
        return "INSERT OR REPLACE INTO `message_upload_file` (`file_id`,`remote_path`,`account_name`,`storage_path`,`length`,`decrypted_path`,`parent`,`mime_type`,`uri`,`progress`,`current_size`,`create_time`,`start_time`,`end_time`,`state`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageUploadFileInfo value) {
        // Placeholders 1 to 16 follow the column order listed in createQuery. Nullable strings use
        // bindNull, and primitive number fields are bound with bindLong.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getRemotePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemotePath());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getStoragePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoragePath());
        }
        // length, progress, current size, the three times and state are primitives, so they are
        // never stored as NULL from this path.
        stmt.bindLong(5, value.getLength());
        if (value.getDecryptedPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDecryptedPath());
        }
        if (value.getParent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParent());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMimeType());
        }
        if (value.getUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUri());
        }
        stmt.bindLong(10, value.getProgress());
        stmt.bindLong(11, value.getCurrentSize());
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getStartTime());
        stmt.bindLong(14, value.getEndTime());
        stmt.bindLong(15, value.getState());
        if (value.getThumb() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumb());
        }
      }
    };
    this.__updateAdapterOfMessageUploadFileInfo = new EntityDeletionOrUpdateAdapter<MessageUploadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint conflict and throws, and the transaction
        // in update then rolls back. Placeholder 17 is the WHERE key.
        return "UPDATE OR ABORT `message_upload_file` SET `file_id` = ?,`remote_path` = ?,`account_name` = ?,`storage_path` = ?,`length` = ?,`decrypted_path` = ?,`parent` = ?,`mime_type` = ?,`uri` = ?,`progress` = ?,`current_size` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`state` = ?,`thumb` = ? WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageUploadFileInfo value) {
        // Bindings 1 to 16 match the SET list in the same order as the insert adapter's binding.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getRemotePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemotePath());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getStoragePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoragePath());
        }
        stmt.bindLong(5, value.getLength());
        if (value.getDecryptedPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDecryptedPath());
        }
        if (value.getParent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParent());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMimeType());
        }
        if (value.getUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUri());
        }
        stmt.bindLong(10, value.getProgress());
        stmt.bindLong(11, value.getCurrentSize());
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getStartTime());
        stmt.bindLong(14, value.getEndTime());
        stmt.bindLong(15, value.getState());
        if (value.getThumb() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumb());
        }
        // The WHERE key is bound from the same getFileId as the SET value, so the row is found by
        // the entity's current file_id. An entity whose id is not stored changes nothing.
        if (value.getFileId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFileId());
        }
      }
    };
  }

  @Override
  public void insertList(final List<MessageUploadFileInfo> uploadList) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction. If one row throws,
      // setTransactionSuccessful is skipped and none of the rows are kept.
      this.__insertionAdapterOfMessageUploadFileInfo.insert(uploadList);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final MessageUploadFileInfo data) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows changed, but this method ignores it, so a missing
      // file_id goes unreported to the caller.
      this.__updateAdapterOfMessageUploadFileInfo.handle(data);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<MessageUploadFileInfo> getListByStates(final int limitCount, final int... states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM message_upload_file WHERE state IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY create_time ASC limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The count is one placeholder per state plus one for the LIMIT value.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The limit goes right after the last state placeholder, at index states.length + 1.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limitCount);
    // Unlike the writes, this read opens no transaction; it runs as a single query on the
    // database.
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      // The list is pre-sized from the cursor's row count, which can be at most limitCount rows.
      final List<MessageUploadFileInfo> _result = new ArrayList<MessageUploadFileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageUploadFileInfo _item_1;
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpStoragePath;
        if (_cursor.isNull(_cursorIndexOfStoragePath)) {
          _tmpStoragePath = null;
        } else {
          _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
        }
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        final String _tmpDecryptedPath;
        if (_cursor.isNull(_cursorIndexOfDecryptedPath)) {
          _tmpDecryptedPath = null;
        } else {
          _tmpDecryptedPath = _cursor.getString(_cursorIndexOfDecryptedPath);
        }
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        // The constructor arguments are passed in the same order as the columns read above;
        // reordering either side would put values into the wrong fields.
        _item_1 = new MessageUploadFileInfo(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpThumb);
        _result.add(_item_1);
      }
      // An empty list is returned when no row has any of the given states.
      return _result;
    } finally {
      // Both the cursor and the query are released in finally, so they are freed even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByState(final int... states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM message_upload_file WHERE state IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns a single row whose first column is the count. The value 0 is used only if
      // the cursor has no first row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column of this table needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
