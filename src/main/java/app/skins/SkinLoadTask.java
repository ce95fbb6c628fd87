/*
 * Runs MojangSkins.loadSkin off the main thread and reports the outcome on the fragment it was
 * given. doInBackground expects its arguments in the order Fragm3D, player name, and keeps the
 * fragment and any exception in fields that onPostExecute reads afterwards on the main thread.
 */
package app.skins;

import android.os.AsyncTask;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galvavio.skins.R;

import skins.preview3d.Fragm3D;

public class SkinLoadTask extends AsyncTask<Object, Void, MojangSkins.SkinProfile> {
    Exception error;
    private Fragm3D fragm;

    @Override
    protected void onPostExecute(MojangSkins.SkinProfile skinProfile) {
        // The screen was left while loading: there is nothing to show the result on.
        if (!fragm.isAdded())
            return;
        // Failures carrying a MojangApiException code become a long toast; any other exception is
        // only logged to Crashlytics, with nothing shown.
        if(error!=null){
            if(error instanceof MojangApiException){
                MojangApiException e = (MojangApiException) error;
                String decodedError;
                switch (e.getErrorCode()) {
                    case MojangApiException.ERR_PROFILE_NOT_FOUND:
                        decodedError = fragm.getString(R.string.err_profile_not_found);
                        break;
                    case MojangApiException.ERR_MOJANG_SERVERS_DOWN:
                        decodedError = fragm.getString(R.string.err_mojang_servers_down);
                        break;
                    case MojangApiException.ERR_NETWORK_ERROR:
                        decodedError = fragm.getString(R.string.err_network_error);
                        break;
                    case MojangApiException.ERR_TOO_MANY_REQUESTS:
                        decodedError = fragm.getString(R.string.err_too_many_requests);
                        break;
                    // Unknown codes show an empty toast.
                    default:
                        decodedError = "";
                }
                Toast.makeText(fragm.getActivity(), decodedError, Toast.LENGTH_LONG).show();

            }else {
                Crashlytics.logException(error);
            }
        }else
            fragm.setSkin(skinProfile);
    }

    @Override
    protected MojangSkins.SkinProfile doInBackground(Object... arguments) {
        // The fragment is stored before loading starts, so onPostExecute can still reach it when
        // loading fails.
        fragm = (Fragm3D) arguments[0];
        String name = (String) arguments[1];
        MojangSkins.SkinProfile skinProfile;
        try {
            skinProfile = MojangSkins.loadSkin(fragm, name);
        } catch (Exception e) {
            this.error = e;
            // A null result with error set tells onPostExecute to report the failure instead of
            // calling setSkin.
            return null;
        }
        return skinProfile;
    }
}
