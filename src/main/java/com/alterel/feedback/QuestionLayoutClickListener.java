/*
 * Reuses CommonLayoutClickListener's chooser with the sub-beans, so choosing a question type works
 * like choosing a category.
 */
package com.alterel.feedback;

import android.view.View;

/**
 * The question type row: lets the user choose one of the catalogue's question types.
 */
class QuestionLayoutClickListener implements View.OnClickListener {
    private final FeedbackFragment fragment;

    QuestionLayoutClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonLayoutClickListener.choose(fragment, fragment.feedbackData.subBeans);
    }
}
