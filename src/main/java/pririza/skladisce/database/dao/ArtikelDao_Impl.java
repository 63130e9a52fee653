/*
 * Stores and reads Artikel rows for ArtikelDao through one RoomDatabase: a batch insert, a wipe of
 * the table, and reads of all rows, one row by id, one row by a code value, rows by a description
 * substring, and the row count. The two writes each run inside a database transaction that is
 * committed only if the statement finishes without throwing. Each read binds its arguments into a
 * pooled RoomSQLiteQuery, copies cursor rows into new Artikel objects by column name, and closes
 * the cursor and releases the query in a finally block. Nullable integer columns are checked with
 * isNull so that SQL NULL becomes a null field instead of 0.
 */
package pririza.skladisce.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import pririza.skladisce.database.entities.Artikel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ArtikelDao_Impl implements ArtikelDao {
  /**
   * Database that every statement and query in this class runs against; the insertion adapter and
   * the truncate statement are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and the per-entity binding logic; only insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfArtikel;

  /**
   * Reusable DELETE statement; truncate acquires it and hands it back, so repeated calls share one
   * compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncate;

  public ArtikelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must stay in step with the column list in createQuery, because
    // placeholder positions are matched by number, not by name.
    this.__insertionAdapterOfArtikel = new EntityInsertionAdapter<Artikel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row whose key already exists fail with a constraint error rather than
        // be replaced or skipped. Column order fixes the placeholder numbers used in bind: id is
        // 1, opis is 2, and ponor is 16.
        return "INSERT OR ABORT INTO `Artikel`(`id`,`opis`,`koda1`,`koda2`,`koda3`,`koda4`,`usr`,`stanje`,`status`,`scansta`,`vrstniRed`,`minKol`,`maxKol`,`enotaPak`,`zaloga`,`ponor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Artikel value) {
        // id is bound with no null branch, unlike every other column, so it is always written as a
        // number.
        stmt.bindLong(1, value.id);
        // Each nullable text field binds an explicit NULL when absent, so its placeholder is still
        // filled; for example, a null koda2 binds NULL at index 4 and every later index stays
        // where it is.
        if (value.opis == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.opis);
        }
        if (value.koda1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.koda1);
        }
        if (value.koda2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.koda2);
        }
        if (value.koda3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.koda3);
        }
        if (value.koda4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.koda4);
        }
        // Integer fields from usr through zaloga are unboxed for bindLong only after the null
        // check, so a null field becomes SQL NULL instead of throwing during unboxing.
        if (value.usr == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.usr);
        }
        if (value.stanje == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.stanje);
        }
        if (value.status == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.status);
        }
        if (value.scansta == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.scansta);
        }
        if (value.vrstniRed == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.vrstniRed);
        }
        if (value.minKol == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.minKol);
        }
        if (value.maxKol == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.maxKol);
        }
        if (value.enotaPak == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.enotaPak);
        }
        if (value.zaloga == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.zaloga);
        }
        // ponor is the only text column after the numeric ones and takes the last placeholder, 16.
        if (value.ponor == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ponor);
        }
      }
    };
    this.__preparedStmtOfTruncate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE FROM artikel";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Artikel> value) {
    // The whole list is written in one transaction. If any row throws, for example on a duplicate
    // id, setTransactionSuccessful is never reached and endTransaction rolls back the rows already
    // written. A list of three whose second row clashes therefore leaves none of the three in the
    // table.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArtikel.insert(value);
      // This must be the last step in the try block; anything that throws after it would still be
      // committed.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success or failure, so the transaction is never left open after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void truncate() {
    // The statement is acquired before the transaction opens and released after it closes, both in
    // the finally path, so it goes back for reuse even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncate.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded; truncate reports nothing to its
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncate.release(_stmt);
    }
  }

  @Override
  public List<Artikel> getAll() {
    // There is no ORDER BY, so the list follows whatever row order SQLite returns.
    final String _sql = "SELECT * FROM artikel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if a name is absent from the result, so renaming a table column breaks every read here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOpis = _cursor.getColumnIndexOrThrow("opis");
      final int _cursorIndexOfKoda1 = _cursor.getColumnIndexOrThrow("koda1");
      final int _cursorIndexOfKoda2 = _cursor.getColumnIndexOrThrow("koda2");
      final int _cursorIndexOfKoda3 = _cursor.getColumnIndexOrThrow("koda3");
      final int _cursorIndexOfKoda4 = _cursor.getColumnIndexOrThrow("koda4");
      final int _cursorIndexOfUsr = _cursor.getColumnIndexOrThrow("usr");
      final int _cursorIndexOfStanje = _cursor.getColumnIndexOrThrow("stanje");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfScansta = _cursor.getColumnIndexOrThrow("scansta");
      final int _cursorIndexOfVrstniRed = _cursor.getColumnIndexOrThrow("vrstniRed");
      final int _cursorIndexOfMinKol = _cursor.getColumnIndexOrThrow("minKol");
      final int _cursorIndexOfMaxKol = _cursor.getColumnIndexOrThrow("maxKol");
      final int _cursorIndexOfEnotaPak = _cursor.getColumnIndexOrThrow("enotaPak");
      final int _cursorIndexOfZaloga = _cursor.getColumnIndexOrThrow("zaloga");
      final int _cursorIndexOfPonor = _cursor.getColumnIndexOrThrow("ponor");
      // Sized to the row count in advance; an empty table yields an empty list, never null.
      final List<Artikel> _result = new ArrayList<Artikel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artikel _item;
        _item = new Artikel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString already returns null for SQL NULL, so the text fields need no isNull check.
        _item.opis = _cursor.getString(_cursorIndexOfOpis);
        _item.koda1 = _cursor.getString(_cursorIndexOfKoda1);
        _item.koda2 = _cursor.getString(_cursorIndexOfKoda2);
        _item.koda3 = _cursor.getString(_cursorIndexOfKoda3);
        _item.koda4 = _cursor.getString(_cursorIndexOfKoda4);
        // getInt returns 0 for NULL, so isNull is checked first to keep a stored 0 distinct from a
        // missing value.
        if (_cursor.isNull(_cursorIndexOfUsr)) {
          _item.usr = null;
        } else {
          _item.usr = _cursor.getInt(_cursorIndexOfUsr);
        }
        if (_cursor.isNull(_cursorIndexOfStanje)) {
          _item.stanje = null;
        } else {
          _item.stanje = _cursor.getInt(_cursorIndexOfStanje);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfScansta)) {
          _item.scansta = null;
        } else {
          _item.scansta = _cursor.getInt(_cursorIndexOfScansta);
        }
        if (_cursor.isNull(_cursorIndexOfVrstniRed)) {
          _item.vrstniRed = null;
        } else {
          _item.vrstniRed = _cursor.getInt(_cursorIndexOfVrstniRed);
        }
        if (_cursor.isNull(_cursorIndexOfMinKol)) {
          _item.minKol = null;
        } else {
          _item.minKol = _cursor.getInt(_cursorIndexOfMinKol);
        }
        if (_cursor.isNull(_cursorIndexOfMaxKol)) {
          _item.maxKol = null;
        } else {
          _item.maxKol = _cursor.getInt(_cursorIndexOfMaxKol);
        }
        if (_cursor.isNull(_cursorIndexOfEnotaPak)) {
          _item.enotaPak = null;
        } else {
          _item.enotaPak = _cursor.getInt(_cursorIndexOfEnotaPak);
        }
        if (_cursor.isNull(_cursorIndexOfZaloga)) {
          _item.zaloga = null;
        } else {
          _item.zaloga = _cursor.getInt(_cursorIndexOfZaloga);
        }
        _item.ponor = _cursor.getString(_cursorIndexOfPonor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, and both steps happen
      // even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Artikel getById(int artikelId) {
    // The id is bound as a parameter rather than concatenated into the SQL text.
    final String _sql = "SELECT * FROM artikel a WHERE a.id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite placeholder numbers start at 1, not 0.
    _statement.bindLong(_argIndex, artikelId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOpis = _cursor.getColumnIndexOrThrow("opis");
      final int _cursorIndexOfKoda1 = _cursor.getColumnIndexOrThrow("koda1");
      final int _cursorIndexOfKoda2 = _cursor.getColumnIndexOrThrow("koda2");
      final int _cursorIndexOfKoda3 = _cursor.getColumnIndexOrThrow("koda3");
      final int _cursorIndexOfKoda4 = _cursor.getColumnIndexOrThrow("koda4");
      final int _cursorIndexOfUsr = _cursor.getColumnIndexOrThrow("usr");
      final int _cursorIndexOfStanje = _cursor.getColumnIndexOrThrow("stanje");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfScansta = _cursor.getColumnIndexOrThrow("scansta");
      final int _cursorIndexOfVrstniRed = _cursor.getColumnIndexOrThrow("vrstniRed");
      final int _cursorIndexOfMinKol = _cursor.getColumnIndexOrThrow("minKol");
      final int _cursorIndexOfMaxKol = _cursor.getColumnIndexOrThrow("maxKol");
      final int _cursorIndexOfEnotaPak = _cursor.getColumnIndexOrThrow("enotaPak");
      final int _cursorIndexOfZaloga = _cursor.getColumnIndexOrThrow("zaloga");
      final int _cursorIndexOfPonor = _cursor.getColumnIndexOrThrow("ponor");
      final Artikel _result;
      // Only the first row is read. When no row has this id, moveToFirst returns false and the
      // method returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new Artikel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.opis = _cursor.getString(_cursorIndexOfOpis);
        _result.koda1 = _cursor.getString(_cursorIndexOfKoda1);
        _result.koda2 = _cursor.getString(_cursorIndexOfKoda2);
        _result.koda3 = _cursor.getString(_cursorIndexOfKoda3);
        _result.koda4 = _cursor.getString(_cursorIndexOfKoda4);
        if (_cursor.isNull(_cursorIndexOfUsr)) {
          _result.usr = null;
        } else {
          _result.usr = _cursor.getInt(_cursorIndexOfUsr);
        }
        if (_cursor.isNull(_cursorIndexOfStanje)) {
          _result.stanje = null;
        } else {
          _result.stanje = _cursor.getInt(_cursorIndexOfStanje);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfScansta)) {
          _result.scansta = null;
        } else {
          _result.scansta = _cursor.getInt(_cursorIndexOfScansta);
        }
        if (_cursor.isNull(_cursorIndexOfVrstniRed)) {
          _result.vrstniRed = null;
        } else {
          _result.vrstniRed = _cursor.getInt(_cursorIndexOfVrstniRed);
        }
        if (_cursor.isNull(_cursorIndexOfMinKol)) {
          _result.minKol = null;
        } else {
          _result.minKol = _cursor.getInt(_cursorIndexOfMinKol);
        }
        if (_cursor.isNull(_cursorIndexOfMaxKol)) {
          _result.maxKol = null;
        } else {
          _result.maxKol = _cursor.getInt(_cursorIndexOfMaxKol);
        }
        if (_cursor.isNull(_cursorIndexOfEnotaPak)) {
          _result.enotaPak = null;
        } else {
          _result.enotaPak = _cursor.getInt(_cursorIndexOfEnotaPak);
        }
        if (_cursor.isNull(_cursorIndexOfZaloga)) {
          _result.zaloga = null;
        } else {
          _result.zaloga = _cursor.getInt(_cursorIndexOfZaloga);
        }
        _result.ponor = _cursor.getString(_cursorIndexOfPonor);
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
  public Artikel getByCode(String code) {
    // The same value fills all four placeholders, so a row matches when any of koda1 to koda4
    // equals it. If several rows match, only the first one the cursor returns is used. A null code
    // binds NULL, and an equality test against NULL is never true in SQL, so the result is null.
    final String _sql = "SELECT * FROM artikel a WHERE a.koda1 = (?) OR a.koda2 = (?) OR a.koda3 = (?) OR a.koda4 = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // Each placeholder needs its own binding even though the value is the same; leaving index 2, 3
    // or 4 unbound would make that comparison run against NULL.
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 3;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 4;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOpis = _cursor.getColumnIndexOrThrow("opis");
      final int _cursorIndexOfKoda1 = _cursor.getColumnIndexOrThrow("koda1");
      final int _cursorIndexOfKoda2 = _cursor.getColumnIndexOrThrow("koda2");
      final int _cursorIndexOfKoda3 = _cursor.getColumnIndexOrThrow("koda3");
      final int _cursorIndexOfKoda4 = _cursor.getColumnIndexOrThrow("koda4");
      final int _cursorIndexOfUsr = _cursor.getColumnIndexOrThrow("usr");
      final int _cursorIndexOfStanje = _cursor.getColumnIndexOrThrow("stanje");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfScansta = _cursor.getColumnIndexOrThrow("scansta");
      final int _cursorIndexOfVrstniRed = _cursor.getColumnIndexOrThrow("vrstniRed");
      final int _cursorIndexOfMinKol = _cursor.getColumnIndexOrThrow("minKol");
      final int _cursorIndexOfMaxKol = _cursor.getColumnIndexOrThrow("maxKol");
      final int _cursorIndexOfEnotaPak = _cursor.getColumnIndexOrThrow("enotaPak");
      final int _cursorIndexOfZaloga = _cursor.getColumnIndexOrThrow("zaloga");
      final int _cursorIndexOfPonor = _cursor.getColumnIndexOrThrow("ponor");
      final Artikel _result;
      // Without ORDER BY, which of several matching rows comes first is not defined.
      if(_cursor.moveToFirst()) {
        _result = new Artikel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.opis = _cursor.getString(_cursorIndexOfOpis);
        _result.koda1 = _cursor.getString(_cursorIndexOfKoda1);
        _result.koda2 = _cursor.getString(_cursorIndexOfKoda2);
        _result.koda3 = _cursor.getString(_cursorIndexOfKoda3);
        _result.koda4 = _cursor.getString(_cursorIndexOfKoda4);
        if (_cursor.isNull(_cursorIndexOfUsr)) {
          _result.usr = null;
        } else {
          _result.usr = _cursor.getInt(_cursorIndexOfUsr);
        }
        if (_cursor.isNull(_cursorIndexOfStanje)) {
          _result.stanje = null;
        } else {
          _result.stanje = _cursor.getInt(_cursorIndexOfStanje);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfScansta)) {
          _result.scansta = null;
        } else {
          _result.scansta = _cursor.getInt(_cursorIndexOfScansta);
        }
        if (_cursor.isNull(_cursorIndexOfVrstniRed)) {
          _result.vrstniRed = null;
        } else {
          _result.vrstniRed = _cursor.getInt(_cursorIndexOfVrstniRed);
        }
        if (_cursor.isNull(_cursorIndexOfMinKol)) {
          _result.minKol = null;
        } else {
          _result.minKol = _cursor.getInt(_cursorIndexOfMinKol);
        }
        if (_cursor.isNull(_cursorIndexOfMaxKol)) {
          _result.maxKol = null;
        } else {
          _result.maxKol = _cursor.getInt(_cursorIndexOfMaxKol);
        }
        if (_cursor.isNull(_cursorIndexOfEnotaPak)) {
          _result.enotaPak = null;
        } else {
          _result.enotaPak = _cursor.getInt(_cursorIndexOfEnotaPak);
        }
        if (_cursor.isNull(_cursorIndexOfZaloga)) {
          _result.zaloga = null;
        } else {
          _result.zaloga = _cursor.getInt(_cursorIndexOfZaloga);
        }
        _result.ponor = _cursor.getString(_cursorIndexOfPonor);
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
  public List<Artikel> getByText(String query) {
    // The bound text is wrapped in % on both sides, so this is a substring match; for example,
    // "vij" matches opis "Navijalka". SQLite's default LIKE ignores case for ASCII letters. Any %
    // or _ inside query also acts as a wildcard. A null query makes the pattern NULL, so no row
    // matches and the list is empty. Rows whose opis is NULL never match.
    final String _sql = "SELECT * FROM artikel a WHERE a.opis LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOpis = _cursor.getColumnIndexOrThrow("opis");
      final int _cursorIndexOfKoda1 = _cursor.getColumnIndexOrThrow("koda1");
      final int _cursorIndexOfKoda2 = _cursor.getColumnIndexOrThrow("koda2");
      final int _cursorIndexOfKoda3 = _cursor.getColumnIndexOrThrow("koda3");
      final int _cursorIndexOfKoda4 = _cursor.getColumnIndexOrThrow("koda4");
      final int _cursorIndexOfUsr = _cursor.getColumnIndexOrThrow("usr");
      final int _cursorIndexOfStanje = _cursor.getColumnIndexOrThrow("stanje");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfScansta = _cursor.getColumnIndexOrThrow("scansta");
      final int _cursorIndexOfVrstniRed = _cursor.getColumnIndexOrThrow("vrstniRed");
      final int _cursorIndexOfMinKol = _cursor.getColumnIndexOrThrow("minKol");
      final int _cursorIndexOfMaxKol = _cursor.getColumnIndexOrThrow("maxKol");
      final int _cursorIndexOfEnotaPak = _cursor.getColumnIndexOrThrow("enotaPak");
      final int _cursorIndexOfZaloga = _cursor.getColumnIndexOrThrow("zaloga");
      final int _cursorIndexOfPonor = _cursor.getColumnIndexOrThrow("ponor");
      // Empty when nothing matches; the method never returns null.
      final List<Artikel> _result = new ArrayList<Artikel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artikel _item;
        _item = new Artikel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.opis = _cursor.getString(_cursorIndexOfOpis);
        _item.koda1 = _cursor.getString(_cursorIndexOfKoda1);
        _item.koda2 = _cursor.getString(_cursorIndexOfKoda2);
        _item.koda3 = _cursor.getString(_cursorIndexOfKoda3);
        _item.koda4 = _cursor.getString(_cursorIndexOfKoda4);
        if (_cursor.isNull(_cursorIndexOfUsr)) {
          _item.usr = null;
        } else {
          _item.usr = _cursor.getInt(_cursorIndexOfUsr);
        }
        if (_cursor.isNull(_cursorIndexOfStanje)) {
          _item.stanje = null;
        } else {
          _item.stanje = _cursor.getInt(_cursorIndexOfStanje);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfScansta)) {
          _item.scansta = null;
        } else {
          _item.scansta = _cursor.getInt(_cursorIndexOfScansta);
        }
        if (_cursor.isNull(_cursorIndexOfVrstniRed)) {
          _item.vrstniRed = null;
        } else {
          _item.vrstniRed = _cursor.getInt(_cursorIndexOfVrstniRed);
        }
        if (_cursor.isNull(_cursorIndexOfMinKol)) {
          _item.minKol = null;
        } else {
          _item.minKol = _cursor.getInt(_cursorIndexOfMinKol);
        }
        if (_cursor.isNull(_cursorIndexOfMaxKol)) {
          _item.maxKol = null;
        } else {
          _item.maxKol = _cursor.getInt(_cursorIndexOfMaxKol);
        }
        if (_cursor.isNull(_cursorIndexOfEnotaPak)) {
          _item.enotaPak = null;
        } else {
          _item.enotaPak = _cursor.getInt(_cursorIndexOfEnotaPak);
        }
        if (_cursor.isNull(_cursorIndexOfZaloga)) {
          _item.zaloga = null;
        } else {
          _item.zaloga = _cursor.getInt(_cursorIndexOfZaloga);
        }
        _item.ponor = _cursor.getString(_cursorIndexOfPonor);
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
    // COUNT(*) counts every row, including rows whose columns are all NULL.
    final String _sql = "SELECT COUNT(*) FROM artikel a";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY always returns exactly one row, so the 0 branch is only a
      // fallback.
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
