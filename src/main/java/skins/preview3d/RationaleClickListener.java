package skins.preview3d;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

class RationaleClickListener implements DialogInterface.OnClickListener {
    final Fragm3D fragment;
    final g.a.a_2 rationale;
    RationaleClickListener(Fragm3D fragment, g.a.a_2 rationale) {
        this.fragment = fragment;
        this.rationale = rationale;
    }
    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        // Every button wired to this listener runs the same rationale action, whatever `which` is.
        rationale.a();
    }
}
