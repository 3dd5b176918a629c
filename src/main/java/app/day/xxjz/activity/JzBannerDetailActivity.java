/*
 * Shows the banner detail screen by inflating its layout; it reads no extras and fetches nothing.
 */
package app.day.xxjz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.day.xxjz.R;

public class JzBannerDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_banner_detail);
    }
}
