// Stand-in for the 3D engine min3d: the model loader; opens the named raw resource for a parser.
package min3d.parser;

import android.content.res.Resources;

import min3d.animation.AnimationObject3d;
import min3d.core.Object3d;
import min3d.core.Object3dContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class Parser {
    public enum Type { OBJ, MD2 }

    private Parser() {
    }

    public static IParser createParser(Type type, Resources res, String resourceId, boolean generateMipMap) {
        return new RawParser(resourceId.substring(resourceId.lastIndexOf('/') + 1),
                res.openRawResource(res.getIdentifier(resourceId, null, null)));
    }

    // Reads the model through; the objects it gives carry the resource's name.
    private static final class RawParser implements IParser {
        private final String name;
        private final InputStream in;

        RawParser(String name, InputStream in) {
            this.name = name;
            this.in = in;
        }

        @Override
        public void parse() {
            try (InputStream stream = in) {
                stream.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Object3dContainer getParsedObject() {
            return new Object3dContainer(name, new Object3d(name));
        }

        @Override
        public AnimationObject3d getParsedAnimationObject() {
            return new AnimationObject3d(name);
        }
    }
}
