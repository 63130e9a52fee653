/*
 * Declares Room queries on the Artikel table: reads all rows, reads by id or by any of four codes,
 * searches by description, counts rows, bulk-inserts and deletes all rows.
 */
package pririza.skladisce.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import pririza.skladisce.database.entities.Artikel;

import java.util.List;

@Dao
public interface ArtikelDao {

    @Query("SELECT * FROM artikel")
    List<Artikel> getAll();

    @Query("SELECT * FROM artikel a WHERE a.id = (:artikelId)")
    Artikel getById(int artikelId);

    @Query("SELECT COUNT(*) FROM artikel a")
    int getCount();

    /**
     * Matches the code in any of koda1 to koda4. It returns one Artikel, so only a single matching
     * row comes back, and null when nothing matches.
     */
    @Query("SELECT * FROM artikel a WHERE a.koda1 = (:code) OR a.koda2 = (:code) OR a.koda3 = (:code) OR a.koda4 = (:code)")
    Artikel getByCode(String code);

    /**
     * Substring match on opis. An empty text matches every row with a non-null opis, and any % or
     * _ in text acts as a wildcard.
     */
    @Query("SELECT * FROM artikel a WHERE a.opis LIKE '%' || :text || '%'")
    List<Artikel> getByText(String text);

    @Insert
    void insert(List<Artikel> artikli);

    @Query("DELETE FROM artikel")
    void truncate();
}
