// Stand-in for the 3D engine min3d: an object's texture list.
package min3d.core;

import min3d.vos.TextureVo;

import java.util.ArrayList;
import java.util.List;

public final class TextureList {
    private final List<TextureVo> textures = new ArrayList<>();

    public void add(TextureVo texture) {
        textures.add(texture);
    }

    public void removeById(String id) {
        textures.removeIf(t -> t.id.equals(id));
    }
}
