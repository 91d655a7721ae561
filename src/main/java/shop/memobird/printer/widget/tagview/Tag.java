package shop.memobird.printer.widget.tagview;

/**
 * One tag of a TagView: its text, the corner radius of its background in dp, and whether it
 * shows a delete mark.
 */
public class Tag {
    public String text;
    public float radius;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
