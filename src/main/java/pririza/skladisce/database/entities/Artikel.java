/*
 * Room table row for an Artikel, keyed by the int id; every other column is a boxed Integer or a
 * String, so each of them can be stored as null.
 */
package pririza.skladisce.database.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Artikel {
    @PrimaryKey
    public int id;

    public String opis;
    public Integer stanje;
    public String koda1;
    public String koda2;
    public String koda3;
    public String koda4;
    public Integer enotaPak;
    public Integer minKol;
    public Integer maxKol;
    public Integer zaloga;
    public Integer usr;
    public Integer status;
    public String ponor;
    public Integer vrstniRed;
    public Integer scansta;
}
