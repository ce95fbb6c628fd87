// Stand-in for the 3D engine min3d: an animated object (setFps sets the frame rate, play() plays).
package min3d.animation;

import min3d.core.Object3d;

public class AnimationObject3d extends Object3d {
    private float fps;
    private boolean playing;

    public AnimationObject3d(String name) {
        super(name);
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void play() {
        playing = true;
    }
}
