/*
 * Adapts HeadRedBtn's own listener interface to the fragment, sending each head button click to
 * onHeadButtonClick, as ClickToActionListener does for plain views.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.alterel.base.util.ui.HeadRedBtn;

/***
 * Head button click callback
 */
class HeadRedBtnClickListener implements HeadRedBtn.OnBtnClickListener {

    final NewMainFragment fragment;

    HeadRedBtnClickListener(NewMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onHeadButtonClick();
    }
}
