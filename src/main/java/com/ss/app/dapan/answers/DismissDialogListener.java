/*
 * Click listener that dismisses the dialog it was built with; the about dialog uses it for its OK
 * button.
 */
package com.ss.app.dapan.answers;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
