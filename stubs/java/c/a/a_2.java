// Stand-in for the 3D engine: an animated object (a(fps) sets the frame rate, D() plays).
package c.a;

public class a_2 extends c.b.e_2 {
    private float fps;
    private boolean playing;

    public a_2(String name) {
        super(name);
    }

    public void a(float fps) {
        this.fps = fps;
    }

    public void D() {
        playing = true;
    }
}
