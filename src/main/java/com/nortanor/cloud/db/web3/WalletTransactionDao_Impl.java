/*
 * Writes and reads the wallet_transaction table through the RoomDatabase passed to the
 * constructor. Inserts bind a WalletTransactionInfo's six fields into an INSERT OR REPLACE through
 * an adapter built once. The phone lookup runs a pooled query and turns each matching row into a
 * new object. Both methods open their own transaction and commit only if the work finishes without
 * throwing. The lookup closes its cursor and returns its query to the pool on every path.
 */
package com.nortanor.cloud.db.web3;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.web3.WalletTransactionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletTransactionDao_Impl implements WalletTransactionDao {
  private final RoomDatabase __db;

  // Created once in the constructor, it supplies the insert SQL and binds one
  // WalletTransactionInfo per call.
  private final EntityInsertionAdapter<WalletTransactionInfo> __insertionAdapterOfWalletTransactionInfo;

  public WalletTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletTransactionInfo = new EntityInsertionAdapter<WalletTransactionInfo>(__db) {
      @Override
      public String createQuery() {
        // `from` and `to` are back-quoted because both are SQL keywords; the column order here
        // sets the bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `wallet_transaction` (`transactionHash`,`phone`,`type`,`from`,`to`,`ifiAmount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletTransactionInfo value) {
        if (value.getTransactionHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransactionHash());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        // The type is a primitive int and is always bound as a number, so this insert never writes
        // NULL into that column.
        stmt.bindLong(3, value.getType());
        if (value.getFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTo());
        }
        // The amount is bound as text, so it is stored exactly as the string the object holds,
        // with no numeric conversion.
        if (value.getIfiAmount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIfiAmount());
        }
      }
    };
  }

  @Override
  public long insertWalletTransactionInfo(final WalletTransactionInfo info) {
    // Throws if called from inside a suspending coroutine transaction, where this blocking insert
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports; a clash on a key or unique constraint replaces the old
      // row instead of failing.
      final long _result = __insertionAdapterOfWalletTransactionInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful has not run, as after an exception, ending the transaction
      // rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<WalletTransactionInfo> selectWalletTransactionByPhone(final String phone) {
    // Rows of every type are returned. A null phone matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM wallet_transaction WHERE phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Indexes are resolved by name once, before the loop; a column missing from the result
        // throws here rather than on each row.
        final int _cursorIndexOfTransactionHash = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionHash");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
        final int _cursorIndexOfIfiAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ifiAmount");
        // Sized to the row count so the list does not grow while it fills; zero rows give an empty
        // list, never null.
        final List<WalletTransactionInfo> _result = new ArrayList<WalletTransactionInfo>(_cursor.getCount());
        // Rows arrive in whatever order SQLite returns them, because the query has no ORDER BY.
        while(_cursor.moveToNext()) {
          final WalletTransactionInfo _item;
          final String _tmpTransactionHash;
          if (_cursor.isNull(_cursorIndexOfTransactionHash)) {
            _tmpTransactionHash = null;
          } else {
            _tmpTransactionHash = _cursor.getString(_cursorIndexOfTransactionHash);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final int _tmpType;
          // Read without a null check because the entity's type is a primitive int.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpFrom;
          if (_cursor.isNull(_cursorIndexOfFrom)) {
            _tmpFrom = null;
          } else {
            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
          }
          final String _tmpTo;
          if (_cursor.isNull(_cursorIndexOfTo)) {
            _tmpTo = null;
          } else {
            _tmpTo = _cursor.getString(_cursorIndexOfTo);
          }
          final String _tmpIfiAmount;
          if (_cursor.isNull(_cursorIndexOfIfiAmount)) {
            _tmpIfiAmount = null;
          } else {
            _tmpIfiAmount = _cursor.getString(_cursorIndexOfIfiAmount);
          }
          _item = new WalletTransactionInfo(_tmpTransactionHash,_tmpPhone,_tmpType,_tmpFrom,_tmpTo,_tmpIfiAmount);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The pooled query is released only after the cursor reading it is closed.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
