/*
 * Tab cell for the bottom bar. It inflates an icon, title, indicator and number label into itself,
 * and reads its title, two icon resources and starting state from XML attributes. setSelected
 * keeps its own flag and swaps the icon and title color. The indicator and the number label are
 * switched separately.
 */
package com.ellano.mallshop.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellano.mallshop.R;

public class BottomTabItem extends RelativeLayout {

    private ImageView iconView;
    private ImageView indicatorView;
    private TextView titleView;
    private int unselectedIconRes;
    private int selectedIconRes;
    /**
     * isSelected reads this flag. setSelected does not call the View version, so the view's own
     * selected state is left unchanged.
     */
    private boolean selected = false;
    private TextView updateView;

    public BottomTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_bottom_tab,this, true);
        iconView = (ImageView) findViewById(R.id.tab_item_icon);
        titleView = (TextView) findViewById(R.id.tab_item_txt);
        indicatorView = (ImageView) findViewById(R.id.tab_item_indicator);
        updateView =(TextView)findViewById(R.id.tab_item_update);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabItem);
        // Indices are positions in R.styleable.BottomTabItem. As read here, 0 is the title, 1 the
        // selected icon, 2 the unselected icon and 3 the starting state.
        titleView.setText(typedArray.getString(0));
        unselectedIconRes = typedArray.getResourceId(2,-1);
        selectedIconRes = typedArray.getResourceId(1,-1);
        setSelected(typedArray.getBoolean(3,false));
        typedArray.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // If either icon attribute is missing (-1), the flag still changes, but the icon and title
        // color stay as inflated.
        if(unselectedIconRes!=-1&&selectedIconRes!=-1) {
            iconView.setImageResource(selected ? selectedIconRes : unselectedIconRes);
            titleView.setTextColor(getResources().getColor(selected?R.color.colorPrimary:R.color.black));
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setIndicator(boolean enable) {
        indicatorView.setVisibility(enable?VISIBLE:GONE);
    }

    public void setUpdateNum(int num){
        // Zero or a negative number hides the label; any positive number is shown as is, with no
        // upper cap.
        if(num<=0){
            updateView.setVisibility(GONE);
        }else{
            updateView.setVisibility(VISIBLE);
            updateView.setText(""+num);
        }

    }
}
