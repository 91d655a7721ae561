/*
 * Carries one page of the material feed as parsed from a server reply: Items holds that page's
 * posts and TotalPages the page count for paging. Each Item is a post with its author, text,
 * label, like and print counts and its ImgItem illustrations, and the setters let a caller update
 * likes and collections on the object already shown. ImgItem alone is Parcelable, so an
 * illustration can travel in an Intent or Bundle; its Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package shop.memobird.printer.bean.matrerial;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of material posts; each post carries its author, text, label, counts and images.
 */
public class MaterialListBean {

    /**
     * TotalPages : 总页数
     * Items : 素材列表
     */
    private int TotalPages;
    /**
     * Null, not empty, when the reply has no Items, since nothing here sets a default.
     */
    private List<Item> Items;

    public int getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(int totalPages) {
        TotalPages = totalPages;
    }

    public List<Item> getItems() {
        return Items;
    }

    public void setItems(List<Item> items) {
        Items = items;
    }

    /**
     * One material post. A likeId of 0 means the current user has not liked it.
     */
    public static class Item {
        /**
         * materialRecordId : 素材ID
         * userId : 发布人ID
         * userName : 发布人名称
         * userPhoto : 发布人头像
         * ggNumber : 发布人咕咕号
         * createTime : 发布时间
         * lableName : 标签名称
         * materialContent : 素材内容
         * likeId : 点赞ID
         * likeCount : 点赞数
         * printerCount : 打印次数
         * imgItem : 素材插画列表
         */

        private int materialRecordId;
        private int userId;
        private String userName;
        private String userPhoto;
        private String ggNumber;
        private String createTime;
        private String lableName;
        private String materialContent;
        /**
         * Holds what LikeMaterialRequest.likeId is sent with: 0 asks to add a like, and any other
         * id, say 57, asks to remove like 57.
         */
        private int likeId;
        private int likeCount;
        private int printerCount;
        /**
         * Also the item type of the collection list; getImgItem returns this list itself, not a
         * copy.
         */
        private List<ImgItem> imgItem;

        public int getMaterialRecordId() {
            return materialRecordId;
        }

        public void setMaterialRecordId(int materialRecordId) {
            this.materialRecordId = materialRecordId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getGgNumber() {
            return ggNumber;
        }

        public void setGgNumber(String ggNumber) {
            this.ggNumber = ggNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLableName() {
            return lableName;
        }

        public void setLableName(String lableName) {
            this.lableName = lableName;
        }

        public String getMaterialContent() {
            return materialContent;
        }

        public void setMaterialContent(String materialContent) {
            this.materialContent = materialContent;
        }

        public int getLikeId() {
            return likeId;
        }

        /**
         * Set together with likeCount after a like toggle. A likeId left at 57 after that like was
         * removed would make the next toggle ask to remove it again.
         */
        public void setLikeId(int likeId) {
            this.likeId = likeId;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getPrinterCount() {
            return printerCount;
        }

        public void setPrinterCount(int printerCount) {
            this.printerCount = printerCount;
        }

        /**
         * fastjson fills a List field with an ArrayList, which the print screen's cast relies on.
         */
        public List<ImgItem> getImgItem() {
            return imgItem;
        }

        public void setImgItem(List<ImgItem> imgItem) {
            this.imgItem = imgItem;
        }
    }

    /**
     * One illustration of a post, also the item of the collection list. A collectId of 0 means
     * it is not collected; flag false means the material has been deleted.
     */
    public static class ImgItem implements Parcelable {
        /**
         * materialRecordId : 素材ID
         * materialImgId : 插画ID
         * materialImg : 插画地址
         * width : 宽
         * height : 高
         * collectId : 收藏ID
         * collectCount : 收藏数
         * flag : 是否存在
         */

        private int materialRecordId;
        private int materialImgId;
        private String materialImg;
        private int width;
        private int height;
        /**
         * Paired with collectCount the way likeId pairs with likeCount: 0 means not collected.
         */
        private int collectId;
        private int collectCount;
        /**
         * A reply without flag leaves the Java default false, which reads as a deleted material.
         */
        private boolean flag;

        /**
         * Lets the JSON parser create instances; the Parcel constructor is the only other one.
         */
        public ImgItem() {
        }

        /**
         * Reads in the order writeToParcel writes.
         */
        protected ImgItem(Parcel in) {
            // Each read must match writeToParcel position for position: int, int, string, four
            // ints, byte. Swapping two int reads, such as width and height, would raise no error
            // and would just trade their values.
            materialRecordId = in.readInt();
            materialImgId = in.readInt();
            materialImg = in.readString();
            width = in.readInt();
            height = in.readInt();
            collectId = in.readInt();
            collectCount = in.readInt();
            // The flag comes back from one byte: 1 is true and 0 false, and any other nonzero byte
            // would also read as true.
            flag = in.readByte() != 0;
        }

        /**
         * Android looks up a public static field with exactly this name to rebuild ImgItem objects
         * from a Parcel; newArray serves typed arrays, as for a parcelled ImgItem[].
         */
        public static final Creator<ImgItem> CREATOR = new Creator<ImgItem>() {
            @Override
            public ImgItem createFromParcel(Parcel in) {
                return new ImgItem(in);
            }

            @Override
            public ImgItem[] newArray(int size) {
                return new ImgItem[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not read. This order is the contract with the Parcel constructor, so a new
            // field must be added at the same place in both.
            dest.writeInt(materialRecordId);
            dest.writeInt(materialImgId);
            dest.writeString(materialImg);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(collectId);
            dest.writeInt(collectCount);
            // The boolean goes out as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (flag ? 1 : 0));
        }

        public int getMaterialRecordId() {
            return materialRecordId;
        }

        public void setMaterialRecordId(int materialRecordId) {
            this.materialRecordId = materialRecordId;
        }

        public int getMaterialImgId() {
            return materialImgId;
        }

        public void setMaterialImgId(int materialImgId) {
            this.materialImgId = materialImgId;
        }

        public String getMaterialImg() {
            return materialImg;
        }

        public void setMaterialImg(String materialImg) {
            this.materialImg = materialImg;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getCollectId() {
            return collectId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
