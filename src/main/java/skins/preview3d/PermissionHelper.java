/*
 * Runs the storage-permission flow for the given fragment and applies the skin once read and write
 * storage access is held. Requesting and result handling share request code 0, so results under
 * any other code are ignored. When the platform asks for a rationale, a retry request goes to the
 * fragment. Its later proceed either re-requests the permissions, and its cancel reports a denial.
 */
package skins.preview3d;

import android.Manifest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(@NonNull Fragm3D fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), STORAGE_PERMISSIONS)) {
            fragment.applySkin();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
            fragment.requestPermission(new RetryPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, 0);
        }
    }

    static void onPermissionResult(@NonNull Fragm3D fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.applySkin();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                fragment.showSettingsDialog();
            } else {
                fragment.onPermissionDenied();
            }
        }
    }

    private static final class RetryPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the fragment alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<Fragm3D> fragmentRef;

        private RetryPermissionRequest(@NonNull Fragm3D fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            Fragm3D fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(STORAGE_PERMISSIONS, 0);
        }

        /**
         * The rationale dialog has no button that cancels; a cancel counts as a denial.
         */
        @Override
        public void cancel() {
            Fragm3D fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onPermissionDenied();
        }
    }
}
