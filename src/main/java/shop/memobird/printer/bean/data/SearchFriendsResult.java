package shop.memobird.printer.bean.data;

import java.util.ArrayList;

/**
 * The users a friend search found.
 */
public class SearchFriendsResult extends BaseData {

    ArrayList<Friend> users;

    public ArrayList<Friend> getFriends() {
        return users;
    }
}
