/*
 * Stores and reads download_folder rows through SQLite for a RoomDatabase, mapping each row to a
 * DownloadFolder with seven columns: _id, file_id, parent, remote_path, length, account_name and
 * etag_synced. Writes go through three statement objects built once in the constructor and reused
 * on every call, and each write runs inside its own transaction. Blocking reads build a pooled
 * RoomSQLiteQuery, walk the cursor and release both in finally. The coroutine query method instead
 * takes any caller-built query and maps rows by column name, so columns the query leaves out get
 * default values.
 */
package com.nortanor.cloud.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.DownloadFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements DownloadFolderDao on the database passed to the constructor. All statements and
 * adapters are bound to that same database, so the class holds no other state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadFolderDao_Impl implements DownloadFolderDao {
  // Database that runs every statement and owns the transactions opened by the write methods.
  private final RoomDatabase db;

  // Writes whole entities with INSERT OR REPLACE, so a row that clashes on a unique key is
  // replaced rather than rejected.
  private final EntityInsertionAdapter<DownloadFolder> insertionAdapterOfDownloadFolder;

  // Updates rows matched by _id, which it binds twice: as a new value and as the WHERE key.
  private final EntityDeletionOrUpdateAdapter<DownloadFolder> updateAdapterOfDownloadFolder;

  // Holds one compiled DELETE statement; acquire and release must be paired around each use.
  private final SharedSQLiteStatement preparedStmtOfRemoveDownload;

  public DownloadFolderDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDownloadFolder = new EntityInsertionAdapter<DownloadFolder>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity built with id 0 writes NULL into _id
        // rather than the literal 0.
        return "INSERT OR REPLACE INTO `download_folder` (`_id`,`file_id`,`parent`,`remote_path`,`length`,`account_name`,`etag_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFolder value) {
        // Parameter order must match the column list in createQuery; the nullable text fields bind
        // NULL instead of calling bindString with null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileId());
        if (value.getParent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParent());
        }
        if (value.getRemotePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemotePath());
        }
        stmt.bindLong(5, value.getLength());
        if (value.getAccountName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountName());
        }
        if (value.getEtagSynced() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEtagSynced());
        }
      }
    };
    this.updateAdapterOfDownloadFolder = new EntityDeletionOrUpdateAdapter<DownloadFolder>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; the caller's transaction is
        // then never marked successful and is rolled back.
        return "UPDATE OR ABORT `download_folder` SET `_id` = ?,`file_id` = ?,`parent` = ?,`remote_path` = ?,`length` = ?,`account_name` = ?,`etag_synced` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFolder value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileId());
        if (value.getParent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParent());
        }
        if (value.getRemotePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemotePath());
        }
        stmt.bindLong(5, value.getLength());
        if (value.getAccountName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountName());
        }
        if (value.getEtagSynced() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEtagSynced());
        }
        // The eighth parameter is the WHERE key. An entity whose id matches no row updates nothing
        // and does not fail.
        stmt.bindLong(8, value.getId());
      }
    };
    this.preparedStmtOfRemoveDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Wrapping the parameter in '' || ? || '' compares it as text; in SQLite a NULL parameter
        // makes the whole expression NULL, so the delete then matches no rows.
        final String _query = "DELETE FROM download_folder WHERE remote_path = ''|| ? ||''";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so a failure on any element rolls back the earlier
  // ones as well.
  @Override
  public void insertDownloadList(final List<DownloadFolder> downloadList) {
    // Room checks that this blocking call is not made from inside a coroutine transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfDownloadFolder.insert(downloadList);
      // Only reached when every insert succeeded; without it, endTransaction rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Updates each element by its _id inside one transaction; elements with no matching row are
  // skipped silently.
  @Override
  public void updateList(final List<DownloadFolder> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfDownloadFolder.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Deletes every row whose remote_path equals the argument as text; the number of deleted rows is
  // discarded.
  @Override
  public void removeDownload(final String remotePath) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfRemoveDownload.acquire();
    int _argIndex = 1;
    if (remotePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remotePath);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returns the shared statement only after the transaction ends, so the next caller can reuse
      // it.
      preparedStmtOfRemoveDownload.release(_stmt);
    }
  }

  // Returns up to limitCount rows in ascending file_id order. SQLite reads a negative LIMIT as no
  // limit, and a limit of 0 returns an empty list.
  @Override
  public List<DownloadFolder> getDownloadFolderList(final int limitCount) {
    final String _sql = "SELECT * FROM download_folder ORDER BY file_id limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitCount);
    db.assertNotSuspendingTransaction();
    // Column positions below are looked up by name once per query and throw if a column is
    // missing, which cannot happen with SELECT *.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
      // getCount sizes the list exactly, so it never has to grow while rows are added.
      final List<DownloadFolder> _result = new ArrayList<DownloadFolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadFolder _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpParent;
        // Text columns go through isNull first, so SQL NULL reaches the entity as a Java null and
        // never as a string.
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpEtagSynced;
        if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
          _tmpEtagSynced = null;
        } else {
          _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
        }
        _item = new DownloadFolder(_tmpId,_tmpFileId,_tmpParent,_tmpRemotePath,_tmpLength,_tmpAccountName,_tmpEtagSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query object only
      // once the rows are no longer needed.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every row whose parent equals the argument as text, in no stated order. A null argument
  // yields an empty list, because the concatenation becomes NULL.
  @Override
  public List<DownloadFolder> getDownloadFolderListByParent(final String parent) {
    final String _sql = "SELECT * FROM download_folder WHERE parent = ''|| ? ||''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
      final List<DownloadFolder> _result = new ArrayList<DownloadFolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadFolder _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpEtagSynced;
        if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
          _tmpEtagSynced = null;
        } else {
          _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
        }
        _item = new DownloadFolder(_tmpId,_tmpFileId,_tmpParent,_tmpRemotePath,_tmpLength,_tmpAccountName,_tmpEtagSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the table's row count. The 0 fallback covers a cursor with no rows, though COUNT(*)
  // returns one row even on an empty table.
  @Override
  public int getDownloadFolderCount() {
    final String _sql = "SELECT COUNT(*) FROM download_folder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Reads only the first row with this file_id; any further rows with the same file_id are
  // ignored.
  @Override
  public DownloadFolder getFolderByFileId(final long fileId) {
    final String _sql = "SELECT * FROM download_folder WHERE file_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
      final DownloadFolder _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getString(_cursorIndexOfParent);
        }
        final String _tmpRemotePath;
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _tmpRemotePath = null;
        } else {
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        final long _tmpLength;
        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpEtagSynced;
        if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
          _tmpEtagSynced = null;
        } else {
          _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
        }
        _result = new DownloadFolder(_tmpId,_tmpFileId,_tmpParent,_tmpRemotePath,_tmpLength,_tmpAccountName,_tmpEtagSynced);
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the caller's query off the calling thread as a suspending call, and returns through the
  // continuation rather than the method result.
  @Override
  public Object query(final SupportSQLiteQuery internalQuery,
      final Continuation<? super List<DownloadFolder>> continuation) {
    // The signal lets coroutine cancellation interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means Room does not wrap this read in a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DownloadFolder>>() {
      @Override
      public List<DownloadFolder> call() throws Exception {
        // Unlike the other read methods, this one neither acquires nor releases the query; only
        // the cursor is closed here.
        final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
        try {
          final List<DownloadFolder> _result = new ArrayList<DownloadFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadFolder _item;
            // Uses the lenient converter, because a custom query may select only some of the
            // columns.
            _item = __entityCursorConverter_comNortanorCloudDataDownloadFolder(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // No type converters are needed, since every column maps to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row without moving the cursor. Missing columns
  // give -1 from getColumnIndex and fall back to 0 or null; for example, a query selecting only
  // file_id and remote_path yields id 0, length 0 and null parent, account_name and etag_synced.
  private DownloadFolder __entityCursorConverter_comNortanorCloudDataDownloadFolder(
      final Cursor cursor) {
    final DownloadFolder _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfFileId = cursor.getColumnIndex("file_id");
    final int _cursorIndexOfParent = cursor.getColumnIndex("parent");
    final int _cursorIndexOfRemotePath = cursor.getColumnIndex("remote_path");
    final int _cursorIndexOfLength = cursor.getColumnIndex("length");
    final int _cursorIndexOfAccountName = cursor.getColumnIndex("account_name");
    final int _cursorIndexOfEtagSynced = cursor.getColumnIndex("etag_synced");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpFileId;
    if (_cursorIndexOfFileId == -1) {
      _tmpFileId = 0;
    } else {
      _tmpFileId = cursor.getLong(_cursorIndexOfFileId);
    }
    final String _tmpParent;
    if (_cursorIndexOfParent == -1) {
      _tmpParent = null;
    } else {
      if (cursor.isNull(_cursorIndexOfParent)) {
        _tmpParent = null;
      } else {
        _tmpParent = cursor.getString(_cursorIndexOfParent);
      }
    }
    final String _tmpRemotePath;
    if (_cursorIndexOfRemotePath == -1) {
      _tmpRemotePath = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRemotePath)) {
        _tmpRemotePath = null;
      } else {
        _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
      }
    }
    // A column that is present but NULL reads as 0 here, because getLong on NULL returns 0, so
    // length cannot tell NULL apart from 0.
    final long _tmpLength;
    if (_cursorIndexOfLength == -1) {
      _tmpLength = 0;
    } else {
      _tmpLength = cursor.getLong(_cursorIndexOfLength);
    }
    final String _tmpAccountName;
    if (_cursorIndexOfAccountName == -1) {
      _tmpAccountName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAccountName)) {
        _tmpAccountName = null;
      } else {
        _tmpAccountName = cursor.getString(_cursorIndexOfAccountName);
      }
    }
    final String _tmpEtagSynced;
    if (_cursorIndexOfEtagSynced == -1) {
      _tmpEtagSynced = null;
    } else {
      if (cursor.isNull(_cursorIndexOfEtagSynced)) {
        _tmpEtagSynced = null;
      } else {
        _tmpEtagSynced = cursor.getString(_cursorIndexOfEtagSynced);
      }
    }
    // Constructor argument order must match the DownloadFolder constructor, because this order is
    // all that maps each value to its field.
    _entity = new DownloadFolder(_tmpId,_tmpFileId,_tmpParent,_tmpRemotePath,_tmpLength,_tmpAccountName,_tmpEtagSynced);
    return _entity;
  }
}
