/*
 * Wraps the platform AlertDialog.Builder behind a narrower builder that only sets a title, a
 * message and a positive button.
 */
package com.alterel.hpsharelib.ui.dlg.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message dialog: a title, a message and one button.
 */
public class MyAlertDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            // Each setter returns this so that calls chain.
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog show() {
            // Each call builds and shows a new dialog from the current settings, and returns it so
            // the caller can dismiss it.
            return builder.show();
        }
    }
}
