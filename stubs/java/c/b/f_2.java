// Stand-in for the 3D engine: a container object holding its child objects.
package c.b;

public class f_2 extends e_2 {
    private final e_2[] children;

    public f_2(String name, e_2... children) {
        super(name);
        this.children = children;
    }

    public e_2 getChildAt(int index) {
        return children[index];
    }
}
