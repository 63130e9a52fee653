/*
 * Builds and opens the app's SQLite database through Room and hands out one lazily created DAO for
 * each of the three tables Artikel, Narocilo and Postavka. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema. The open callback stores the
 * database and starts the invalidation tracker, which watches the same three tables.
 * clearAllTables empties those tables inside one transaction. Each DAO getter builds its
 * implementation on first use and shares it with later callers.
 */
package pririza.skladisce.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import pririza.skladisce.database.dao.ArtikelDao;
import pririza.skladisce.database.dao.ArtikelDao_Impl;
import pririza.skladisce.database.dao.NarociloDao;
import pririza.skladisce.database.dao.NarociloDao_Impl;
import pririza.skladisce.database.dao.PostavkaDao;
import pririza.skladisce.database.dao.PostavkaDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until artikelDao is first called; volatile so the unlocked read in the getter sees a
   * fully built instance published by another thread.
   */
  private volatile ArtikelDao _artikelDao;

  private volatile NarociloDao _narociloDao;

  private volatile PostavkaDao _postavkaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5 goes to the delegate. The first hash string must equal the identity_hash
    // written into room_master_table below, or RoomOpenHelper treats the stored schema as
    // different.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is NOT NULL here, so every other Artikel column accepts null; validateMigration
        // expects exactly these types and nullabilities.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Artikel` (`id` INTEGER NOT NULL, `opis` TEXT, `koda1` TEXT, `koda2` TEXT, `koda3` TEXT, `koda4` TEXT, `usr` INTEGER, `stanje` INTEGER, `status` INTEGER, `scansta` INTEGER, `vrstniRed` INTEGER, `minKol` INTEGER, `maxKol` INTEGER, `enotaPak` INTEGER, `zaloga` INTEGER, `ponor` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Narocilo` (`id` INTEGER NOT NULL, `datum` TEXT, `status` INTEGER NOT NULL, `tip` INTEGER, PRIMARY KEY(`id`))");
        // The primary key is the pair (id, narocilo_id), so the same id may repeat across
        // different orders.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Postavka` (`id` INTEGER NOT NULL, `narocilo_id` INTEGER NOT NULL, `uporabnik` INTEGER, `artikel_id` INTEGER NOT NULL, `narocena_kolicina` INTEGER, `izdana_kolicina` INTEGER, `izbrisano` INTEGER, PRIMARY KEY(`id`, `narocilo_id`))");
        // This unique index allows at most one Postavka row per (narocilo_id, artikel_id) pair; a
        // second row for the same article in the same order fails with a constraint error.
        _db.execSQL("CREATE UNIQUE INDEX `index_Postavka_narocilo_id_artikel_id` ON `Postavka` (`narocilo_id`, `artikel_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash that RoomOpenHelper reads back on later opens to
        // decide whether the stored schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6ab40daa5567e0be799aa84be0312973\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping Postavka also drops its index, because SQLite removes a table's indexes along
        // with it; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Artikel`");
        _db.execSQL("DROP TABLE IF EXISTS `Narocilo`");
        _db.execSQL("DROP TABLE IF EXISTS `Postavka`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is set up and the user callbacks run, so both
        // already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, notNull and primary key position, where 0 means the column
        // is outside the key; id is position 1 of a single-column key.
        final HashMap<String, TableInfo.Column> _columnsArtikel = new HashMap<String, TableInfo.Column>(16);
        _columnsArtikel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsArtikel.put("opis", new TableInfo.Column("opis", "TEXT", false, 0));
        _columnsArtikel.put("koda1", new TableInfo.Column("koda1", "TEXT", false, 0));
        _columnsArtikel.put("koda2", new TableInfo.Column("koda2", "TEXT", false, 0));
        _columnsArtikel.put("koda3", new TableInfo.Column("koda3", "TEXT", false, 0));
        _columnsArtikel.put("koda4", new TableInfo.Column("koda4", "TEXT", false, 0));
        _columnsArtikel.put("usr", new TableInfo.Column("usr", "INTEGER", false, 0));
        _columnsArtikel.put("stanje", new TableInfo.Column("stanje", "INTEGER", false, 0));
        _columnsArtikel.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsArtikel.put("scansta", new TableInfo.Column("scansta", "INTEGER", false, 0));
        _columnsArtikel.put("vrstniRed", new TableInfo.Column("vrstniRed", "INTEGER", false, 0));
        _columnsArtikel.put("minKol", new TableInfo.Column("minKol", "INTEGER", false, 0));
        _columnsArtikel.put("maxKol", new TableInfo.Column("maxKol", "INTEGER", false, 0));
        _columnsArtikel.put("enotaPak", new TableInfo.Column("enotaPak", "INTEGER", false, 0));
        _columnsArtikel.put("zaloga", new TableInfo.Column("zaloga", "INTEGER", false, 0));
        _columnsArtikel.put("ponor", new TableInfo.Column("ponor", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtikel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArtikel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArtikel = new TableInfo("Artikel", _columnsArtikel, _foreignKeysArtikel, _indicesArtikel);
        final TableInfo _existingArtikel = TableInfo.read(_db, "Artikel");
        // If the table read from disk differs in any column, index or foreign key, opening fails
        // and the message prints the expected and found layouts.
        if (! _infoArtikel.equals(_existingArtikel)) {
          throw new IllegalStateException("Migration didn't properly handle Artikel(pririza.skladisce.database.entities.Artikel).\n"
                  + " Expected:\n" + _infoArtikel + "\n"
                  + " Found:\n" + _existingArtikel);
        }
        final HashMap<String, TableInfo.Column> _columnsNarocilo = new HashMap<String, TableInfo.Column>(4);
        _columnsNarocilo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNarocilo.put("datum", new TableInfo.Column("datum", "TEXT", false, 0));
        // status is the only non-key column marked notNull, which matches NOT NULL in the CREATE
        // statement for Narocilo.
        _columnsNarocilo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsNarocilo.put("tip", new TableInfo.Column("tip", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNarocilo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNarocilo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNarocilo = new TableInfo("Narocilo", _columnsNarocilo, _foreignKeysNarocilo, _indicesNarocilo);
        final TableInfo _existingNarocilo = TableInfo.read(_db, "Narocilo");
        if (! _infoNarocilo.equals(_existingNarocilo)) {
          throw new IllegalStateException("Migration didn't properly handle Narocilo(pririza.skladisce.database.entities.Narocilo).\n"
                  + " Expected:\n" + _infoNarocilo + "\n"
                  + " Found:\n" + _existingNarocilo);
        }
        final HashMap<String, TableInfo.Column> _columnsPostavka = new HashMap<String, TableInfo.Column>(7);
        _columnsPostavka.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // Position 2 makes narocilo_id the second part of the composite key, after id at position
        // 1.
        _columnsPostavka.put("narocilo_id", new TableInfo.Column("narocilo_id", "INTEGER", true, 2));
        _columnsPostavka.put("uporabnik", new TableInfo.Column("uporabnik", "INTEGER", false, 0));
        _columnsPostavka.put("artikel_id", new TableInfo.Column("artikel_id", "INTEGER", true, 0));
        _columnsPostavka.put("narocena_kolicina", new TableInfo.Column("narocena_kolicina", "INTEGER", false, 0));
        _columnsPostavka.put("izdana_kolicina", new TableInfo.Column("izdana_kolicina", "INTEGER", false, 0));
        _columnsPostavka.put("izbrisano", new TableInfo.Column("izbrisano", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostavka = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostavka = new HashSet<TableInfo.Index>(1);
        // The index must have the same name, the same uniqueness and the same column order as in
        // createAllTables, or validation fails.
        _indicesPostavka.add(new TableInfo.Index("index_Postavka_narocilo_id_artikel_id", true, Arrays.asList("narocilo_id","artikel_id")));
        final TableInfo _infoPostavka = new TableInfo("Postavka", _columnsPostavka, _foreignKeysPostavka, _indicesPostavka);
        final TableInfo _existingPostavka = TableInfo.read(_db, "Postavka");
        if (! _infoPostavka.equals(_existingPostavka)) {
          throw new IllegalStateException("Migration didn't properly handle Postavka(pririza.skladisce.database.entities.Postavka).\n"
                  + " Expected:\n" + _infoPostavka + "\n"
                  + " Found:\n" + _existingPostavka);
        }
      }
    }, "6ab40daa5567e0be799aa84be0312973", "40fc5b54d8582d17c406233f5520b467");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so the actual SQLite implementation is
    // whatever the configuration supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above, because observers are notified only about
    // tables listed here.
    return new InvalidationTracker(this, "Artikel","Narocilo","Postavka");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction, so they either all commit or none of them does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Artikel`");
      _db.execSQL("DELETE FROM `Narocilo`");
      _db.execSQL("DELETE FROM `Postavka`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block still runs if a delete throws. It ends the transaction, forces a full
      // WAL checkpoint, and runs VACUUM only outside a transaction, because SQLite refuses VACUUM
      // inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ArtikelDao artikelDao() {
    // Double-checked locking: the fast path skips the lock once the field is set, and the second
    // null check under the lock stops two threads from each creating an instance.
    if (_artikelDao != null) {
      return _artikelDao;
    } else {
      synchronized(this) {
        if(_artikelDao == null) {
          _artikelDao = new ArtikelDao_Impl(this);
        }
        return _artikelDao;
      }
    }
  }

  @Override
  public NarociloDao narociloDao() {
    // Same lazy, locked creation as artikelDao, shared through _narociloDao.
    if (_narociloDao != null) {
      return _narociloDao;
    } else {
      synchronized(this) {
        if(_narociloDao == null) {
          _narociloDao = new NarociloDao_Impl(this);
        }
        return _narociloDao;
      }
    }
  }

  @Override
  public PostavkaDao postavkaDao() {
    // Same lazy, locked creation as artikelDao, shared through _postavkaDao.
    if (_postavkaDao != null) {
      return _postavkaDao;
    } else {
      synchronized(this) {
        if(_postavkaDao == null) {
          _postavkaDao = new PostavkaDao_Impl(this);
        }
        return _postavkaDao;
      }
    }
  }
}
