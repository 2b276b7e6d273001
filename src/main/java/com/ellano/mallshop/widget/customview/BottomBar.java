/*
 * Bottom navigation bar holding three tabs and a badge icon. The constructor inflates its layout
 * into itself, binds the fields and then creates the badge view. A click on the home or me tab
 * marks that tab selected, clears the others and reports the tab index to one optional listener.
 */
package com.ellano.mallshop.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.mallshop.R;

import q.rorbin.badgeview.QBadgeView;

public class BottomBar extends LinearLayout {
    @Bind(R.id.homepage_tab)
    BottomTabItem tabHome;
    @Bind(R.id.other_tab)
    BottomTabItem tabOther;
    @Bind(R.id.my_tab)
    BottomTabItem tabMe;
    @Bind(R.id.iv_badge)
    ImageView ivBadge;

    private QBadgeView badgeView;

    public BottomTabItem getTabHome() {
        return tabHome;
    }
    public BottomTabItem getTabOther(){
        return tabOther;
    }
    public BottomTabItem getTabMe() {
        return tabMe;
    }

    /**
     * Each call rebinds the badge to ivBadge before setting the number. hideBadge only sets the
     * number to zero, so it clears what an earlier showBadge put on screen.
     */
    public void showBadge(int count) {
        badgeView.bindTarget(ivBadge);
        badgeView.setBadgeNumber(count);
    }

    public void hideBadge() {
        badgeView.setBadgeNumber(0);
    }


    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottombar, this, true);
        // Binding must follow the inflate so that the tab ids exist under this view. The badge is
        // created last, ready for showBadge.
        ButterKnife.bind(this);
        badgeView = new QBadgeView(context);
    }

    private ITabSelect tabSelectListener;

    /**
     * Only one listener is kept: a later call replaces it, and null stops the callbacks.
     */
    public void setTabSelect(ITabSelect l) {
        this.tabSelectListener = l;
    }

    @OnClick(R.id.homepage_tab)
    public void selectHomeTab() {
        // Returning early on an already selected tab keeps the listener from firing twice for the
        // same tab.
        if (tabHome.isSelected()) return;
        tabHome.setSelected(true);
        tabOther.setSelected(false);
        tabMe.setSelected(false);
        if (tabSelectListener != null) tabSelectListener.onTabSelected(0);
    }

    @OnClick(R.id.my_tab)
    public void selectMeTab() {
        if (tabMe.isSelected()) return;
        tabHome.setSelected(false);
        tabOther.setSelected(false);
        tabMe.setSelected(true);
        if (tabSelectListener != null) tabSelectListener.onTabSelected(2);
    }

    public interface ITabSelect {
        void onTabSelected(int index);//0首页，2我的
    }


}
