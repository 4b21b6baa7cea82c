/*
 * Inflates a row holding a label and a trailing icon, and cycles it between a neutral look and two
 * highlighted states. Each tap flips the internal state between 0 and 1, swaps the icon, turns the
 * text red and reports the matching code to the ClickListener. The codes are set through
 * setContext. setState applies a code from outside without calling the listener, and clearState
 * returns the row to black text with search1. setCallBack must be called before the first tap,
 * because onClick calls the listener on every tap.
 */
package com.selvino.underworld.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvino.underworld.R;

public class MultiStateLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout layout_item;
    private TextView tv_state;
    private Drawable search1, search2, search3;
    /**
     * 0 means the next tap selects SELECT_POS and 1 means the next tap selects SELECT_REV;
     * clearState and a SELECT_REV from setState both put it back to 0.
     */
    private int state = 0;
    /**
     * setContext replaces these defaults of 1 and 2. setState tests SELECT_POS first, so if both
     * hold the same value every setState call takes the first branch.
     */
    private int SELECT_POS = 1;
    private int SELECT_REV = 2;
    private ClickListener mClick;

    public MultiStateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with a null parent, so its root layout params are not applied; it
        // is then added as this layout's single vertical child.
        final View view = inflater.inflate(R.layout.layout_multistate, null);
        setOrientation(LinearLayout.VERTICAL);
        addView(view);
        initView(view);
    }

    private void initView(View view) {
        tv_state = view.findViewById(R.id.tv_state);
        layout_item = view.findViewById(R.id.layout_item);
        layout_item.setOnClickListener(this);
        search1 = getResources().getDrawable(R.drawable.search1);
        search2 = getResources().getDrawable(R.drawable.search2);
        search3 = getResources().getDrawable(R.drawable.search3);
        // setCompoundDrawables draws a drawable within its own bounds, so each icon gets its
        // minimum size here once, before any state change uses it.
        search1.setBounds(0, 0, search1.getMinimumWidth(), search1.getMinimumHeight());
        search2.setBounds(0, 0, search2.getMinimumWidth(), search2.getMinimumHeight());
        search3.setBounds(0, 0, search3.getMinimumWidth(), search3.getMinimumHeight());
    }

    public void setContext(String text, int layout_POS, int layout_REV) {
        SELECT_POS = layout_POS;
        SELECT_REV = layout_REV;
        tv_state.setText(text);
    }

    public void clearState() {
        state = 0;
        tv_state.setTextColor(getResources().getColor(R.color.black));
        tv_state.setCompoundDrawables(null, null, search1, null);
    }

    public void setState(int layout_state) {
        tv_state.setTextColor(getResources().getColor(R.color.red));
        // A code equal to neither configured value only turns the text red and keeps the old state
        // and icon. Example: after setContext(t, 5, 6), setState(5) gives state 1 with search3,
        // while setState(7) changes only the colour.
        if (layout_state == SELECT_POS) {
            state = 1;
            tv_state.setCompoundDrawables(null, null, search3, null);
        } else if (layout_state == SELECT_REV) {
            state = 0;
            tv_state.setCompoundDrawables(null, null, search2, null);
        }
    }

    @Override
    public void onClick(View v) {
        tv_state.setTextColor(getResources().getColor(R.color.red));
        switch (state) {
            case 0:
                state = 1;
                tv_state.setCompoundDrawables(null, null, search3, null);
                mClick.getState(SELECT_POS);
                break;
            case 1:
                state = 0;
                tv_state.setCompoundDrawables(null, null, search2, null);
                mClick.getState(SELECT_REV);
                break;
        }
    }

    public interface ClickListener {
        void getState(int state);
    }

    public void setCallBack(ClickListener click) {
        mClick = click;
    }
}
