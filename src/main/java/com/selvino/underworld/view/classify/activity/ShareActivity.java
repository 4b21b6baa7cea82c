package com.selvino.underworld.view.classify.activity;

import android.os.Bundle;

import com.selvino.underworld.view.main.activity.BaseActivity;

public class ShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
