/*
 * Watches a view group's children and turns on adjustViewBounds for each ImageView added, so its
 * bounds keep the image's aspect ratio. Other children and all removals are ignored.
 */
package skins.preview3d;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImageAdjustListener implements ViewGroup.OnHierarchyChangeListener {
    final Fragm3D fragment;
    ImageAdjustListener(Fragm3D fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setAdjustViewBounds(true);
        }
    }
    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
