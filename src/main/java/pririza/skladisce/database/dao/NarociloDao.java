/*
 * Declares the Room access methods for the narocilo table: batch insert, batch update, setting a
 * status by id, wiping the table, and reads of all rows, one row by id, rows from one day, and the
 * row count. Each list read is ordered newest id first.
 */
package pririza.skladisce.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import pririza.skladisce.database.entities.Narocilo;

import java.util.List;

@Dao
public interface NarociloDao {
    /**
     * Rows that would break a constraint are skipped instead of failing the batch; SQLite reports
     * -1 as the row id of each skipped row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public List<Long> insert(List<Narocilo> narocila);

    @Update
    public int update(List<Narocilo> narocila);

    @Query("UPDATE narocilo SET status = (:status) WHERE id = (:narociloId)")
    public int updateStatus(int status, int narociloId);

    @Query("DELETE FROM narocilo")
    public void truncate();

    @Query("SELECT * FROM narocilo n ORDER BY n.id DESC")
    public List<Narocilo> getAll();

    @Query("SELECT * FROM narocilo n WHERE n.id = (:narociloId) ORDER BY n.id DESC")
    public Narocilo getById(int narociloId);

    /**
     * date() on both sides compares only the calendar day, so time parts are ignored; text that
     * date() cannot parse becomes NULL and matches nothing.
     */
    @Query("SELECT * FROM narocilo n WHERE date(n.datum) = date((:datum)) ORDER BY n.id DESC")
    public List<Narocilo> getByDatum(String datum);

    @Query("SELECT COUNT(*) FROM narocilo n")
    public int getCount();

}
