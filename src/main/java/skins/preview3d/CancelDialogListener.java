/*
 * Dialog button listener that cancels whichever dialog delivered the click, no matter which button
 * was pressed.
 */
package skins.preview3d;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final Fragm3D fragment;
    CancelDialogListener(Fragm3D fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
