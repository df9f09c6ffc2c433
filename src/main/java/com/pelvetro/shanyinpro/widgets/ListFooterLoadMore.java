package com.pelvetro.shanyinpro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer with three states: "tap to load more" (a tap calls the load-more listener),
 * loading (spinner), and no more data. It starts in the no-more state until setHasMore(true).
 */
public class ListFooterLoadMore extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private View.OnClickListener loadMoreListener;
    private boolean hasMore;
    private boolean loading;

    public ListFooterLoadMore(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        setMinimumHeight(dp(48));

        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(8);
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(this::onFooterClick);
        updateState();
    }

    public void setLoadMoreListenner(View.OnClickListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Shows the spinner until the next setHasMore; taps are ignored meanwhile. A tap on the
     * footer starts it too, so the listener must end with setHasMore.
     */
    public void startLoading() {
        loading = true;
        updateState();
    }

    /**
     * Ends loading and shows whether another page can be loaded.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        updateState();
    }

    private void onFooterClick(View view) {
        if (!loading && hasMore && loadMoreListener != null) {
            // Loading shows at once, so a second tap cannot ask for the same page again.
            startLoading();
            loadMoreListener.onClick(view);
        }
    }

    private void updateState() {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            textView.setText("正在加载...");
        } else if (hasMore) {
            textView.setText("点击加载更多");
        } else {
            textView.setText("没有更多了");
        }
        setClickable(!loading && hasMore);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
