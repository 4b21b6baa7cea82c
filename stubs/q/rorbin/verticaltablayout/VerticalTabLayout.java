// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), written from this app's calls.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling column of text tabs. One tab at a time is selected: red text on white;
 * the others are dark grey on light grey. Tapping a tab selects it and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {
    private static final int SELECTED_TEXT = 0xFFE8323C;
    private static final int SELECTED_BACKGROUND = 0xFFFFFFFF;
    private static final int NORMAL_TEXT = 0xFF333333;
    private static final int NORMAL_BACKGROUND = 0xFFF5F5F5;

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        setBackgroundColor(NORMAL_BACKGROUND);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Appends a tab with this title at the bottom; it starts unselected. */
    public void addTab(String title) {
        final TabView tab = new TabView(getContext(), title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(container.indexOfChild(tab));
            }
        });
        container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        style(tab, false);
    }

    /** Removes every tab; afterwards no tab is selected. */
    public void removeAllTabs() {
        container.removeAllViews();
        selected = -1;
        scrollTo(0, 0);
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public TabView getTabAt(int position) {
        if (position < 0 || position >= getTabCount()) {
            return null;
        }
        return (TabView) container.getChildAt(position);
    }

    /** Position of the selected tab, -1 when none is. */
    public int getSelectedTabPosition() {
        return selected;
    }

    /**
     * Selects the tab at position (ignored when there is no such tab), scrolls it into view and
     * calls onTabSelected, or onTabReselected when it was already the selected one.
     */
    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        if (position == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab, position);
            }
            return;
        }
        TabView old = getTabAt(selected);
        if (old != null) {
            style(old, false);
        }
        style(tab, true);
        selected = position;
        scrollToTab(tab);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab, position);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    private void scrollToTab(final TabView tab) {
        post(new Runnable() {
            @Override
            public void run() {
                if (tab.getTop() < getScrollY()) {
                    smoothScrollTo(0, tab.getTop());
                } else if (tab.getBottom() > getScrollY() + getHeight()) {
                    smoothScrollTo(0, tab.getBottom() - getHeight());
                }
            }
        });
    }

    private void style(TabView tab, boolean isSelected) {
        tab.setSelected(isSelected);
        tab.setTextColor(isSelected ? SELECTED_TEXT : NORMAL_TEXT);
        tab.setBackgroundColor(isSelected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    /** One tab: a single centred line of text. */
    public static class TabView extends TextView {
        public TabView(Context context, String title) {
            super(context);
            setText(title);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        public String getTitle() {
            return getText().toString();
        }
    }
}
