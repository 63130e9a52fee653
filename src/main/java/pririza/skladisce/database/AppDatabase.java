/*
 * Keeps one shared Room database for the whole process, built on first use and handed out by
 * getDatabase afterwards. Callers reach the tables only through the three DAO getters, which the
 * Room implementation fills in.
 */
package pririza.skladisce.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import pririza.skladisce.database.dao.ArtikelDao;
import pririza.skladisce.database.dao.NarociloDao;
import pririza.skladisce.database.dao.PostavkaDao;
import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.database.entities.Narocilo;
import pririza.skladisce.database.entities.Postavka;

/**
 * The app's one Room database; AppDatabase_Impl implements it. The dialogs and ServiceSync's timer
 * query it on the main thread, so the builder allows that.
 */
@Database(entities = {Artikel.class, Narocilo.class, Postavka.class}, version = 5)
public abstract class AppDatabase extends RoomDatabase {

    // Null until the first getDatabase call, then the same instance for the rest of the process.
    private static AppDatabase instance;

    public abstract ArtikelDao artikelDao();

    public abstract NarociloDao narociloDao();

    public abstract PostavkaDao postavkaDao();

    // Synchronized so that two first calls at once still build only one database. The application
    // context is used so the instance holds no activity.
    public static synchronized AppDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "skladisce")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
