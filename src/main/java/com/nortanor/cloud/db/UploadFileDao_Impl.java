/*
 * Stores and reads upload records in the SQLite table upload_file through Room, and exposes each
 * DAO method as a Kotlin suspend call that delivers its value through a Continuation. Writes use
 * three entity adapters and one reusable UPDATE statement, all built once in the constructor over
 * the same RoomDatabase. Each write body here runs between beginTransaction and endTransaction, so
 * an exception rolls it back. Fixed-SQL reads bind a pooled RoomSQLiteQuery before dispatch, run
 * it with a CancellationSignal, turn the rows into UploadFile objects or a single count, and
 * release the cursor and query in finally.
 */
package com.nortanor.cloud.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.UploadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every suspend method here hands a Callable to CoroutinesRoom.execute. A true second argument
 * marks a write run as transaction-bound work off the calling thread. A false one marks a read
 * that the CancellationSignal can stop when the calling coroutine is cancelled.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadFileDao_Impl implements UploadFileDao {
  // The database that every adapter, statement and query in this class runs against; its
  // beginTransaction and endTransaction calls also bracket each write.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binding; insert and insertList are its only
  // users in this class.
  private final EntityInsertionAdapter<UploadFile> __insertionAdapterOfUploadFile;

  // Deletes by _id only, so only the id of the passed UploadFile matters; remove and removeList
  // use it.
  private final EntityDeletionOrUpdateAdapter<UploadFile> __deletionAdapterOfUploadFile;

  // Rewrites all nineteen columns of the row matched by _id; update and updateList use it.
  private final EntityDeletionOrUpdateAdapter<UploadFile> __updateAdapterOfUploadFile;

  // A single UPDATE statement reused across calls to updateFailByFileId; acquire hands it out and
  // release returns it, so every acquire needs a matching release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFailByFileId;

  // Only stores the database and builds the adapter objects; nothing is read or written until a
  // DAO method runs.
  public UploadFileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadFile = new EntityInsertionAdapter<UploadFile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The nineteen placeholders follow the column list, so bind must fill the same positions.
        // The _id value passes through nullif(?, 0), so an UploadFile whose id is 0 stores NULL
        // there instead of 0; for an integer primary key that lets SQLite assign a fresh rowid,
        // while any other id is written as given. OR REPLACE means a row that clashes on a unique
        // constraint, such as an existing _id, is deleted and replaced by this one instead of
        // failing.
        return "INSERT OR REPLACE INTO `upload_file` (`file_id`,`remote_path`,`account_name`,`storage_path`,`length`,`decrypted_path`,`parent`,`mime_type`,`_id`,`uri`,`progress`,`current_size`,`create_time`,`start_time`,`end_time`,`state`,`completed_action`,`action_path`,`tag`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 19 match the column order of createQuery. Each String field is
      // checked first and bound with bindNull when null, since bindString takes a non-null value;
      // long and int fields go straight to bindLong.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UploadFile entity) {
        statement.bindLong(1, entity.getFileId());
        if (entity.getRemotePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemotePath());
        }
        if (entity.getAccountName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountName());
        }
        if (entity.getStoragePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStoragePath());
        }
        statement.bindLong(5, entity.getLength());
        if (entity.getDecryptedPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDecryptedPath());
        }
        if (entity.getParent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getParent());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMimeType());
        }
        // Position 9 is the nullif slot, so an id of 0 reaches SQL only as the argument to nullif
        // and is never stored as 0.
        statement.bindLong(9, entity.getId());
        if (entity.getUri() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUri());
        }
        statement.bindLong(11, entity.getProgress());
        statement.bindLong(12, entity.getCurrentSize());
        statement.bindLong(13, entity.getCreateTime());
        statement.bindLong(14, entity.getStartTime());
        statement.bindLong(15, entity.getEndTime());
        statement.bindLong(16, entity.getState());
        statement.bindLong(17, entity.getCompletedAction());
        if (entity.getActionPath() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getActionPath());
        }
        if (entity.getTag() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getTag());
        }
      }
    };
    // The statement has one parameter, bound from getId; the other fields of the entity are
    // ignored, and an object whose id matches no row deletes nothing.
    this.__deletionAdapterOfUploadFile = new EntityDeletionOrUpdateAdapter<UploadFile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `upload_file` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UploadFile entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfUploadFile = new EntityDeletionOrUpdateAdapter<UploadFile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET lists every column in the insert order, and the twentieth placeholder is the WHERE
        // key. OR ABORT makes a constraint violation abort this statement and throw; inside the
        // callers' transactions that skips setTransactionSuccessful, so the whole call rolls back.
        return "UPDATE OR ABORT `upload_file` SET `file_id` = ?,`remote_path` = ?,`account_name` = ?,`storage_path` = ?,`length` = ?,`decrypted_path` = ?,`parent` = ?,`mime_type` = ?,`_id` = ?,`uri` = ?,`progress` = ?,`current_size` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`state` = ?,`completed_action` = ?,`action_path` = ?,`tag` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UploadFile entity) {
        // Positions 1 to 19 repeat the insert binding exactly, so a column added to one bind
        // method must be added to the other at the same index.
        statement.bindLong(1, entity.getFileId());
        if (entity.getRemotePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemotePath());
        }
        if (entity.getAccountName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountName());
        }
        if (entity.getStoragePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStoragePath());
        }
        statement.bindLong(5, entity.getLength());
        if (entity.getDecryptedPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDecryptedPath());
        }
        if (entity.getParent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getParent());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMimeType());
        }
        // _id is set to the entity's own id, the same value used in the WHERE clause, so the key
        // of the row stays unchanged.
        statement.bindLong(9, entity.getId());
        if (entity.getUri() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUri());
        }
        statement.bindLong(11, entity.getProgress());
        statement.bindLong(12, entity.getCurrentSize());
        statement.bindLong(13, entity.getCreateTime());
        statement.bindLong(14, entity.getStartTime());
        statement.bindLong(15, entity.getEndTime());
        statement.bindLong(16, entity.getState());
        statement.bindLong(17, entity.getCompletedAction());
        if (entity.getActionPath() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getActionPath());
        }
        if (entity.getTag() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getTag());
        }
        // Binds the WHERE key. For example, an UploadFile with id 42 updates the row with _id 42;
        // if no such row exists, nothing changes and no error is raised.
        statement.bindLong(20, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateFailByFileId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets state to 5 on every row with the given file_id except rows whose state is 4, which
        // keep their state. With three rows for file_id 7 in states 1, 4 and 2, the first and
        // third become 5 and the second stays 4.
        final String _query = "UPDATE upload_file SET state = 5 WHERE file_id = ? And state != 4";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction: if any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the rows already inserted, so the list lands all or
  // nothing. Returns Unit; the assigned ids are not reported.
  @Override
  public Object insertList(final List<? extends UploadFile> list,
      final Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom to run this callable as transaction-bound work off the
    // calling thread; the callable still opens its own transaction explicitly below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list form runs the same compiled INSERT once per element, rebinding it for each
          // UploadFile.
          __insertionAdapterOfUploadFile.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and failure alike; without it the transaction would stay open on this
          // connection and later work would block or join it.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts one record and returns the rowid that insertAndReturnId reports for this insert. An
  // entity with id 0 is inserted with a NULL key, as described at the insert SQL.
  @Override
  public Object insert(final UploadFile data, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The id is taken inside the transaction, and it reaches the caller only after
          // endTransaction in finally has ended it.
          final Long _result = __insertionAdapterOfUploadFile.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each list item by its _id inside one transaction, so a failure partway through leaves
  // every row in place. The deleted-row count from handleMultiple is dropped, and items whose id
  // matches no row are skipped without error.
  @Override
  public Object removeList(final List<? extends UploadFile> list,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUploadFile.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-row form of removeList: deletes the row whose _id equals the id of data, with the same
  // rollback on failure.
  @Override
  public Object remove(final UploadFile data, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUploadFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates every item by _id inside one transaction. If one update throws, for example on an OR
  // ABORT constraint violation, none of the list's updates are kept.
  @Override
  public Object updateList(final List<? extends UploadFile> list,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUploadFile.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-row update by _id. An UploadFile whose id is not in the table changes nothing and still
  // returns Unit.
  @Override
  public Object update(final UploadFile data, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUploadFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Moves the rows of fileId to state 5, skipping rows in state 4 as set out in the shared
  // statement's SQL. Returns Unit; the changed-row count from executeUpdateDelete is not passed
  // on.
  @Override
  public Object updateFailByFileId(final long fileId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is taken from the shared slot and bound before the transaction begins; the
        // binding stays on this statement object until it is released.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFailByFileId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        __db.beginTransaction();
        try {
          // Runs the UPDATE. If it throws, the transaction rolls back and the exception reaches
          // the caller through the continuation.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction in the same finally, so the shared statement is handed
          // back even when the update fails; skipping this would leave it checked out.
          __preparedStmtOfUpdateFailByFileId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns up to limitCount rows whose state is one of the given states, oldest create_time
  // first. The SQL and its bindings are built on the caller's thread before dispatch, and
  // states.length is read at once, so states must not be null.
  @Override
  public Object getListByStates(final int limitCount, final int[] states,
      final Continuation<? super List<UploadFile>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM upload_file WHERE state IN(");
    final int _inputSize = states.length;
    // appendPlaceholders writes one comma-separated placeholder per state: for states {0, 1} the
    // text becomes "state IN(?,?)". An empty array produces "IN()", which SQLite accepts and which
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY create_time ASC limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One slot per state plus one for the limit. Worked example: states {0, 1} and limitCount 10
    // give "... state IN(?,?) ORDER BY create_time ASC limit ?", an argument count of 3, and
    // bindings 1→0, 2→1, 3→10.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Sets the index to n+1 explicitly, so the limit lands right after the state values. SQLite
    // treats a negative limitCount as no upper bound, while 0 returns an empty list.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limitCount);
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can interrupt the
    // running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadFile>>() {
      @Override
      @NonNull
      public List<UploadFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because the query is SELECT *.
          // getColumnIndexOrThrow fails at once if the result lacks any of the nineteen columns,
          // rather than reading the wrong one.
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          // getCount sizes the list to the row count up front; rows are then added in the SQL
          // order.
          final List<UploadFile> _result = new ArrayList<UploadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpFileId;
            // Numeric columns are read without a null check, while each text column is tested with
            // isNull so that a NULL in the table becomes a null String on the entity.
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(_cursorIndexOfCompletedAction);
            final String _tmpActionPath;
            if (_cursor.isNull(_cursorIndexOfActionPath)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(_cursorIndexOfActionPath);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            // The constructor arguments follow the same nineteen-field order used throughout this
            // class; any reordering of the UploadFile constructor must be mirrored in every such
            // call.
            _result.add(new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag));
          }
          return _result;
        } finally {
          // The cursor closes first, then the pooled RoomSQLiteQuery goes back to the pool; both
          // steps run even when mapping throws, and the query object must not be used after
          // release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts the rows whose state is in the given array. For states {3, 5} it builds "SELECT
  // COUNT(*) FROM upload_file WHERE state IN(?,?)", binds 1→3 and 2→5, and returns the number of
  // rows in either state.
  @Override
  public Object getCountByState(final int[] states,
      final Continuation<? super Integer> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM upload_file WHERE state IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no parameters beyond the states, so the argument count equals the array length; an
    // empty array yields "IN()" and a count of 0.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY yields exactly one row, so the result is that number; the
          // null branches apply only to a cursor with no row or a NULL first column.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts every row in upload_file with no filter; the query has no parameters, hence an argument
  // count of 0.
  @Override
  public Object queryAllCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM upload_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every row, ordered first by a rank derived from state and then by end_time, newest
  // first.
  @Override
  public Object getAllList(final Continuation<? super List<UploadFile>> continuation) {
    // The CASE maps state 2→1, 1→2, 0→3, 3→4, 5→5 and 4→6, and any other state to NULL, which
    // SQLite sorts before all numbers in ascending order. Example: rows in states 4, 2 and 0 come
    // back as 2, 0, 4; two rows in state 1 with end_time 100 and 200 come back with 200 first.
    final String _sql = "SELECT `upload_file`.`file_id` AS `file_id`, `upload_file`.`remote_path` AS `remote_path`, `upload_file`.`account_name` AS `account_name`, `upload_file`.`storage_path` AS `storage_path`, `upload_file`.`length` AS `length`, `upload_file`.`decrypted_path` AS `decrypted_path`, `upload_file`.`parent` AS `parent`, `upload_file`.`mime_type` AS `mime_type`, `upload_file`.`_id` AS `_id`, `upload_file`.`uri` AS `uri`, `upload_file`.`progress` AS `progress`, `upload_file`.`current_size` AS `current_size`, `upload_file`.`create_time` AS `create_time`, `upload_file`.`start_time` AS `start_time`, `upload_file`.`end_time` AS `end_time`, `upload_file`.`state` AS `state`, `upload_file`.`completed_action` AS `completed_action`, `upload_file`.`action_path` AS `action_path`, `upload_file`.`tag` AS `tag` FROM upload_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END,end_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadFile>>() {
      @Override
      @NonNull
      public List<UploadFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadFile> _result = new ArrayList<UploadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpFileId;
            // Columns are read by fixed position 0 to 18 rather than by name, which works only
            // because the SELECT lists them in exactly this order; changing that list means
            // changing every index here.
            _tmpFileId = _cursor.getLong(0);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(8);
            final String _tmpUri;
            if (_cursor.isNull(9)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(9);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(10);
            final long _tmpCurrentSize;
            _tmpCurrentSize = _cursor.getLong(11);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(12);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(13);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(14);
            final int _tmpState;
            _tmpState = _cursor.getInt(15);
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(16);
            final String _tmpActionPath;
            if (_cursor.isNull(17)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(17);
            }
            final String _tmpTag;
            if (_cursor.isNull(18)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(18);
            }
            _result.add(new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one page in the same order as getAllList. pageSize is the LIMIT, and currentPageSize
  // is the OFFSET: a number of rows to skip, not a page number.
  @Override
  public Object queryListByPage(final int pageSize, final int currentPageSize,
      final Continuation<? super List<UploadFile>> continuation) {
    // Example: pageSize 20 with currentPageSize 40 skips the first 40 ordered rows and returns
    // rows 41 to 60; if the table has 40 rows or fewer, the list is empty.
    final String _sql = "SELECT * FROM upload_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END,end_time DESC limit ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentPageSize);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadFile>>() {
      @Override
      @NonNull
      public List<UploadFile> call() throws Exception {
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final List<UploadFile> _result = new ArrayList<UploadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(_cursorIndexOfCompletedAction);
            final String _tmpActionPath;
            if (_cursor.isNull(_cursorIndexOfActionPath)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(_cursorIndexOfActionPath);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _result.add(new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one record by file_id. "limit 1" stops at the first match when several rows share
  // that file_id, and no match returns null.
  @Override
  public Object getFileByFileId(final long fileId, final Continuation<? super UploadFile> continuation) {
    final String _sql = "SELECT * FROM upload_file WHERE file_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadFile>() {
      @Override
      @Nullable
      public UploadFile call() throws Exception {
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final UploadFile _result;
          // moveToFirst is false on an empty cursor, which is how the null result arises; only the
          // first row is ever mapped.
          if (_cursor.moveToFirst()) {
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(_cursorIndexOfCompletedAction);
            final String _tmpActionPath;
            if (_cursor.isNull(_cursorIndexOfActionPath)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(_cursorIndexOfActionPath);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _result = new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up a record by exact remote_path. A null remotePath binds NULL, and "remote_path = NULL"
  // is never true in SQL, so null input returns null.
  @Override
  public Object getFileByRemotePath(final String remotePath,
      final Continuation<? super UploadFile> continuation) {
    final String _sql = "SELECT * FROM upload_file WHERE remote_path =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remotePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remotePath);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadFile>() {
      @Override
      @Nullable
      public UploadFile call() throws Exception {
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final UploadFile _result;
          // The SQL has no LIMIT and no ORDER BY, so several rows may match; only the first row
          // the cursor yields is mapped, and which one that is rests on SQLite's scan order.
          if (_cursor.moveToFirst()) {
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(_cursorIndexOfCompletedAction);
            final String _tmpActionPath;
            if (_cursor.isNull(_cursorIndexOfActionPath)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(_cursorIndexOfActionPath);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _result = new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every record whose parent column matches the given text, in no set order, or an empty
  // list when none match.
  @Override
  public Object getFileListByParent(final String parent,
      final Continuation<? super List<UploadFile>> continuation) {
    // The bound value is joined with the || operator before comparing, so it is compared as text.
    // A null parent makes the whole expression NULL, so no row matches and the list is empty.
    final String _sql = "SELECT * FROM upload_file WHERE parent = ''|| ? ||''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadFile>>() {
      @Override
      @NonNull
      public List<UploadFile> call() throws Exception {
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final List<UploadFile> _result = new ArrayList<UploadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(_cursorIndexOfCompletedAction);
            final String _tmpActionPath;
            if (_cursor.isNull(_cursorIndexOfActionPath)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(_cursorIndexOfActionPath);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _result.add(new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts the rows carrying the given tag whose state is not in the given array. For tag "a" and
  // states {4}, it counts rows tagged "a" in any state except 4.
  @Override
  public Object queryTagCountByState(final String tag, final int[] states,
      final Continuation<? super Integer> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM upload_file WHERE state not IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The tag parameter follows the state placeholders, so for n states it sits at position n+1.
    // An empty states array gives "not IN()", which holds for every row, so the count then covers
    // all rows with that tag.
    _stringBuilder.append(") and tag = ''|| ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ||''");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    // A null tag binds NULL, which makes the tag comparison NULL for every row, so the count is 0.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns all rows whose file_id is 0 and whose state is 4, in no set order, reading columns by
  // position 0 to 18 as getAllList does.
  @Override
  public Object getUploadSuccessNoneFileIdList(
      final Continuation<? super List<UploadFile>> continuation) {
    final String _sql = "SELECT `upload_file`.`file_id` AS `file_id`, `upload_file`.`remote_path` AS `remote_path`, `upload_file`.`account_name` AS `account_name`, `upload_file`.`storage_path` AS `storage_path`, `upload_file`.`length` AS `length`, `upload_file`.`decrypted_path` AS `decrypted_path`, `upload_file`.`parent` AS `parent`, `upload_file`.`mime_type` AS `mime_type`, `upload_file`.`_id` AS `_id`, `upload_file`.`uri` AS `uri`, `upload_file`.`progress` AS `progress`, `upload_file`.`current_size` AS `current_size`, `upload_file`.`create_time` AS `create_time`, `upload_file`.`start_time` AS `start_time`, `upload_file`.`end_time` AS `end_time`, `upload_file`.`state` AS `state`, `upload_file`.`completed_action` AS `completed_action`, `upload_file`.`action_path` AS `action_path`, `upload_file`.`tag` AS `tag` FROM upload_file WHERE file_id = 0 AND state = 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadFile>>() {
      @Override
      @NonNull
      public List<UploadFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadFile> _result = new ArrayList<UploadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(0);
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
            final long _tmpId;
            _tmpId = _cursor.getLong(8);
            final String _tmpUri;
            if (_cursor.isNull(9)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(9);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(10);
            final long _tmpCurrentSize;
            _tmpCurrentSize = _cursor.getLong(11);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(12);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(13);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(14);
            final int _tmpState;
            _tmpState = _cursor.getInt(15);
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(16);
            final String _tmpActionPath;
            if (_cursor.isNull(17)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(17);
            }
            final String _tmpTag;
            if (_cursor.isNull(18)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(18);
            }
            _result.add(new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes the rows carrying the given tag whose state is not in the given array, and returns the
  // deleted-row count. The filter is the same as in queryTagCountByState, so for equal arguments
  // and no writes in between, that count equals the number of rows removed here.
  @Override
  public Object deleteTagCountByState(final String tag, final int[] states,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The placeholder count depends on states.length and so varies per call; the SQL is
        // therefore built inside the callable and a fresh statement is compiled each time, rather
        // than reusing a shared one.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM upload_file WHERE state not IN(");
        final int _inputSize = states.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and tag = ''|| ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ||''");
        final String _sql = _stringBuilder.toString();
        // compileStatement prepares a new statement for this call. The bindings start at 1 for the
        // states and end with the tag at n+1, as in the count query.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (int _item : states) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        if (tag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tag);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, boxed into the Integer result.
          // For example, three rows tagged "a" in states 1, 2 and 4, with states {4}, lose two
          // rows and the call returns 2.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs a caller-built SupportSQLiteQuery and maps every row to an UploadFile through the lenient
  // converter below, so the query may select only some columns. The cursor is closed here; the
  // query object stays with the caller and is not released.
  @Override
  public Object query(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super List<? extends UploadFile>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends UploadFile>>() {
      @Override
      @NonNull
      public List<? extends UploadFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<UploadFile> _result = new ArrayList<UploadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UploadFile _item;
            // The converter looks up column indexes again for each row, because the columns
            // present depend on the caller's query.
            _item = __entityCursorConverter_comNortanorCloudDataUploadFile(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // Runs a caller-built query and returns the first column of its first row as a Long, such as the
  // value of a COUNT(*) the caller wrote. An empty result or a NULL first column yields null.
  @Override
  public Object queryCount(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super Long> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // The body lives in the interface's DefaultImpls class. Passing this sends any DAO calls made by
  // that body to this implementation.
  @Override
  public Object updateFailByRemotePath(final String remotePath,
      final Continuation<? super Unit> continuation) {
    // interface function default implement
    return UploadFileDao.DefaultImpls.updateFailByRemotePath(this, remotePath, continuation);
  }

  // Lists the type converter classes this DAO depends on. The list is empty because every column
  // maps to a long, int or String that the cursor reads directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row to an UploadFile while tolerating missing columns, which suits the
  // caller-supplied queries of query(). getColumnIndex returns -1 for an absent column; an absent
  // numeric column becomes 0 and an absent text column becomes null, where the fixed queries above
  // would throw instead.
  private UploadFile __entityCursorConverter_comNortanorCloudDataUploadFile(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfFileId = cursor.getColumnIndex("file_id");
    final int _cursorIndexOfRemotePath = cursor.getColumnIndex("remote_path");
    final int _cursorIndexOfAccountName = cursor.getColumnIndex("account_name");
    final int _cursorIndexOfStoragePath = cursor.getColumnIndex("storage_path");
    final int _cursorIndexOfLength = cursor.getColumnIndex("length");
    final int _cursorIndexOfDecryptedPath = cursor.getColumnIndex("decrypted_path");
    final int _cursorIndexOfParent = cursor.getColumnIndex("parent");
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mime_type");
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfUri = cursor.getColumnIndex("uri");
    final int _cursorIndexOfProgress = cursor.getColumnIndex("progress");
    final int _cursorIndexOfCurrentSize = cursor.getColumnIndex("current_size");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int _cursorIndexOfStartTime = cursor.getColumnIndex("start_time");
    final int _cursorIndexOfEndTime = cursor.getColumnIndex("end_time");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final int _cursorIndexOfCompletedAction = cursor.getColumnIndex("completed_action");
    final int _cursorIndexOfActionPath = cursor.getColumnIndex("action_path");
    final int _cursorIndexOfTag = cursor.getColumnIndex("tag");
    final long _tmpFileId;
    // Example: for a query selecting only _id and state, file_id takes this branch and becomes 0,
    // remote_path and the other text fields become null, and only _id and state carry values from
    // the row.
    if (_cursorIndexOfFileId == -1) {
      _tmpFileId = 0;
    } else {
      _tmpFileId = cursor.getLong(_cursorIndexOfFileId);
    }
    final String _tmpRemotePath;
    // The -1 test comes first and short-circuits, so isNull is never called with an index that
    // addresses no column; a column that is present but NULL also maps to null.
    if (_cursorIndexOfRemotePath == -1 || cursor.isNull(_cursorIndexOfRemotePath)) {
      _tmpRemotePath = null;
    } else {
      _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
    }
    final String _tmpAccountName;
    if (_cursorIndexOfAccountName == -1 || cursor.isNull(_cursorIndexOfAccountName)) {
      _tmpAccountName = null;
    } else {
      _tmpAccountName = cursor.getString(_cursorIndexOfAccountName);
    }
    final String _tmpStoragePath;
    if (_cursorIndexOfStoragePath == -1 || cursor.isNull(_cursorIndexOfStoragePath)) {
      _tmpStoragePath = null;
    } else {
      _tmpStoragePath = cursor.getString(_cursorIndexOfStoragePath);
    }
    final long _tmpLength;
    if (_cursorIndexOfLength == -1) {
      _tmpLength = 0;
    } else {
      _tmpLength = cursor.getLong(_cursorIndexOfLength);
    }
    final String _tmpDecryptedPath;
    if (_cursorIndexOfDecryptedPath == -1 || cursor.isNull(_cursorIndexOfDecryptedPath)) {
      _tmpDecryptedPath = null;
    } else {
      _tmpDecryptedPath = cursor.getString(_cursorIndexOfDecryptedPath);
    }
    final String _tmpParent;
    if (_cursorIndexOfParent == -1 || cursor.isNull(_cursorIndexOfParent)) {
      _tmpParent = null;
    } else {
      _tmpParent = cursor.getString(_cursorIndexOfParent);
    }
    final String _tmpMimeType;
    if (_cursorIndexOfMimeType == -1 || cursor.isNull(_cursorIndexOfMimeType)) {
      _tmpMimeType = null;
    } else {
      _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
    }
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpUri;
    if (_cursorIndexOfUri == -1 || cursor.isNull(_cursorIndexOfUri)) {
      _tmpUri = null;
    } else {
      _tmpUri = cursor.getString(_cursorIndexOfUri);
    }
    final int _tmpProgress;
    if (_cursorIndexOfProgress == -1) {
      _tmpProgress = 0;
    } else {
      _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
    }
    final long _tmpCurrentSize;
    if (_cursorIndexOfCurrentSize == -1) {
      _tmpCurrentSize = 0;
    } else {
      _tmpCurrentSize = cursor.getLong(_cursorIndexOfCurrentSize);
    }
    final long _tmpCreateTime;
    if (_cursorIndexOfCreateTime == -1) {
      _tmpCreateTime = 0;
    } else {
      _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
    }
    final long _tmpStartTime;
    if (_cursorIndexOfStartTime == -1) {
      _tmpStartTime = 0;
    } else {
      _tmpStartTime = cursor.getLong(_cursorIndexOfStartTime);
    }
    final long _tmpEndTime;
    if (_cursorIndexOfEndTime == -1) {
      _tmpEndTime = 0;
    } else {
      _tmpEndTime = cursor.getLong(_cursorIndexOfEndTime);
    }
    final int _tmpState;
    if (_cursorIndexOfState == -1) {
      _tmpState = 0;
    } else {
      _tmpState = cursor.getInt(_cursorIndexOfState);
    }
    final int _tmpCompletedAction;
    if (_cursorIndexOfCompletedAction == -1) {
      _tmpCompletedAction = 0;
    } else {
      _tmpCompletedAction = cursor.getInt(_cursorIndexOfCompletedAction);
    }
    final String _tmpActionPath;
    if (_cursorIndexOfActionPath == -1 || cursor.isNull(_cursorIndexOfActionPath)) {
      _tmpActionPath = null;
    } else {
      _tmpActionPath = cursor.getString(_cursorIndexOfActionPath);
    }
    final String _tmpTag;
    if (_cursorIndexOfTag == -1 || cursor.isNull(_cursorIndexOfTag)) {
      _tmpTag = null;
    } else {
      _tmpTag = cursor.getString(_cursorIndexOfTag);
    }
    return new UploadFile(_tmpFileId,_tmpRemotePath,_tmpAccountName,_tmpStoragePath,_tmpLength,_tmpDecryptedPath,_tmpParent,_tmpMimeType,_tmpId,_tmpUri,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
  }
}
