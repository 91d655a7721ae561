package shop.memobird.printer.bean.data;

/**
 * A sticker of the note editor: its name, its drawable and the id the printer knows it by.
 */
public class Icon extends BaseData {

    String name;
    int drawableId;
    int id;

    public Icon(String name, int drawableId, int id) {
        this.name = name;
        this.drawableId = drawableId;
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getId() {
        return id;
    }
}
