/*
 * Holds the rotation of the previewed model and turns drags and flings into the two rotation
 * angles, with friction slowing the fling speed down. Eight prebuilt objects, standing and
 * walking, with and without clothes, in two variants, share one texture set by setTexture.
 * setSceneSetup must run before setModel, which uses the viewport. Each update(now) applies the
 * velocities over the elapsed milliseconds, clamps pitch to ±30 and stops once both velocities
 * reach zero; a drag or fling starts it again.
 */
package skins.preview3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import min3d.Shared;
import min3d.animation.AnimationObject3d;
import min3d.core.Object3d;
import min3d.core.Object3dContainer;
import min3d.core.Scene;
import min3d.core.TextureList;
import min3d.vos.TextureVo;

public class ModelController {
    private float touchStartX;
    private float touchStartY;
    private float pitch;
    private float yaw;
    private float dragDeltaY;
    private float dragDeltaX;
    Object3d model;
    /**
     * Non-zero at start, so the model spins at -0.4 per millisecond until friction brings it to
     * rest.
     */
    private float spinVelocity = -0.4f;
    private float tiltVelocity;
    Context context;
    /**
     * Supplies the width and height used to scale drags, and adds and removes the model in the
     * scene.
     */
    private SceneSetup viewport;
    private long lastTime;
    AnimationObject3d walkAnimation;
    AnimationObject3d walkNoClothesAnimation;
    AnimationObject3d oldWalkAnimation;
    AnimationObject3d oldWalkNoClothesAnimation;
    Object3dContainer steveObject;
    Object3dContainer steveNoClothesObject;
    Object3dContainer oldSteveObject;
    Object3dContainer oldSteveNoClothesObject;
    /**
     * The scene that the SceneSetup hosts.
     */
    Scene scene;
    /**
     * While true, update() leaves the rotation and lastTime unchanged.
     */
    private boolean stopped;

    ModelController(Context context) {
        this.context = context;
    }

    /**
     * The incoming model takes the current rotation so that switching models does not jump; with
     * no model yet, nothing is copied.
     */
    private void copyRotation(Object3d target) {
        if (model != null) {
            target.rotation().y = model.rotation().y;
            target.rotation().z = model.rotation().z;
        }
    }

    void setSceneSetup(SceneSetup sceneSetup) {
        viewport = sceneSetup;
        scene = sceneSetup.getScene();
    }

    void setModel(Object3d newModel) {
        // removeModel runs while model still refers to the outgoing object, and addModel runs
        // after the swap.
        viewport.removeModel(this);
        copyRotation(newModel);
        model = newModel;
        viewport.addModel(this);
    }

    /**
     * Scales each velocity by 1 − elapsed/1000, so a 16 ms frame keeps 98.4%, and a gap of a second
     * or more (a pause) stops it. A velocity below 0.001 snaps to 0. Once both are 0, update()
     * stops until the next drag.
     */
    private void applyFriction(long elapsed) {
        if (spinVelocity != 0.0f) {
            spinVelocity *= Math.max(0.0f, 1.0f - (elapsed * 0.001f));
            if (Math.abs(spinVelocity) < 0.001f) {
                spinVelocity = 0.0f;
            }
        }
        if (tiltVelocity != 0.0f) {
            tiltVelocity *= Math.max(0.0f, 1.0f - (elapsed * 0.001f));
            if (Math.abs(tiltVelocity) < 0.001f) {
                tiltVelocity = 0.0f;
            }
        }
        if (spinVelocity == 0.0f && tiltVelocity == 0.0f) {
            stopped = true;
        }
    }

    Object3d getModel() {
        return model;
    }

    /**
     * The bitmap is recycled here, so callers must not use it afterwards. The texture manager is
     * reset first, which drops every texture registered before.
     */
    void setTexture(Bitmap bitmap) {
        Shared.textureManager().reset();
        Shared.textureManager().addTextureId(bitmap, "texture");
        bitmap.recycle();
        // One TextureVo instance is shared by all eight objects.
        TextureVo texture = new TextureVo("texture");
        TextureList steveTextures = steveObject.getChildAt(0).textures();
        steveTextures.removeById("texture");
        steveTextures.add(texture);
        TextureList steveNoClothesTextures = steveNoClothesObject.getChildAt(0).textures();
        steveNoClothesTextures.removeById("texture");
        steveNoClothesTextures.add(texture);
        walkAnimation.textures().add(texture);
        walkNoClothesAnimation.textures().add(texture);
        TextureList oldSteveTextures = oldSteveObject.getChildAt(0).textures();
        oldSteveTextures.removeById("texture");
        oldSteveTextures.add(texture);
        oldWalkAnimation.textures().add(texture);
        TextureList oldSteveNoClothesTextures = oldSteveNoClothesObject.getChildAt(0).textures();
        oldSteveNoClothesTextures.removeById("texture");
        oldSteveNoClothesTextures.add(texture);
        oldWalkNoClothesAnimation.textures().add(texture);
    }

    /**
     * The current model must be an AnimationObject3d, that is one of the walk objects, or the cast
     * throws.
     */
    void startAnimation() {
        ((AnimationObject3d) model).setFps(60.0f);
        ((AnimationObject3d) model).play();
    }

    void update(long now) {
        if (!stopped) {
            // The rotation is written before being advanced, so each frame shows the angles
            // computed by the previous call.
            model.rotation().y = pitch;
            model.rotation().z = yaw;
            // The first call only records the time. After that, with a spin of -0.4 and a 16 ms
            // frame, yaw changes by -6.4 and friction leaves the spin at -0.3936.
            if (lastTime != 0) {
                long elapsed = now - lastTime;
                yaw += spinVelocity * elapsed;
                pitch += tiltVelocity * elapsed;
                if (pitch > 30.0f) {
                    pitch = 30.0f;
                } else if (pitch < -30.0f) {
                    pitch = -30.0f;
                }
                applyFriction(elapsed);
            }
            lastTime = now;
        }
    }

    void handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // A touch stops any inertia and records the start point.
            case MotionEvent.ACTION_DOWN:
                spinVelocity = 0.0f;
                tiltVelocity = 0.0f;
                dragDeltaX = 0.0f;
                dragDeltaY = 0.0f;
                touchStartX = motionEvent.getX();
                touchStartY = motionEvent.getY();
                return;
            case MotionEvent.ACTION_MOVE:
                stopped = false;
                // A drag across the whole viewport equals 180, so on a 1080 px
                // wide view a 540 px drag turns yaw by 90. Only the change since the last move is
                // added.
                float x = ((motionEvent.getX() - touchStartX) * 180.0f) / viewport.width;
                float y = ((motionEvent.getY() - touchStartY) * 180.0f) / viewport.height;
                yaw += x - dragDeltaX;
                pitch += y - dragDeltaY;
                if (pitch > 30.0f) {
                    pitch = 30.0f;
                } else if (pitch < -30.0f) {
                    pitch = -30.0f;
                }
                dragDeltaX = x;
                dragDeltaY = y;
                return;
            // Up, cancel and other actions are ignored; after a drag, motion continues only
            // through setFling.
            default:
        }
    }

    void setFling(float velocityX, float velocityY) {
        stopped = false;
        // Turns pixels per second into units per millisecond, so a 2500 px/s fling gives 0.5,
        // about 8 per 16 ms frame.
        spinVelocity = velocityX / 5000.0f;
        tiltVelocity = velocityY / 5000.0f;
    }
}
