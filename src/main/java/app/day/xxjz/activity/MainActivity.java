/*
 * Hosts the home screen by placing XMainFragment in the activity's content view.
 */
package app.day.xxjz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.day.xxjz.fragment.XMainFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This happens only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XMainFragment()).commit();
        }
    }
}
