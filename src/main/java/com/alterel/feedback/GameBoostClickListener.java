/*
 * Makes the game boost bean current and marks it checked, the same way choosing from a list does.
 */
package com.alterel.feedback;

import android.view.View;

/**
 * The game boost row: chooses the game boost question type.
 */
class GameBoostClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    GameBoostClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyBean(fragment.feedbackData.getGameBoostBean());
        fragment.currentBean.isChecked = true;
    }
}
