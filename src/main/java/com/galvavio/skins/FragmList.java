/*
 * Shows one category of skins as a grid. A CursorLoader queries SkinDatabase off the main thread,
 * the resulting cursor goes into MyListAdapter, and a tap opens the 3D preview for that skin. The
 * list type given to newInstance picks the query, and reload restarts the loader so that a changed
 * favorite shows up.
 */
package com.galvavio.skins;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.skins.SkinDatabase;

import skins.preview3d.Fragm3D;

public class FragmList extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	private ActivityMain activity;
	private MyListAdapter adapter;
	private ProgressBar progressBar;
	private GridView gridView;

	/**
	 * Passed to MyListAdapter to pick the item layout; 0 selects the image-only layout.
	 */
	private int adapterMode = 0;
	private int listType;

	public static final FragmList newInstance(int listType) {
		FragmList frag = new FragmList();

		Bundle args = new Bundle();
		args.putInt("extra_list_type", listType);
		frag.setArguments(args);

		return frag;
	}

	/**
	 * Skips a fragment that is not attached yet, such as a pager page not yet built. restartLoader
	 * drops any running load for id 0 and starts a fresh query.
	 */
	public void reload() {
		if (!isAdded()) return;
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);

		reload();

		activity.getActionBar().setTitle(R.string.app_name);

		progressBar = (ProgressBar) getView().findViewById(R.id.pbLoading);
		gridView = (GridView) getView().findViewById(R.id.gv_gridview);
		// The progress bar serves as the empty view, so it shows while the cursor has no rows;
		// onLoadFinished hides it once data arrives.
		gridView.setEmptyView(progressBar);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (ActivityMain) getActivity();
		listType = getArguments().getInt("extra_list_type");
		adapter = new MyListAdapter(this, activity, null, false, adapterMode);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new MyCursorLoader(activity, listType, activity.getDatabase());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_gridview, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id comes from column 1 of the row and must be a decimal number, or Integer.valueOf
		// throws.
		String imageId = ((MyListAdapter.ViewHolder) view.getTag()).imageId;
		activity.showFragment(Fragm3D.newInstance(listType, Integer.valueOf(imageId)));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor when the loader resets, so the adapter holds no stale data.
		adapter.swapCursor(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		activity.showBanner();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		progressBar.setVisibility(View.INVISIBLE);
	}

	static class MyCursorLoader extends CursorLoader {

		public MyCursorLoader(Context context, int listType, SkinDatabase db) {
			super(context);
			this.type = listType;
			this.dataSource = db;
		}

		private SkinDatabase dataSource;
		private int type;

		@Override
		public Cursor loadInBackground() {

			// 0 favorites, 1 males, 2 females, 3 others
			switch (type) {
			case 0:
				return dataSource.getFavoriteSkins();

			case 1:
				return dataSource.getMaleSkins();

			case 2:
				return dataSource.getFemaleSkins();

			case 3:
				return dataSource.getOtherSkins();
			}

			// Any type outside 0 to 3 falls back to favorites.
			return dataSource.getFavoriteSkins();
		}
	}
}
