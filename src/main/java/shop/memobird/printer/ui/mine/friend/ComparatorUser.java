/*
 * Orders friends by the time of their last scrip, newest first.
 */
package shop.memobird.printer.ui.mine.friend;

import java.util.Comparator;

import shop.memobird.printer.bean.data.Friend;

/**
 * 比较器
 */
public class ComparatorUser implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Friend left = (Friend) lhs;
        Friend right = (Friend) rhs;
        String leftValue = "";
        String rightValue = "";
        if (left.getLastScrip() != null)
            leftValue += left.getLastScrip().getDateTime().getTime();
        if (right.getLastScrip() != null)
            rightValue += right.getLastScrip().getDateTime().getTime();
        // Times are compared as digit strings in reverse order, so "1800" sorts before "1700". A
        // friend with no last scrip ("") sorts after every friend that has one.
        return rightValue.compareTo(leftValue);
    }
}
