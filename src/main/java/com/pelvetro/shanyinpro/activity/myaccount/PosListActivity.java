/*
 * Shows the user's bound POS devices in a swipe list and reloads them from the equipment service
 * on every onResume, so the list is current after coming back from another screen. Each row gets a
 * single right-side swipe item, and tapping it only shows a tip dialog. When loading fails with
 * the no-device message, a dialog offers to bind a device. Binding sets the shared TransConst
 * state and opens TransActivity.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.adapter.PosBindListAdapter;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SwipeListBaseBinding;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PosListActivity extends BaseActivity {

    private PosBindListAdapter adapter;
    private List<PosBindEntity> posList;
    private SwipeListBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pos_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs here rather than in onCreate so the list refreshes after each return,
        // including from the bind flow.
        loadEquipments();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(getString(R.string.text_my_pos));
        posList = new ArrayList<>();
        binding.swipeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PosBindListAdapter();
        // The swipe menu is taken from the list when the adapter is set.
        binding.swipeList.setSwipeMenuCreator(swipeMenuCreator);
        binding.swipeList.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        binding.swipeList.setAdapter(adapter);
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu left, SwipeMenu right, int i) {
            // Each row's menu is one full-height item, 70dp wide, with a red background and the
            // delete icon, added to the right side only.
            int width = PosListActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_70);


            SwipeMenuItem deleteItem = new SwipeMenuItem(PosListActivity.this);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(width);
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.setImage(R.mipmap.ic_delete);
            right.addMenuItem(deleteItem);
        }
    };

    SwipeMenuItemClickListener swipeMenuItemClickListener = this::onSwipeMenuItemClick;

    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed before anything else so the row slides back even when no tip is
        // shown.
        menuBridge.closeMenu();

        int direction = menuBridge.getDirection();
        int adapterPosition = menuBridge.getAdapterPosition();
        int menuPosition = menuBridge.getPosition();
        // The unbind tip appears only when direction is -1 and menuPosition is 0. Nothing is
        // unbound in the app; the tip tells the user to contact customer service.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                showUnbindTip(adapterPosition);
            }
        }
    }

    /**
     * 查询设备
     */
    private void loadEquipments(){
        // Sends the stored user name and token. The network check is composed before subscribing,
        // and successful data is cast to a list of PosBindEntity and handed straight to the
        // adapter.
        RetrofitClient.getInstance().getRetrofit()
                .create(EquipmentServices.class)
                .equipment(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "equipment") {

                    @Override
                    protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                        handleEquipments((List<PosBindEntity>)data, msg, suggestAction);
                    }

                    protected void handleEquipments(List<PosBindEntity> posList, String msg, String suggestAction){
                        adapter.setData(posList);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // The error is routed by its message text. Only the exact no-device
                        // message produces the bind prompt, and every other failure falls to the
                        // shared toast handling.
                        if(ExceptionHandler.handleException(throwable).message.equals("您还未绑定任何设备！")) {
                            new AlertDialog.Builder(PosListActivity.this).setMessage("您还未绑定任何设备！")
                                    .setPositiveButton("去绑定", (dialog, which) -> onGoBindClick(dialog, which))
                                    .show();
                        } else {
                            onRequestError(throwable, ERROR_HINT.TOAST);
                        }
                    }

                    private void onGoBindClick(DialogInterface dialog, int which) {
                        goToBindPos();
                    }
                });
    }

    /**
     * 进行设备绑定操作
     */
    private void goToBindPos() {
        TransEntity info = new TransEntity();
        // TransActivity takes its work from static TransConst state, so the type, Bluetooth
        // connection and entity must be set before it starts.
        TransConst.setTransType(TransConst.TransType.bindPos);
        TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
        // The order code is the bank account's real id, or the fixed fallback when no bank account
        // is loaded.
        info.setOrderCode(AppState.getInstance().getBankAccount() == null ? "000000" : AppState.getInstance().getBankAccount().getRealId());
        TransConst.setTransEntity(info);
        Intent intent = new Intent(PosListActivity.this, TransActivity.class);
        startActivityForResult(intent, 105);
        // This list closes as the bind flow opens, so the user does not return to it.
        finish();
    }

    private void showUnbindTip(int position) {
        showDialog("设备解绑请联系客服", false);
    }
}
