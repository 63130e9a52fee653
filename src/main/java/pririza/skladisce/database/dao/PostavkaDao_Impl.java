/*
 * Stores Postavka rows in the postavka table of a Room database and reads them back. The
 * constructor builds one insertion adapter, one update adapter and three reusable statements, all
 * bound to the same RoomDatabase. Each write method runs inside a transaction on that database,
 * and each reusable statement is acquired before the transaction and released in a finally block.
 * Reads bind their arguments into a pooled RoomSQLiteQuery and copy cursor columns by name onto
 * Postavka fields, turning SQL NULL into null for the nullable columns. The count queries treat a
 * row as live only while its izbrisano column is NULL.
 */
package pririza.skladisce.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import pririza.skladisce.database.entities.Postavka;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PostavkaDao against the tables of the database passed to the constructor, keeping no
 * state other than the adapters and statements created there.
 */
public class PostavkaDao_Impl implements PostavkaDao {
    /**
     * Every adapter, statement and query here runs against this database, and it opens and ends
     * the transactions that wrap each write.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfPostavka;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPostavka;
    /**
     * Each shared statement compiles its createQuery text and is handed out by acquire and taken
     * back by release, which the methods below always pair in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateKolicina;
    private final SharedSQLiteStatement __preparedStmtOfUpdateIzbrisano;
    private final SharedSQLiteStatement __preparedStmtOfTruncate;
    public PostavkaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPostavka = new EntityInsertionAdapter<Postavka>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that a row clashing with a uniqueness constraint of an existing
                // row replaces that row instead of making the insert throw.
                return "INSERT OR REPLACE INTO `Postavka`(`id`,`narocilo_id`,`uporabnik`,`artikel_id`,`narocena_kolicina`,`izdana_kolicina`,`izbrisano`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Postavka value) {
                // Placeholders 1 to 7 follow the column order of the query. id, narociloId and
                // artikelId are bound without a null check, so they must be set before insert.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.narociloId);
                // Nullable fields are bound as SQL NULL, so a null here reads back as null through
                // the isNull checks in the query methods.
                if (value.uporabnik == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.uporabnik);
                }
                stmt.bindLong(4, value.artikelId);
                if (value.narocenaKolicina == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.narocenaKolicina);
                }
                if (value.izdanaKolicina == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.izdanaKolicina);
                }
                if (value.izbrisano == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.izbrisano);
                }
            }
        };
        this.__updateAdapterOfPostavka = new EntityDeletionOrUpdateAdapter<Postavka>(__db) {
            @Override
            public String createQuery() {
                // The row is found by both id and narocilo_id, and OR ABORT stops the statement on
                // a constraint violation. For example, a Postavka with id 5 and narociloId 3
                // rewrites only row (5, 3), and if no such row exists nothing changes.
                return "UPDATE OR ABORT `Postavka` SET `id` = ?,`narocilo_id` = ?,`uporabnik` = ?,`artikel_id` = ?,`narocena_kolicina` = ?,`izdana_kolicina` = ?,`izbrisano` = ? WHERE `id` = ? AND `narocilo_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Postavka value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.narociloId);
                if (value.uporabnik == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.uporabnik);
                }
                stmt.bindLong(4, value.artikelId);
                if (value.narocenaKolicina == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.narocenaKolicina);
                }
                if (value.izdanaKolicina == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.izdanaKolicina);
                }
                if (value.izbrisano == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.izbrisano);
                }
                // Parameters 8 and 9 reuse the same id and narociloId for the WHERE clause, so
                // this update rewrites the other columns but cannot move a row to a new key.
                stmt.bindLong(8, value.id);
                stmt.bindLong(9, value.narociloId);
            }
        };
        this.__preparedStmtOfUpdateKolicina = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only id is matched here, unlike update and getById, so every row with that id is
                // changed whatever its narocilo_id.
                String _query = "UPDATE postavka SET izdana_kolicina = (?) WHERE id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateIzbrisano = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE postavka SET izbrisano = (?) WHERE id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfTruncate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this statement removes every row in the table.
                String _query = "DELETE FROM postavka";
                return _query;
            }
        };
    }

    @Override
    public void insert(Postavka postavka) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPostavka.insert(postavka);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<Postavka> postavke) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPostavka.insert(postavke);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Postavka postavka) {
        __db.beginTransaction();
        try {
            // handle runs the UPDATE built above. The count of rows it changed is not passed back
            // to the caller.
            __updateAdapterOfPostavka.handle(postavka);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateKolicina(final int postavkaId, final int kolicina) {
        // The statement is acquired before the transaction opens and released only after
        // endTransaction, so it is never returned while still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKolicina.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // kolicina fills the SET placeholder and postavkaId fills the WHERE one. Swapping them
            // would write the id as the quantity.
            _stmt.bindLong(_argIndex, kolicina);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, postavkaId);
            // Gives the number of rows changed, which is 0 when no row has that id, or more than 1
            // when several orders share it.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateKolicina.release(_stmt);
        }
    }

    @Override
    public int updateIzbrisano(final int postavkaId, final boolean izbrisano) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIzbrisano.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // true is stored as 1 and false as NULL, the not-deleted value that getCount and
            // getCountNeobdelane count.
            if (izbrisano) _stmt.bindLong(_argIndex, 1); else _stmt.bindNull(_argIndex);
            // The id goes into the WHERE placeholder after the flag has been bound to the SET
            // placeholder.
            _argIndex = 2;
            _stmt.bindLong(_argIndex, postavkaId);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateIzbrisano.release(_stmt);
        }
    }

    @Override
    public void truncate() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTruncate.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded. An empty table still commits normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfTruncate.release(_stmt);
        }
    }

    @Override
    public List<Postavka> getByNarociloId(final int narociloId) {
        // Rows marked izbrisano are included, unlike in the counts. For example, articles 2, 9 and
        // 4 come back in the order 9, 4, 2.
        final String _sql = "SELECT * FROM postavka p WHERE p.narocilo_id = (?) ORDER BY p.artikel_id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, narociloId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNarociloId = _cursor.getColumnIndexOrThrow("narocilo_id");
            final int _cursorIndexOfUporabnik = _cursor.getColumnIndexOrThrow("uporabnik");
            final int _cursorIndexOfArtikelId = _cursor.getColumnIndexOrThrow("artikel_id");
            final int _cursorIndexOfNarocenaKolicina = _cursor.getColumnIndexOrThrow("narocena_kolicina");
            final int _cursorIndexOfIzdanaKolicina = _cursor.getColumnIndexOrThrow("izdana_kolicina");
            final int _cursorIndexOfIzbrisano = _cursor.getColumnIndexOrThrow("izbrisano");
            // The list is sized to the cursor's row count. An order with no rows gives an empty
            // list, not null.
            final List<Postavka> _result = new ArrayList<Postavka>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Postavka _item;
                _item = new Postavka();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.narociloId = _cursor.getInt(_cursorIndexOfNarociloId);
                // getInt alone cannot tell NULL from a stored 0, so isNull is checked first to
                // keep the null meaning that the insert adapter wrote.
                if (_cursor.isNull(_cursorIndexOfUporabnik)) {
                    _item.uporabnik = null;
                } else {
                    _item.uporabnik = _cursor.getInt(_cursorIndexOfUporabnik);
                }
                _item.artikelId = _cursor.getInt(_cursorIndexOfArtikelId);
                if (_cursor.isNull(_cursorIndexOfNarocenaKolicina)) {
                    _item.narocenaKolicina = null;
                } else {
                    _item.narocenaKolicina = _cursor.getInt(_cursorIndexOfNarocenaKolicina);
                }
                if (_cursor.isNull(_cursorIndexOfIzdanaKolicina)) {
                    _item.izdanaKolicina = null;
                } else {
                    _item.izdanaKolicina = _cursor.getInt(_cursorIndexOfIzdanaKolicina);
                }
                if (_cursor.isNull(_cursorIndexOfIzbrisano)) {
                    _item.izbrisano = null;
                } else {
                    _item.izbrisano = _cursor.getInt(_cursorIndexOfIzbrisano);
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
    public Postavka getById(final int postavkaId, final int narociloId) {
        // Both id and narocilo_id must match, the same pair the update adapter uses to find its
        // row.
        final String _sql = "SELECT * FROM postavka p WHERE p.id = (?) AND p.narocilo_id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, postavkaId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, narociloId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNarociloId = _cursor.getColumnIndexOrThrow("narocilo_id");
            final int _cursorIndexOfUporabnik = _cursor.getColumnIndexOrThrow("uporabnik");
            final int _cursorIndexOfArtikelId = _cursor.getColumnIndexOrThrow("artikel_id");
            final int _cursorIndexOfNarocenaKolicina = _cursor.getColumnIndexOrThrow("narocena_kolicina");
            final int _cursorIndexOfIzdanaKolicina = _cursor.getColumnIndexOrThrow("izdana_kolicina");
            final int _cursorIndexOfIzbrisano = _cursor.getColumnIndexOrThrow("izbrisano");
            final Postavka _result;
            // Only the first matching row is mapped. If nothing matches, the method returns null,
            // so callers must check for it.
            if(_cursor.moveToFirst()) {
                _result = new Postavka();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.narociloId = _cursor.getInt(_cursorIndexOfNarociloId);
                if (_cursor.isNull(_cursorIndexOfUporabnik)) {
                    _result.uporabnik = null;
                } else {
                    _result.uporabnik = _cursor.getInt(_cursorIndexOfUporabnik);
                }
                _result.artikelId = _cursor.getInt(_cursorIndexOfArtikelId);
                if (_cursor.isNull(_cursorIndexOfNarocenaKolicina)) {
                    _result.narocenaKolicina = null;
                } else {
                    _result.narocenaKolicina = _cursor.getInt(_cursorIndexOfNarocenaKolicina);
                }
                if (_cursor.isNull(_cursorIndexOfIzdanaKolicina)) {
                    _result.izdanaKolicina = null;
                } else {
                    _result.izdanaKolicina = _cursor.getInt(_cursorIndexOfIzdanaKolicina);
                }
                if (_cursor.isNull(_cursorIndexOfIzbrisano)) {
                    _result.izbrisano = null;
                } else {
                    _result.izbrisano = _cursor.getInt(_cursorIndexOfIzbrisano);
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
    public Postavka getByArtikel(final int artikelId, final int narociloId) {
        // With no ORDER BY, when an order holds more than one row for the same article, the row
        // returned is whichever the cursor yields first.
        final String _sql = "SELECT * FROM postavka p WHERE p.artikel_id = (?) AND p.narocilo_id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, artikelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, narociloId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNarociloId = _cursor.getColumnIndexOrThrow("narocilo_id");
            final int _cursorIndexOfUporabnik = _cursor.getColumnIndexOrThrow("uporabnik");
            final int _cursorIndexOfArtikelId = _cursor.getColumnIndexOrThrow("artikel_id");
            final int _cursorIndexOfNarocenaKolicina = _cursor.getColumnIndexOrThrow("narocena_kolicina");
            final int _cursorIndexOfIzdanaKolicina = _cursor.getColumnIndexOrThrow("izdana_kolicina");
            final int _cursorIndexOfIzbrisano = _cursor.getColumnIndexOrThrow("izbrisano");
            final Postavka _result;
            if(_cursor.moveToFirst()) {
                _result = new Postavka();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.narociloId = _cursor.getInt(_cursorIndexOfNarociloId);
                if (_cursor.isNull(_cursorIndexOfUporabnik)) {
                    _result.uporabnik = null;
                } else {
                    _result.uporabnik = _cursor.getInt(_cursorIndexOfUporabnik);
                }
                _result.artikelId = _cursor.getInt(_cursorIndexOfArtikelId);
                if (_cursor.isNull(_cursorIndexOfNarocenaKolicina)) {
                    _result.narocenaKolicina = null;
                } else {
                    _result.narocenaKolicina = _cursor.getInt(_cursorIndexOfNarocenaKolicina);
                }
                if (_cursor.isNull(_cursorIndexOfIzdanaKolicina)) {
                    _result.izdanaKolicina = null;
                } else {
                    _result.izdanaKolicina = _cursor.getInt(_cursorIndexOfIzdanaKolicina);
                }
                if (_cursor.isNull(_cursorIndexOfIzbrisano)) {
                    _result.izbrisano = null;
                } else {
                    _result.izbrisano = _cursor.getInt(_cursorIndexOfIzbrisano);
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
    public int getCount(final int narociloId) {
        // Only NULL counts as not deleted, so a row with izbrisano 0 is left out too. For example,
        // an order with three rows, one of them marked 1, counts 2.
        final String _sql = "SELECT COUNT(*) FROM postavka p WHERE p.narocilo_id = (?) AND p.izbrisano is null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, narociloId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the 0 branch only guards against an empty cursor.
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

    @Override
    public int getCountNeobdelane(final int narociloId) {
        // A row counts only if it is not deleted and its izdana_kolicina is still NULL, so an
        // issued quantity of 0 already excludes it. For example, rows with izdana NULL, izdana 0,
        // and izdana 4 marked deleted give 1.
        final String _sql = "SELECT COUNT(*) FROM postavka p WHERE p.narocilo_id = (?) AND p.izbrisano is null AND p.izdana_kolicina is null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, narociloId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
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

    @Override
    public int getHighestPostavkaId() {
        // The ids of the whole table are sorted in descending order, whatever their order, and
        // only the first is read. For example, ids 3, 7 and 5 give 7.
        final String _sql = "SELECT p.id FROM postavka p ORDER BY p.id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                // Column 0 is p.id, the only selected column. An empty table falls through to 0.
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
