/*
 * Hosts the main screen, where a RadioGroup switches between a home pager, a union pager and a
 * container holding one lazily created fragment for each of three other buttons. onCreate builds
 * both pagers with their fixed tabs, then requests the category list and appends one home tab per
 * category when it arrives. onCheckedChanged toggles the three containers and swaps the fragment
 * in layout_fragment, remembering it in shown. Pages is the adapter both pagers use, and tabs can
 * only be appended to it.
 */
package com.selvino.underworld.view.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.selvino.underworld.R;
import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.view.main.fragment.HomeRecFragment;
import com.selvino.underworld.view.main.fragment.HomeTabsFragment;
import com.selvino.underworld.view.main.fragment.MineFragment;
import com.selvino.underworld.view.main.fragment.SingleClassifyFragment;
import com.selvino.underworld.view.main.fragment.UnderworldFragment;
import com.selvino.underworld.view.union.fragment.GoodsRecFragment;
import com.selvino.underworld.view.union.fragment.MarketingFragment;
import com.selvino.underworld.view.union.fragment.UnionListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private View layoutHome;
    private View layoutUnion;
    private View layoutFragment;
    /**
     * Kept as a field because the category request appends to it after onCreate has returned.
     */
    private Pages homePages;
    /**
     * The fragment currently visible in layout_fragment, or null while a pager is showing;
     * onCheckedChanged hides it before showing the next one.
     */
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        layoutHome = findViewById(R.id.layout_home);
        layoutUnion = findViewById(R.id.layout_union);
        layoutFragment = findViewById(R.id.layout_fragment);
        // The fixed 精选 tab is added first, so it stays at position 0 ahead of the category tabs
        // appended later.
        homePages = initPager(R.id.tab_home, R.id.vp_home);
        homePages.add("精选", HomeRecFragment.newInstance());
        Pages unionPages = initPager(R.id.tab_union, R.id.vp_union);
        unionPages.add("学院", UnionListFragment.newInstance());
        unionPages.add("推荐", GoodsRecFragment.newInstance());
        unionPages.add("营销", MarketingFragment.newInstance());
        ((RadioGroup) findViewById(R.id.rg_main)).setOnCheckedChangeListener(this);
        getCategories();
    }

    /**
     * Creates an adapter for one ViewPager and links its TabLayout, so tab titles come from
     * Pages.getPageTitle; both pagers use the activity's fragment manager.
     */
    private Pages initPager(int tabId, int pagerId) {
        ViewPager pager = findViewById(pagerId);
        Pages pages = new Pages(getSupportFragmentManager());
        pager.setAdapter(pages);
        ((TabLayout) findViewById(tabId)).setupWithViewPager(pager);
        return pages;
    }

    /** One home tab per top category. */
    private void getCategories() {
        // The response is parsed as a category list and each entry becomes a home tab whose
        // fragment gets the category id; onError does nothing, so after a failure only the fixed
        // tab is shown.
        OkGoUtils.get(this, "http://api.shop.example/tjh/category/list", new HashMap<String, String>()).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String body) {
                for (ClassifyBean.CategoryBean.DataBean bean : new Gson().fromJson(body, ClassifyBean.CategoryBean.class).getData()) {
                    homePages.add(bean.getName(), HomeTabsFragment.newInstance(bean.getId()));
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each of the home and union layouts is visible only for its own button; any other id
        // hides both.
        layoutHome.setVisibility(checkedId == R.id.rb_home ? View.VISIBLE : View.GONE);
        layoutUnion.setVisibility(checkedId == R.id.rb_union ? View.VISIBLE : View.GONE);
        // The checked button's id doubles as the fragment tag, so a fragment added earlier for the
        // same button is found and reused rather than recreated.
        String tag = String.valueOf(checkedId);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Only classify, underworld and mine get fragments; for home or union, fragment stays
        // null, which hides layout_fragment below.
        if (fragment == null) {
            if (checkedId == R.id.rb_classify) fragment = SingleClassifyFragment.newInstance();
            else if (checkedId == R.id.rb_underworld) fragment = UnderworldFragment.newInstance();
            else if (checkedId == R.id.rb_mine) fragment = MineFragment.newInstance(null);
        }
        layoutFragment.setVisibility(fragment == null ? View.GONE : View.VISIBLE);
        // Checking the button that is already shown, or moving between the two pagers while shown
        // is null, needs no transaction.
        if (fragment == shown) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden rather than removed, so it keeps its state for when its
        // button is checked again.
        if (shown != null) transaction.hide(shown);
        if (fragment != null) {
            if (fragment.isAdded()) transaction.show(fragment);
            else transaction.add(R.id.layout_fragment, fragment, tag);
        }
        // commitNow applies the add at once, so a later findFragmentByTag for this tag and isAdded
        // already see it. For example, classify, then mine, then classify again adds the first
        // two; on the third call it finds classify by tag, hides mine and shows classify.
        transaction.commitNow();
        shown = fragment;
    }

    /**
     * Pager adapter over two parallel lists, titles and fragments, which stay the same length
     * because add is the only method that writes to them.
     */
    private static class Pages extends FragmentPagerAdapter {
        private final List<String> titles = new ArrayList<>();
        private final List<Fragment> fragments = new ArrayList<>();

        Pages(FragmentManager fm) {
            super(fm);
        }

        /**
         * notifyDataSetChanged lets the ViewPager and its linked TabLayout pick up the new count
         * and title; existing positions never move because items are only appended.
         */
        void add(String title, Fragment fragment) {
            titles.add(title);
            fragments.add(fragment);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; FragmentPagerAdapter calls this only when no fragment
            // for that position is already in the manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
