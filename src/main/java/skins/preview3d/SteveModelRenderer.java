/*
 * Loads eight character meshes from raw resources: four static OBJ models and four MD2 walk
 * animations. They are split by old versus current skin format and by with or without the clothing
 * layer, and the one matching the current state is shown. Three fields decide the choice: the
 * skin's format, whether clothes are shown, and the display mode. Each of the three setters
 * updates its field and calls refreshModel, so the displayed object follows the latest state;
 * setSkin also replaces the texture.
 */
package skins.preview3d;

import android.content.Context;
import android.content.res.Resources;

import app.skins.MojangSkins;

import min3d.parser.IParser;
import min3d.parser.Parser;

class SteveModelRenderer extends ModelController {
    private MojangSkins.SkinProfile skin;
    private boolean showClothes = true;
    private int mode;
    /**
     * Order matters here. The scene setup is attached first, and the models are parsed before
     * setMode(1) because refreshModel reads the parsed objects. The starting view is the static
     * model.
     */
    SteveModelRenderer(Context context, SceneSetup setup) {
        super(context);
        setSceneSetup(setup);
        loadModels();
        setMode(1);
        scene.b(false);
        scene.a(false);
    }
    /**
     * Each resource is addressed as package:raw/name and parsed here. The results go into
     * inherited fields that refreshModel picks from.
     */
    private void loadModels() {
        String pkg = context.getPackageName();
        Resources res = context.getResources();
        IParser oldModel = Parser.createParser(Parser.Type.OBJ, res, pkg + ":raw/steve_old_obj", false);
        oldModel.parse();
        oldSteveObject = oldModel.getParsedObject();
        IParser oldNoClothes = Parser.createParser(Parser.Type.OBJ, res, pkg + ":raw/steve_old_no_clothes_obj", false);
        oldNoClothes.parse();
        oldSteveNoClothesObject = oldNoClothes.getParsedObject();
        IParser steveModel = Parser.createParser(Parser.Type.OBJ, res, pkg + ":raw/steve_obj", false);
        steveModel.parse();
        steveObject = steveModel.getParsedObject();
        IParser steveNoClothes = Parser.createParser(Parser.Type.OBJ, res, pkg + ":raw/steve_no_clothes_obj", false);
        steveNoClothes.parse();
        steveNoClothesObject = steveNoClothes.getParsedObject();
        IParser oldWalk = Parser.createParser(Parser.Type.MD2, res, pkg + ":raw/walk_old", false);
        oldWalk.parse();
        oldWalkAnimation = oldWalk.getParsedAnimationObject();
        IParser oldWalkNoClothes = Parser.createParser(Parser.Type.MD2, res, pkg + ":raw/walk_old_no_clothes", false);
        oldWalkNoClothes.parse();
        oldWalkNoClothesAnimation = oldWalkNoClothes.getParsedAnimationObject();
        IParser steveWalk = Parser.createParser(Parser.Type.MD2, res, pkg + ":raw/walk", false);
        steveWalk.parse();
        walkAnimation = steveWalk.getParsedAnimationObject();
        IParser steveWalkNoClothes = Parser.createParser(Parser.Type.MD2, res, pkg + ":raw/walk_no_clothes", false);
        steveWalkNoClothes.parse();
        walkNoClothesAnimation = steveWalkNoClothes.getParsedAnimationObject();
    }
    // Mode 1 shows the static model, mode 2 the walking animation
    private void refreshModel() {
        // A null skin counts as current format, and a mode other than 1 or 2 matches no case and
        // leaves the displayed object unchanged. Only the walk branches call startAnimation, after
        // the animated object is set.
        switch (mode) {
            case 1:
                if (skin != null && skin.isOldFormat()) {
                    if (showClothes) {
                        setModel(oldSteveObject);
                    } else {
                        setModel(oldSteveNoClothesObject);
                    }
                } else {
                    if (showClothes) {
                        setModel(steveObject);
                    } else {
                        setModel(steveNoClothesObject);
                    }
                }
                break;
            case 2:
                if (skin != null && skin.isOldFormat()) {
                    if (showClothes) {
                        setModel(oldWalkAnimation);
                    } else {
                        setModel(oldWalkNoClothesAnimation);
                    }
                    startAnimation();
                } else {
                    if (showClothes) {
                        setModel(walkAnimation);
                    } else {
                        setModel(walkNoClothesAnimation);
                    }
                    startAnimation();
                }
                break;
        }
    }
    void setSkin(MojangSkins.SkinProfile newSkin) {
        skin = newSkin;
        // A new skin always starts with clothes shown, and the model is picked before the texture
        // is applied.
        showClothes = true;
        refreshModel();
        if (newSkin.isLoaded()) {
            setTexture(newSkin.getSkinCopy());
        } else {
            // An unloaded skin falls back to a bundled drawable named "s" plus the numeric profile
            // id. For example, id "007" parses to 7 and looks up "s7". A non-numeric id makes
            // Integer.valueOf throw NumberFormatException.
            int profileId = Integer.valueOf(newSkin.getProfileId());
            setTexture(utils.BitmapUtils.decodeDrawable(context,
                    context.getResources().getIdentifier("s" + profileId, "drawable",
                            context.getPackageName())
            ));
        }
    }
    void toggleClothes() {
        showClothes = !showClothes;
        refreshModel();
    }
    void setMode(int newMode) {
        mode = newMode;
        refreshModel();
    }
}
