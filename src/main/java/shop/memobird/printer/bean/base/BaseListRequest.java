package shop.memobird.printer.bean.base;

/**
 * A request for one page of a list; pages count from 1.
 */
public class BaseListRequest extends BaseRequest {

    private int page;
    private int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
