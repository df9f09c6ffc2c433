/*
 * Hosts the card-reading step of a trade. onCreate sets the title and order summary from
 * TransConst's current trade type. It then copies the fields that type needs from TransConst's
 * TransEntity into a new PayInfoEntity stored back on TransConst. It registers a local-broadcast
 * receiver and requests location and Bluetooth permissions; granting them adds
 * BluetoothTransFragment to the fragment container. Other components can send CHANGE_TITLE_ACTION
 * after changing TransConst, which makes the receiver refresh the title and amount.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.OrderDetailBinding2;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

/**
 * 交易界面
 */

public class TransActivity extends BaseActivity {
    private OrderDetailBinding2 binding;
    private String bluetoothDeniedHint = "蓝牙权限被禁止，无法启动刷卡";
    private TitleChangeReceiver titleReceiver;
    /**
     * Senders must use exactly this action; the receiver is registered with LocalBroadcastManager,
     * so only local broadcasts within the app reach it.
     */
    public static String CHANGE_TITLE_ACTION = "shanyinpro_change_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trans);
        initTopBar();
        fillPayInfo();
        registerTitleReceiver();
        requestBluetoothPermission();
    }


    /**
     * Paired with the unregister call in onDestroy.
     */
    private void registerTitleReceiver() {
        titleReceiver = new TitleChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(CHANGE_TITLE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(titleReceiver, intentFilter);
    }

    /**
     * Every branch except bindPos sets the amount, and every branch except bindPos also sets the
     * order id; the other fields depend on the type. bindPos and any unlisted type store an empty
     * PayInfoEntity.
     */
    private void fillPayInfo() {
        PayInfoEntity payInfoAndCardInfo = new PayInfoEntity();
        TransEntity transEntity = TransConst.getTransEntity();

        if (TransConst.getTransType() == TransConst.TransType.pay) {

            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            // For pay, the deduction ID is taken from the entity's trade type.
            payInfoAndCardInfo.setDeductionID(transEntity.getTradeType());
            payInfoAndCardInfo.setUuid(transEntity.getUuid());

        } else if (TransConst.getTransType() == TransConst.TransType.creditCard) {

            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            payInfoAndCardInfo.setCreditCard(transEntity.getCreditCard());
            payInfoAndCardInfo.setBankId(transEntity.getBankId());

        } else if (TransConst.getTransType() == TransConst.TransType.phoneRecharge) {

            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            // The phone number is read from the entity's userPay field.
            payInfoAndCardInfo.setPhoneNo(transEntity.getUserPay());

        } else if (TransConst.getTransType() == TransConst.TransType.transfer) {

            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            payInfoAndCardInfo.setBankId(transEntity.getBankId());
            payInfoAndCardInfo.setTransferCard(transEntity.getAccount());
            payInfoAndCardInfo.setTransferType(transEntity.getTransferType());
            payInfoAndCardInfo.setName(transEntity.getName());

        } else if(TransConst.getTransType() == TransConst.TransType.life){

            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            payInfoAndCardInfo.setOrganizationName(transEntity.getOrganizationName());
            payInfoAndCardInfo.setOrganizationNum(transEntity.getOrganizationNum());
            payInfoAndCardInfo.setOrganizationType(transEntity.getOrganizationType());
            payInfoAndCardInfo.setType(transEntity.getType());
            payInfoAndCardInfo.setBillNumber(transEntity.getBillNumber());
            payInfoAndCardInfo.setBarCode(transEntity.getBarCode());
            payInfoAndCardInfo.setOrderDate(transEntity.getOrderDate());

        } else if(TransConst.getTransType() == TransConst.TransType.shoukuan
                ||TransConst.getTransType() == TransConst.TransType.yunpay ){
            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            // shoukuan and yunpay use the fixed deduction ID "000000" instead of the trade type.
            payInfoAndCardInfo.setDeductionID("000000");
            payInfoAndCardInfo.setMccValue(transEntity.getMccValue());
            payInfoAndCardInfo.setFreeMhtCode(transEntity.getFreeMhtCode());
            payInfoAndCardInfo.setIsFav(transEntity.getIsFav());
            payInfoAndCardInfo.setUuid(transEntity.getUuid());

        }else if(TransConst.getTransType() == TransConst.TransType.cardEvaluat){
            payInfoAndCardInfo.setTradeAmount(transEntity.getAmount());
            payInfoAndCardInfo.setCreditCard(transEntity.getCreditCard());
            payInfoAndCardInfo.setSerialNumber(transEntity.getSerialNumber());
            payInfoAndCardInfo.setOrderId(transEntity.getOrderCode());
            payInfoAndCardInfo.setUuid(transEntity.getUuid());

        }else if(TransConst.getTransType() == TransConst.TransType.bindPos){

        }else{

        }
        // The object is stored even when no branch filled it; later screens such as
        // TransationResultActivity read from it.
        TransConst.setPayInfoEntity(payInfoAndCardInfo);
    }

    private void requestBluetoothPermission() {
        // RxPermissions emits one combined boolean for all three permissions, so denying any of
        // them leads to the denial dialog.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> onBluetoothPermission(aBoolean));
    }

    private void onBluetoothPermission(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            // Confirming this dialog finishes the activity through onConformClick.
            showDialog(bluetoothDeniedHint, false);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            BluetoothTransFragment transFragment = new BluetoothTransFragment();
            ft.add(R.id.fragment, transFragment);
            // commitAllowingStateLoss lets the fragment be added even if the permission result
            // arrives after the activity state was saved.
            ft.commitAllowingStateLoss();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(titleReceiver);
    }

    protected void initTopBar() {
        topBarHelper = new TopBarHelper(this);
        // A missing trade type shows a toast, finishes the activity and skips the rest of the
        // top-bar setup.
        if (TransConst.getTransType() == null) {
            ToastUtils.showToast(this, "获取支付类型失败、请退出重试");
            finish();
            return;
        }
        topBarHelper.setTitle(TransConst.getTransType().getName());

        // balance and bindPos hide the whole order info block; shoukuan and yunpay keep it but
        // hide the order-number row.
        if (TransConst.getTransType() == TransConst.TransType.balance ||
                TransConst.getTransType() == TransConst.TransType.bindPos) {
            binding.transInfoLin.setVisibility(View.GONE);
        } else {
            binding.transInfoLin.setVisibility(View.VISIBLE);
            if (TransConst.getTransType() == TransConst.TransType.shoukuan||
                    TransConst.getTransType() == TransConst.TransType.yunpay) {
                binding.orderNumLin.setVisibility(View.GONE);
            }
            binding.orderNumTv.setText(TransConst.getTransEntity().getOrderCode());
            binding.orderAmountTv.setText(TransConst.getTransEntity().getAmount());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConformClick(String msg) {
        super.onConformClick(msg);
        if (msg.equals(bluetoothDeniedHint)) {
            finish();
        }
    }

    class TitleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && CHANGE_TITLE_ACTION.equals(action)) {
                // Only a non-empty action equal to CHANGE_TITLE_ACTION triggers a refresh;
                // refreshTitle touches views, so it is posted with runOnUiThread.
                runOnUiThread(() -> refreshTitle());
            }
        }

        /**
         * Re-reads the type name and amount from TransConst; the order number shown is not
         * refreshed.
         */
        private void refreshTitle() {
            topBarHelper.setTitle(TransConst.getTransType().getName());
            binding.orderAmountTv.setText(TransConst.getTransEntity().getAmount());

        }
    }
}
