package shop.memobird.printer.bean.data;

/**
 * A styled range of the note text: type 1 bold, 2 underline, 3 italic, from start to end.
 * Saved inside a note draft with fastjson, which needs the no-argument constructor and reads and
 * writes the public fields.
 */
public class CustomEditIndex extends BaseData {

    public int type;
    public int start;
    public int end;

    public CustomEditIndex() {
    }

    public CustomEditIndex(int type, int start, int end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
