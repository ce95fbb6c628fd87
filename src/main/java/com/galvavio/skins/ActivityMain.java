/*
 * Hosts the app's screens in one content frame and keeps the action bar's up arrow in step with
 * the fragment back stack. It starts on FragmMenu, which is not put on the back stack, and every
 * later screen comes in through showFragment, so back and up return one level at a time. At the
 * root, the back key also goes to RootBackHandler. The SkinDatabase and UiHelper made in onCreate
 * reach fragments through this activity, so they are null until onCreate has run.
 */
package com.galvavio.skins;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import app.skins.SkinDatabase;
import app.skins.ShareClickListener;

import io.fabric.sdk.android.Fabric;

import lib.common.RootBackHandler;

import valsatro.ui.UiHelper;

public class ActivityMain extends ActivityParent implements OnBackStackChangedListener {

	public UiHelper fontHelper;
	private ActionBar actionBar;
	private FragmentManager fragmentManager;
	private SkinDatabase database;

	public ActivityMain() {
		fragmentManager = getSupportFragmentManager();
	}

	/**
	 * Puts the new screen on the back stack, so back or up returns to the screen it replaces.
	 */
	public void showFragment(Fragment frag) {
		replaceFragment(frag, true);
	}

	public SkinDatabase getDatabase() {
		return database;
	}

	/**
	 * The up arrow shows only when there is a screen to go back to: a count of 0 hides it, and 1
	 * or more shows it.
	 */
	public void updateHomeButton() {
		actionBar.setDisplayHomeAsUpEnabled(fragmentManager.getBackStackEntryCount() > 0);
	}

	@Override
	public void onBackStackChanged() {
		updateHomeButton();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());

		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);

		fragmentManager.addOnBackStackChangedListener(this);

		// Sets the arrow once now, since the listener fires only when the back stack changes.
		updateHomeButton();

		database = new SkinDatabase(this);
		fontHelper = new UiHelper(this, "Roboto-Light.ttf");

		// A recreated activity (a tablet turned) keeps the screens its fragments restore.
		if (savedInstanceState == null) {
			replaceFragment(new FragmMenu(), false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A count of 0 means the root screen is showing; RootBackHandler is called, and the key
		// still goes on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && fragmentManager.getBackStackEntryCount() == 0){
			RootBackHandler.handle(this, analytics);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// The guard keeps a home press at the root from popping an empty stack.
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			}
			break;

		case R.id.action_share:

			RelativeLayout dialogContent = (RelativeLayout) getLayoutInflater().inflate(R.layout.misc_sharing, null);

			new ShareClickListener().bind(this, dialogContent);

			new AlertDialog.Builder(this).setTitle(R.string.share_this_app).setIcon(R.drawable.ic_launcher).setView(dialogContent).show();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		// Reached only by the two handled cases; any other item returns the superclass result
		// above.
		return true;
	}

	public void replaceFragment(Fragment fragm, boolean addToBackStack) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_frame, fragm);

		if (addToBackStack) {
			transaction.addToBackStack(null);
		}

		// Allows the commit after the activity state has been saved, where a plain commit would
		// throw; such a change may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}
}
