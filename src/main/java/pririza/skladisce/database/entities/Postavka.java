/*
 * Room table row for a Postavka, identified by the pair (id, narocilo_id), so the same id may
 * repeat under different Narocilo rows. The unique index on (narocilo_id, artikel_id) allows each
 * Artikel at most once per Narocilo, and inserting a second row with the same pair fails. toString
 * writes every field on one line, printing null for unset boxed values.
 */
package pririza.skladisce.database.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

@Entity(primaryKeys = {"id","narocilo_id"}, indices = {@Index(value = {"narocilo_id", "artikel_id"}, unique = true)})
public class Postavka {
    public int id;

    @ForeignKey(entity = Narocilo.class, parentColumns = "id", childColumns = "narocilo_id")
    @ColumnInfo(name = "narocilo_id")
    public int narociloId;

    public Integer uporabnik;

    @ColumnInfo(name = "artikel_id")
    public int artikelId;

    @ColumnInfo(name = "narocena_kolicina")
    public Integer narocenaKolicina;

    @ColumnInfo(name = "izdana_kolicina")
    public Integer izdanaKolicina;

    public Integer izbrisano;

    @Override
    public String toString() {
        return "Postavka{" +
                "id=" + id +
                ", narociloId=" + narociloId +
                ", uporabnik=" + uporabnik +
                ", artikelId=" + artikelId +
                ", narocenaKolicina=" + narocenaKolicina +
                ", izdanaKolicina=" + izdanaKolicina +
                ", izbrisano=" + izbrisano +
                '}';
    }
}
