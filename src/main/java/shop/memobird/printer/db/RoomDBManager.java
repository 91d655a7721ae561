/*
 * Declares an empty public class with no fields or methods.
 */
package shop.memobird.printer.db;

public class RoomDBManager {
}
