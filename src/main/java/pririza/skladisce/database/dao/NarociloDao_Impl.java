/*
 * Implements NarociloDao by running fixed SQL against the narocilo table of the shared
 * RoomDatabase and mapping cursor rows to Narocilo objects. The constructor builds two entity
 * adapters and two reusable statements. Each write method wraps its statement in a transaction,
 * committing only after the statement succeeds. Read methods build a pooled query, read columns by
 * name, and close the cursor and release the query in finally blocks.
 */
package pririza.skladisce.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import pririza.skladisce.database.entities.Narocilo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member works through the one database passed to the constructor, so all of its calls see
 * the same connection and transactions.
 */
public class NarociloDao_Impl implements NarociloDao {
	  private final RoomDatabase __db;

	  private final EntityInsertionAdapter __insertionAdapterOfNarocilo;

	  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNarocilo;

	  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

	  private final SharedSQLiteStatement __preparedStmtOfTruncate;

	  public NarociloDao_Impl(RoomDatabase __db) {
	    this.__db = __db;
	    this.__insertionAdapterOfNarocilo = new EntityInsertionAdapter<Narocilo>(__db) {
	      @Override
	      public String createQuery() {
	        // OR IGNORE skips a row whose key already exists and keeps the stored row, so insert
	        // never overwrites.
	        return "INSERT OR IGNORE INTO `Narocilo`(`id`,`datum`,`status`,`tip`) VALUES (?,?,?,?)";
	      }

	      @Override
	      public void bind(SupportSQLiteStatement stmt, Narocilo value) {
	        // Placeholders follow the column list: id, datum, status, tip. The nullable datum and
	        // tip become SQL NULL instead of failing to bind.
	        stmt.bindLong(1, value.id);
	        if (value.datum == null) {
	          stmt.bindNull(2);
	        } else {
	          stmt.bindString(2, value.datum);
	        }
	        stmt.bindLong(3, value.status);
	        if (value.tip == null) {
	          stmt.bindNull(4);
	        } else {
	          stmt.bindLong(4, value.tip);
	        }
	      }
	    };
	    this.__updateAdapterOfNarocilo = new EntityDeletionOrUpdateAdapter<Narocilo>(__db) {
	      @Override
	      public String createQuery() {
	        // id is bound twice, at 1 as the new value and at 5 in WHERE, so a row is found by its
	        // current id; an object whose id has no row changes nothing.
	        return "UPDATE OR ABORT `Narocilo` SET `id` = ?,`datum` = ?,`status` = ?,`tip` = ? WHERE `id` = ?";
	      }

	      @Override
	      public void bind(SupportSQLiteStatement stmt, Narocilo value) {
	        stmt.bindLong(1, value.id);
	        if (value.datum == null) {
	          stmt.bindNull(2);
	        } else {
	          stmt.bindString(2, value.datum);
	        }
	        stmt.bindLong(3, value.status);
	        if (value.tip == null) {
	          stmt.bindNull(4);
	        } else {
	          stmt.bindLong(4, value.tip);
	        }
	        stmt.bindLong(5, value.id);
	      }
	    };
	    // Compiled once and reused; callers must pair each acquire with a release.
	    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
	      @Override
	      public String createQuery() {
	        final String _query = "UPDATE narocilo SET status = (?) WHERE id = (?)";
	        return _query;
	      }
	    };
	    this.__preparedStmtOfTruncate = new SharedSQLiteStatement(__db) {
	      @Override
	      public String createQuery() {
	        // Removes every row; the lowercase table name still matches Narocilo because SQLite
	        // table names ignore case.
	        final String _query = "DELETE FROM narocilo";
	        return _query;
	      }
	    };
	  }

	  @Override
	  public List<Long> insert(List<Narocilo> narocila) {
	    // One transaction for the whole list: if any row throws, endTransaction runs without the
	    // success mark and every earlier insert in the call is rolled back.
	    __db.beginTransaction();
	    try {
	      List<Long> _result = __insertionAdapterOfNarocilo.insertAndReturnIdsList(narocila);
	      __db.setTransactionSuccessful();
	      return _result;
	    } finally {
	      __db.endTransaction();
	    }
	  }

	  @Override
	  public int update(List<Narocilo> narocila) {
	    __db.beginTransaction();
	    int _total = 0;
	    try {
	      // handleMultiple adds up rows changed per object, so three objects of which two have
	      // stored ids give 2.
	      _total += __updateAdapterOfNarocilo.handleMultiple(narocila);
	      __db.setTransactionSuccessful();
	      return _total;
	    } finally {
	      __db.endTransaction();
	    }
	  }

	  @Override
	  public int updateStatus(int status, int narociloId) {
	    // The statement is taken before the transaction and released in finally after
	    // endTransaction, so it returns to the pool even when binding or executing throws.
	    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
	    __db.beginTransaction();
	    try {
	      int _argIndex = 1;
	      _stmt.bindLong(_argIndex, status);
	      _argIndex = 2;
	      _stmt.bindLong(_argIndex, narociloId);
	      // Rows matched by the id; 0 means no order has that id.
	      final int _result = _stmt.executeUpdateDelete();
	      __db.setTransactionSuccessful();
	      return _result;
	    } finally {
	      __db.endTransaction();
	      __preparedStmtOfUpdateStatus.release(_stmt);
	    }
	  }

	  @Override
	  public void truncate() {
	    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncate.acquire();
	    __db.beginTransaction();
	    try {
	      _stmt.executeUpdateDelete();
	      __db.setTransactionSuccessful();
	    } finally {
	      __db.endTransaction();
	      __preparedStmtOfTruncate.release(_stmt);
	    }
	  }

	  @Override
	  public List<Narocilo> getAll() {
	    // Newest id first.
	    final String _sql = "SELECT * FROM narocilo n ORDER BY n.id DESC";
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
	    final Cursor _cursor = __db.query(_statement);
	    try {
	      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
	      final int _cursorIndexOfDatum = _cursor.getColumnIndexOrThrow("datum");
	      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
	      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
	      // Sized to the row count so adding rows does not grow the list.
	      final List<Narocilo> _result = new ArrayList<Narocilo>(_cursor.getCount());
	      while(_cursor.moveToNext()) {
	        final Narocilo _item;
	        _item = new Narocilo();
	        _item.id = _cursor.getInt(_cursorIndexOfId);
	        _item.datum = _cursor.getString(_cursorIndexOfDatum);
	        _item.status = _cursor.getInt(_cursorIndexOfStatus);
	        // getInt has no null value, so the column is checked first to keep a missing tip as
	        // null and not 0.
	        if (_cursor.isNull(_cursorIndexOfTip)) {
	          _item.tip = null;
	        } else {
	          _item.tip = _cursor.getInt(_cursorIndexOfTip);
	        }
	        _result.add(_item);
	      }
	      return _result;
	    } finally {
	      _cursor.close();
	      _statement.release();
	    }
	  }

	  @Override
	  public Narocilo getById(int id) {
	    // Only the first row is read; with no match the method returns null.
	    final String _sql = "SELECT * FROM narocilo n WHERE n.id = (?) ORDER BY n.id DESC";
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
	    int _argIndex = 1;
	    _statement.bindLong(_argIndex, id);
	    final Cursor _cursor = __db.query(_statement);
	    try {
	      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
	      final int _cursorIndexOfDatum = _cursor.getColumnIndexOrThrow("datum");
	      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
	      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
	      final Narocilo _result;
	      if(_cursor.moveToFirst()) {
	        _result = new Narocilo();
	        _result.id = _cursor.getInt(_cursorIndexOfId);
	        _result.datum = _cursor.getString(_cursorIndexOfDatum);
	        _result.status = _cursor.getInt(_cursorIndexOfStatus);
	        if (_cursor.isNull(_cursorIndexOfTip)) {
	          _result.tip = null;
	        } else {
	          _result.tip = _cursor.getInt(_cursorIndexOfTip);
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

	  @Override
	  public List<Narocilo> getByDatum(String datum) {
	    // date() reduces both sides to the calendar day, so a stored value with a time part
	    // matches an argument for the same day. A null or unparseable argument gives NULL, which
	    // equals nothing, so the list is empty.
	    final String _sql = "SELECT * FROM narocilo n WHERE date(n.datum) = date((?)) ORDER BY n.id DESC";
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
	    int _argIndex = 1;
	    if (datum == null) {
	      _statement.bindNull(_argIndex);
	    } else {
	      _statement.bindString(_argIndex, datum);
	    }
	    final Cursor _cursor = __db.query(_statement);
	    try {
	      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
	      final int _cursorIndexOfDatum = _cursor.getColumnIndexOrThrow("datum");
	      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
	      final int _cursorIndexOfTip = _cursor.getColumnIndexOrThrow("tip");
	      final List<Narocilo> _result = new ArrayList<Narocilo>(_cursor.getCount());
	      while(_cursor.moveToNext()) {
	        final Narocilo _item;
	        _item = new Narocilo();
	        _item.id = _cursor.getInt(_cursorIndexOfId);
	        _item.datum = _cursor.getString(_cursorIndexOfDatum);
	        _item.status = _cursor.getInt(_cursorIndexOfStatus);
	        if (_cursor.isNull(_cursorIndexOfTip)) {
	          _item.tip = null;
	        } else {
	          _item.tip = _cursor.getInt(_cursorIndexOfTip);
	        }
	        _result.add(_item);
	      }
	      return _result;
	    } finally {
	      _cursor.close();
	      _statement.release();
	    }
	  }

	  @Override
	  public int getCount() {
	    final String _sql = "SELECT COUNT(*) FROM narocilo n";
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
	    final Cursor _cursor = __db.query(_statement);
	    try {
	      final int _result;
	      // COUNT(*) always yields one row; the 0 branch only covers an empty cursor.
	      if(_cursor.moveToFirst()) {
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
}
