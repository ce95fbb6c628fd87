/*
 * Shows the four skin lists as swipeable tabs, one FragmList per list type, inside a ViewPager
 * under a sliding tab strip. The instance is retained, so the PagerItem list filled in onCreate
 * survives rotation, while the views and the adapter are rebuilt in onViewCreated. Each PagerItem
 * remembers its page's fragment, which lets the page-change listener reload the list the pager
 * actually shows.
 */
package com.galvavio.skins;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import valsatro.ui.SlidingTabLayout;

public class FragmListTabs extends Fragment {
	
	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private ActivityMain activity;
	
	/**
	 * Order matters: the index is the tab position, and each listType must match a case in
	 * FragmList's loader.
	 */
	private List<PagerItem> pagerItems = new ArrayList<PagerItem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRetainInstance(true);
		activity = (ActivityMain) getActivity();
		
		// Counts toward the every-fifth-call interstitial; a retained instance counts once, not
		// again on each rotation.
		activity.showInterstitial();
		
		// onCreate runs only once for a retained instance, so these four items are not added twice
		// after a rotation.
		pagerItems.add(new PagerItem(getString(R.string.favorites), 0));
		pagerItems.add(new PagerItem(getString(R.string.males), 1));
		pagerItems.add(new PagerItem(getString(R.string.females), 2));
		pagerItems.add(new PagerItem(getString(R.string.others), 3));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_viewpager_container, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		activity.analytics.setCurrentScreen(activity, "List", FragmListTabs.class.getSimpleName());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A retained instance skips onCreate after a rotation, so the new activity is taken here.
		activity = (ActivityMain) getActivity();
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// From any of the four pages the others are at most 3 away, so a limit of 5 keeps every
		// page built once made.
		viewPager.setOffscreenPageLimit(5);

		final PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Opens on the males list at position 1 rather than on favorites.
		viewPager.setCurrentItem(1);

		tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		Drawable d = getResources().getDrawable(R.drawable.ab_background);
		d.setAlpha(255);
		tabLayout.setBackgroundDrawable(d);
		tabLayout.setTabViewIds(R.layout.tab_indicator, android.R.id.text1);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
		tabLayout.setViewPager(viewPager);
		tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				// Reloads the selected list so a favorite toggled on another tab shows here.
				// getItem returns the fragment stored by instantiateItem, not a new one.
				FragmList frag = (FragmList) pagerAdapter.getItem(page);
				frag.reload();
			}
		});
	}

	private class PagerAdapter extends FragmentPagerAdapter {

		PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return pagerItems.size();
		}

		@Override
		public Fragment getItem(int position) {
			return pagerItems.get(position).getFragment();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a restore the pager reuses the fragment it finds by tag: that one is the item's.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			pagerItems.get(position).fragment = fragment;
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pagerItems.get(position).getTitle();
		}
	}
	
	private static class PagerItem {
		private final CharSequence title;
		private final int listType;
		private Fragment fragment;
		
		PagerItem(CharSequence title, int listType) {
			this.title = title;
			this.listType = listType;
		}
		
		/**
		 * Creates the list fragment on first request and returns that same one afterwards, unless
		 * instantiateItem has replaced it.
		 */
		Fragment getFragment() {
			if (fragment == null) {
				fragment = FragmList.newInstance(listType);
			}
			
			return fragment;
		}
		
		CharSequence getTitle() {
			return title;
		}
	}
}
