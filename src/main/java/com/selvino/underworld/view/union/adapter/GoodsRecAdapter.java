/*
 * Shows one post per record: the poster's name and time, a like label with a like action, an HTML
 * description in a WebView, a circular avatar and a three-column grid of products. Tapping a grid
 * product opens GoodDetailActivity with that product's item id. Tapping the like label sends a GET
 * request, and only its success adds one to the record's like count and rewrites the label. Each
 * bind builds a new nested GoodsRecItemAdapter from the record's product list.
 */
package com.selvino.underworld.view.union.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvino.underworld.R;
import com.selvino.underworld.model.UnionBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.GlideCircleTransform;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;

import java.util.HashMap;
import java.util.List;

public class GoodsRecAdapter extends BaseQuickAdapter <UnionBean.GoodRecBean.DataBean.RecordsBean,BaseViewHolder> {

    public GoodsRecAdapter(List<UnionBean.GoodRecBean.DataBean.RecordsBean> data) {
        super(R.layout.item_goods_rec, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionBean.GoodRecBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_name,item.getCollegeName())
                .setText(R.id.tv_time,item.getProductCreateDate())
                .setOnClickListener(R.id.tv_appreciate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label view is fetched from the holder at click time and passed on,
                        // so the request callback can rewrite the same view.
                        appreciate(item, helper.getView(R.id.tv_appreciate));
                    }
                })
                .setText(R.id.tv_appreciate,item.getProductLikes()+"点赞");

        WebView webView = helper.getView(R.id.webView);
        // With a null base URL the description HTML is rendered straight from the string, and no
        // page is fetched.
        webView.loadDataWithBaseURL(null, item.getProductDesc(), "text/html", "utf-8", null);


        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(mContext))//圆形图像
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存图片
        Glide.with(helper.itemView.getContext())
                .asDrawable()
                .load(item.getCollegeAvatar())//加载图片
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_avatar));


        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and nested adapter are set on every bind, replacing whatever the
        // recycled row showed for its previous record.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        GoodsRecItemAdapter adapter = new GoodsRecItemAdapter(item.getProductList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same product list the nested adapter was built from, so it
                // selects the tapped product's item id.
                mContext.startActivity(new Intent(mContext, GoodDetailActivity.class)
                        .putExtra("id",item.getProductList().get(position).getItemid()));
            }
        });
    }

    //点赞
    private void appreciate(UnionBean.GoodRecBean.DataBean.RecordsBean bean, TextView tv_appreciate) {
        // The map stays empty because the product id travels in the request path.
        HashMap<String, String> params = new HashMap<>();
        OkGoUtils.get(mContext, "http://api.example/app/college/likeprod/" + bean.getProductId(), params)
                .setCallBack(new OkGoUtils.CallbackListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // The count only rises after the server accepts the like: 4 likes become
                        // 5, and the label reads 5点赞.
                        bean.setProductLikes(bean.getProductLikes()+1);
                        tv_appreciate.setText(bean.getProductLikes()+"点赞");
                        ToastUtil.showShort(mContext,"点赞成功");
                    }

                    // On error nothing is updated, so the label keeps the count it showed before.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

}
