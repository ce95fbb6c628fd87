// Stand-in for the 3D engine min3d: a reference to a stored texture by id.
package min3d.vos;

public final class TextureVo {
    public final String id;

    public TextureVo(String id) {
        this.id = id;
    }
}
