package shop.memobird.printer.bean.share;

import java.util.List;

/**
 * One page of the users a device is shared with; TotalItems counts them over all pages and is
 * null when the server leaves it out.
 */
public class DeviceShareListBean {

    /**
     * TotalItems : 总记录数
     * Items : 分享列表
     */
    private Integer TotalItems;
    private List<Item> Items;

    public Integer getTotalItems() {
        return TotalItems;
    }

    public void setTotalItems(Integer totalItems) {
        TotalItems = totalItems;
    }

    public List<Item> getItems() {
        return Items;
    }

    public void setItems(List<Item> items) {
        Items = items;
    }

    /**
     * One user the device is shared with; pic is the avatar file name, empty when none.
     */
    public static class Item {
        /**
         * shareId : 分享ID
         * userName : 被分享人名称
         * pic : 被分享人头像
         */

        private String shareId;
        private String userName;
        private String pic;

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
