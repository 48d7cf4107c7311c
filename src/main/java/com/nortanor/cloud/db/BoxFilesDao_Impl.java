/*
 * Stores and reads BoxFile records in the box_files table of a Room database, spreading each
 * entity over 27 bound columns on the way in and rebuilding it through the 27-argument BoxFile
 * constructor on the way out. Every write method runs one adapter or shared statement inside a
 * transaction it opens and closes itself. Most read methods bind their arguments to a pooled
 * RoomSQLiteQuery before handing a Callable to CoroutinesRoom.execute, which runs it and resumes
 * the caller's Continuation with the result. The sharee list, photo location and photo
 * recognitions travel as JSON text through three converter fields, and the mount type travels as
 * its constant name.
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

import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.resources.shares.ShareeUser;
import com.nortanor.cloud.data.BoxFile;
import com.nortanor.cloud.data.BoxFilePhotoLocation;
import com.nortanor.cloud.data.BoxFilePhotoRecognition;
import com.nortanor.cloud.data.converters.BoxFilePhotoLocationConverter;
import com.nortanor.cloud.data.converters.BoxFilePhotoRecognitionsConverter;
import com.nortanor.cloud.data.converters.ShareeUserConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements every BoxFilesDao method against one RoomDatabase. Each public method returns Object
 * and takes a Continuation because the work is handed to CoroutinesRoom.execute, which runs the
 * Callable and delivers its value to that continuation. Methods that change rows pass true as the
 * in-transaction flag to CoroutinesRoom.execute, and pure reads pass false. Each shared statement
 * and pooled query acquired in the methods below is released in a finally block, so an exception
 * while binding, executing or reading does not keep a statement out of its pool.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoxFilesDao_Impl implements BoxFilesDao {
  // Database that every adapter, shared statement and query in this class runs against. It also
  // owns the transactions that the write methods begin and end, so every write goes through this
  // one object.
  private final RoomDatabase __db;

  // Writes a whole BoxFile with INSERT OR REPLACE. It is shared by insert, insertList and
  // insertOrUpdateList, so all three replace a row that conflicts on a unique or primary key
  // instead of failing on it.
  private final EntityInsertionAdapter<BoxFile> __insertionAdapterOfBoxFile;

  // Turns the sharee list into JSON text for column 15 on every insert and update, and turns that
  // text back into an ArrayList of ShareeUser on every read. One instance serves all methods of
  // this class.
  private final ShareeUserConverter __shareeUserConverter = new ShareeUserConverter();

  // Converts the photo location to and from the JSON text stored in the photo_location column.
  // Writers bind its output at index 17; readers pass the column text back through jsonToLocation.
  private final BoxFilePhotoLocationConverter __boxFilePhotoLocationConverter = new BoxFilePhotoLocationConverter();

  // Converts the list of photo recognitions to and from the JSON text stored in the
  // photo_recognition column, bound at index 18 on writes and decoded on every read.
  private final BoxFilePhotoRecognitionsConverter __boxFilePhotoRecognitionsConverter = new BoxFilePhotoRecognitionsConverter();

  // Deletes rows by file_id; used by remove for one entity and by removeList for many.
  private final EntityDeletionOrUpdateAdapter<BoxFile> __deletionAdapterOfBoxFile;

  // Rewrites all columns of the row whose file_id matches the entity; used by update and
  // updateList.
  private final EntityDeletionOrUpdateAdapter<BoxFile> __updateAdapterOfBoxFile;

  // Reusable UPDATE that sets properties_check_time for one remote path; used only by
  // updateLastSyncDateForProperties.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSyncDateForProperties;

  // Reusable DELETE that removes a path's own row and the rows whose parent is that path; used
  // only by removeFolderAndChildrenDB.
  private final SharedSQLiteStatement __preparedStmtOfRemoveFolderAndChildrenDB;

  // Reusable UPDATE of storage_path keyed by remote_path; used only by updateDownloadPath.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadPath;

  // Reusable UPDATE of the favorite flag keyed by remote_path; used only by updateBoxFileFavorite.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBoxFileFavorite;

  // Reusable DELETE with no WHERE clause that empties box_files; used only by removeAll.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  // Creates every adapter and shared statement once against the given database. Each one only
  // supplies its SQL text through createQuery; the shared-statement base class prepares that text
  // when a statement is first acquired, so building this object runs no SQL.
  public BoxFilesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose bind method maps one BoxFile onto the 27 placeholders of the INSERT
    // below. insert calls insertAndReturnId with one entity, while insertList and
    // insertOrUpdateList call insert with a whole list.
    this.__insertionAdapterOfBoxFile = new EntityInsertionAdapter<BoxFile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order in this list fixes the bind indices in bind below: the n-th column receives
        // index n. The nullif(?, 0) in the 19th slot turns a file id of 0 into NULL, so a new
        // BoxFile with fileId 0 stores NULL there, while fileId 42 stores 42. INSERT OR REPLACE
        // first deletes any row that would violate a unique or primary key constraint and then
        // inserts the new row.
        return "INSERT OR REPLACE INTO `box_files` (`remote_path`,`remote_id`,`creation_time_stamp`,`mime_type`,`encrypted`,`etag`,`favorite`,`has_preview`,`length`,`modified_timestamp`,`mount_type`,`note`,`owner_display_name`,`owner_id`,`sharees`,`is_share`,`photo_location`,`photo_recognition`,`file_id`,`decrypted_path`,`parent`,`file_name`,`encrypted_file_name`,`storage_path`,`etag_synced`,`account_name`,`properties_check_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Fills all 27 placeholders from the entity. Nullable text fields bind SQL NULL instead of a
      // string, primitive numbers bind directly, and booleans become 1 or 0. A new column must be
      // added at the same position here, in the column list above, in the update binder and in
      // every reader, or values shift into the wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BoxFile entity) {
        // Remote path is the key used by the path-based statements and queries below, so it is
        // written as-is; a null path binds NULL and such a row can never match those lookups.
        if (entity.getRemotePath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemotePath());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        // Creation timestamp is a primitive long, so it is bound without a null check; the readers
        // likewise read it back with getLong and no isNull test.
        statement.bindLong(3, entity.getCreationTimestamp());
        if (entity.getMimeType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMimeType());
        }
        // The encrypted flag is stored as 1 or 0. Readers turn any non-zero value back into true,
        // so a stored 1 reads as true and 0 as false.
        final int _tmp = entity.getEncrypted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getEtag() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEtag());
        }
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.getHasPreview() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getLength());
        statement.bindLong(10, entity.getModificationTimestamp());
        // A null mount type binds NULL. Otherwise the constant is stored by name, so EXTERNAL
        // becomes the text "EXTERNAL"; a constant other than INTERNAL, EXTERNAL or GROUP makes
        // __mountType_enumToString throw IllegalArgumentException, which fails the bind and with
        // it the whole write.
        if (entity.getMountType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, __mountType_enumToString(entity.getMountType()));
        }
        if (entity.getNote() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNote());
        }
        if (entity.getOwnerDisplayName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOwnerDisplayName());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOwnerId());
        }
        // The sharee list is converted to JSON first; only if the converter hands back null does
        // the column get NULL, so an empty list is stored as whatever text the converter produces
        // for it.
        final String _tmp_3 = __shareeUserConverter.shareeUserListToJson(entity.getSharees());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        final int _tmp_4 = entity.isShare() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        // Photo location goes through its converter into text for index 17; a null converter
        // result binds NULL, which later keeps the row out of the location queries that require
        // photo_location != ''.
        final String _tmp_5 = __boxFilePhotoLocationConverter.locationToJson(entity.getPhotoLocation());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        // Recognitions are stored as one JSON string at index 18; getAllRecognitionBoxFiles later
        // sorts rows by this raw text.
        final String _tmp_6 = __boxFilePhotoRecognitionsConverter.recognitionToJson(entity.getPhotoRecognitions());
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        // Bound into the nullif(?, 0) slot of the INSERT, so a file id of 0 reaches the table as
        // NULL rather than 0.
        statement.bindLong(19, entity.getFileId());
        if (entity.getDecryptedPath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDecryptedPath());
        }
        if (entity.getParent() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getParent());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getFileName());
        }
        if (entity.getEncryptedName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getEncryptedName());
        }
        if (entity.getStoragePath() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getStoragePath());
        }
        if (entity.getEtagSynced() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getEtagSynced());
        }
        if (entity.getAccountName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getAccountName());
        }
        // Last of the 27 values; its index must stay equal to the position of
        // properties_check_time in the INSERT column list.
        statement.bindLong(27, entity.getPropertiesCheckTime());
      }
    };
    // Deletion adapter keyed only by file_id. Every other field of the passed entity is ignored,
    // so an entity whose other fields are out of date still removes the row with its file id, and
    // an id with no stored row deletes nothing.
    this.__deletionAdapterOfBoxFile = new EntityDeletionOrUpdateAdapter<BoxFile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // One row per call; removeList reuses this statement once per entity through
        // handleMultiple.
        return "DELETE FROM `box_files` WHERE `file_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BoxFile entity) {
        // The file id is bound as-is here, without the nullif used on insert, so an entity whose
        // fileId is 0 targets a row whose file_id is literally 0.
        statement.bindLong(1, entity.getFileId());
      }
    };
    // Update adapter that rewrites every column of the row matched by file_id with the entity's
    // current values.
    this.__updateAdapterOfBoxFile = new EntityDeletionOrUpdateAdapter<BoxFile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT rewrites all 27 columns of the matching row, including file_id set to
        // the same value it is matched by. If the new values violate a constraint, SQLite aborts
        // this statement and undoes its change. When no row has the entity's file id, nothing is
        // written and no error is raised.
        return "UPDATE OR ABORT `box_files` SET `remote_path` = ?,`remote_id` = ?,`creation_time_stamp` = ?,`mime_type` = ?,`encrypted` = ?,`etag` = ?,`favorite` = ?,`has_preview` = ?,`length` = ?,`modified_timestamp` = ?,`mount_type` = ?,`note` = ?,`owner_display_name` = ?,`owner_id` = ?,`sharees` = ?,`is_share` = ?,`photo_location` = ?,`photo_recognition` = ?,`file_id` = ?,`decrypted_path` = ?,`parent` = ?,`file_name` = ?,`encrypted_file_name` = ?,`storage_path` = ?,`etag_synced` = ?,`account_name` = ?,`properties_check_time` = ? WHERE `file_id` = ?";
      }

      // Indices 1 to 27 follow the same order and null handling as the insertion binder, and index
      // 28 carries the file id used in the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BoxFile entity) {
        if (entity.getRemotePath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemotePath());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        statement.bindLong(3, entity.getCreationTimestamp());
        if (entity.getMimeType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMimeType());
        }
        final int _tmp = entity.getEncrypted() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getEtag() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEtag());
        }
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.getHasPreview() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getLength());
        statement.bindLong(10, entity.getModificationTimestamp());
        if (entity.getMountType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, __mountType_enumToString(entity.getMountType()));
        }
        if (entity.getNote() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNote());
        }
        if (entity.getOwnerDisplayName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOwnerDisplayName());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOwnerId());
        }
        final String _tmp_3 = __shareeUserConverter.shareeUserListToJson(entity.getSharees());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        final int _tmp_4 = entity.isShare() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        final String _tmp_5 = __boxFilePhotoLocationConverter.locationToJson(entity.getPhotoLocation());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final String _tmp_6 = __boxFilePhotoRecognitionsConverter.recognitionToJson(entity.getPhotoRecognitions());
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        // Unlike the insert, the file id is bound plainly, so 0 stays 0 in the SET clause.
        statement.bindLong(19, entity.getFileId());
        if (entity.getDecryptedPath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getDecryptedPath());
        }
        if (entity.getParent() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getParent());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getFileName());
        }
        if (entity.getEncryptedName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getEncryptedName());
        }
        if (entity.getStoragePath() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getStoragePath());
        }
        if (entity.getEtagSynced() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getEtagSynced());
        }
        if (entity.getAccountName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getAccountName());
        }
        statement.bindLong(27, entity.getPropertiesCheckTime());
        // Index 28 is the WHERE key; it is the same file id as index 19, so the row keeps its id
        // while all other columns are replaced.
        statement.bindLong(28, entity.getFileId());
      }
    };
    // Sets properties_check_time for the row at one remote path. Concatenating empty strings
    // around the placeholder leaves a text argument unchanged, while a NULL argument turns the
    // whole expression into NULL, which matches no row.
    this.__preparedStmtOfUpdateLastSyncDateForProperties = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE box_files SET properties_check_time =? WHERE remote_path = ''|| ? ||''";
        return _query;
      }
    };
    // Both placeholders receive the same path. Rows whose remote_path equals it and rows whose
    // parent equals it are deleted, so for "/a/" the row "/a/" and rows with parent "/a/" go,
    // while a row whose parent is "/a/b/" remains.
    this.__preparedStmtOfRemoveFolderAndChildrenDB = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM box_files WHERE remote_path = ''|| ? ||'' OR parent = ''|| ? ||''";
        return _query;
      }
    };
    // First placeholder is the new storage_path, second is the remote_path that selects the row;
    // updateDownloadPath binds its two arguments in that order even though its parameter list
    // names remotePath first.
    this.__preparedStmtOfUpdateDownloadPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE box_files SET storage_path =? WHERE remote_path = ?";
        return _query;
      }
    };
    // First placeholder is the favorite flag as 1 or 0, second the remote path; rows with a
    // different path keep their flag.
    this.__preparedStmtOfUpdateBoxFileFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE box_files SET favorite =? WHERE remote_path = ?";
        return _query;
      }
    };
    // No WHERE clause, so every row of box_files is deleted.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM box_files";
        return _query;
      }
    };
  }

  // Inserts or replaces one file and resumes the continuation with the SQLite rowid of the row
  // written. true is passed as CoroutinesRoom.execute's in-transaction flag because the callable
  // writes inside a transaction.
  @Override
  public Object insert(final BoxFile data, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction brackets the write: setTransactionSuccessful is reached only if
        // insertAndReturnId returns, and endTransaction in finally commits in that case or rolls
        // back if an exception skipped it.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity through the insertion adapter and returns the rowid
          // from the executed INSERT.
          final Long _result = __insertionAdapterOfBoxFile.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes the whole list in one transaction, so either every entry is stored or, if any bind or
  // write throws, none are. Because each entry is written with INSERT OR REPLACE in list order,
  // two entries that conflict on a key leave the later one in the table. An empty list runs no
  // statement and commits an empty transaction.
  @Override
  public Object insertList(final List<? extends BoxFile> dataList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoxFile.insert(dataList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Uses the same INSERT OR REPLACE adapter as insertList, so an entry that conflicts with a
  // stored row replaces it and any other entry is added as a new row; the list is written in one
  // transaction.
  @Override
  public Object insertOrUpdateList(final List<BoxFile> updateList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoxFile.insert(updateList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row whose file_id equals the entity's file id, inside its own transaction; no
  // matching row means no change and no error.
  @Override
  public Object remove(final BoxFile data, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfBoxFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes one row per entity through handleMultiple in a single transaction, so an exception
  // part-way through rolls back the deletions already made in this call.
  @Override
  public Object removeList(final List<? extends BoxFile> dataList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfBoxFile.handleMultiple(dataList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rewrites the stored row that has the entity's file id with all of the entity's fields; if none
  // has it, nothing changes.
  @Override
  public Object update(final BoxFile data, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfBoxFile.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates every entity of the list in one transaction with the same all-columns UPDATE, each
  // matched by its own file id.
  @Override
  public Object updateList(final List<? extends BoxFile> dataList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfBoxFile.handleMultiple(dataList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Stores a new properties check time for the row at remotePath. The statement is acquired and
  // bound before the transaction starts, and it is released only after endTransaction so no other
  // caller can reuse it while it may still run.
  @Override
  public Object updateLastSyncDateForProperties(final long lastSyncDateForProperties, final String remotePath,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement when it is free; the arguments bound
        // below overwrite whatever the previous caller bound.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSyncDateForProperties.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastSyncDateForProperties);
        _argIndex = 2;
        if (remotePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remotePath);
        }
        // executeUpdateDelete returns the number of changed rows, which is not used; zero matches
        // still complete normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally returns the statement to its owner even when the update throws.
          __preparedStmtOfUpdateLastSyncDateForProperties.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes the folder row at remotePath together with the rows whose parent equals remotePath, in
  // one transaction; deeper descendants are not matched by this statement.
  @Override
  public Object removeFolderAndChildrenDB(final String remotePath,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFolderAndChildrenDB.acquire();
        int _argIndex = 1;
        if (remotePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remotePath);
        }
        // The second placeholder repeats the same path for the parent comparison; a null path
        // binds NULL in both places and deletes nothing.
        _argIndex = 2;
        if (remotePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remotePath);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveFolderAndChildrenDB.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets storage_path to filePath for the row whose remote_path equals remotePath; a null filePath
  // stores NULL and clears the value.
  @Override
  public Object updateDownloadPath(final String remotePath, final String filePath,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadPath.acquire();
        int _argIndex = 1;
        // filePath fills the first placeholder because storage_path comes first in the SQL text,
        // before the WHERE clause.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, filePath);
        }
        _argIndex = 2;
        if (remotePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remotePath);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDownloadPath.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets or clears the favorite flag of the row at remotePath; the new value is what
  // getFavoriteCount and getAllFavoriteList filter on.
  @Override
  public Object updateBoxFileFavorite(final String remotePath, final boolean favorite,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoxFileFavorite.acquire();
        int _argIndex = 1;
        // true is stored as 1 and false as 0, matching the favorite = 1 filter used by the
        // favorite queries.
        final int _tmp = favorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (remotePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remotePath);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateBoxFileFavorite.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes every row of box_files in one transaction; the statement has no arguments to bind.
  @Override
  public Object removeAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the BoxFile stored at remotePath, or null when no row matches. The query is acquired
  // and bound when this method is called, and the Callable only runs it, so the arguments are
  // fixed before any coroutine switch.
  @Override
  public Object getFileByPath(final String remotePath,
      final Continuation<? super BoxFile> continuation) {
    final String _sql = "SELECT * FROM box_files WHERE remote_path =''|| ? ||''";
    // Acquires a pooled query with one argument slot; it goes back to the pool in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remotePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remotePath);
    }
    // The signal is created per call and passed to CoroutinesRoom.execute together with the
    // Callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoxFile>() {
      @Override
      @Nullable
      public BoxFile call() throws Exception {
        // false means the cursor is not copied into memory first, so the rows are read straight
        // from it before it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before reading; getColumnIndexOrThrow
          // throws IllegalArgumentException if the result lacks a column, which fails the whole
          // read.
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          final BoxFile _result;
          // Only the first row is turned into a BoxFile, so if several rows share the path the
          // others are ignored; with no row at all the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            // Primitive columns are read without an isNull test, because the BoxFile constructor
            // takes them as plain long or boolean values.
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            // Stored flags come back as integers and any non-zero value means true, matching the 1
            // or 0 written by the binders.
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            // The raw column text goes to __mountType_stringToEnum; text other than the three
            // constant names throws IllegalArgumentException and fails this read.
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            // The converter receives null when the column is NULL, so whatever it returns for null
            // becomes the entity's sharee list.
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            // Arguments follow the BoxFile constructor's parameter order, which is also the column
            // order of the INSERT; swapping two values of the same type would compile and silently
            // mix fields.
            _result = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both happen even if a
          // conversion above throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the files whose parent equals the given path, ordered by ascending file_id; the result
  // is an empty list, not null, when no row matches.
  @Override
  public Object getChildrenList(final String parent,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    // DISTINCT compares all selected columns, so only rows identical in every column collapse into
    // one. This is the only parent lookup that compares the argument directly instead of through
    // empty-string concatenation.
    final String _sql = "select distinct * FROM box_files WHERE parent = ? order by file_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per call and reused for every row, so the loop body
          // does no name lookups.
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // The list is presized from the cursor's row count so adding each row does not grow it.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in query order
          // and stops after the last.
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            // Mount type text is converted per row; one row holding an unknown value throws and
            // discards the rows already collected.
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            // Each row gets its own sharee list from its own JSON text, so the returned entities
            // share no list instance built here.
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            // Each row becomes a fresh BoxFile in file_id order.
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts all rows whose parent equals remotePath, files and folders alike.
  @Override
  public Object getAllChildrenCount(final String remotePath,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE parent = ''|| ? ||''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remotePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remotePath);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) yields exactly one row, so the first column of the first row is the count,
          // for example 0 for a path with no children.
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Returns the files whose remote path is in the list. The SQL is built per call with one
  // placeholder per entry, so 3 paths give "IN(?,?,?)" bound at indices 1 to 3; an empty list
  // gives "IN()", which matches nothing.
  @Override
  public Object getListByRemotePaths(final List<String> remotePathList,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM box_files WHERE remote_path IN(");
    final int _inputSize = remotePathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the list size, since no other placeholder precedes the IN list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each path is bound in list order; a null entry binds NULL, which never equals a stored path
    // under IN.
    for (String _item : remotePathList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // Rows come back in the database's order, not the input order; a path with no row is
          // simply missing, and a path repeated in the input still yields its row once.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item_1;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item_1 = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one page of folders directly under parent. With limit 20 and offset 40, the rows
  // ranked 41 to 60 in the sort order are returned.
  @Override
  public Object getChildrenFolderListByPage(final String parent, final int limit, final int offset,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    // mime_type 'DIR' marks folders. ORDER BY file_name DESC puts "b" before "a", and SQLite
    // treats a negative LIMIT as no limit.
    final String _sql = "SELECT * FROM box_files WHERE parent = ''|| ? ||'' And mime_type = 'DIR' ORDER BY file_name DESC limit ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    _argIndex = 2;
    // The limit is bound as a long at index 2, after the parent path.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    // Offset is bound last at index 3; an offset past the last folder returns an empty list.
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // A page can hold fewer rows than the limit when fewer folders remain, and an empty page
          // means the offset has passed the last folder.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts only the folders directly under remotePath, the same set that
  // getChildrenFolderListByPage pages through, so the count bounds the useful offsets.
  @Override
  public Object getAllFolderChildrenCount(final String remotePath,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE parent = ''|| ? ||'' And mime_type = 'DIR'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remotePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remotePath);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The count row always exists for COUNT(*), so a parent without folders yields 0.
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Counts folders under parent whose encrypted_file_name equals encryptedName; a result above 0
  // means a folder with that encrypted name already exists there. The plain file_name column is
  // not compared.
  @Override
  public Object checkFolderNameExist(final String parent, final String encryptedName,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE parent =''|| ? ||'' And encrypted_file_name = ''|| ? ||'' And mime_type = 'DIR'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    _argIndex = 2;
    if (encryptedName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, encryptedName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Either argument being null makes its comparison NULL, so the count comes back as 0.
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Same check for non-folders. mime_type != 'DIR' is NULL for rows with a NULL mime_type, so such
  // rows are not counted.
  @Override
  public Object checkFileNameExist(final String parent, final String encryptedName,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE parent =''|| ? ||'' And encrypted_file_name = ''|| ? ||'' And mime_type != 'DIR'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    _argIndex = 2;
    if (encryptedName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, encryptedName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Counts rows whose file_name contains fileName anywhere, so "doc" matches "My Documents.pdf".
  // SQLite's LIKE ignores case only for ASCII letters, '%' and '_' inside the argument act as
  // wildcards, and an empty argument matches every non-null file name.
  @Override
  public Object getSearchCount(final String fileName,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE file_name like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Returns the rows counted by getSearchCount with the same substring match; there is no ORDER
  // BY, so the order is whatever the database yields.
  @Override
  public Object getAllSearchList(final String fileName,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT * FROM box_files WHERE file_name like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // Without a limit the whole match set is loaded, so a short search term can return most
          // of the table.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts rows stored with favorite = 1, which the binders write for every true favorite flag.
  @Override
  public Object getFavoriteCount(final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Lists every favorite file. The columns are named explicitly in a fixed order, which lets the
  // reader below use fixed positions instead of looking names up.
  @Override
  public Object getAllFavoriteList(final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT `box_files`.`remote_path` AS `remote_path`, `box_files`.`remote_id` AS `remote_id`, `box_files`.`creation_time_stamp` AS `creation_time_stamp`, `box_files`.`mime_type` AS `mime_type`, `box_files`.`encrypted` AS `encrypted`, `box_files`.`etag` AS `etag`, `box_files`.`favorite` AS `favorite`, `box_files`.`has_preview` AS `has_preview`, `box_files`.`length` AS `length`, `box_files`.`modified_timestamp` AS `modified_timestamp`, `box_files`.`mount_type` AS `mount_type`, `box_files`.`note` AS `note`, `box_files`.`owner_display_name` AS `owner_display_name`, `box_files`.`owner_id` AS `owner_id`, `box_files`.`sharees` AS `sharees`, `box_files`.`is_share` AS `is_share`, `box_files`.`photo_location` AS `photo_location`, `box_files`.`photo_recognition` AS `photo_recognition`, `box_files`.`file_id` AS `file_id`, `box_files`.`decrypted_path` AS `decrypted_path`, `box_files`.`parent` AS `parent`, `box_files`.`file_name` AS `file_name`, `box_files`.`encrypted_file_name` AS `encrypted_file_name`, `box_files`.`storage_path` AS `storage_path`, `box_files`.`etag_synced` AS `etag_synced`, `box_files`.`account_name` AS `account_name`, `box_files`.`properties_check_time` AS `properties_check_time` FROM box_files WHERE favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions 0 to 26 follow the SELECT list above; reordering or adding a column there
          // requires changing these numbers in step.
          final int _cursorIndexOfRemotePath = 0;
          final int _cursorIndexOfRemoteId = 1;
          final int _cursorIndexOfCreationTimeStamp = 2;
          final int _cursorIndexOfMimeType = 3;
          final int _cursorIndexOfEncrypted = 4;
          final int _cursorIndexOfEtag = 5;
          final int _cursorIndexOfFavorite = 6;
          final int _cursorIndexOfHasPreview = 7;
          final int _cursorIndexOfLength = 8;
          final int _cursorIndexOfModificationTimestamp = 9;
          final int _cursorIndexOfMountType = 10;
          final int _cursorIndexOfNote = 11;
          final int _cursorIndexOfOwnerDisplayName = 12;
          final int _cursorIndexOfOwnerId = 13;
          final int _cursorIndexOfSharees = 14;
          final int _cursorIndexOfIsShare = 15;
          final int _cursorIndexOfPhotoLocation = 16;
          final int _cursorIndexOfPhotoRecognitions = 17;
          final int _cursorIndexOfFileId = 18;
          final int _cursorIndexOfDecryptedPath = 19;
          final int _cursorIndexOfParent = 20;
          final int _cursorIndexOfFileName = 21;
          final int _cursorIndexOfEncryptedName = 22;
          final int _cursorIndexOfStoragePath = 23;
          final int _cursorIndexOfEtagSynced = 24;
          final int _cursorIndexOfAccountName = 25;
          final int _cursorIndexOfPropertiesCheckTime = 26;
          // Rows are read straight from the fixed positions, so no missing-column check happens
          // for this query.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Returns the non-folder files under parent whose file_name is one of fileNames. For parent
  // "/docs/" and names ["a.txt", "b.txt"], the statement becomes "parent = ? And file_name
  // IN(?,?)" and is bound with "/docs/", "a.txt", "b.txt". An empty name list yields "IN()", which
  // matches nothing.
  @Override
  public Object getSameFileNameList(final String parent, final List<String> fileNames,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM box_files WHERE parent = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" And file_name IN(");
    final int _inputSize = fileNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") And mime_type != 'DIR'");
    final String _sql = _stringBuilder.toString();
    // One slot for parent plus one per name, so two names need three arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    // Names start at index 2 because index 1 holds the parent.
    _argIndex = 2;
    for (String _item : fileNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // Rows with a NULL mime_type fail the != 'DIR' test and are left out of this list.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item_1;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item_1 = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Lists every folder row of the table regardless of parent; == is SQLite's equality operator
  // here, the same as =.
  @Override
  public Object getAllFolderList(final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT `box_files`.`remote_path` AS `remote_path`, `box_files`.`remote_id` AS `remote_id`, `box_files`.`creation_time_stamp` AS `creation_time_stamp`, `box_files`.`mime_type` AS `mime_type`, `box_files`.`encrypted` AS `encrypted`, `box_files`.`etag` AS `etag`, `box_files`.`favorite` AS `favorite`, `box_files`.`has_preview` AS `has_preview`, `box_files`.`length` AS `length`, `box_files`.`modified_timestamp` AS `modified_timestamp`, `box_files`.`mount_type` AS `mount_type`, `box_files`.`note` AS `note`, `box_files`.`owner_display_name` AS `owner_display_name`, `box_files`.`owner_id` AS `owner_id`, `box_files`.`sharees` AS `sharees`, `box_files`.`is_share` AS `is_share`, `box_files`.`photo_location` AS `photo_location`, `box_files`.`photo_recognition` AS `photo_recognition`, `box_files`.`file_id` AS `file_id`, `box_files`.`decrypted_path` AS `decrypted_path`, `box_files`.`parent` AS `parent`, `box_files`.`file_name` AS `file_name`, `box_files`.`encrypted_file_name` AS `encrypted_file_name`, `box_files`.`storage_path` AS `storage_path`, `box_files`.`etag_synced` AS `etag_synced`, `box_files`.`account_name` AS `account_name`, `box_files`.`properties_check_time` AS `properties_check_time` FROM box_files WHERE mime_type == 'DIR'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = 0;
          final int _cursorIndexOfRemoteId = 1;
          final int _cursorIndexOfCreationTimeStamp = 2;
          final int _cursorIndexOfMimeType = 3;
          final int _cursorIndexOfEncrypted = 4;
          final int _cursorIndexOfEtag = 5;
          final int _cursorIndexOfFavorite = 6;
          final int _cursorIndexOfHasPreview = 7;
          final int _cursorIndexOfLength = 8;
          final int _cursorIndexOfModificationTimestamp = 9;
          final int _cursorIndexOfMountType = 10;
          final int _cursorIndexOfNote = 11;
          final int _cursorIndexOfOwnerDisplayName = 12;
          final int _cursorIndexOfOwnerId = 13;
          final int _cursorIndexOfSharees = 14;
          final int _cursorIndexOfIsShare = 15;
          final int _cursorIndexOfPhotoLocation = 16;
          final int _cursorIndexOfPhotoRecognitions = 17;
          final int _cursorIndexOfFileId = 18;
          final int _cursorIndexOfDecryptedPath = 19;
          final int _cursorIndexOfParent = 20;
          final int _cursorIndexOfFileName = 21;
          final int _cursorIndexOfEncryptedName = 22;
          final int _cursorIndexOfStoragePath = 23;
          final int _cursorIndexOfEtagSynced = 24;
          final int _cursorIndexOfAccountName = 25;
          final int _cursorIndexOfPropertiesCheckTime = 26;
          // Positions are fixed like the favorite reader, matching the explicit SELECT list of
          // this query.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts rows whose mime_type exactly equals one of the given types; unlike the LIKE searches,
  // "image/png" does not match "image/jpeg". The Set's iteration order decides which placeholder
  // gets which type, which does not change an IN result, and an empty set counts 0.
  @Override
  public Object getMimeTypeCount(final Set<String> mimeTypes,
      final Continuation<? super Long> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM box_files WHERE mime_type IN (");
    final int _inputSize = mimeTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : mimeTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Counts rows whose mime_type is in the set and whose file_name contains fileName. The type
  // placeholders come first and the name placeholder last, so with 3 types they take indices 1 to
  // 3 and fileName takes index 4.
  @Override
  public Object getMimeTypeBySearchKeyCount(final String fileName, final Set<String> mimeTypeSet,
      final Continuation<? super Long> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM box_files WHERE mime_type IN (");
    final int _inputSize = mimeTypeSet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and file_name like '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%'");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : mimeTypeSet) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The name index is recomputed from the set size, which places it after the last type index.
    _argIndex = 1 + _inputSize;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Matches the fileName argument as a substring of mime_type, not of file_name, so "pdf" returns
  // rows typed "application/pdf".
  @Override
  public Object getMimeTypeByQuery(final String fileName,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT * FROM box_files WHERE mime_type like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // Rows with a NULL mime_type never match LIKE and so never appear here.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Returns at most size files whose mime type contains "image/", newest modified_timestamp first.
  @Override
  public Object getImageList(final int size,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT * FROM box_files WHERE mime_type like '%image/%' ORDER BY modified_timestamp DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // The list holds at most size entries; fewer are returned when fewer images are stored.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts all image rows without a limit, so it can exceed the length of any list getImageList
  // returns.
  @Override
  public Object getImageListCount(final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE mime_type like '%image/%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Same newest-first, size-limited selection as getImageList, for mime types containing "video/".
  @Override
  public Object getVideoList(final int size,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT * FROM box_files WHERE mime_type like '%video/%' ORDER BY modified_timestamp DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // Each row is mapped the same way as in the image list; only the LIKE pattern differs.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts every row with "video/" in its mime type, without the limit applied by getVideoList.
  @Override
  public Object getVideoListCount(final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE mime_type like '%video/%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Returns at most size files with stored location text, newest modified first. photo_location !=
  // '' is NULL for NULL values, so rows holding NULL or empty text are both excluded, and the
  // filter does not look at the mime type.
  @Override
  public Object getLocationPhotos(final int size,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT * FROM box_files WHERE photo_location !='' ORDER BY modified_timestamp DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time_stamp");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfHasPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "has_preview");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
          final int _cursorIndexOfMountType = CursorUtil.getColumnIndexOrThrow(_cursor, "mount_type");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfOwnerDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_display_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSharees = CursorUtil.getColumnIndexOrThrow(_cursor, "sharees");
          final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
          final int _cursorIndexOfPhotoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_location");
          final int _cursorIndexOfPhotoRecognitions = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_recognition");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfDecryptedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decrypted_path");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_file_name");
          final int _cursorIndexOfStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path");
          final int _cursorIndexOfEtagSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "etag_synced");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfPropertiesCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "properties_check_time");
          // The result holds no more than size rows because the limit is applied in SQL before
          // reading.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            // The location JSON of each row is decoded here, after the SQL filter has already
            // dropped rows without location text.
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Counts the rows getLocationPhotos selects from, with the same filter and no limit.
  @Override
  public Object getLocationPhotosCount(final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM box_files WHERE photo_location !=''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Lists every file with non-empty recognition text, sorted by that text ascending; the sort
  // compares the stored JSON strings character by character, not any decoded value.
  @Override
  public Object getAllRecognitionBoxFiles(
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final String _sql = "SELECT `box_files`.`remote_path` AS `remote_path`, `box_files`.`remote_id` AS `remote_id`, `box_files`.`creation_time_stamp` AS `creation_time_stamp`, `box_files`.`mime_type` AS `mime_type`, `box_files`.`encrypted` AS `encrypted`, `box_files`.`etag` AS `etag`, `box_files`.`favorite` AS `favorite`, `box_files`.`has_preview` AS `has_preview`, `box_files`.`length` AS `length`, `box_files`.`modified_timestamp` AS `modified_timestamp`, `box_files`.`mount_type` AS `mount_type`, `box_files`.`note` AS `note`, `box_files`.`owner_display_name` AS `owner_display_name`, `box_files`.`owner_id` AS `owner_id`, `box_files`.`sharees` AS `sharees`, `box_files`.`is_share` AS `is_share`, `box_files`.`photo_location` AS `photo_location`, `box_files`.`photo_recognition` AS `photo_recognition`, `box_files`.`file_id` AS `file_id`, `box_files`.`decrypted_path` AS `decrypted_path`, `box_files`.`parent` AS `parent`, `box_files`.`file_name` AS `file_name`, `box_files`.`encrypted_file_name` AS `encrypted_file_name`, `box_files`.`storage_path` AS `storage_path`, `box_files`.`etag_synced` AS `etag_synced`, `box_files`.`account_name` AS `account_name`, `box_files`.`properties_check_time` AS `properties_check_time` FROM box_files WHERE photo_recognition !='' ORDER BY photo_recognition ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemotePath = 0;
          final int _cursorIndexOfRemoteId = 1;
          final int _cursorIndexOfCreationTimeStamp = 2;
          final int _cursorIndexOfMimeType = 3;
          final int _cursorIndexOfEncrypted = 4;
          final int _cursorIndexOfEtag = 5;
          final int _cursorIndexOfFavorite = 6;
          final int _cursorIndexOfHasPreview = 7;
          final int _cursorIndexOfLength = 8;
          final int _cursorIndexOfModificationTimestamp = 9;
          final int _cursorIndexOfMountType = 10;
          final int _cursorIndexOfNote = 11;
          final int _cursorIndexOfOwnerDisplayName = 12;
          final int _cursorIndexOfOwnerId = 13;
          final int _cursorIndexOfSharees = 14;
          final int _cursorIndexOfIsShare = 15;
          final int _cursorIndexOfPhotoLocation = 16;
          final int _cursorIndexOfPhotoRecognitions = 17;
          final int _cursorIndexOfFileId = 18;
          final int _cursorIndexOfDecryptedPath = 19;
          final int _cursorIndexOfParent = 20;
          final int _cursorIndexOfFileName = 21;
          final int _cursorIndexOfEncryptedName = 22;
          final int _cursorIndexOfStoragePath = 23;
          final int _cursorIndexOfEtagSynced = 24;
          final int _cursorIndexOfAccountName = 25;
          final int _cursorIndexOfPropertiesCheckTime = 26;
          // Positions are fixed because the SELECT names each column; the result is not limited in
          // size.
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            final String _tmpRemotePath;
            if (_cursor.isNull(_cursorIndexOfRemotePath)) {
              _tmpRemotePath = null;
            } else {
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
            }
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final boolean _tmpEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEncrypted);
            _tmpEncrypted = _tmp != 0;
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final boolean _tmpHasPreview;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasPreview);
            _tmpHasPreview = _tmp_2 != 0;
            final long _tmpLength;
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            final long _tmpModificationTimestamp;
            _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
            final WebdavEntry.MountType _tmpMountType;
            _tmpMountType = BoxFilesDao_Impl.this.__mountType_stringToEnum(_cursor.getString(_cursorIndexOfMountType));
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpOwnerDisplayName;
            if (_cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
              _tmpOwnerDisplayName = null;
            } else {
              _tmpOwnerDisplayName = _cursor.getString(_cursorIndexOfOwnerDisplayName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSharees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSharees);
            }
            final ArrayList<ShareeUser> _tmpSharees;
            _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
            final boolean _tmpIsShare;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhotoLocation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhotoLocation);
            }
            final BoxFilePhotoLocation _tmpPhotoLocation;
            _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPhotoRecognitions);
            }
            final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
            // Each row's recognition JSON is decoded separately, so every entity receives its own
            // list.
            _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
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
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpEncryptedName;
            if (_cursor.isNull(_cursorIndexOfEncryptedName)) {
              _tmpEncryptedName = null;
            } else {
              _tmpEncryptedName = _cursor.getString(_cursorIndexOfEncryptedName);
            }
            final String _tmpStoragePath;
            if (_cursor.isNull(_cursorIndexOfStoragePath)) {
              _tmpStoragePath = null;
            } else {
              _tmpStoragePath = _cursor.getString(_cursorIndexOfStoragePath);
            }
            final String _tmpEtagSynced;
            if (_cursor.isNull(_cursorIndexOfEtagSynced)) {
              _tmpEtagSynced = null;
            } else {
              _tmpEtagSynced = _cursor.getString(_cursorIndexOfEtagSynced);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpPropertiesCheckTime;
            _tmpPropertiesCheckTime = _cursor.getLong(_cursorIndexOfPropertiesCheckTime);
            _item = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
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

  // Runs a caller-built query and maps each row with the missing-column-tolerant converter below,
  // so the query may select only some columns. The query object belongs to the caller and is not
  // released here.
  @Override
  public Object query(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends BoxFile>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends BoxFile>>() {
      @Override
      @NonNull
      public List<? extends BoxFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<BoxFile> _result = new ArrayList<BoxFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoxFile _item;
            // Columns absent from the caller's result come back as null, 0 or false in the entity
            // instead of raising an error.
            _item = __entityCursorConverter_comNortanorCloudDataBoxFile(_cursor);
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
  // value of a COUNT(*). A query that returns no rows or a NULL first value yields null.
  @Override
  public Object queryCount(final SupportSQLiteQuery query,
      final Continuation<? super Long> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Long _result;
          // Only column 0 of the first row is read; other columns and rows are ignored.
          if(_cursor.moveToFirst()) {
           if(_cursor.isNull(0)) {
             _result = null;
           } else {
             _result = _cursor.getLong(0);
           }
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

  // Returns an empty list: the three converters used here are created directly as fields instead
  // of being supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps a mount type to the text stored in mount_type; null maps to null, so the column can hold
  // NULL.
  private String __mountType_enumToString(final WebdavEntry.MountType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case INTERNAL: return "INTERNAL";
      case EXTERNAL: return "EXTERNAL";
      case GROUP: return "GROUP";
      // Reached only for a constant outside the three listed; the exception aborts the surrounding
      // write.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps stored text back to a mount type. Matching is exact and case-sensitive, so "INTERNAL"
  // works while "internal" throws; null returns null.
  private WebdavEntry.MountType __mountType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "INTERNAL": return WebdavEntry.MountType.INTERNAL;
      case "EXTERNAL": return WebdavEntry.MountType.EXTERNAL;
      case "GROUP": return WebdavEntry.MountType.GROUP;
      // Any other stored text fails the read of the row, and with it the whole list being built.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Builds a BoxFile from whatever columns the cursor has. getColumnIndex returns -1 for a column
  // that is absent, and each field then gets a default: null for objects, 0 for numbers and false
  // for flags.
  private BoxFile __entityCursorConverter_comNortanorCloudDataBoxFile(
      @NonNull final Cursor cursor) {
    final String _tmpRemotePath;
    // A present column that holds NULL is treated the same as an absent one and yields null.
    final int _cursorIndexOfRemotePath = cursor.getColumnIndex("remote_path");
    if (_cursorIndexOfRemotePath == -1 || cursor.isNull(_cursorIndexOfRemotePath)) {
      _tmpRemotePath = null;
    } else {
      _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
    }
    final String _tmpRemoteId;
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remote_id");
    if (_cursorIndexOfRemoteId == -1 || cursor.isNull(_cursorIndexOfRemoteId)) {
      _tmpRemoteId = null;
    } else {
      _tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId);
    }
    final long _tmpCreationTimeStamp;
    final int _cursorIndexOfCreationTimeStamp = cursor.getColumnIndex("creation_time_stamp");
    // An absent column gives 0; a present one is read without an isNull test.
    if (_cursorIndexOfCreationTimeStamp == -1) {
      _tmpCreationTimeStamp = 0;
    } else {
      _tmpCreationTimeStamp = cursor.getLong(_cursorIndexOfCreationTimeStamp);
    }
    final String _tmpMimeType;
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mime_type");
    if (_cursorIndexOfMimeType == -1 || cursor.isNull(_cursorIndexOfMimeType)) {
      _tmpMimeType = null;
    } else {
      _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
    }
    final boolean _tmpEncrypted;
    final int _cursorIndexOfEncrypted = cursor.getColumnIndex("encrypted");
    // Absent flags default to false; present ones read true for any non-zero value.
    if (_cursorIndexOfEncrypted == -1) {
      _tmpEncrypted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfEncrypted);
      _tmpEncrypted = _tmp != 0;
    }
    final String _tmpEtag;
    final int _cursorIndexOfEtag = cursor.getColumnIndex("etag");
    if (_cursorIndexOfEtag == -1 || cursor.isNull(_cursorIndexOfEtag)) {
      _tmpEtag = null;
    } else {
      _tmpEtag = cursor.getString(_cursorIndexOfEtag);
    }
    final boolean _tmpFavorite;
    final int _cursorIndexOfFavorite = cursor.getColumnIndex("favorite");
    if (_cursorIndexOfFavorite == -1) {
      _tmpFavorite = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
      _tmpFavorite = _tmp_1 != 0;
    }
    final boolean _tmpHasPreview;
    final int _cursorIndexOfHasPreview = cursor.getColumnIndex("has_preview");
    if (_cursorIndexOfHasPreview == -1) {
      _tmpHasPreview = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfHasPreview);
      _tmpHasPreview = _tmp_2 != 0;
    }
    final long _tmpLength;
    final int _cursorIndexOfLength = cursor.getColumnIndex("length");
    if (_cursorIndexOfLength == -1) {
      _tmpLength = 0;
    } else {
      _tmpLength = cursor.getLong(_cursorIndexOfLength);
    }
    final long _tmpModificationTimestamp;
    final int _cursorIndexOfModificationTimestamp = cursor.getColumnIndex("modified_timestamp");
    if (_cursorIndexOfModificationTimestamp == -1) {
      _tmpModificationTimestamp = 0;
    } else {
      _tmpModificationTimestamp = cursor.getLong(_cursorIndexOfModificationTimestamp);
    }
    final WebdavEntry.MountType _tmpMountType;
    final int _cursorIndexOfMountType = cursor.getColumnIndex("mount_type");
    // When the column exists, its value goes to __mountType_stringToEnum even if it is NULL, and
    // unknown text throws there.
    if (_cursorIndexOfMountType == -1) {
      _tmpMountType = null;
    } else {
      _tmpMountType = __mountType_stringToEnum(cursor.getString(_cursorIndexOfMountType));
    }
    final String _tmpNote;
    final int _cursorIndexOfNote = cursor.getColumnIndex("note");
    if (_cursorIndexOfNote == -1 || cursor.isNull(_cursorIndexOfNote)) {
      _tmpNote = null;
    } else {
      _tmpNote = cursor.getString(_cursorIndexOfNote);
    }
    final String _tmpOwnerDisplayName;
    final int _cursorIndexOfOwnerDisplayName = cursor.getColumnIndex("owner_display_name");
    if (_cursorIndexOfOwnerDisplayName == -1 || cursor.isNull(_cursorIndexOfOwnerDisplayName)) {
      _tmpOwnerDisplayName = null;
    } else {
      _tmpOwnerDisplayName = cursor.getString(_cursorIndexOfOwnerDisplayName);
    }
    final String _tmpOwnerId;
    final int _cursorIndexOfOwnerId = cursor.getColumnIndex("owner_id");
    if (_cursorIndexOfOwnerId == -1 || cursor.isNull(_cursorIndexOfOwnerId)) {
      _tmpOwnerId = null;
    } else {
      _tmpOwnerId = cursor.getString(_cursorIndexOfOwnerId);
    }
    final ArrayList<ShareeUser> _tmpSharees;
    final int _cursorIndexOfSharees = cursor.getColumnIndex("sharees");
    // An absent sharees column yields null without calling the converter, while a present NULL
    // column calls the converter with null, so the two cases can produce different lists.
    if (_cursorIndexOfSharees == -1) {
      _tmpSharees = null;
    } else {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfSharees)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfSharees);
      }
      _tmpSharees = __shareeUserConverter.shareeUserJsonToList(_tmp_3);
    }
    final boolean _tmpIsShare;
    final int _cursorIndexOfIsShare = cursor.getColumnIndex("is_share");
    if (_cursorIndexOfIsShare == -1) {
      _tmpIsShare = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsShare);
      _tmpIsShare = _tmp_4 != 0;
    }
    final BoxFilePhotoLocation _tmpPhotoLocation;
    final int _cursorIndexOfPhotoLocation = cursor.getColumnIndex("photo_location");
    // Location follows the same rule: absent column gives null, while a present column, NULL or
    // not, goes through the converter.
    if (_cursorIndexOfPhotoLocation == -1) {
      _tmpPhotoLocation = null;
    } else {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfPhotoLocation)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfPhotoLocation);
      }
      _tmpPhotoLocation = __boxFilePhotoLocationConverter.jsonToLocation(_tmp_5);
    }
    final List<BoxFilePhotoRecognition> _tmpPhotoRecognitions;
    final int _cursorIndexOfPhotoRecognitions = cursor.getColumnIndex("photo_recognition");
    // Recognitions likewise: no converter call for an absent column, converter call with null for
    // a NULL value.
    if (_cursorIndexOfPhotoRecognitions == -1) {
      _tmpPhotoRecognitions = null;
    } else {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfPhotoRecognitions)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfPhotoRecognitions);
      }
      _tmpPhotoRecognitions = __boxFilePhotoRecognitionsConverter.jsonToRecognition(_tmp_6);
    }
    final long _tmpFileId;
    final int _cursorIndexOfFileId = cursor.getColumnIndex("file_id");
    // A missing file_id gives 0; an entity read that way would target the row with file_id 0 if
    // passed to update or remove.
    if (_cursorIndexOfFileId == -1) {
      _tmpFileId = 0;
    } else {
      _tmpFileId = cursor.getLong(_cursorIndexOfFileId);
    }
    final String _tmpDecryptedPath;
    final int _cursorIndexOfDecryptedPath = cursor.getColumnIndex("decrypted_path");
    if (_cursorIndexOfDecryptedPath == -1 || cursor.isNull(_cursorIndexOfDecryptedPath)) {
      _tmpDecryptedPath = null;
    } else {
      _tmpDecryptedPath = cursor.getString(_cursorIndexOfDecryptedPath);
    }
    final String _tmpParent;
    final int _cursorIndexOfParent = cursor.getColumnIndex("parent");
    if (_cursorIndexOfParent == -1 || cursor.isNull(_cursorIndexOfParent)) {
      _tmpParent = null;
    } else {
      _tmpParent = cursor.getString(_cursorIndexOfParent);
    }
    final String _tmpFileName;
    final int _cursorIndexOfFileName = cursor.getColumnIndex("file_name");
    if (_cursorIndexOfFileName == -1 || cursor.isNull(_cursorIndexOfFileName)) {
      _tmpFileName = null;
    } else {
      _tmpFileName = cursor.getString(_cursorIndexOfFileName);
    }
    final String _tmpEncryptedName;
    final int _cursorIndexOfEncryptedName = cursor.getColumnIndex("encrypted_file_name");
    if (_cursorIndexOfEncryptedName == -1 || cursor.isNull(_cursorIndexOfEncryptedName)) {
      _tmpEncryptedName = null;
    } else {
      _tmpEncryptedName = cursor.getString(_cursorIndexOfEncryptedName);
    }
    final String _tmpStoragePath;
    final int _cursorIndexOfStoragePath = cursor.getColumnIndex("storage_path");
    if (_cursorIndexOfStoragePath == -1 || cursor.isNull(_cursorIndexOfStoragePath)) {
      _tmpStoragePath = null;
    } else {
      _tmpStoragePath = cursor.getString(_cursorIndexOfStoragePath);
    }
    final String _tmpEtagSynced;
    final int _cursorIndexOfEtagSynced = cursor.getColumnIndex("etag_synced");
    if (_cursorIndexOfEtagSynced == -1 || cursor.isNull(_cursorIndexOfEtagSynced)) {
      _tmpEtagSynced = null;
    } else {
      _tmpEtagSynced = cursor.getString(_cursorIndexOfEtagSynced);
    }
    final String _tmpAccountName;
    final int _cursorIndexOfAccountName = cursor.getColumnIndex("account_name");
    if (_cursorIndexOfAccountName == -1 || cursor.isNull(_cursorIndexOfAccountName)) {
      _tmpAccountName = null;
    } else {
      _tmpAccountName = cursor.getString(_cursorIndexOfAccountName);
    }
    final long _tmpPropertiesCheckTime;
    final int _cursorIndexOfPropertiesCheckTime = cursor.getColumnIndex("properties_check_time");
    // An absent properties_check_time gives 0, the same default used for the other numeric
    // columns.
    if (_cursorIndexOfPropertiesCheckTime == -1) {
      _tmpPropertiesCheckTime = 0;
    } else {
      _tmpPropertiesCheckTime = cursor.getLong(_cursorIndexOfPropertiesCheckTime);
    }
    // Arguments follow the same constructor order used by the typed readers above.
    final BoxFile _entity = new BoxFile(_tmpRemotePath,_tmpRemoteId,_tmpCreationTimeStamp,_tmpMimeType,_tmpEncrypted,_tmpEtag,_tmpFavorite,_tmpHasPreview,_tmpLength,_tmpModificationTimestamp,_tmpMountType,_tmpNote,_tmpOwnerDisplayName,_tmpOwnerId,_tmpSharees,_tmpIsShare,_tmpPhotoLocation,_tmpPhotoRecognitions,_tmpFileId,_tmpDecryptedPath,_tmpParent,_tmpFileName,_tmpEncryptedName,_tmpStoragePath,_tmpEtagSynced,_tmpAccountName,_tmpPropertiesCheckTime);
    return _entity;
  }
}
