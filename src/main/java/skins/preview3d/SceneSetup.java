package skins.preview3d;

import android.content.Context;
import android.widget.LinearLayout;

final class SceneSetup {
    public int width;
    public int height;
    private c.b.l host;

    public SceneSetup(Context context, c.b.l host, LinearLayout container) {
        this.host = host;
        configure(host, container);
    }

    private void configure(c.b.l host, LinearLayout container) {
        // The measured size is read once, at construction; if the container has not been measured
        // yet, both values are 0.
        width = container.getMeasuredWidth();
        height = container.getMeasuredHeight();
        c.e.j settings = new c.e.j();
        settings.c_4.a(host.d().a);
        host.m().a(settings);
        host.c().a(209, 196, 233, 0);
    }

    public void applyResultIfPresent(ModelController result) {
        // A null result, or a result with no model, leaves the host unchanged.
        if (result == null) {
            return;
        }
        if (result.getModel() != null) {
            getHost().a(result.getModel());
        }
    }

    public void applyResult(ModelController result) {
        getHost().b(result.getModel());
    }

    public c.b.l getHost() {
        return host;
    }
}
