/*
 * Material response in two parts: a MaterialListBean for the material list and a nested
 * CollectionMaterial page of illustration items. CollectionMaterial stores the current page, total
 * pages, total item count and items per page next to its items, so a caller can compare the
 * current page with the total pages to see whether more pages remain. Both parts are null until
 * their setters run.
 */
package shop.memobird.printer.bean.matrerial;

import java.util.List;

import shop.memobird.printer.bean.base.BaseResponse;

public class MaterialListResponse extends BaseResponse {

    private MaterialListBean materialList;
    private CollectionMaterial materiaimgList;

    public MaterialListBean getMaterialList() {
        return materialList;
    }

    public void setMaterialList(MaterialListBean materialList) {
        this.materialList = materialList;
    }

    public CollectionMaterial getMateriaimgList() {
        return materiaimgList;
    }

    public void setMateriaimgList(CollectionMaterial materiaimgList) {
        this.materiaimgList = materiaimgList;
    }

    /**
     * Page envelope. No count is derived or cross-checked here, so TotalItem, ItemsPerPage and the
     * size of Items are each stored exactly as set.
     */
    public static class CollectionMaterial {
        /**
         * CurrentPage : 当前页
         * TotalPages : 总页数
         * TotalItem : 总记录数
         * ItemsPerPage : 每页记录数
         * items : 插画列表
         */
        private int CurrentPage;
        private int TotalPages;
        private int TotalItem;
        private int ItemsPerPage;
        /**
         * The items reuse the ImgItem type nested in MaterialListBean, and the list is null until
         * setItems is called.
         */
        private List<MaterialListBean.ImgItem> Items; // 素材插画信息列表

        public int getCurrentPage() {
            return CurrentPage;
        }

        public void setCurrentPage(int currentPage) {
            CurrentPage = currentPage;
        }

        public int getTotalPages() {
            return TotalPages;
        }

        public void setTotalPages(int totalPages) {
            TotalPages = totalPages;
        }

        public int getTotalItem() {
            return TotalItem;
        }

        public void setTotalItem(int totalItem) {
            TotalItem = totalItem;
        }

        public int getItemsPerPage() {
            return ItemsPerPage;
        }

        public void setItemsPerPage(int itemsPerPage) {
            ItemsPerPage = itemsPerPage;
        }

        public List<MaterialListBean.ImgItem> getItems() {
            return Items;
        }

        public void setItems(List<MaterialListBean.ImgItem> items) {
            Items = items;
        }
    }

}
