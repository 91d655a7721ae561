/*
 * Process-wide record of which users have drafts, keyed by user ID held as a string. hasDraft
 * searches that list.
 */
package shop.memobird.printer.ui.print;

import java.util.ArrayList;

/**
 * 草稿箱管理
 */
public class DraftManage {

    private static DraftManage mDraftManage;

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static DraftManage getInstance() {
        if (mDraftManage == null) {
            mDraftManage = new DraftManage();
        }
        return mDraftManage;
    }

    ArrayList<String> hasDraftUserIdList;

    private DraftManage() {
    }

    public boolean hasDraft(int userId) {
        // A list that was never created counts as no drafts for any user.
        if (hasDraftUserIdList == null) {
            return false;
        }
        // User 42 becomes "42" and matches an entry only if it is exactly "42", since a compareTo
        // of 0 means equal text.
        String strUserId = String.valueOf(userId);
        for (String id : hasDraftUserIdList) {
            if (id.compareTo(strUserId) == 0) {
                return true;
            }
        }
        return false;
    }
}
