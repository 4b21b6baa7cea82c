/*
 * Reuses WebActivity's page and, after its onCreate has set up the layout, puts the title extra
 * into the title view.
 */
package com.selvino.underworld.view.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selvino.underworld.R;
import com.selvino.underworld.view.classify.activity.WebActivity;

/**
 * 网页（文章、规则、帮助）：extras title, url
 */
public class MineWebActivity extends WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }
}
