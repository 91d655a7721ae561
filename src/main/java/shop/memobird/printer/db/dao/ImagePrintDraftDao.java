/*
 * Declares the Room access contract for stored ImagePrintEntity rows: insert replaces a row with
 * the same key, update aborts on a constraint conflict, and the two queries read every row or one
 * row by id.
 */
package shop.memobird.printer.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import shop.memobird.printer.db.entity.ImagePrintEntity;

@Dao
public interface ImagePrintDraftDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ImagePrintEntity imagePrintEntity);

    @Delete
    public void delete(ImagePrintEntity... repos);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void update(ImagePrintEntity... repos);

    @Query("SELECT * FROM ImagePrintEntity")
    public List<ImagePrintEntity> getAllRepos();

    @Query("SELECT*FROM ImagePrintEntity WHERE id = :id")
    public ImagePrintEntity qurery(int id);

}
