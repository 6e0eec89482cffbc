// Stands in for the feature plugins' screens (junk manager, app standby, CPU cooler...): shows
// which screen was asked for and the extras it got.
package com.cm.plugincluster.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PluginStubActivity extends Activity {
    public static final String EXTRA_SCREEN = "stub_screen";

    public static Intent intentFor(Context context, String screenName) {
        return new Intent(context, PluginStubActivity.class).putExtra(EXTRA_SCREEN, screenName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Bundle extras = getIntent().getExtras();
        String screen = extras != null ? extras.getString(EXTRA_SCREEN) : null;
        addLine(layout, "Plugin screen: " + (screen != null ? screen : getClass().getSimpleName()));
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!EXTRA_SCREEN.equals(key)) {
                    addLine(layout, key + " = " + extras.get(key));
                }
            }
        }
        setContentView(layout);
    }

    private void addLine(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }
}
