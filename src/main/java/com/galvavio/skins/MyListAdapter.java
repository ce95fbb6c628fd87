/*
 * Turns each skin row of a cursor into a grid cell with the skin's avatar and a favorite heart.
 * newView builds the cell and its ViewHolder once, and bindView refills the holder from the
 * current row each time the cell is reused. The heart's click handler reads the holder's id at
 * click time, so it follows whatever row the cell shows now.
 */
package com.galvavio.skins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cursoradapter.widget.CursorAdapter;

import app.skins.MojangSkins;
import utils.BitmapUtils;

@SuppressWarnings("deprecation")
public class MyListAdapter extends CursorAdapter {

	private ActivityMain activity;
	private FragmList fragment;
	private int mode;

	MyListAdapter(FragmList fragment, Context context, Cursor cursor, boolean autoRequery, int mode) {
		super(context, cursor, autoRequery);

		this.fragment = fragment;
		this.activity = (ActivityMain) context;
		this.mode = mode;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		final ViewHolder holder = (ViewHolder) view.getTag();
		// Column 1 holds the skin id, which also names the drawable s plus that id; column 4
		// equals 1 for a favorite.
		holder.imageId = cursor.getString(1);
		holder.favoriteButton.setImageResource(cursor.getInt(4) == 1 ? R.drawable.ic_heart_on : R.drawable.ic_heart_off);

		Resources res = fragment.getResources();
		// The avatar is decoded and rendered on every bind, so a cell scrolled back into view
		// draws it again.
		Bitmap source = BitmapUtils.decodeDrawable(activity, res.getIdentifier("s" + holder.imageId, "drawable", activity.getPackageName()));

		holder.imageView.setImageBitmap(MojangSkins.renderAvatar(source, 14));
	}

	@SuppressLint("InflateParams")
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;

		switch (mode) {
		case 0:
			view = inflater.inflate(R.layout.misc_list_item_image, null);
			break;

		case 1:
			view = inflater.inflate(R.layout.misc_list_item, null);
			break;
		}

		holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
		holder.favoriteButton = (ImageView) view.findViewById(R.id.iv_favorite);
		holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the favorite in the database, then reloads the whole list so the heart
				// updates and, on the favorites tab, so do the rows.
				activity.getDatabase().toggleFavorite(holder.imageId);
				fragment.reload();
			}
		});

		view.setTag(holder);
		return view;
	}

	/**
	 * Stored as the view's tag in newView; FragmList reads imageId from it when a cell is tapped.
	 */
	public class ViewHolder {
		public String imageId;
		ImageView imageView;
		ImageView favoriteButton;
	}
}
