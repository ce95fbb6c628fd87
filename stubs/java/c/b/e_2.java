// Stand-in for the 3D engine: a scene object named after its model resource.
package c.b;

import c.e.Vec3;

public class e_2 {
    private final String name;
    private final Vec3 rotation = new Vec3();
    private final m textures = new m();

    public e_2(String name) {
        this.name = name;
    }

    public Vec3 v() {
        return rotation;
    }

    public m z() {
        return textures;
    }

    @Override
    public String toString() {
        return name;
    }
}
