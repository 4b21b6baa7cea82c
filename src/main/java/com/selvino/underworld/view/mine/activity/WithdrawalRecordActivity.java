package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;

import com.selvino.underworld.view.main.activity.BaseActivity;

public class WithdrawalRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
