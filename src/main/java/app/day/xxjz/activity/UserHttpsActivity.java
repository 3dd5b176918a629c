/*
 * Shows either the user agreement or the privacy policy, chosen by the "tag" extra. It sets the
 * title bar text and fills one text view from a string resource.
 */
package app.day.xxjz.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.day.xxjz.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * tag 1 用户协议，tag 2 隐私政策
 */
public class UserHttpsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_https);
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        TextView userText = findViewById(R.id.user_text);
        // A missing tag defaults to 1, so the agreement shows. Any value other than 1 shows the
        // privacy policy.
        if (getIntent().getIntExtra("tag", 1) == 1) {
            titleBar.getCenterTextView().setText("用户协议");
            userText.setText(R.string.user_agreement);
        } else {
            titleBar.getCenterTextView().setText("隐私政策");
            userText.setText(R.string.privacy_policy);
        }
    }
}
