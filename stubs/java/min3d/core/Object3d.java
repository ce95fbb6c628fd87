// Stand-in for the 3D engine min3d: a scene object named after its model resource.
package min3d.core;

import min3d.vos.Vec3;

public class Object3d {
    private final String name;
    private final Vec3 rotation = new Vec3();
    private final TextureList textures = new TextureList();

    public Object3d(String name) {
        this.name = name;
    }

    public Vec3 rotation() {
        return rotation;
    }

    public TextureList textures() {
        return textures;
    }

    @Override
    public String toString() {
        return name;
    }
}
