// Stand-in for the 3D engine min3d: a container object holding its child objects.
package min3d.core;

public class Object3dContainer extends Object3d {
    private final Object3d[] children;

    public Object3dContainer(String name, Object3d... children) {
        super(name);
        this.children = children;
    }

    public Object3d getChildAt(int index) {
        return children[index];
    }
}
