// Stand-in for the 3D engine: an object's texture list (a adds, c removes by id).
package c.b;

import c.e.q;

import java.util.ArrayList;
import java.util.List;

public final class m {
    private final List<q> textures = new ArrayList<>();

    public void a(q texture) {
        textures.add(texture);
    }

    public void c(String id) {
        textures.removeIf(t -> t.id.equals(id));
    }
}
