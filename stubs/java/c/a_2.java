// Stand-in for the 3D engine: the texture store singleton (b() clears, a(bitmap, id) adds a copy).
package c;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private static final a_2 STORE = new a_2();
    private final Map<String, Bitmap> textures = new HashMap<>();

    private a_2() {
    }

    public static a_2 c() {
        return STORE;
    }

    public void b() {
        textures.clear();
    }

    public void a(Bitmap bitmap, String id) {
        textures.put(id, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
