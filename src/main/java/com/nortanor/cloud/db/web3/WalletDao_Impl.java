/*
 * Stores, looks up and removes rows of the wallet table through the RoomDatabase passed to the
 * constructor. Inserts go through an adapter that binds a WalletInfo into an INSERT OR REPLACE.
 * Deletions reuse one compiled DELETE statement, and the lookup builds a pooled query and maps the
 * first row back into a WalletInfo. Each public method runs in its own transaction, which is
 * marked successful only after the work finishes, so an exception ends it without committing. The
 * delete and the lookup touch only rows whose type is 1.
 */
package com.nortanor.cloud.db.web3;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nortanor.cloud.data.web3.WalletInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletDao_Impl implements WalletDao {
  // Every statement runs against this database, and it also opens and ends the transaction around
  // each call.
  private final RoomDatabase __db;

  // Built once in the constructor, it supplies the insert SQL and binds one WalletInfo's six
  // fields on each insertWallet call.
  private final EntityInsertionAdapter<WalletInfo> __insertionAdapterOfWalletInfo;

  // A single compiled DELETE shared across calls: deleteWalletDevice takes it with acquire and
  // gives it back with release in its finally block, so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWalletDevice;

  public WalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletInfo = new EntityInsertionAdapter<WalletInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing one on a key or unique
        // constraint deletes that row and takes its place instead of failing.
        return "INSERT OR REPLACE INTO `wallet` (`phone`,`privateKey`,`publicKey`,`address`,`mnemonics`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletInfo value) {
        // Placeholders are 1-based and follow the column list: phone=1, privateKey=2, publicKey=3,
        // address=4, mnemonics=5, type=6. Reordering the columns means reordering these binds.
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrivateKey());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublicKey());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getMnemonics() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMnemonics());
        }
        // The type is a primitive int, so it never needs a null branch; it is widened to long for
        // binding.
        stmt.bindLong(6, value.getType());
      }
    };
    this.__preparedStmtOfDeleteWalletDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only type 1 rows are removed; rows of any other type with the same phone and address
        // stay in the table.
        final String _query = "DELETE FROM wallet WHERE phone = ? AND address = ? AND type = 1";
        return _query;
      }
    };
  }

  @Override
  public long insertWallet(final WalletInfo userInfo) {
    // Throws if the current thread is inside a suspending coroutine transaction, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted row.
      final long _result = __insertionAdapterOfWalletInfo.insertAndReturnId(userInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful has not run, for example after an exception, ending the
      // transaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteWalletDevice(final String phone, final String address) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens: index 1 is phone and index 2 is address,
    // matching the two placeholders in order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWalletDevice.acquire();
    int _argIndex = 1;
    if (phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted; for example, 0 when no type 1 row has that phone and
      // address. A null argument compares as SQL NULL and matches nothing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction in the finally block, so the statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteWalletDevice.release(_stmt);
    }
  }

  @Override
  public WalletInfo selectWalletByPhone(final String phone) {
    // Only type 1 wallets are searched. With a null phone the comparison is never true and the
    // method returns null.
    final String _sql = "SELECT * FROM wallet WHERE phone = ? AND type = 1";
    // A pooled query sized for one bound argument; it is released in the inner finally, after the
    // cursor that reads it is closed.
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
        // Column positions are looked up by name once, and a missing column throws here. The type
        // column is not read into the result.
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateKey");
        final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
        final WalletInfo _result;
        // Only the first row is used, and with no ORDER BY, SQL does not fix which of several
        // matches comes first. An empty result returns null.
        if(_cursor.moveToFirst()) {
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final String _tmpPrivateKey;
          if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
            _tmpPrivateKey = null;
          } else {
            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
          }
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpMnemonics;
          if (_cursor.isNull(_cursorIndexOfMnemonics)) {
            _tmpMnemonics = null;
          } else {
            _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
          }
          _result = new WalletInfo(_tmpPhone,_tmpPrivateKey,_tmpPublicKey,_tmpAddress,_tmpMnemonics);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed because every column maps to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
