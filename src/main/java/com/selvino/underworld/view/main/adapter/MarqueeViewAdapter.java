/*
 * Supplies the marquee with one freshly inflated view per headline item, showing the headline's
 * title in the title text of item_marquee.
 */
package com.selvino.underworld.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.selvino.underworld.R;
import com.selvino.underworld.model.HomeBean;

public class MarqueeViewAdapter extends MarqueeFactory<View, HomeBean.HomeContentBean.ToplineBean> {
    private LayoutInflater inflater;
    private Context context;

    public MarqueeViewAdapter(Context mContext){
        super(mContext);
        this.context=mContext;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    protected View generateMarqueeItemView(HomeBean.HomeContentBean.ToplineBean topline) {
        // Inflating with a null parent means the layout_ attributes on the root of item_marquee
        // are ignored, which leaves sizing to the marquee container.
        View view=inflater.inflate(R.layout.item_marquee,null);
        TextView tv_title= view.findViewById(R.id.tv_title);
        tv_title.setText(topline.getTitle());
        return view;
    }
}
