/*
 * Stretches every entry of the app-web pop-up menu to the menu layout's measured width just before
 * each draw, so all rows share one width. It always returns true, so drawing is never cancelled,
 * and any exception (for example a missing layout) is ignored.
 */
package com.alterel.weather.sdk.news;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.yh.android.security.R;

class MenuWidthSyncListener
    implements ViewTreeObserver.OnPreDrawListener
{

    MenuWidthSyncListener(NewsWebActivity newswebactivity)
    {
        activity = newswebactivity;
    }

    public boolean onPreDraw()
    {
        try
        {
            if(activity.menuPopup != null)
            {
                View menuView = activity.menuPopup.getContentView();
                if(menuView != null)
                {
                    ViewGroup menuLayout = menuView.findViewById(R.id.menu_appweb_layout);
                    int childCount = menuLayout.getChildCount();
                    for(int i = 0; i < childCount; i++)
                    {
                        ViewGroup.LayoutParams lp = menuLayout.getChildAt(i).getLayoutParams();
                        lp.width = menuLayout.getMeasuredWidth();
                    }

                }
            }
        }
        catch(Exception e) { }
        return true;
    }

    /**
     * Activity whose popup field is read on every pre-draw pass; while it is null the listener
     * does nothing.
     */
    final NewsWebActivity activity;
}
