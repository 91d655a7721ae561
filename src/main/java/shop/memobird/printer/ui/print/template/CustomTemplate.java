/*
 * Holds one template thumbnail entry: two category numbers, an image given either as an int
 * (imagResouce) or as a String key (imagKey), and a name stored as an int. Each constructor fills
 * a different subset of these fields, and the rest keep Java defaults of 0 or null.
 * LabelListActivity gets a list of these and passes it to its list adapter.
 */
package shop.memobird.printer.ui.print.template;

public class CustomTemplate {
    int classFirst;
    int classSecond;
    int imagResouce;
    String imagKey;
    int name;

    public String getImagKey() {
        return imagKey;
    }

    public void setImagKey(String imagKey) {
        this.imagKey = imagKey;
    }

    public int getClassFirst() {
        return classFirst;
    }

    public void setClassFirst(int classFirst) {
        this.classFirst = classFirst;
    }

    public int getClassSecond() {
        return classSecond;
    }

    public void setClassSecond(int classSecond) {
        this.classSecond = classSecond;
    }

    public CustomTemplate() {
    }

    /**
     * Leaves classFirst and classSecond at 0 and imagKey null.
     */
    public CustomTemplate(int imagResouce, int name) {
        this.imagResouce = imagResouce;
        this.name = name;
    }

    public CustomTemplate(int classFirst, int classSecond, int imagResouce, int name) {
        this.classFirst = classFirst;
        this.classSecond = classSecond;
        this.imagResouce = imagResouce;
        this.name = name;
    }

    /**
     * Sets imagKey in place of imagResouce, which stays 0, so a reader must check which of the two
     * was given.
     */
    public CustomTemplate(int classFirst, int classSecond, String imgKey, int name){
        this.classFirst = classFirst;
        this.classSecond=classSecond;
        this.imagKey=imgKey;
        this.name = name;
    }


    public int getImagResouce() {
        return imagResouce;
    }

    public void setImagResouce(int imagResouce) {
        this.imagResouce = imagResouce;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }


}
