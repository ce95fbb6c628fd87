/*
 * Handles taps on three share buttons, logging an analytics event and then sharing through
 * Facebook, a Twitter app or any app that accepts text. bind must run first: it stores the
 * activity every share path uses and registers this listener on the buttons, and onClick casts
 * that activity to ActivityMain. The Twitter path narrows the installed send targets to
 * Twitter-like apps and falls back to a tweet web page when none match.
 */
package app.skins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.galvavio.skins.ActivityMain;
import com.galvavio.skins.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ShareClickListener implements View.OnClickListener {
    private Activity activity;

    public ShareClickListener() {

    }

    private void shareToFacebook() {
        FacebookDialogBase shareDialog = new ShareDialog(activity);
        // When the dialog cannot show link content, the tap does nothing beyond the logged event.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(
                    new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.skins&referrer=utm_source%3Dapp_sharing%26utm_medium%3Dfb"))
            .setQuote("MineSkins - Best skins for Minecraft PE!")
            .build());
        }
    }

    private void shareToTwitter() {
        List<Intent> intentsToShare = new ArrayList<>();
        final Intent shareWith = new Intent(Intent.ACTION_SEND);

        shareWith.setType("text/*");

        List<ResolveInfo> allShareApps = activity.getPackageManager().queryIntentActivities(shareWith, 0);
        if (!allShareApps.isEmpty()) {
            for (ResolveInfo rInfo : allShareApps) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");

                if (rInfo.activityInfo.packageName.toLowerCase().contains("twit") ||
                        rInfo.activityInfo.name.toLowerCase().contains("twit") ||
                        rInfo.activityInfo.packageName.toLowerCase().contains("touiteur")) {
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.slogan) + " " + activity.getString(R.string.sharing_text_short, activity.getString(R.string.sharing_link_twitter)));
                    intent.setPackage(rInfo.activityInfo.packageName);
                    intentsToShare.add(intent);
                }
            }
            if (!intentsToShare.isEmpty()) {
                // The first match becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS, so every match is offered; with one match the extra array
                // is empty.
                final Intent openInChooser = Intent.createChooser(intentsToShare.remove(0), activity.getString(R.string.select_app_to_share));// Then show the share app list
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsToShare.toArray(new Parcelable[0]));
                activity.startActivity(openInChooser);
            } else
                openTwitterWeb();
        } else
            openTwitterWeb();
        }

    /**
     * Used when no send handler matches: opens a prefilled tweet URL with ACTION_VIEW, so the
     * system picks a browser or app for it.
     */
    private void openTwitterWeb() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient&text=%23MineSkins%3A%20Skin%20installer%20for%20Android%20Minecraft!%0A%0AExplore%20lots%20of%20awesome%20skins%2C%20apply%20them%20in%20just%20one%20tap%20and%20play%20right%20away!%0A%0ADownload%20from%20Google%20Play%3A%20https%3A%2F%2Fdownload.example%2Fapp"));
        activity.startActivity(intent);
    }

    public void bind(Activity activity, View view) {
        this.activity = activity;

        // These three ids are the only ones onClick handles; any other view is ignored.
        valsatro.ui.UiHelper.setOnClickListener(this,
                view.findViewById(R.id.ib_share_fb),
                view.findViewById(R.id.ib_share_twitter),
                view.findViewById(R.id.ib_share_other));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_share_fb:
                ((ActivityMain)activity).analytics.logEvent("SHARE_TO_FB", null);
                shareToFacebook();
                break;
            case R.id.ib_share_twitter:
                ((ActivityMain)activity).analytics.logEvent("SHARE_TO_TWITTER", null);
                shareToTwitter();
                break;
            case R.id.ib_share_other:
                ((ActivityMain)activity).analytics.logEvent("SHARE_TO_OTHER", null);
                shareToOther();
                break;
        }
    }

    private void shareToOther(){
        // No chooser is built here, so the system's own picker decides; the text is the slogan, a
        // blank line, then sharing_text formatted with sharing_link_other.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.slogan) + "\n\n" + activity.getString(R.string.sharing_text, activity.getString(R.string.sharing_link_other)));
        activity.startActivity(sharingIntent);
    }
}
