/*
 * Builds a bare frame in code as the content view and places the main screen's fragment in it.
 */
package com.ixvatra.security.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixvatra.security.newmain.NewMainFragment;

/**
 * The main activity: hosts the main screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.primary);
        setContentView(content);
        // Skipped on recreation, when the fragment manager restores the fragment into the same
        // frame id.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.primary, new NewMainFragment()).commit();
        }
    }
}
