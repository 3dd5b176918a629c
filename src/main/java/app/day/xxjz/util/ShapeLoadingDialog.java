/*
 * Builds a dialog with the MyDialog style and a single padded text view. The Builder collects the
 * context and the text, and build() creates the dialog without showing it.
 */
package app.day.xxjz.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.day.xxjz.R;

/**
 * 加载中对话框：显示加载文字，直到 dismiss
 */
public class ShapeLoadingDialog extends Dialog {

    private ShapeLoadingDialog(Context context, CharSequence loadText) {
        super(context, R.style.MyDialog);
        TextView textView = new TextView(context);
        textView.setText(loadText);
        // The padding is in pixels, not dp, so the space around the text varies with screen
        // density.
        textView.setPadding(48, 32, 48, 32);
        setContentView(textView);
        // The back button cannot close it, so the code that shows it must also dismiss it on every
        // outcome.
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;
        private CharSequence loadText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadText(CharSequence loadText) {
            this.loadText = loadText;
            return this;
        }

        /**
         * A null loadText leaves the text view empty.
         */
        public ShapeLoadingDialog build() {
            return new ShapeLoadingDialog(context, loadText);
        }
    }
}
