/*
 * Declares the Room queries for postavka rows, always within one order (narocilo_id) except for
 * the id lookup, the bulk writes and truncate. The counts leave out rows marked in izbrisano, and
 * the open count also leaves out rows with an issued quantity, so updateIzbrisano and
 * updateKolicina change what the counts return.
 */
package pririza.skladisce.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import pririza.skladisce.database.entities.Postavka;

import java.util.List;

@Dao
public interface PostavkaDao {
    /**
     * Returns one item, or null when the article has no row in that order.
     */
    @Query("SELECT * FROM postavka p " +
            "WHERE p.artikel_id = (:artikelId) AND p.narocilo_id = (:narociloId)")
    Postavka getByArtikel(int artikelId, int narociloId);

    @Query("SELECT * FROM postavka p WHERE p.id = (:postavkaId) AND p.narocilo_id = (:narociloId)")
    Postavka getById(int postavkaId, int narociloId);

    @Query("SELECT * FROM postavka p " +
            "WHERE p.narocilo_id = (:narociloId) " +
            "ORDER BY p.artikel_id DESC")
    List<Postavka> getByNarociloId(int narociloId);

    /**
     * Rows with any value in izbrisano are left out.
     */
    @Query("SELECT COUNT(*) FROM postavka p" +
            " WHERE p.narocilo_id = (:narociloId) AND p.izbrisano is null")
    int getCount(int narociloId);

    /**
     * Counts live rows not yet given an izdana_kolicina.
     */
    @Query("SELECT COUNT(*) FROM postavka p " +
            "WHERE p.narocilo_id = (:narociloId) AND p.izbrisano is null " +
            "AND p.izdana_kolicina is null")
    int getCountNeobdelane(int narociloId);

    /**
     * Sorted descending so the first row read is the largest id.
     */
    @Query("SELECT p.id FROM postavka p ORDER BY p.id DESC")
    int getHighestPostavkaId();

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so a repeated id overwrites the
     * stored item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Postavka postavka);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Postavka> postavke);

    @Query("DELETE FROM postavka")
    void truncate();

    @Update
    void update(Postavka postavka);

    /**
     * true sets izbrisano to 1 and false to NULL, so a restored row counts again.
     */
    @Query("UPDATE postavka SET izbrisano = (:izbrisano) WHERE id = (:postavkaId)")
    int updateIzbrisano(int postavkaId, boolean izbrisano);

    /**
     * Setting a quantity takes the row out of getCountNeobdelane.
     */
    @Query("UPDATE postavka SET izdana_kolicina = (:kolicina) WHERE id = (:postavkaId)")
    int updateKolicina(int postavkaId, int kolicina);
}
