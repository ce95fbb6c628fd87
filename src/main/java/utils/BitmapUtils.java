package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Decodes a drawable at its own size, with no density scaling, as skins need.
	 */
	public static Bitmap decodeDrawable(Context context, int id) {
		try (InputStream in = context.getResources().openRawResource(id)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// Only closing can throw here.
			throw new RuntimeException(e);
		}
	}
}
