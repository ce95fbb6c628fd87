package lib.common;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Back pressed on the root screen: records that the user left the app from there. The default
 * back handling still runs after it.
 */
public class RootBackHandler {

	public static void handle(Activity activity, FirebaseAnalytics analytics) {
		Bundle bundle = new Bundle();
		bundle.putString("item_name", activity.getClass().getSimpleName());
		analytics.logEvent("EXIT_FROM_ROOT", bundle);
	}
}
