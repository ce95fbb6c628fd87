// Stand-in for the 3D engine min3d: the texture store (reset() clears, addTextureId adds a copy).
package min3d.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class TextureManager {
    private final Map<String, Bitmap> textures = new HashMap<>();

    public void reset() {
        textures.clear();
    }

    public void addTextureId(Bitmap bitmap, String id) {
        textures.put(id, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
