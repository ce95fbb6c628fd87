/*
 * When a dialog is dismissed, this listener calls the fragment's optional dismiss callback first,
 * if one is set, and then always calls the fragment's own dismissal handler.
 */
package skins.preview3d;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final Fragm3D fragment;
    DialogDismissListener(Fragm3D fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.dismissCallback != null) {
            fragment.dismissCallback.onDismissed();
        }
        fragment.onDialogDismissed();
    }
}
