/*
 * Handles the confirm button of a name-entry dialog. It reads the typed name, strips every
 * character outside A–Z, a–z, 0–9 and underscore, and starts a skin load for names of three or
 * more characters before dismissing the dialog.
 */
package skins.preview3d;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.skins.SkinLoadTask;

import com.galvavio.skins.R;

class NameDialogClickListener implements DialogInterface.OnClickListener {
    final Fragm3D fragment;
    final LinearLayout layout;
    NameDialogClickListener(Fragm3D fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = ((EditText) layout.findViewById(R.id.et_player_name)).getText().toString()
                .replaceAll("[^A-Za-z0-9_]", "");
        // An empty result does nothing and the dialog stays open. For example, "Ab c!" becomes
        // "Abc", which passes the length check.
        if (!name.isEmpty()) {
            if (name.length() >= 3) {
                new SkinLoadTask().execute(fragment, name);
                dialog.dismiss();
            } else {
                Toast.makeText(fragment.activity, R.string.err_steal_name_too_short,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
