/*
 * Loads one gang from the detail endpoint and fills the header views and tribute list. The id from
 * the intent is kept in a field and reused for the detail request, the members screen, the join
 * call and the master line. After a successful join, getDatas runs again so the counts and records
 * refresh. The static join helper and the API prefix are package-visible, and CreateGangActivity
 * and FindOrgActivity use them too.
 */
package com.selvino.underworld.view.underworld.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnderworldBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.GlideCircleTransform;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.main.activity.BaseActivity;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.underworld.adapter.GongRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One gang (extra "id"): logo, name, master, tribute total and records, member count (a tap opens
 * GangMembersActivity) and join.
 */
public class GangDetailsActivity extends BaseActivity {
    /**
     * Base path shared by the create, search, detail and join requests; each caller appends its
     * own endpoint name.
     */
    static final String API = "http://api.gangapp.example/app/organization/";

    private GongRecordAdapter adapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gang_details);
        id = getIntent().getStringExtra("id");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty; rows arrive only through setNewData after the detail response.
        recyclerView.setAdapter(adapter = new GongRecordAdapter(new ArrayList<>()));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.layout_members).setOnClickListener(v ->
                startActivity(new Intent(this, GangMembersActivity.class).putExtra("id", id)));
        findViewById(R.id.tv_join).setOnClickListener(v -> join(this, id, this::getDatas));
        // Within this class, the only other reload is the one after a successful join.
        getDatas();
    }

    private void getDatas() {
        OkGoUtils.get(this, API + "detail/" + id, new HashMap<String, String>()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                UnderworldBean.UWDetailBean bean = new Gson().fromJson(body, UnderworldBean.UWDetailBean.class);
                Glide.with(GangDetailsActivity.this).asDrawable().load(bean.getLogo())
                        .apply(new RequestOptions().transform(new GlideCircleTransform(GangDetailsActivity.this)))
                        .into((ImageView) findViewById(R.id.iv_logo));
                text(R.id.tv_name, bean.getName());
                // The ID shown after the master name is the id from the intent, not a value read
                // from the response.
                text(R.id.tv_master, "帮主 " + bean.getMaster() + "   ID:" + id);
                text(R.id.tv_gong, "帮贡  " + bean.getTributeAmount());
                text(R.id.tv_nums, "帮派成员  " + bean.getUserCount() + "人");
                text(R.id.tv_desc, bean.getSummary());
                adapter.setNewData(bean.getTribute());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void text(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /** Joins gang id and then runs done; a logged-out user gets the login screen instead. */
    static void join(Activity activity, String id, Runnable done) {
        // Logged-out users are sent to the login screen and done is not run, so the caller's
        // refresh happens only after a join that went through.
        if (!Storge.getInstanced(activity).isLogin()) {
            activity.startActivity(new Intent(activity, LoginSelectActivity.class));
            return;
        }
        OkGoUtils.get(activity, API + "joinOrganization/" + id, new HashMap<String, String>()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                ToastUtil.showShort(activity, "加入成功");
                // done runs from the success callback only; an error leaves the caller's screen
                // unchanged.
                done.run();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
