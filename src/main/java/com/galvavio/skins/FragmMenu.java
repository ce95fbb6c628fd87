/*
 * Builds the start screen: a card with the avatar of a randomly chosen skin, a pulsing diamond,
 * one card that opens the tabbed skin lists and one that opens the developer's store page. The
 * instance is retained, and onActivityCreated looks up and sets up the views again each time the
 * activity is recreated. Its options menu adds a privacy policy link, and each resume records the
 * screen in analytics and shows the banner.
 */
package com.galvavio.skins;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.skins.MojangSkins;

import java.util.Random;

import utils.BitmapUtils;
import valsatro.ui.UiHelper;

public class FragmMenu extends Fragment implements View.OnClickListener {

	private ImageView diamondImage;
	private ActivityMain activity;

	private void startDiamondAnimation() {
		// Scales the image from full size up to 120% in both directions, around its own centre.
		ScaleAnimation an = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		an.setRepeatMode(Animation.RESTART);
		// Repeats without end, restarting from full size each cycle, with a 700 ms start offset
		// and 1000 ms per cycle.
		an.setRepeatCount(Animation.INFINITE);
		an.setStartOffset(700);
		an.setDuration(1000);

		diamondImage.setAnimation(an);
		diamondImage.animate();
	}

	private void openDeveloperPage() {
		// The event is logged before the intent, so it is recorded even if no app can open the
		// page.
		activity.analytics.logEvent("SEE_ALL_APPS", null);
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "ExampleStudio")));
		} catch (ActivityNotFoundException e) {
			// When no app handles market links, the developer page opens as a Google Play web
			// address instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "ExampleStudio")));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setRetainInstance(true);
		// A retained instance skips onCreate after a rotation, so the new activity is taken here.
		activity = (ActivityMain) getActivity();
		activity.getActionBar().setTitle(R.string.app_name);

		View view = getView();

		FrameLayout card_1 = (FrameLayout) view.findViewById(R.id.card_1);
		FrameLayout card_2 = (FrameLayout) view.findViewById(R.id.card_2);
		FrameLayout card_3 = (FrameLayout) view.findViewById(R.id.card_3);
		ImageView card_main = (ImageView) view.findViewById(R.id.iv_card_main);

		diamondImage = (ImageView) view.findViewById(R.id.iv_diamond);

		// nextInt(990) gives 0 to 989, so the index runs from 1 to 990, and the drawable named s
		// plus that index is looked up by name at run time.
		int skinImageIndex = new Random().nextInt(990) + 1;
		Resources res = getResources();
		Bitmap source = BitmapUtils.decodeDrawable(activity, res.getIdentifier("s" + skinImageIndex, "drawable", activity.getPackageName()));

		card_main.setImageBitmap(MojangSkins.renderAvatar(source, 14));

		// Only cards 1 and 2 take clicks; card 3 only has its text cleared below.
		UiHelper.setOnClickListener(this, card_1, card_2);

		startDiamondAnimation();

		((TextView) card_3.findViewById(R.id.tv)).setText("");
		((TextView) view.findViewById(R.id.tv_version_name)).setText(getString(R.string.version_number, "2.5.3"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_1:
			activity.showFragment(new FragmListTabs());
			break;

		case R.id.card_2:
			openDeveloperPage();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (ActivityMain) getActivity();
		setHasOptionsMenu(true);

		// Counts once per creation toward the every-fifth-call interstitial; a rotation does not
		// count again because the instance is retained.
		activity.showInterstitial();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.fragm_menu, menu);
		for (int i = 0; i < menu.size(); i++) {
			// These items always show in the bar, unlike the activity's items, which show only if
			// there is room.
			menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_menu, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_privacy_policy:
			try {
				Uri link = Uri.parse(getString(R.string.privacy_policy_url));
				startActivity(new Intent(Intent.ACTION_VIEW, link));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "No application can open URLs. Please install a web browser to open this page.", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		activity.analytics.setCurrentScreen(activity, "Main menu", FragmMenu.class.getSimpleName());
		activity.showBanner();
	}
}
