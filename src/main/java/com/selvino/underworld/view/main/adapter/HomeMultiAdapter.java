/*
 * Chooses a row layout for each item from the item's own type value through a multi-type delegate.
 * Type 1 uses item_classify_goods and type 2 uses item_classify_goods2.
 */
package com.selvino.underworld.view.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selvino.underworld.R;
import com.selvino.underworld.model.MultipleItem;

public class HomeMultiAdapter extends BaseQuickAdapter<MultipleItem, BaseViewHolder> {



    public HomeMultiAdapter() {
        super(null);

        // The delegate has to be installed before types are registered, because
        // getMultiTypeDelegate below returns the instance set here.
        setMultiTypeDelegate(new MultiTypeDelegate<MultipleItem>() {
            @Override
            protected int getItemType(MultipleItem entity) {
                //根据你的实体类来判断布局类型
                return entity.getItemType();
            }
        });

        getMultiTypeDelegate()
                .registerItemType(1,R.layout.item_classify_goods)
                .registerItemType(2,R.layout.item_classify_goods2);



    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                break;
        }
    }
}
