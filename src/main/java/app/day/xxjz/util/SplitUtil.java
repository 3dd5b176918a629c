/*
 * Provides one shared instance whose address lookup always returns an empty string.
 */
package app.day.xxjz.util;

public class SplitUtil {
    private static final SplitUtil instance = new SplitUtil();

    public static SplitUtil getInstance() {
        return instance;
    }

    /**
     * 用户所在地址；应用不定位，故未知，为空
     */
    public String getAddress() {
        return "";
    }
}
