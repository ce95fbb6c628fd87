package valsatro.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/**
 * Holds the app's font, loaded from the assets, and wires click listeners.
 */
public class UiHelper {

    public final Typeface typeface;

    public UiHelper(Context context, String fontAsset) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontAsset);
    }

    /**
     * One listener for all the given views.
     */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
