/*
 * Stores, changes and reads download records in the message_download_file table through Room,
 * turning each fourteen-column row into a MessageDownloadFileInfo and back. The constructor builds
 * all statement templates once. Write methods bind values into those templates and run them inside
 * a transaction. Read methods build a pooled RoomSQLiteQuery, run it through DBUtil.query and
 * convert cursor rows into objects. Inserts, deletes and whole-object updates match rows by
 * file_id, while updateFileState matches by remote_path, and every pooled statement or query is
 * handed back in a finally block so later calls can reuse it.
 */
package com.nortanor.cloud.db.message;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.message.MessageDownloadFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MessageDownloadFileDao over one RoomDatabase. The only state is the database handle
 * and five statement helpers, all final and created in the constructor, so repeated calls reuse
 * the same SQL templates instead of building them again.
 */
public final class MessageDownloadFileDao_Impl implements MessageDownloadFileDao {
  /**
   * Database handle that every method uses for its transaction and query calls; each adapter and
   * shared statement built in the constructor is tied to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by all three insert methods; because of INSERT OR REPLACE, inserting a
   * record whose file_id already exists overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<MessageDownloadFileInfo> __insertionAdapterOfMessageDownloadFileInfo;

  /**
   * Delete adapter that matches rows by file_id alone; every other field of the object passed in
   * is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MessageDownloadFileInfo> __deletionAdapterOfMessageDownloadFileInfo;

  /**
   * Whole-row update adapter: copies all fourteen fields of an object onto the row that has the
   * same file_id.
   */
  private final EntityDeletionOrUpdateAdapter<MessageDownloadFileInfo> __updateAdapterOfMessageDownloadFileInfo;

  /**
   * Shared statement behind updateDownloadFail; it sets state 5 on one row unless that row is in
   * state 4.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadFail;

  /**
   * Shared statement behind updateFileState; it sets state and current_size on every row with a
   * given remote_path.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileState;

  public MessageDownloadFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageDownloadFileInfo = new EntityInsertionAdapter<MessageDownloadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 14 follow this column list in order, and bind below must fill them in
        // the same order, so adding or moving a column means changing both together.
        return "INSERT OR REPLACE INTO `message_download_file` (`file_id`,`remote_path`,`account_name`,`storage_path`,`length`,`decrypted_path`,`parent`,`mime_type`,`progress`,`current_size`,`create_time`,`start_time`,`end_time`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDownloadFileInfo value) {
        // Each String field is checked and bound as SQL NULL when it is null, so a missing value
        // is stored as NULL in that column.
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
        // Primitive fields such as length, progress, sizes, times and state have no null case and
        // are always bound as integers.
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
        stmt.bindLong(9, value.getProgress());
        stmt.bindLong(10, value.getCurrentSize());
        stmt.bindLong(11, value.getCreateTime());
        stmt.bindLong(12, value.getStartTime());
        stmt.bindLong(13, value.getEndTime());
        stmt.bindLong(14, value.getState());
      }
    };
    this.__deletionAdapterOfMessageDownloadFileInfo = new EntityDeletionOrUpdateAdapter<MessageDownloadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so an object whose other fields are out of date still removes the
        // matching row.
        return "DELETE FROM `message_download_file` WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDownloadFileInfo value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
      }
    };
    this.__updateAdapterOfMessageDownloadFileInfo = new EntityDeletionOrUpdateAdapter<MessageDownloadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint violation stops this statement with an exception, and
        // the caller's transaction then rolls back. The SET clause writes file_id from the same
        // object that supplies the WHERE key, so the key is written back unchanged.
        return "UPDATE OR ABORT `message_download_file` SET `file_id` = ?,`remote_path` = ?,`account_name` = ?,`storage_path` = ?,`length` = ?,`decrypted_path` = ?,`parent` = ?,`mime_type` = ?,`progress` = ?,`current_size` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`state` = ? WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDownloadFileInfo value) {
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
        stmt.bindLong(9, value.getProgress());
        stmt.bindLong(10, value.getCurrentSize());
        stmt.bindLong(11, value.getCreateTime());
        stmt.bindLong(12, value.getStartTime());
        stmt.bindLong(13, value.getEndTime());
        stmt.bindLong(14, value.getState());
        // Placeholder 15 is the WHERE key and comes from the same getter as placeholder 1. An
        // object whose file_id matches no row therefore updates nothing and raises no error.
        if (value.getFileId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFileId());
        }
      }
    };
    this.__preparedStmtOfUpdateDownloadFail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows already in state 4 are excluded, and any other state becomes 5. For example, a row
        // in state 2 ends in state 5, while a row in state 4 keeps 4.
        final String _query = "UPDATE message_download_file SET state = 5 WHERE file_id = ? And state != 4";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on remote_path, not file_id, so every row that shares the path receives the same
        // state and current_size.
        final String _query = "UPDATE message_download_file SET state = ?,current_size = ? WHERE remote_path = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertDownload(final MessageDownloadFileInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageDownloadFileInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloadList(final List<MessageDownloadFileInfo> downloadList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageDownloadFileInfo.insert(downloadList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloadFile(final MessageDownloadFileInfo downloadFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageDownloadFileInfo.insert(downloadFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeList(final List<MessageDownloadFileInfo> boxFiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageDownloadFileInfo.handleMultiple(boxFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownload(final MessageDownloadFileInfo downloadFileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageDownloadFileInfo.handle(downloadFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final List<MessageDownloadFileInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageDownloadFileInfo.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadFail(final long fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadFail.acquire();
    int _argIndex = 1;
    // The id fills the only placeholder, the file_id in the WHERE clause; it is bound as an
    // integer.
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadFail.release(_stmt);
    }
  }

  @Override
  public void updateFileState(final String remotePath, final int state, final long currentSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, currentSize);
    _argIndex = 3;
    // A null remotePath is bound as NULL. Because remote_path = NULL is never true in SQL, the
    // update then changes no rows.
    if (remotePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remotePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileState.release(_stmt);
    }
  }

  @Override
  public List<MessageDownloadFileInfo> getListByRemotePaths(final List<String> remotePathList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM message_download_file WHERE remote_path IN(");
    final int _inputSize = remotePathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The list elements are the only parameters, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : remotePathList) {
      // A null element is bound as NULL, and an IN test never matches NULL, so such elements add
      // no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction check runs after binding but before the query executes.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * returns them in schema order. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The result list is presized from the cursor's row count, since every row becomes exactly
      // one element.
      final List<MessageDownloadFileInfo> _result = new ArrayList<MessageDownloadFileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageDownloadFileInfo _item_1;
        final String _tmpFileId;
        // Text columns are checked with isNull, so a stored NULL becomes a null field rather than
        // a string.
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
        // Numeric columns are read directly, with no null check; progress and state use getInt,
        // and the other numbers use getLong.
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
        // Constructor arguments must follow the entity's field order; the same fourteen-value
        // sequence appears in every read method.
        _item_1 = new MessageDownloadFileInfo(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query object to Room's pool; _statement must not be
      // used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageDownloadFileInfo> getDownloadStateList(final int limitCount, final int... states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM message_download_file WHERE state IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The LIMIT placeholder comes after all the state placeholders, so its index is one past the
    // last state index.
    _stringBuilder.append(") ORDER BY create_time ASC limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Example: states {1,2} and limitCount 10 give "...state IN(?,?) ORDER BY create_time ASC
    // limit ?" with 1→1, 2→2 and 3→10. A negative limit means no limit in SQLite.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limitCount);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<MessageDownloadFileInfo> _result = new ArrayList<MessageDownloadFileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageDownloadFileInfo _item_1;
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
        _item_1 = new MessageDownloadFileInfo(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getDownloadStateCount(final int... states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM message_download_file WHERE state IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row, so the else branch that returns 0 is only a fallback for an empty
      // cursor.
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

  @Override
  public int getDownloadLargeFileList(final String... fileId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM message_download_file WHERE file_id IN(");
    final int _inputSize = fileId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : fileId) {
      // A null id is bound as NULL and matches nothing, so it never raises the count.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<MessageDownloadFileInfo> getDownloadListByPage(final int pageSize, final int currentPageSize) {
    // The CASE puts state 2 first, then 1, 0, 3 and 5, with 4 last; within a rank, newer end_time
    // comes first. Any other state makes the CASE yield NULL, and SQLite sorts NULL before all
    // values in ascending order, so such rows lead the list.
    final String _sql = "SELECT * FROM message_download_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END,end_time DESC limit ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 carries the LIMIT and placeholder 2 carries the OFFSET, matching their order
    // in the SQL.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentPageSize);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<MessageDownloadFileInfo> _result = new ArrayList<MessageDownloadFileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageDownloadFileInfo _item;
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
        _item = new MessageDownloadFileInfo(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageDownloadFileInfo> getAllDownloadList() {
    // The SELECT names each column in a fixed order, so the cursor below is read by positions 0 to
    // 13 rather than by name. Reordering this column list means renumbering every read below.
    final String _sql = "SELECT `message_download_file`.`file_id` AS `file_id`, `message_download_file`.`remote_path` AS `remote_path`, `message_download_file`.`account_name` AS `account_name`, `message_download_file`.`storage_path` AS `storage_path`, `message_download_file`.`length` AS `length`, `message_download_file`.`decrypted_path` AS `decrypted_path`, `message_download_file`.`parent` AS `parent`, `message_download_file`.`mime_type` AS `mime_type`, `message_download_file`.`progress` AS `progress`, `message_download_file`.`current_size` AS `current_size`, `message_download_file`.`create_time` AS `create_time`, `message_download_file`.`start_time` AS `start_time`, `message_download_file`.`end_time` AS `end_time`, `message_download_file`.`state` AS `state` FROM message_download_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END,end_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MessageDownloadFileInfo> _result = new ArrayList<MessageDownloadFileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageDownloadFileInfo _item;
        final String _tmpFileId;
        // Position 0 is file_id, following the order of the SELECT list; positions 1 to 13 follow
        // the same list in turn.
        if (_cursor.isNull(0)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(0);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(1)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(1);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(2)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(2);
        }
        final String _tmpStoragePath;
        if (_cursor.isNull(3)) {
          _tmpStoragePath = null;
        } else {
          _tmpStoragePath = _cursor.getString(3);
        }
        final long _tmpLength;
        _tmpLength = _cursor.getLong(4);
        final String _tmpDecryptedPath;
        if (_cursor.isNull(5)) {
          _tmpDecryptedPath = null;
        } else {
          _tmpDecryptedPath = _cursor.getString(5);
        }
        final String _tmpParent;
        if (_cursor.isNull(6)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(6);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(7)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(7);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(8);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(9);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(10);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(11);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(12);
        final int _tmpState;
        _tmpState = _cursor.getInt(13);
        _item = new MessageDownloadFileInfo(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllDownloadStateCount() {
    final String _sql = "SELECT COUNT(*) FROM message_download_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public MessageDownloadFileInfo getDownloadFileByFileId(final long fileId) {
    final String _sql = "SELECT * FROM message_download_file WHERE file_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final MessageDownloadFileInfo _result;
      // Only the first row is read; any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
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
        _result = new MessageDownloadFileInfo(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState);
      } else {
        // A missing record is reported as null rather than by an exception, so callers must check
        // for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps directly to a String, int or long
   * field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
