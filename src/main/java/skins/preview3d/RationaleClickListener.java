package skins.preview3d;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;

class RationaleClickListener implements DialogInterface.OnClickListener {
    final Fragm3D fragment;
    final PermissionRequest request;
    RationaleClickListener(Fragm3D fragment, PermissionRequest request) {
        this.fragment = fragment;
        this.request = request;
    }
    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        // Every button wired to this listener proceeds with the same request, whatever `which` is.
        request.proceed();
    }
}
