/*
 * Stores, changes and reads download records in the SQLite table download_cd_file through Room,
 * mapping each row's seventeen columns to a DownloadCDFile and back. The constructor builds three
 * entity adapters (insert, delete, update) and one shared UPDATE statement. Each write method runs
 * one of these inside its own transaction on Room's coroutine executor. Read methods bind a
 * RoomSQLiteQuery, run it with a cancellation signal and copy cursor rows into new entities field
 * by field. Methods that take an int array write one placeholder per element, so their SQL text
 * changes with the array's length. Each DAO method hands its result back through the Kotlin
 * Continuation it is given rather than returning it directly.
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

import com.nortanor.cloud.data.DownloadCDFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements DownloadCDFileDao against a single RoomDatabase. Every adapter and the shared
 * statement built in the constructor is tied to that database, so this object only ever writes to
 * the database it was created with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadCDFileDao_Impl implements DownloadCDFileDao {
  // The database that every query, compiled statement and transaction in this class runs against.
  // Writes also call its beginTransaction, setTransactionSuccessful and endTransaction directly.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE. An incoming row that clashes with an existing
  // row on a key or unique column deletes that row and takes its place, so the insert does not
  // fail.
  private final EntityInsertionAdapter<DownloadCDFile> __insertionAdapterOfDownloadCDFile;

  // Deletes rows by _id alone. Every other field of the entity passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<DownloadCDFile> __deletionAdapterOfDownloadCDFile;

  // Rewrites all seventeen columns of the row whose _id equals the entity's id. The SQL uses OR
  // ABORT for conflicts.
  private final EntityDeletionOrUpdateAdapter<DownloadCDFile> __updateAdapterOfDownloadCDFile;

  // One compiled UPDATE shared by every call to updateFailByRemotePath. A caller acquires it,
  // binds it, runs it and then releases it, always in that order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFailByRemotePath;

  // Builds the adapters and the shared statement only once, here. Their SQL text is fixed for the
  // lifetime of this object.
  public DownloadCDFileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the seventeen insert placeholders in the same order as the column list in createQuery
    // below. Nullable strings are bound as SQL NULL, and numbers are bound as longs.
    this.__insertionAdapterOfDownloadCDFile = new EntityInsertionAdapter<DownloadCDFile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadCDFile entity) {
        // Positions must line up with the column list in createQuery: 1 is remote_path, 2 is
        // bucket_name, and so on up to 17, which is tag. Swapping two binds stores a value in the
        // wrong column without any error.
        if (entity.getRemotePath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemotePath());
        }
        if (entity.getBucketName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBucketName());
        }
        // The entity's length property is stored in the file_size column, not in a column named
        // length.
        statement.bindLong(3, entity.getLength());
        if (entity.getParent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParent());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhone());
        }
        if (entity.getStoragePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStoragePath());
        }
        // The entity's mimeType property is stored in the content_type column.
        if (entity.getMimeType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMimeType());
        }
        // The id is bound as a plain long. In the SQL, nullif then turns an id of 0 into NULL
        // before the row is written.
        statement.bindLong(8, entity.getId());
        statement.bindLong(9, entity.getProgress());
        statement.bindLong(10, entity.getCurrentSize());
        statement.bindLong(11, entity.getCreateTime());
        statement.bindLong(12, entity.getStartTime());
        statement.bindLong(13, entity.getEndTime());
        // state and completedAction are int fields. bindLong widens them to long without losing
        // any value.
        statement.bindLong(14, entity.getState());
        statement.bindLong(15, entity.getCompletedAction());
        if (entity.getActionPath() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getActionPath());
        }
        if (entity.getTag() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTag());
        }
      }

      // This SQL is compiled once and reused each time insert or insertList runs.
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity built with id 0 is not stored under
        // _id 0. A nonzero id is kept as given, and OR REPLACE replaces any row that already holds
        // that key. For example, inserting an entity with id 7 twice leaves one row with _id 7
        // holding the second entity's values.
        return "INSERT OR REPLACE INTO `download_cd_file` (`remote_path`,`bucket_name`,`file_size`,`parent`,`phone`,`storage_path`,`content_type`,`_id`,`progress`,`current_size`,`create_time`,`start_time`,`end_time`,`state`,`completed_action`,`action_path`,`tag`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfDownloadCDFile = new EntityDeletionOrUpdateAdapter<DownloadCDFile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadCDFile entity) {
        // Only the id is bound. It fills the single WHERE `_id` = ? placeholder. An entity whose
        // id matches no row deletes nothing and raises no error.
        statement.bindLong(1, entity.getId());
      }

      // The DELETE text is compiled once and reused for every entity passed to remove or
      // removeList.
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `download_cd_file` WHERE `_id` = ?";
      }
    };
    // Binds the same seventeen values, in the same order, as the insert adapter. It then binds the
    // id once more for the WHERE clause.
    this.__updateAdapterOfDownloadCDFile = new EntityDeletionOrUpdateAdapter<DownloadCDFile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadCDFile entity) {
        if (entity.getRemotePath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemotePath());
        }
        if (entity.getBucketName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBucketName());
        }
        statement.bindLong(3, entity.getLength());
        if (entity.getParent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParent());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhone());
        }
        if (entity.getStoragePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStoragePath());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMimeType());
        }
        // `_id` is also set to the entity's own id, so the row keeps the key it already had.
        statement.bindLong(8, entity.getId());
        statement.bindLong(9, entity.getProgress());
        statement.bindLong(10, entity.getCurrentSize());
        statement.bindLong(11, entity.getCreateTime());
        statement.bindLong(12, entity.getStartTime());
        statement.bindLong(13, entity.getEndTime());
        statement.bindLong(14, entity.getState());
        statement.bindLong(15, entity.getCompletedAction());
        if (entity.getActionPath() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getActionPath());
        }
        if (entity.getTag() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getTag());
        }
        // Position 18 is the WHERE `_id` = ? placeholder. Because it repeats the id, the row that
        // gets rewritten is the one whose key the entity already holds.
        statement.bindLong(18, entity.getId());
      }

      // The UPDATE text is compiled once and reused for each entity passed to update or
      // updateList.
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its own changes. The
        // exception then escapes before setTransactionSuccessful runs, so the enclosing
        // transaction rolls back too.
        return "UPDATE OR ABORT `download_cd_file` SET `remote_path` = ?,`bucket_name` = ?,`file_size` = ?,`parent` = ?,`phone` = ?,`storage_path` = ?,`content_type` = ?,`_id` = ?,`progress` = ?,`current_size` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`state` = ?,`completed_action` = ?,`action_path` = ?,`tag` = ? WHERE `_id` = ?";
      }
    };
    // Unlike the adapters, this statement has no entity to bind. Its one placeholder is bound by
    // hand in updateFailByRemotePath.
    this.__preparedStmtOfUpdateFailByRemotePath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets state to 5 on every row with the given remote_path, except rows whose state is 4,
        // which keep their value. A NULL path matches no row, because remote_path = NULL is never
        // true.
        final String _query = "UPDATE download_cd_file SET state = 5 WHERE remote_path = ? And state != 4";
        return _query;
      }
    };
  }

  @Override
  public Object insertList(final List<? extends DownloadCDFile> list,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room that this work writes. The explicit transaction around the whole
    // list means either every entity is stored, or, if any insert throws, none of them are.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A change is kept only if setTransactionSuccessful runs before endTransaction. An
        // exception skips it, and endTransaction in the finally block rolls the work back.
        __db.beginTransaction();
        try {
          // Inserts entities one by one in list order. Because of OR REPLACE, a later entity with
          // the same key as an earlier one overwrites it within this transaction. An empty list
          // commits an empty transaction.
          __insertionAdapterOfDownloadCDFile.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DownloadCDFile data, final Continuation<? super Long> continuation) {
    // Single-entity insert that also reports where the row went.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives back the rowid SQLite reports for the row just written. It is
          // boxed into the Long result.
          final long _result = __insertionAdapterOfDownloadCDFile.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object removeList(final List<? extends DownloadCDFile> list,
      final Continuation<? super Unit> continuation) {
    // Deletes each listed entity by its id inside one transaction. Ids that match no row are
    // skipped without error.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per entity, binding each id in turn. The row
          // counts it returns are discarded.
          __deletionAdapterOfDownloadCDFile.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object remove(final DownloadCDFile data, final Continuation<? super Unit> continuation) {
    // Deletes one entity by its id within its own transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows affected, but that number is dropped here and Unit
          // is returned.
          __deletionAdapterOfDownloadCDFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateList(final List<? extends DownloadCDFile> list,
      final Continuation<? super Unit> continuation) {
    // Updates each listed entity within a single transaction. If any entity breaks a constraint,
    // OR ABORT throws and every earlier update in the same list is rolled back as well.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Updates run in list order. An entity whose id is not in the table changes nothing, and
          // the remaining entities still run.
          __updateAdapterOfDownloadCDFile.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DownloadCDFile data, final Continuation<? super Unit> continuation) {
    // Single-row version of updateList. An entity whose id is absent updates nothing and throws
    // nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of updated rows that handle returns is ignored, so the caller cannot tell a
          // match from a miss.
          __updateAdapterOfDownloadCDFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateFailByRemotePath(final String remotePath,
      final Continuation<? super Unit> continuation) {
    // Runs the shared UPDATE for one remote path inside a write transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement for this call. Its bindings belong to
        // this call until release.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFailByRemotePath.acquire();
        int _argIndex = 1;
        // A null path is bound as NULL, which the WHERE clause can never match, so no row changes.
        if (remotePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remotePath);
        }
        // The argument is bound before the transaction opens. Only the execution itself runs
        // inside the transaction.
        __db.beginTransaction();
        try {
          // The number of changed rows is discarded, so zero matches and several matches look the
          // same to the caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the finally block, so the statement is handed
          // back whether the update succeeds or throws, and the next caller can reuse it.
          __preparedStmtOfUpdateFailByRemotePath.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns at most limitCount rows whose state is one of the given values, with the oldest
  // create_time first.
  @Override
  public Object getListByStates(final int limitCount, final int[] states,
      final Continuation<? super List<DownloadCDFile>> continuation) {
    // The SQL is built on each call because the IN list needs one ? per array element. For states
    // {0, 1} and limitCount 3, the text ends "state IN(?,?) ORDER BY create_time ASC limit ?" and
    // the arguments are 0, 1 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM download_cd_file WHERE state IN(");
    // A null states array throws NullPointerException here, before any database work is scheduled.
    // An empty array gives IN(), which SQLite accepts as a list that matches no row.
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The limit is passed as a bound argument, not pasted into the SQL text.
    _stringBuilder.append(") ORDER BY create_time ASC limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Argument count: one per state, plus one for the limit.
    final int _argCount = _inputSize + 1;
    // Takes a query object from Room's pool, sized for _argCount arguments. It must be released
    // after the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      // States fill positions 1 to states.length, in array order.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The limit always comes right after the states, at position states.length + 1. With two
    // states, that is position 3.
    _argIndex = 1 + _inputSize;
    // SQLite treats a negative LIMIT as no limit, so a limitCount of -1 returns every matching
    // row.
    _statement.bindLong(_argIndex, limitCount);
    // This signal lets Room cancel the read when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read, so Room does not open a transaction for it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadCDFile>>() {
      @Override
      @NonNull
      public List<DownloadCDFile> call() throws Exception {
        // The false argument asks DBUtil not to copy the cursor before returning it. The cursor is
        // read on the executor thread inside this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * returns them in the table's own order.
          // getColumnIndexOrThrow throws if a column is missing, so the table must have all
          // seventeen named columns.
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_name");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          // getCount sizes the list up front to the number of matching rows.
          final List<DownloadCDFile> _result = new ArrayList<DownloadCDFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadCDFile _item;
            final String _tmpRemotePath;
            // Text columns are checked with isNull first, so a NULL in the row becomes a Java null
            // in the entity.
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpBucketName;
            if (_cursor.isNull(_cursorIndexOfBucketName)) {
              _tmpBucketName = null;
            } else {
              _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
            }
            final long _tmpLength;
            // Numeric columns are read with no null check and go straight into the entity's
            // primitive fields.
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final String _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getString(_cursorIndexOfParent);
            }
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
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            // Arguments follow the same field order the adapters bind, from remote path first to
            // tag last.
            _item = new DownloadCDFile(_tmpRemotePath,_tmpBucketName,_tmpLength,_tmpParent,_tmpPhone,_tmpStoragePath,_tmpMimeType,_tmpId,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
            _result.add(_item);
          }
          // The list keeps the cursor's row order, which for this query is ascending create_time.
          return _result;
        } finally {
          // The cursor is closed and the query object is returned to Room's pool in finally, so
          // both happen even if mapping a row throws. _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts rows whose state is any of the given values. For states {4, 5}, the SQL is "SELECT
  // COUNT(*) FROM download_cd_file WHERE state IN(?,?)" with arguments 4 and 5.
  @Override
  public Object getCountByState(final int[] states, final Continuation<? super Integer> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM download_cd_file WHERE state IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is no limit here, so the argument count is exactly the number of states.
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
          // COUNT(*) always returns one row holding a non-null number. For this SQL the result is
          // therefore the count, including 0 when nothing matches.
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

  @Override
  public Object queryAllCount(final Continuation<? super Integer> continuation) {
    // Counts every row in the table, whatever its state. It has no arguments, so the query object
    // is acquired with zero bindings.
    final String _sql = "SELECT COUNT(*) FROM download_cd_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // As with the other COUNT(*) queries, the first row always exists and holds a number, so
          // the Integer returned here is never null for this SQL.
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

  @Override
  public Object getAllList(
      final Continuation<? super List<DownloadCDFile>> continuation) {
    // The CASE gives state 2 rank 1, state 1 rank 2, 0 rank 3, 3 rank 4, 5 rank 5 and 4 rank 6.
    // Any other state gets NULL, which SQLite places before every rank in ascending order. Within
    // one rank, a larger end_time comes first. For example, two rows at state 2 with end_time 100
    // and 200 are listed 200 first, and both come before any row at state 1.
    final String _sql = "SELECT `download_cd_file`.`remote_path` AS `remote_path`, `download_cd_file`.`bucket_name` AS `bucket_name`, `download_cd_file`.`file_size` AS `file_size`, `download_cd_file`.`parent` AS `parent`, `download_cd_file`.`phone` AS `phone`, `download_cd_file`.`storage_path` AS `storage_path`, `download_cd_file`.`content_type` AS `content_type`, `download_cd_file`.`_id` AS `_id`, `download_cd_file`.`progress` AS `progress`, `download_cd_file`.`current_size` AS `current_size`, `download_cd_file`.`create_time` AS `create_time`, `download_cd_file`.`start_time` AS `start_time`, `download_cd_file`.`end_time` AS `end_time`, `download_cd_file`.`state` AS `state`, `download_cd_file`.`completed_action` AS `completed_action`, `download_cd_file`.`action_path` AS `action_path`, `download_cd_file`.`tag` AS `tag` FROM download_cd_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END,end_time DESC";
    // The ordering is fixed in the SQL text, so nothing needs binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadCDFile>>() {
      @Override
      @NonNull
      public List<DownloadCDFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by fixed position 0 to 16 because the SELECT list above names them in
          // that order. Reordering that list means changing every index below to match.
          final List<DownloadCDFile> _result = new ArrayList<DownloadCDFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadCDFile _item;
            final String _tmpRemotePath;
            // Position 0 is remote_path, 2 is file_size, 7 is _id, 13 is state and 16 is tag,
            // following the aliases in the SELECT list.
            if (_cursor.isNull(0)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(0);
            }
            final String _tmpBucketName;
            if (_cursor.isNull(1)) {
              _tmpBucketName = null;
            } else {
              _tmpBucketName = _cursor.getString(1);
            }
            final long _tmpLength;
            _tmpLength = _cursor.getLong(2);
            final String _tmpParent;
            if (_cursor.isNull(3)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getString(3);
            }
            final String _tmpPhone;
            if (_cursor.isNull(4)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(4);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(5)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(5);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(6)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(6);
            }
            final long _tmpId;
            // The row's _id becomes the entity's id, which the update and delete adapters later
            // use as the row key.
            _tmpId = _cursor.getLong(7);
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
            final int _tmpCompletedAction;
            _tmpCompletedAction = _cursor.getInt(14);
            final String _tmpActionPath;
            if (_cursor.isNull(15)) {
              _tmpActionPath = null;
            } else {
              _tmpActionPath = _cursor.getString(15);
            }
            final String _tmpTag;
            if (_cursor.isNull(16)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(16);
            }
            // Same constructor order as the other readers, so a row read here can be written back
            // unchanged through update.
            _item = new DownloadCDFile(_tmpRemotePath,_tmpBucketName,_tmpLength,_tmpParent,_tmpPhone,_tmpStoragePath,_tmpMimeType,_tmpId,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryListByPage(final int pageSize, final int currentPageSize,
      final Continuation<? super List<DownloadCDFile>> continuation) {
    // Same ordering as getAllList, but it returns one slice of rows at a time. It uses SELECT *,
    // so the columns are found by name below.
    final String _sql = "SELECT * FROM download_cd_file ORDER BY CASE state WHEN 2 THEN 1 WHEN 1 THEN 2 WHEN 0 THEN 3 WHEN 3 THEN 4 WHEN 5 THEN 5 WHEN 4 THEN 6 END,end_time DESC limit ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // pageSize is bound to LIMIT and currentPageSize to OFFSET. The second value therefore counts
    // rows to skip, not pages. pageSize 20 with currentPageSize 40 returns the 41st to 60th rows
    // of the ordered list.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    // An offset of 0 starts at the first row. An offset past the last row returns an empty list.
    _statement.bindLong(_argIndex, currentPageSize);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadCDFile>>() {
      @Override
      @NonNull
      public List<DownloadCDFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_name");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final List<DownloadCDFile> _result = new ArrayList<DownloadCDFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadCDFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpBucketName;
            if (_cursor.isNull(_cursorIndexOfBucketName)) {
              _tmpBucketName = null;
            } else {
              _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
            }
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final String _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getString(_cursorIndexOfParent);
            }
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
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            _item = new DownloadCDFile(_tmpRemotePath,_tmpBucketName,_tmpLength,_tmpParent,_tmpPhone,_tmpStoragePath,_tmpMimeType,_tmpId,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
            _result.add(_item);
          }
          // Rows come back in the CASE rank order and then by descending end_time, exactly as in
          // getAllList.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFileByRemotePath(final String remotePath,
      final Continuation<? super DownloadCDFile> continuation) {
    final String _sql = "SELECT * FROM download_cd_file WHERE remote_path = ?";
    // Looks up a record by remote_path and maps at most one row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path is bound as NULL. Since remote_path = NULL matches nothing, the result is then
    // null.
    if (remotePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remotePath);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DownloadCDFile>() {
      @Override
      @Nullable
      public DownloadCDFile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_name");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final DownloadCDFile _result;
          // Only the first row is read. If several rows share the path, the query has no ORDER BY,
          // so which row is returned is left to SQLite. No row at all gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpBucketName;
            if (_cursor.isNull(_cursorIndexOfBucketName)) {
              _tmpBucketName = null;
            } else {
              _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
            }
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final String _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getString(_cursorIndexOfParent);
            }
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
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            _result = new DownloadCDFile(_tmpRemotePath,_tmpBucketName,_tmpLength,_tmpParent,_tmpPhone,_tmpStoragePath,_tmpMimeType,_tmpId,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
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

  @Override
  public Object getFileListByParent(final String parent,
      final Continuation<? super List<DownloadCDFile>> continuation) {
    final String _sql = "SELECT * FROM download_cd_file WHERE parent = ?";
    // Lists every row whose parent column equals the argument, in no stated order. A null parent
    // matches nothing and gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadCDFile>>() {
      @Override
      @NonNull
      public List<DownloadCDFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_name");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_action");
          final int _cursorIndexOfActionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_path");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final List<DownloadCDFile> _result = new ArrayList<DownloadCDFile>(_cursor.getCount());
          // Each matching row becomes one entity. No rows leaves the list empty, not null.
          while (_cursor.moveToNext()) {
            final DownloadCDFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpBucketName;
            if (_cursor.isNull(_cursorIndexOfBucketName)) {
              _tmpBucketName = null;
            } else {
              _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
            }
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final String _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getString(_cursorIndexOfParent);
            }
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
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            _item = new DownloadCDFile(_tmpRemotePath,_tmpBucketName,_tmpLength,_tmpParent,_tmpPhone,_tmpStoragePath,_tmpMimeType,_tmpId,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts rows whose state is NOT in the given array and whose tag matches. This is the reverse
  // filter from getCountByState, which counts states inside the array.
  @Override
  public Object queryTagCountByState(final String tag, final int[] states,
      final Continuation<? super Integer> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM download_cd_file WHERE state not IN(");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // For tag "a" and states {4}, the finished SQL reads "SELECT COUNT(*) FROM download_cd_file
    // WHERE state not IN(?) and tag = ''|| ? ||''" with arguments 4 and "a".
    _stringBuilder.append(") and tag = ''|| ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ||''");
    final String _sql = _stringBuilder.toString();
    // Argument count: one per excluded state, plus one for the tag.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : states) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The tag goes after all state arguments, at position states.length + 1. With states {4}, that
    // is position 2.
    _argIndex = 1 + _inputSize;
    // A null tag makes the concatenation NULL. No row passes tag = NULL, so the count is 0.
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
          // COUNT(*) always yields one row, so this returns the count itself, 0 included.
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

  // Deletes the same rows that queryTagCountByState counts for the same arguments, and returns how
  // many rows were removed.
  @Override
  public Object deleteTagCountByState(final String tag, final int[] states,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        // Here the SQL is built inside the callable, so both building and compiling happen on
        // Room's executor rather than on the caller's thread.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM download_cd_file WHERE state not IN(");
        // A null states array throws here, inside the callable, so the failure surfaces through
        // the coroutine rather than before it starts.
        final int _inputSize = states.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and tag = ''|| ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ||''");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled on each call because its text depends on states.length. It
        // is not shared with other calls.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (int _item : states) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        // A null tag makes the tag comparison NULL, so nothing is deleted and the result is 0.
        if (tag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tag);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows deleted, boxed as the Integer result.
          // With states {4} and tag "a", every row tagged "a" whose state is not 4 is removed.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object query(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super List<? extends DownloadCDFile>> continuation) {
    // Runs a query built by the caller and maps each row with the converter at the end of this
    // class.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends DownloadCDFile>>() {
      @Override
      @NonNull
      public List<? extends DownloadCDFile> call() throws Exception {
        // The caller owns _internalQuery. This method only reads its result and does not release
        // it.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list is sized to the cursor's row count. The rows keep whatever order the caller's
          // SQL produced.
          final List<DownloadCDFile> _result = new ArrayList<DownloadCDFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadCDFile _item;
            // The converter tolerates missing columns, so the caller's query may select any subset
            // of the table's columns.
            _item = __entityCursorConverter_comNortanorCloudDataDownloadCDFile(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryCount(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super Long> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs a caller-built query and returns one number from it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Long _result;
          // Only column 0 of the first row is used, and any further rows or columns are ignored.
          // No rows, or a NULL in that cell, gives null.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // The value is read as a long, so counts beyond the int range are kept intact.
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

  @Override
  public Object updateFailByFileId(final long fileId, final Continuation<? super Unit> continuation) {
    // Runs the body supplied with the DownloadCDFileDao interface, through its DefaultImpls
    // holder, passing this instance as the receiver.
    return DownloadCDFileDao.DefaultImpls.updateFailByFileId(this, fileId, continuation);
  }

  @Override
  public Object getFileByFileId(final long fileId,
      final Continuation<? super DownloadCDFile> continuation) {
    // Same delegation as updateFailByFileId. This class adds no SQL of its own for a lookup by
    // file id.
    return DownloadCDFileDao.DefaultImpls.getFileByFileId(this, fileId, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every entity field is a String or a primitive, so the database needs no type converters for
    // this DAO.
    return Collections.emptyList();
  }

  // Builds a DownloadCDFile from the cursor's current row without moving the cursor. It is used
  // only by query, for caller-built SQL.
  private DownloadCDFile __entityCursorConverter_comNortanorCloudDataDownloadCDFile(
      @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, which lets a query that
    // selects only some columns still be mapped.
    final int _columnIndexOfRemotePath = cursor.getColumnIndex("remote_path");
    final int _columnIndexOfBucketName = cursor.getColumnIndex("bucket_name");
    final int _columnIndexOfLength = cursor.getColumnIndex("file_size");
    final int _columnIndexOfParent = cursor.getColumnIndex("parent");
    final int _columnIndexOfPhone = cursor.getColumnIndex("phone");
    final int _columnIndexOfStoragePath = cursor.getColumnIndex("storage_path");
    final int _columnIndexOfMimeType = cursor.getColumnIndex("content_type");
    final int _columnIndexOfId = cursor.getColumnIndex("_id");
    final int _columnIndexOfProgress = cursor.getColumnIndex("progress");
    final int _columnIndexOfCurrentSize = cursor.getColumnIndex("current_size");
    final int _columnIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int _columnIndexOfStartTime = cursor.getColumnIndex("start_time");
    final int _columnIndexOfEndTime = cursor.getColumnIndex("end_time");
    final int _columnIndexOfState = cursor.getColumnIndex("state");
    final int _columnIndexOfCompletedAction = cursor.getColumnIndex("completed_action");
    final int _columnIndexOfActionPath = cursor.getColumnIndex("action_path");
    final int _columnIndexOfTag = cursor.getColumnIndex("tag");
    final String _tmpRemotePath;
    // A text field is null when its column is either absent or holds NULL.
    if (_columnIndexOfRemotePath == -1 || cursor.isNull(_columnIndexOfRemotePath)) {
      _tmpRemotePath = null;
    } else {
      _tmpRemotePath = cursor.getString(_columnIndexOfRemotePath);
    }
    final String _tmpBucketName;
    if (_columnIndexOfBucketName == -1 || cursor.isNull(_columnIndexOfBucketName)) {
      _tmpBucketName = null;
    } else {
      _tmpBucketName = cursor.getString(_columnIndexOfBucketName);
    }
    final long _tmpLength;
    // An absent numeric column gives 0. For a query selecting only _id and state, every other
    // number is 0 and every string is null.
    if (_columnIndexOfLength != -1) {
      _tmpLength = cursor.getLong(_columnIndexOfLength);
    } else {
      _tmpLength = 0;
    }
    final String _tmpParent;
    if (_columnIndexOfParent == -1 || cursor.isNull(_columnIndexOfParent)) {
      _tmpParent = null;
    } else {
      _tmpParent = cursor.getString(_columnIndexOfParent);
    }
    final String _tmpPhone;
    if (_columnIndexOfPhone == -1 || cursor.isNull(_columnIndexOfPhone)) {
      _tmpPhone = null;
    } else {
      _tmpPhone = cursor.getString(_columnIndexOfPhone);
    }
    final String _tmpStoragePath;
    if (_columnIndexOfStoragePath == -1 || cursor.isNull(_columnIndexOfStoragePath)) {
      _tmpStoragePath = null;
    } else {
      _tmpStoragePath = cursor.getString(_columnIndexOfStoragePath);
    }
    final String _tmpMimeType;
    if (_columnIndexOfMimeType == -1 || cursor.isNull(_columnIndexOfMimeType)) {
      _tmpMimeType = null;
    } else {
      _tmpMimeType = cursor.getString(_columnIndexOfMimeType);
    }
    final long _tmpId;
    // With _id absent, the entity's id is 0. Passing such an entity to update or remove targets
    // the row whose _id is 0, and passing it to insert sends the id as NULL through nullif.
    if (_columnIndexOfId != -1) {
      _tmpId = cursor.getLong(_columnIndexOfId);
    } else {
      _tmpId = 0;
    }
    final int _tmpProgress;
    if (_columnIndexOfProgress != -1) {
      _tmpProgress = cursor.getInt(_columnIndexOfProgress);
    } else {
      _tmpProgress = 0;
    }
    final long _tmpCurrentSize;
    if (_columnIndexOfCurrentSize != -1) {
      _tmpCurrentSize = cursor.getLong(_columnIndexOfCurrentSize);
    } else {
      _tmpCurrentSize = 0;
    }
    final long _tmpCreateTime;
    if (_columnIndexOfCreateTime != -1) {
      _tmpCreateTime = cursor.getLong(_columnIndexOfCreateTime);
    } else {
      _tmpCreateTime = 0;
    }
    final long _tmpStartTime;
    if (_columnIndexOfStartTime != -1) {
      _tmpStartTime = cursor.getLong(_columnIndexOfStartTime);
    } else {
      _tmpStartTime = 0;
    }
    final long _tmpEndTime;
    if (_columnIndexOfEndTime != -1) {
      _tmpEndTime = cursor.getLong(_columnIndexOfEndTime);
    } else {
      _tmpEndTime = 0;
    }
    final int _tmpState;
    // A missing state column gives state 0, which the CASE ordering ranks third.
    if (_columnIndexOfState != -1) {
      _tmpState = cursor.getInt(_columnIndexOfState);
    } else {
      _tmpState = 0;
    }
    final int _tmpCompletedAction;
    if (_columnIndexOfCompletedAction != -1) {
      _tmpCompletedAction = cursor.getInt(_columnIndexOfCompletedAction);
    } else {
      _tmpCompletedAction = 0;
    }
    final String _tmpActionPath;
    if (_columnIndexOfActionPath == -1 || cursor.isNull(_columnIndexOfActionPath)) {
      _tmpActionPath = null;
    } else {
      _tmpActionPath = cursor.getString(_columnIndexOfActionPath);
    }
    final String _tmpTag;
    if (_columnIndexOfTag == -1 || cursor.isNull(_columnIndexOfTag)) {
      _tmpTag = null;
    } else {
      _tmpTag = cursor.getString(_columnIndexOfTag);
    }
    // Uses the same constructor order as the other readers, with defaults already in place for any
    // missing columns.
    return new DownloadCDFile(_tmpRemotePath,_tmpBucketName,_tmpLength,_tmpParent,_tmpPhone,_tmpStoragePath,_tmpMimeType,_tmpId,_tmpProgress,_tmpCurrentSize,_tmpCreateTime,_tmpStartTime,_tmpEndTime,_tmpState,_tmpCompletedAction,_tmpActionPath,_tmpTag);
  }
}
