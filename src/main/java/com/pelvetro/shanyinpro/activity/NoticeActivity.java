/*
 * Lists the notices passed in the launching intent and opens one on tap. The first tap on a notice
 * marks its id as read in preferences, lowers the shared unread count and sends a local broadcast.
 * Content type 1 or 3 shows a dialog fragment, and type 2 starts the intent built by
 * BaseWebActivity.makeIntent from the content and title. After every tap the adapter is told to
 * redraw.
 */
package com.pelvetro.shanyinpro.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.RecyclerListBaseBinding;
import com.pelvetro.shanyinpro.activity.webs.BaseWebActivity;
import com.pelvetro.shanyinpro.adapter.NoticeAdapter;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.Notice;
import com.pelvetro.shanyinpro.fragment.NoticeFragment;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    private RecyclerListBaseBinding binding;
    private NoticeAdapter adapter;
    private List<Notice> notices = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_notice);
        // Replaces the empty initial list with the parcelable list from the intent, before
        // initViews hands it to the adapter.
        notices = getIntent().getParcelableArrayListExtra("notices");
        initViews();
    }

    private void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("通知");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider colour given as ARGB hex, with partial alpha.
        binding.recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        adapter = new NoticeAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setData(notices);
        adapter.setOnItemClickListener(this::onNoticeClick);
    }

    private void onNoticeClick(Notice notice) {
        // The preference keyed by the notice id defaults to false, so only the first tap on a
        // notice lowers the count. Later taps go straight to opening it.
        if (! (boolean) PrefsUtils.getValue(this,notice.getId(),false)) {
            PrefsUtils.putValue(this, notice.getId(), true);
            // The unread notice count is decremented here. It is clamped so it never goes below
            // 0: 1 becomes 0, and 0 stays 0.
            int remain = AppState.getInstance().getUnreadNoticeCount();
            //阅读一条，减少1个数量
            if (remain > 0) {
                AppState.getInstance().setUnreadNoticeCount(remain - 1);
            }else {
                AppState.getInstance().setUnreadNoticeCount(0);
            }
            //消息变更，则发送消息
            Intent intent = new Intent("shanyinproaction_refresh_notice_num");
            // LocalBroadcastManager keeps this broadcast inside the app process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Content types other than 1, 2 and 3 open nothing, but the list is still refreshed below.
        if (notice.getContentType().equals("1") || notice.getContentType().equals("3")) {
            NoticeFragment.newInstance(notice).show(getSupportFragmentManager(), "");
        } else if (notice.getContentType().equals("2")) {
            startActivity(BaseWebActivity.makeIntent(this,notice.getContent(),notice.getTitle()));
        }
        adapter.notifyDataSetChanged();
    }

}
