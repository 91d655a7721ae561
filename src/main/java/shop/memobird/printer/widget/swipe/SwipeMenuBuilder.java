package shop.memobird.printer.widget.swipe;

/**
 * Makes the swipe menu of one list row; the adapter asks for a new one for every row it creates.
 */
public interface SwipeMenuBuilder {
    SwipeMenuView create();
}
