/*
 * An adapter over strings whose bind step sets nothing, so each row shows item_withdrawal_record
 * as inflated.
 */
package com.selvino.underworld.view.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> list = new ArrayList<>();
    private WithdrawalRecordItemAdapter adapter;

    public WithdrawalRecordAdapter(List<String> list) {
        super(R.layout.item_withdrawal_record, list);

        // This private list is not the one given to the base class, so filling it with four empty
        // strings does not change what is displayed.
        this.list.clear();

        for (int i = 0; i < 4; i++) {
            this.list.add("");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String bean) {
    }
}
