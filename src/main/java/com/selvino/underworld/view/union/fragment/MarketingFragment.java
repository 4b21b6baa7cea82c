/*
 * Lists marketing articles page by page, with pull-to-refresh and load-more, using the same paging
 * scheme as the product list: page 1 replaces the list, later pages append, and a failed load-more
 * steps page back. A child tap on a row either opens the article's picture full screen or sends a
 * like. A like bumps the shown count locally without reloading the page.
 */
package com.selvino.underworld.view.union.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.classify.activity.PicFullActivity;
import com.selvino.underworld.view.union.adapter.MarketingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学院营销文章: paged articles; the picture opens PicFullActivity, "点赞" likes the article.
 */
public class MarketingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout ptrFrameLayout;
    private View layoutNo;
    private MarketingAdapter adapter;
    private List<UnionBean.MarketingBean.DataBean.RecordsBean> list = new ArrayList<>();
    private int page = 1;

    public static MarketingFragment newInstance() {
        return new MarketingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ptrFrameLayout = view.findViewById(R.id.ptrFrameLayout);
        layoutNo = view.findViewById(R.id.layout_no);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ptrFrameLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new MarketingAdapter(list));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDatas();
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                UnionBean.MarketingBean.DataBean.RecordsBean bean = list.get(position);
                // Any child view other than the picture is treated as the like counter and cast to
                // TextView, so every other clickable child the adapter registers must be a
                // TextView.
                if (view.getId() == R.id.iv_pic) {
                    startActivity(new Intent(getActivity(), PicFullActivity.class).putExtra("pic", bean.getImage()));
                } else {
                    appreciate(bean, (TextView) view);
                }
            }
        });
        // The first load is a refresh, so it always asks for page 1.
        onRefresh();
        return view;
    }

    private void getDatas() {
        OkGoUtils.get(getActivity(), "http://api.college.example/app/college/marketing/" + page, new HashMap<String, String>()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                UnionBean.MarketingBean.DataBean data = new Gson().fromJson(s, UnionBean.MarketingBean.class).getData();
                if (page == 1) {
                    // On page 1 the field is pointed at the fresh records, and the empty-state
                    // check and the child-click lookup both read this field.
                    list = data.getRecords();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(data.getRecords());
                }
                layoutNo.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // With size 10 and total 10, the first page already gives 10 >= 10, so load-more
                // ends after one page.
                if (page * data.getSize() >= data.getTotal()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                ptrFrameLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg) {
                // The rollback is tied to the adapter's load-more state, so a failed
                // pull-to-refresh keeps page at 1 instead of dropping it to 0.
                if (adapter.isLoading()) {
                    page--;
                    adapter.loadMoreFail();
                }
                ptrFrameLayout.setRefreshing(false);
            }
        });
    }

    //点赞
    private void appreciate(final UnionBean.MarketingBean.DataBean.RecordsBean bean, final TextView tvAppreciate) {
        OkGoUtils.get(getActivity(), "http://api.example/app/college/likearticle/" + bean.getArticleId(), new HashMap<String, String>()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String msg) {
                // The bean's count rises by one only after the like request succeeds, and the
                // tapped TextView is set directly: 7 likes become 8 and the view shows "8".
                bean.setArticleLikes(bean.getArticleLikes() + 1);
                tvAppreciate.setText(bean.getArticleLikes() + "");
                ToastUtil.showShort(getActivity(), "点赞成功");
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Resetting page before fetching makes the response replace the list instead of being
        // appended to it.
        getDatas();
    }
}
