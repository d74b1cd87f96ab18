/*
 * Click listener that dismisses its dialog; the mode 0 branch and the default branch do the same
 * thing.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch(mode) {

            case 0:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
        }
    }
}
