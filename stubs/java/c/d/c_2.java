// Stand-in for the 3D engine: a model parser; a() gives the static model, b() the animated one.
package c.d;

import c.b.e_2;
import c.b.f_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class c_2 {
    private final String name;
    private final InputStream in;

    c_2(String name, InputStream in) {
        this.name = name;
        this.in = in;
    }

    public void parse() {
        try (InputStream stream = in) {
            stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public f_2 a() {
        return new f_2(name, new e_2(name));
    }

    public c.a.a_2 b() {
        return new c.a.a_2(name);
    }
}
