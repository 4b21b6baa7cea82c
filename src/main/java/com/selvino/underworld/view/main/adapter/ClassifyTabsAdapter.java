/*
 * Shows each second-level category as a titled row holding a three-column grid of its
 * sub-categories, and opens the category screen when a sub-category is tapped. Every bind builds a
 * fresh inner grid and item adapter, and all rows share one id value, which is sent as the "cid"
 * extra.
 */
package com.selvino.underworld.view.main.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.view.classify.activity.ClassifyActivity;

import java.util.List;

public class ClassifyTabsAdapter extends BaseQuickAdapter<ClassifyBean.Classify2.ListBean, BaseViewHolder> {
    /**
     * Read when a sub-category is clicked, not when the row is bound, so a later setId call
     * changes the "cid" sent from rows already on screen.
     */
    private String id="";

    public ClassifyTabsAdapter(List<ClassifyBean.Classify2.ListBean> beanList,String id) {
        super(R.layout.item_classify_tabs, beanList);
        this.id=id;
    }

    public void setId(String id){
        this.id=id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.Classify2.ListBean item) {
        helper.setText(R.id.tv_name,item.getName());
        RecyclerView subCateRecyclerView = helper.getConvertView().findViewById(R.id.recyclerView);
        subCateRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // Replacing the inner adapter on each bind keeps a recycled row from showing the previous
        // item's sub-categories.
        ClassifyTabsItemAdapter subCateAdapter=new ClassifyTabsItemAdapter(item.getSubCate());
        subCateRecyclerView.setAdapter(subCateAdapter);

        subCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the inner list, so with sub-categories [A, B, C] a tap on
                // the second cell sends "key" = B.
                mContext.startActivity(
                        new Intent(mContext, ClassifyActivity.class)
                                .putExtra("key",item.getSubCate().get(position).getName())
                                .putExtra("cid",id)
                );
            }
        });
    }
}
