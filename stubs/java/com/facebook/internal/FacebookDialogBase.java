// Stand-in for the Facebook SDK: a share dialog base; show(content) opens the content's web page.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class FacebookDialogBase<T> {
    private final Activity activity;

    protected FacebookDialogBase(Activity activity) {
        this.activity = activity;
    }

    protected abstract Uri page(T content);

    public void show(T content) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page(content)));
    }
}
