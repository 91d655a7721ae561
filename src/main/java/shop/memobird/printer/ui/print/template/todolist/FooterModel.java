/*
 * Holds the footer's drawable resource id and reports its view type by passing itself to
 * ViewHolderFactory.type.
 */
package shop.memobird.printer.ui.print.template.todolist;

public class FooterModel implements Visitable {
    private int resFooter;

    public int getResFooter() {
        return resFooter;
    }

    public void setResFooter(int resFooter) {
        this.resFooter = resFooter;
    }

    @Override
    public int type(ViewHolderFactory typeFactory) {
        return typeFactory.type(this);
    }
}
