/*
 * Wraps the recommend card and tags its icon view with a string read from the cloud config, empty
 * by default. A task posted to this view then runs on the UI thread after the view is attached.
 */
package com.ixvatra.security.newmain;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.ixvatra.security.newmain.mainlistitem.TurnTableMainResultPageDefaultCardView;
import com.ixvatra.security.util.ViewHelper;

/**
 * The default card below the list: the recommend card, whose cloud icon is shown once the card is
 * laid out, if its local file has arrived by then.
 */
class NewMainResultPageDefaultCardView extends FrameLayout {
    View contentView;

    NewMainResultPageDefaultCardView(Context context) {
        super(context);
        TurnTableMainResultPageDefaultCardView card = new TurnTableMainResultPageDefaultCardView(context);
        addView(card);
        contentView = card.findViewById(com.umeng.umcrash.R.id.icon);
        // Set before the task is posted, so the tag is in place whenever the task runs.
        contentView.setTag(CloudConfigDataGetter.getStringValue(1, "turntable_recommend_item", "iocn", ""));
        post(new ResultCardDeferredTask(this, new ViewHelper()));
    }
}
