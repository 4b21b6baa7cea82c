/*
 * Binds each tag string straight into the tag text view of item_find_tag, one row per list entry,
 * with no click or image handling.
 */
package com.selvino.underworld.view.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;

import java.util.List;

public class FindTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FindTagAdapter(List<String> beanList) {
        super(R.layout.item_find_tag, beanList);
    }

    @Override
    protected void convert( BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag,item);
    }
}
