/*
 * Click handler that logs an analytics event and asks the fragment for its install dialog when the
 * target game package is missing. It then dismisses the fragment's dialog and launches the game if
 * a launch intent exists.
 */
package skins.preview3d;

import android.content.Intent;
import android.view.View;

import utils.app.PackageUtils;

class OpenMinecraftListener implements View.OnClickListener {
    final Fragm3D fragment;
    OpenMinecraftListener(Fragm3D fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.activity.analytics.logEvent("OPEN_MINECRAFT", null);
        if (!PackageUtils.isInstalled(fragment.activity, "com.mojang.minecraftpe")) {
            fragment.showInstallDialog();
        }
        fragment.dialog.dismiss();
        Intent launchIntent = fragment.activity.getPackageManager()
                .getLaunchIntentForPackage("com.mojang.minecraftpe");
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, so nothing starts then.
        if (launchIntent != null) {
            fragment.startActivity(launchIntent);
        }
    }
}
