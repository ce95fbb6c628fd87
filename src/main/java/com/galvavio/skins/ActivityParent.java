/*
 * Base activity that sets up analytics, the shared screen layout and the two kinds of ads every
 * screen uses. onCreate must run first: it sets the content view that holds the banner, starts the
 * ad library, loads the banner and loads the first interstitial, which reloads itself each time it
 * is closed. The lifecycle methods pause, resume and destroy the banner along with the activity.
 * Subclasses call showBanner and showInterstitial.
 */
package com.galvavio.skins;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.s;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import lib.common.Prefs;

public class ActivityParent extends FragmentActivity {

	public FirebaseAnalytics analytics;

	private Prefs prefs;
	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * Builds the same request as buildAdRequest. It runs at creation and again after each close,
	 * so a loaded ad is usually ready for the next show.
	 */
	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("DF545BEC66807F06BC15EADBB69B93AD").addTestDevice("23C5B25B2A759A5A2C60686AAC7E8E8D").build();

		interstitialAd.loadAd(adRequest);
	}

	private void destroyBanner() {
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
		}
	}

	public AdRequest buildAdRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();

		builder.addTestDevice("DF545BEC66807F06BC15EADBB69B93AD");
		builder.addTestDevice("23C5B25B2A759A5A2C60686AAC7E8E8D");

		return builder.build();
	}

	/**
	 * Only a banner hidden as GONE is touched; a visible one is left alone, so repeated calls
	 * change nothing more.
	 */
	public void showBanner() {
		if (adView != null && adView.getVisibility() == View.GONE) {
			adView.resume();
			adView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		s.a(true);
		s.b(true);

		analytics = FirebaseAnalytics.getInstance(this);

		// The smartphones will have the main layout vertical only, 
		// instead of both portrait and landscape like the tablets
		if (!getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The banner's view lives in this layout, so this must come before findViewById for
		// adView.
		setContentView(R.layout.layout_base);
		prefs = Prefs.getInstance(this);

		MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(buildAdRequest());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failure is only logged with its error code; the banner is not reloaded here.
				Crashlytics.logException(new Exception("onAdFailedToLoad [banner], errorCode: "  + errorCode));
			}
		});

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				loadInterstitial();
			}
		});

		loadInterstitial();
	}

	@Override
	protected void onDestroy() {
		destroyBanner();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void showInterstitial() {
		if (prefs == null) {
			prefs = Prefs.getInstance(this);
		}

		// Only every fifth call may show the interstitial
		prefs.putInt("int_ad_call_count", prefs.getInt("int_ad_call_count", 0) + 1);
		// With the stored count at 4, the next call stores 5 and 5 % 5 == 0, so an ad shows if one
		// is loaded. If none is loaded, that turn is lost and the next chance comes at 10.
		if (prefs.getInt("int_ad_call_count", 0) % 5 == 0) {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}
}
