/**
 * Stands in for QBadgeView: a red badge drawn at the top right corner of its target view.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView {
    public QBadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (8 * density));
        setMinHeight((int) (8 * density));
        setPadding((int) (3 * density), 0, (int) (3 * density), 0);
    }

    /**
     * Puts the badge over the target: the target's place in its parent goes to a frame holding
     * the target and the badge.
     */
    public QBadgeView bindTarget(View target) {
        if (getParent() != target.getParent()) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            parent.addView(frame, index, params);
        }
        return this;
    }

    /** Shows the number: -1 a dot without a number, 0 hides the badge. */
    public void setBadgeNumber(int number) {
        setText(number > 0 ? String.valueOf(number) : "");
        setVisibility(number == 0 ? GONE : VISIBLE);
    }
}
