/*
 * Holds one banner item: the drawable resource id that ImageAdapter shows.
 */
package app.day.xxjz.bean;

public class DateBean {
    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
