/*
 * Hosts the home and my-account fragments in a ViewPager that stays in step with a bottom
 * navigation bar. onCreate builds the fragments and pager, wires both listeners, and posts a
 * message that registers the user name as the push alias. It also subscribes to the event bus and
 * registers a receiver that shows incoming push messages as dialogs. A timeout during alias
 * registration retries through the handler. Back asks for confirmation before calling
 * closeActivity with exitAllAction.
 */
package com.pelvetro.shanyinpro.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.mars.xlog.Log;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.MainBaseBinding;
import com.pelvetro.shanyinpro.activity.mainfragment.HomeFragment;
import com.pelvetro.shanyinpro.activity.mainfragment.MyAccountFragment;
import com.pelvetro.shanyinpro.adapter.MainViewPageAdapter;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.HandlerActivity;
import com.pelvetro.shanyinpro.entity.MessageEvent;
import com.pelvetro.shanyinpro.utils.ScreenUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends HandlerActivity {
    private MainBaseBinding binding;
    /**
     * Tab index written by the navigation listener and read through getCurrentPosition: 0 for
     * home, 1 for my account.
     */
    private int currentPosition = 0;

    private MainViewPageAdapter pagerAdapter;

    private MessageReceiver messageReceiver;

    /**
     * Order matters here. Index 0 is the home fragment and index 1 the account fragment, matching
     * the positions the navigation listener sets.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * No-op listener for the cancel button. The dialog button dismisses the dialog on its own.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebugWithTag("MainActivity", "onActivityCreated");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initFragments();
        // initPager builds the adapter from fragments, so initFragments must run first.
        initPager();

        initListeners();
        // The alias is posted as a message instead of being set directly, so it goes through
        // handleMessage, the same path the timeout retry uses.
        mainHandler.sendMessage(mainHandler.obtainMessage(MSG_SET_ALIAS, AppState.getInstance().getUserName()));
        EventBus.getDefault().register(this);
        // Push messages are shown while this screen lives; unregistered in onDestroy.
        messageReceiver = new MessageReceiver();
        // The receiver uses the activity as the context for its dialogs. The field is set before
        // registration, so onReceive always has it.
        messageReceiver.activity = this;
        registerReceiver(messageReceiver, new IntentFilter("com.sanqi.MESSAGE_RECEIVED_ACTION"));
        ScreenUtils.init(this);
    }

    private void initFragments() {
        fragments.add(new HomeFragment());
        fragments.add(new MyAccountFragment());
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logDebugWithTag("MainActivity", "onActivityCreated");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void initPager() {
        binding.bottomBar.enableItemShiftingMode(false);
        binding.bottomBar.enableShiftingMode(false);
        binding.bottomBar.enableAnimation(false);
        // The cast holds because fragments is initialised as an ArrayList.
        pagerAdapter = new MainViewPageAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments);
        binding.contentPager.setAdapter(pagerAdapter);

    }

    private void initListeners() {
        binding.bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Last tab index pushed to the pager. It starts at -1 so the first selection always
            // moves the pager, and repeated taps on the same tab skip setCurrentItem.
            private int lastSelected = -1;

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Reset to 0 so that an unknown item id falls back to the home position.
                currentPosition = 0;
                switch (item.getItemId()) {
                    case R.id.i_index:
                        currentPosition = 0;
                        // This runs before the lastSelected check, so the listener is notified on
                        // every home tap, even when home is already selected.
                        if (positionZeroListener != null){
                            positionZeroListener.onPositionZero();
                        }

                        break;
                    case R.id.i_mypage:
                        currentPosition = 1;
                        break;
                    default:

                        break;
                }
                if (lastSelected != currentPosition) {
                    binding.contentPager.setCurrentItem(currentPosition, false);
                    lastSelected = currentPosition;
                }
                return true;
            }
        });

        binding.contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the bar selection to the same index, which keeps the two
                // in step.
                binding.bottomBar.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("promotion")) {
        } else if (event.getMessage().equals("myincome")) {
        }
    }


    @Override
    protected void onDestroy() {
        LogUtils.logDebugWithTag("MainActivity", "主页销毁，应用退出！");
        super.onDestroy();
        Log.appenderClose();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(messageReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never leaves directly. It shows a confirm dialog whose positive button runs
            // exitApp, and returning true suppresses the default handling.
            new AlertDialog.Builder(this)
                    .setMessage(getStrings(R.string.msg_sure_to_exit))
                    .setNegativeButton(getStrings(R.string.text_cancle), MainActivity::ignoreClick)
                    .setPositiveButton(getStrings(R.string.text_btn_make_sure), this::exitApp).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp(DialogInterface dialog, int which) {
        // closeActivity and exitAllAction come from the base class. In this class, the positive
        // button of the exit dialog is the only caller.
        closeActivity(exitAllAction);
    }

    /**
     * For each broadcast with the expected action, shows a dialog with the alert text, titled with
     * the notification title when one is present.
     */
    public class MessageReceiver extends BroadcastReceiver {
        MainActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.sanqi.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    // The catch below also absorbs failures here, such as absent extras, so a bad
                    // broadcast only prints a stack trace.
                    Bundle bundle = intent.getExtras();
                    String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                    String message = bundle.getString(JPushInterface.EXTRA_ALERT);
                    // Both buttons pass a null listener, so either one just dismisses the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setPositiveButton("确定", null)
                            .setNegativeButton("取消", null)
                            .create();
                    if (title != null) {
                        dialog.setTitle(title);
                    }
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Receives the JPush result for setAliasAndTags. Code 0 is success, 6002 is a timeout that
     * reposts the alias, and any other code is only logged.
     */
    private final TagAliasCallback aliasCallback = (errorCode, alias, tags) -> {
        switch (errorCode) {
            case 0:
                log("Set tag and alias success");
                break;
            case 6002:
                log("Failed to set alias and tags due to timeout. Try again after 60s.");
                // 1000 * 60 = 60000 ms. The retry reposts MSG_SET_ALIAS with the alias the
                // callback reported, so it repeats after every further timeout.
                mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                break;
            default:
                log("Failed with errorCode = " + errorCode);
        }
    };

    /**
     * Identifies alias messages for handleMessage. It only has to differ from other message ids
     * on this handler.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj carries the alias string, either the user name posted in onCreate or the
            // alias from a timeout retry. Tags are passed as null.
            case MSG_SET_ALIAS:
                log("Set alias in handler.");
                JPushInterface.setAliasAndTags(getApplicationContext(),
                        (String) msg.obj, null, aliasCallback);
                break;
            default:
                log("Unhandled msg - " + msg.what);
        }
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    /**
     * 首页标签被选中时回调
     */
    public interface PositionZeroListener {
        void onPositionZero();
    }

    /**
     * Optional. While it is null, home tab selections notify no one.
     */
    private PositionZeroListener positionZeroListener;

    public void setPositionZeroListener(PositionZeroListener positionZeroListener) {
        this.positionZeroListener = positionZeroListener;
    }

}
