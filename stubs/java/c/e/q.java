// Stand-in for the 3D engine: a reference to a stored texture by id.
package c.e;

public final class q {
    public final String id;

    public q(String id) {
        this.id = id;
    }
}
