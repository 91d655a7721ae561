/*
 * Builds one process-wide Room database stored in the file guguzt.db and exposes its
 * ImagePrintDraftDao. getInstance creates the database on its first call and returns that same
 * object on every later call.
 */
package shop.memobird.printer.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import shop.memobird.printer.db.dao.ImagePrintDraftDao;

public abstract class AppRoomDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "guguzt.db";

    public abstract ImagePrintDraftDao getImagePrintDao();

    /**
     * Volatile, so a thread that reads a non-null value also sees the fully built database
     * published inside the lock below.
     */
    private static volatile AppRoomDatabase instance;

    public static AppRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRoomDatabase.class) {
                // Checked again under the class lock so that two threads that both saw null build
                // only one database. Any context passed on a later call is ignored.
                if (instance == null) {
                    instance = create(context);
                }
            }
        }
        return instance;
    }

    private static AppRoomDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                AppRoomDatabase.class,
                DATABASE_NAME).build();
    }

}
