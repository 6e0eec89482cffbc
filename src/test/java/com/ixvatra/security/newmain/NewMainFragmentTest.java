package com.ixvatra.security.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvatra.security.main.MainActivity;
import com.yh.android.security.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest
{
    @Before
    public void adsOff()
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit()
                .putString("cm_home_bigcard_ad/switch", "false").commit();
    }

    static void idleAll() throws Exception
    {
        for (int i = 0; i < 5; i++)
        {
            for (Looper looper : ShadowLooper.getAllLoopers())
            {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void showsHeaderAndCards() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleAll();
        System.out.println("pid=" + com.ixvatra.security.newmain.headerview.HeaderViewFactory.productId + " md=" + activity.getApplicationInfo().metaData);
        TextView state = activity.findViewById(R.id.header_state);
        assertNotNull(state);
        ListView list = activity.findViewById(R.id.new_main_list);
        System.out.println("count=" + list.getAdapter().getCount() + " children=" + list.getChildCount() + " state=" + state.getText());
    }
}
