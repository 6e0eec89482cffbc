/*
 * Builds the feedback fragment from the launching intent, puts it in place of the screen's content
 * and takes the screen title from it.
 */
package com.alterel.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts the feedback form. The intent carries the fragment's keys: KEY_TYPE, and KEY_NAME with
 * KEY_URL for an app comment, KEY_TAG for tagged feedback or KEY_PATH1/KEY_PATH2 for screenshots.
 */
public class FeedBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type counts as 0.
        int type = intent.getIntExtra(FeedbackFragment.KEY_TYPE, 0);
        FeedbackFragment fragment;
        // Checked in this order: a name wins over a tag, and a tag over screenshot paths. With
        // none of them, only the type is used.
        if (intent.hasExtra(FeedbackFragment.KEY_NAME)) {
            fragment = FeedbackFragment.createForApp(intent.getStringExtra(FeedbackFragment.KEY_NAME),
                    intent.getStringExtra(FeedbackFragment.KEY_URL), type);
        } else if (intent.hasExtra(FeedbackFragment.KEY_TAG)) {
            fragment = FeedbackFragment.createWithTag(type,
                    intent.getStringExtra(FeedbackFragment.KEY_TAG));
        } else if (intent.hasExtra(FeedbackFragment.KEY_PATH1)) {
            fragment = FeedbackFragment.createWithPaths(type,
                    intent.getStringExtra(FeedbackFragment.KEY_PATH1),
                    intent.getStringExtra(FeedbackFragment.KEY_PATH2));
        } else {
            fragment = FeedbackFragment.createWithType(type);
        }
        setTitle(fragment.getTitle());
        // Uses replace rather than add, so a fragment restored after recreation is swapped out
        // rather than stacked.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /** The form was sent: tells the caller before the form closes the screen. */
    public void onFeedbackSuccess() {
        // Only sets the result; the caller receives RESULT_OK once the activity finishes.
        setResult(RESULT_OK);
    }
}
