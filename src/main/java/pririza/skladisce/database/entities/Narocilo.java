/*
 * Room table row for a Narocilo keyed by id; status is a primitive int and so is never null,
 * unlike tip, and Const holds the int codes 0, 1 and 5.
 */
package pririza.skladisce.database.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Narocilo {
    @PrimaryKey
    public int id;

    public String datum;
    public Integer tip;
    public int status;

    public static class Const {
        public static final int STANJE_NOVO = 0;
        public static final int STANJE_ZAKLJUCENO = 1;
        public static final int STANJE_V_DELU = 5;
    }
}
