/*
 * Stand-in for CommonTitleBar of the wuhenzhizao titlebar library, which no registry serves: a centred
 * title (android:title) and, once a listener is set, a right button that reports ACTION_RIGHT_BUTTON.
 */
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {
    public static final int ACTION_RIGHT_BUTTON = 4;

    private final TextView centerTextView;
    private final Button rightButton;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:title, where the library uses its centerText attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        centerTextView = new TextView(context);
        centerTextView.setText(a.getText(0));
        a.recycle();
        centerTextView.setTextColor(Color.WHITE);
        centerTextView.setTextSize(18);
        addView(centerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightButton = new Button(context);
        rightButton.setText("分享");
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(final OnTitleBarListener listener) {
        // Unlike the library, whose layout attributes choose the right view, setting a listener is
        // what shows the button here.
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(v -> listener.onClicked(v, ACTION_RIGHT_BUTTON, null));
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
