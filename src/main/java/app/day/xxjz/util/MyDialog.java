/*
 * Builds a dialog from a given view and style, and sizes its window. A width or height of 0 or
 * less becomes wrap-content, so (600, 0) gives a window 600 pixels wide and as tall as its
 * content. The window is sized after setContentView, in the constructor.
 */
package app.day.xxjz.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MyDialog extends Dialog {

    /**
     * 以给定布局和样式显示的对话框，宽高为0时包裹内容
     */
    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
