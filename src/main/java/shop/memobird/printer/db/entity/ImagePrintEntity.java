package shop.memobird.printer.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved image print draft: table ImagePrintEntity (id INTEGER PRIMARY KEY AUTOINCREMENT, saveUrl
 * TEXT), where saveUrl is where the image was saved.
 */
@Entity
public class ImagePrintEntity {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String saveUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }
}
