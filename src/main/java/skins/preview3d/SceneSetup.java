/*
 * Prepares a 3D scene by adding one light at the camera's position and setting the background
 * color. It records the container's measured size and adds or removes a model controller's object
 * in that scene.
 */
package skins.preview3d;

import android.content.Context;
import android.widget.LinearLayout;

import min3d.core.Scene;
import min3d.vos.Light;

final class SceneSetup {
    public int width;
    public int height;
    private Scene scene;

    public SceneSetup(Context context, Scene scene, LinearLayout container) {
        this.scene = scene;
        configure(scene, container);
    }

    private void configure(Scene scene, LinearLayout container) {
        // Measured sizes are 0 until the container has been through a measure pass, so construct
        // this afterwards to get real values.
        width = container.getMeasuredWidth();
        height = container.getMeasuredHeight();
        Light light = new Light();
        light.position.setAllFrom(scene.camera().position);
        scene.lights().add(light);
        scene.backgroundColor().setAll(209, 196, 233, 0);
    }

    public void removeModel(ModelController controller) {
        // A null controller, or a controller with no model, leaves the scene unchanged.
        if (controller == null) {
            return;
        }
        if (controller.getModel() != null) {
            getScene().removeChild(controller.getModel());
        }
    }

    /**
     * The controller must be non-null here, since there is no null check as in removeModel.
     */
    public void addModel(ModelController controller) {
        getScene().addChild(controller.getModel());
    }

    public Scene getScene() {
        return scene;
    }
}
