package com.ellano.mallshop.widget.customview.refresh_loadmore;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refresh layout the screens' layouts use around their list; the list's nested scrolling
 * drives the pull and the load at its end.
 */
public class MyNestRefreshLayout extends MyAbsRefreshLayout {

    public MyNestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
