// Stand-in for the Facebook SDK: link sharing through the web share page, no sign-in.
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog extends FacebookDialogBase<ShareLinkContent> {
    public ShareDialog(Activity activity) {
        super(activity);
    }

    /**
     * Takes link content only, whereas the real ShareDialog can also take photo or video content.
     */
    public static boolean canShow(Class<?> type) {
        return type == ShareLinkContent.class;
    }

    @Override
    protected Uri page(ShareLinkContent content) {
        String url = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(String.valueOf(content.contentUrl));
        return Uri.parse(content.quote == null ? url : url + "&quote=" + Uri.encode(content.quote));
    }
}
