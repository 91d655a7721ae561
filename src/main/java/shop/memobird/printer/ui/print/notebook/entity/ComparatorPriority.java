/*
 * Orders Subview objects by ascending data priority, so a sorted list puts lower priority values
 * first.
 */
package shop.memobird.printer.ui.print.notebook.entity;

import java.util.Comparator;

import shop.memobird.printer.widget.view.Subview;

public class ComparatorPriority implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Subview view1 = (Subview) o1;
        Subview view2 = (Subview) o2;
        // Compares explicitly instead of subtracting, so extreme priorities cannot overflow; equal
        // priorities give 0.
        return view1.getData().getPriority() > view2.getData().getPriority() ? 1
                : (view1.getData().getPriority() < view2.getData().getPriority() ? -1 : 0);

    }
}
