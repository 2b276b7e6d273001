/**
 * Stands in for the Umeng share helper, a remote service; the share dialog only toasts its
 * targets, so it is made and handed on.
 */
package share;

import android.app.Activity;

public class UMShare {
    public UMShare(Activity activity) {
    }
}
