/*
 * Dialog button listener that opens the game's store listing through the given fragment, trying
 * the market scheme before the web page.
 */
package skins.preview3d;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallClickListener implements DialogInterface.OnClickListener {
    /**
     * Fragment whose startActivity opens the store page; the listener keeps it for as long as the
     * dialog holds the listener.
     */
    final Fragm3D fragment;
    InstallClickListener(Fragm3D fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The store app's scheme first, the web page when no app handles it.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mojang.minecraftpe")));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
        }
    }
}
