// Stand-in for the 3D engine min3d: a model parser; getParsedObject() gives the static model,
// getParsedAnimationObject() the animated one.
package min3d.parser;

import min3d.animation.AnimationObject3d;
import min3d.core.Object3dContainer;

public interface IParser {
    void parse();

    Object3dContainer getParsedObject();

    AnimationObject3d getParsedAnimationObject();
}
