package shop.memobird.printer.bean.matrerial;

/**
 * One uploaded illustration of a new post: its address and size. A list of them travels as the
 * JSON text of PostMaterialRequest.materialImg.
 */
public class MaterialImageBean {

    /**
     * materialImg : 插画地址
     * width : 宽
     * height : 高
     */

    private String materialImg;
    private int width;
    private int height;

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
}
