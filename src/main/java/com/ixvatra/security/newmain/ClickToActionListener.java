/*
 * Forwards every click on its view to the fragment's onHeadButtonClick, the same target
 * HeadRedBtnClickListener uses.
 */
package com.ixvatra.security.newmain;

import android.view.View;

class ClickToActionListener implements View.OnClickListener {

    final NewMainFragment fragment;

    ClickToActionListener(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onHeadButtonClick();
    }
}
