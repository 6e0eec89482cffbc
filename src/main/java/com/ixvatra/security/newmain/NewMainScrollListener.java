/*
 * Watches the main list's scrolling to tell the fragment when the user moves further down, and to
 * report the first card's display one time. Each onScroll compares the first visible row and its
 * top offset with the values saved by the previous call. It then checks whether the first row's
 * bottom fits above the screen's bottom area, and a flag on the fragment's cardShowReport keeps
 * that report to one.
 */
package com.ixvatra.security.newmain;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import com.alterel.base.util.system.DimenUtils;

/***
 * List scroll state
 */
class NewMainScrollListener implements AbsListView.OnScrollListener {

    /**
     * Top pixel offset of the first visible child as seen by the previous onScroll; it starts at
     * 0.
     */
    private int lastTop;
    private int lastFirstVisible;
    final NewMainFragment fragment;

    NewMainScrollListener(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // measure current scroll extent
        int cur = 0;

        View v = view.getChildAt(0);

        if (v != null) {
            cur = v.getTop();
        }

        // estimates scroll direction and length

        if (firstVisibleItem == lastFirstVisible) {
            // Example: lastTop -4 and cur -12 fires, but cur -8 does not, because the 10 pixel
            // test is on the offset itself, not on the change.
            if (cur < lastTop && Math.abs(cur) >= 10) {
                // scroll up more than 10 pixels
                fragment.onListScrolled();
            }
        } else if (firstVisibleItem > lastFirstVisible) {
            // Moving to a later first row counts as scrolling down; moving to an earlier row fires
            // nothing.
            fragment.onListScrolled();
        }

        // Saved after the checks so the next call compares against this frame.
        lastTop = cur;
        lastFirstVisible = firstVisibleItem;

        // report once the first item's bottom is within the visible area
        reportCardVisibility(v);
    }

    /**
     * Report card showing state
     */
    private void reportCardVisibility(View v) {
        if (v != null && fragment.cardShowReport != null && !fragment.cardShowReport.reported) {
            DisplayMetrics dm = new DisplayMetrics();
            fragment.getActivityContext().getWindowManager()
                    .getDefaultDisplay().getMetrics(dm);
            // Room left once 48dp and the status bar are taken off; for example 1920 - 144 - 72 =
            // 1704 px at 3 px per dp.
            int h = (dm.heightPixels - DimenUtils.dp2px(
                    fragment.getActivityContext(), 48f)
                    - DimenUtils.getStatusBarHeight());
            if (v.getBottom() <= h) {
                // Set before sending so every later scroll event skips the report.
                fragment.cardShowReport.reported = true;
                fragment.cardShowReport.setAction(1);
                fragment.cardShowReport.setSource(30);
                fragment.cardShowReport.setCardId(30520);
                fragment.cardShowReport.report();
            }
        }
    }
}
