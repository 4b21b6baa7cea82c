package com.selvino.underworld.view.underworld.activity;

import android.os.Bundle;

import com.selvino.underworld.view.main.activity.BaseActivity;

public class FindOrgActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
