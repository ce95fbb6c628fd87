package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * Decodes a drawable at its own size, with no density scaling, as skins need.
	 */
	public static Bitmap decodeDrawable(Context context, int id) {
		return BitmapFactory.decodeStream(context.getResources().openRawResource(id));
	}
}
