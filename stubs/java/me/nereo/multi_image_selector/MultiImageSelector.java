/**
 * Stands in for multi-image-selector's MultiImageSelector: opens MultiImageSelectorActivity to
 * pick several images; the result carries their paths under "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    private ArrayList<String> origin = new ArrayList<>();
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Whether the picker offers a camera tile; the stand-in's picker has none. */
    public void showCamera(boolean show) {
    }

    /** The images picked before, shown as selected. */
    public void origin(ArrayList<String> images) {
        origin = images;
    }

    /** The most images that can be picked. */
    public void count(int count) {
        this.count = count;
    }

    /** Multiple choice, the stand-in picker's only mode. */
    public void multi() {
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                .putStringArrayListExtra("origin", origin)
                .putExtra("count", count), requestCode);
    }
}
