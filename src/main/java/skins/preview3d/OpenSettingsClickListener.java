package skins.preview3d;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Fragm3D fragment;
    OpenSettingsClickListener(Fragm3D fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This app's own settings page, where the storage permission can be granted by hand.
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.activity.getPackageName(), null)));
    }
}
