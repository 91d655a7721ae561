/*
 * Holds the header's drawable resource id and reports its view type by passing itself to
 * ViewHolderFactory.type.
 */
package shop.memobird.printer.ui.print.template.todolist;

public class HeaderModel implements Visitable {
    private int resHeader;

    public int getResHeader() {
        return resHeader;
    }

    public void setResHeader(int resHeader) {
        this.resHeader = resHeader;
    }

    @Override
    public int type(ViewHolderFactory typeFactory) {
        return typeFactory.type(this);
    }
}
