/*
 * Order confirmation page that shows the pending trade held in TransConst before handing off to
 * TransActivity. initView builds the title line from the trade type: it adds the phone number for
 * recharge, or a utility label and organization name for life payments. It then fills order code
 * and amount from the shared entity. onNextClick starts TransActivity and finishes this page. The
 * info button, added only for the pay type, fetches trade limits into a dialog.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.ActivityOrderPayBinding;
import com.pelvetro.shanyinpro.entity.TradeLimit;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class OrderPayActivity extends BaseActivity {
    private static String TAG = "OrderPayActivity";
    private ActivityOrderPayBinding binding;
    private TransEntity transEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("进入订单页");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_pay);
        initView();
        log("getClassName" + getIntent().getComponent().getClassName());
        log("getPackageName" + getIntent().getComponent().getPackageName());
    }


    protected void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("订单");
        // Only pay orders get the info button, so only they can open the limits dialog.
        if (TransConst.getTransType() == TransConst.TransType.pay) {
            topBarHelper.setRightButton(R.mipmap.nav_info_btn, R.color.comm_button_bgcolor_n, v -> onTopBarInfoClick(v));
        }
        // TransConst must already hold the entity; the recharge and life branches read their
        // fields from it.
        transEntity = TransConst.getTransEntity();
        if (TransConst.getTransType() == TransConst.TransType.phoneRecharge){
            log("充值的手机号---》" + TransConst.getTransEntity().getUserPay());
            binding.transNameTv.setText(TransConst.getTransType().getName()+ "(" +transEntity.getUserPay() + ")");
        } else if(TransConst.getTransType() == TransConst.TransType.life) {
            // Types 1, 2 and 3 get the water, electricity and gas labels; any other value leaves
            // the name empty, so only the organization name in brackets shows.
            String type = transEntity.getType();
            String transName = "";
            if (type.equals("1")) {
                transName = "水费";
            } else if (type.equals("2")) {
                transName = "电费";
            } else if (type.equals("3")) {
                transName = "天然气";
            }
            binding.transNameTv.setText(transName + "(" + transEntity.getOrganizationName() + ")");
        } else {
            binding.transNameTv.setText(TransConst.getTransType().getName());
        }

        binding.orderCodeTv.setText(TransConst.getTransEntity().getOrderCode());
        binding.amountTv.setText(TransConst.getTransEntity().getAmount());
    }

    private void onTopBarInfoClick(View v) {
        queryTradeLimit();
    }

    /**
     * finish() drops this page from the back stack, so going back from TransActivity skips the
     * order page.
     */
    public void onNextClick(View view) {
        startActivity(new Intent(this, TransActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log("销毁了");
    }

    // 获取交易限额
    private void queryTradeLimit() {
        // Same limits query as the amount screen but with an empty third argument; here the fifth
        // line carries no 交易时间 label.
        showProgressDialog("查询交易限额...");
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).queryAllTradeLimitV2(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), "")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "queryAllTradeLimit") {
                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {
                        handleTradeLimit((TradeLimit) obj, msg, suggestAction);
                    }

                    protected void handleTradeLimit(TradeLimit result, String msg, String suggestAction) {
                        hideProgressDialog();
                        String hint = "交易说明：\n"
                                + "1.单笔最高限额" + result.getTradeDayMax() + "\n"
                                + "2.单卡单日限制额度" + result.getCardDayMax() + "\n"
                                + "3.单日单账户交易额度" + result.getAccountDayMax() + "\n"
                                + "4.交易手续费扣率" + result.getTradeFee() + "\n"
                                + "5." + result.getTradeTime();
                        // A non-empty remark replaces the whole composed list.
                        if (!TextUtils.isEmpty(result.getRemark())) {
                            hint = result.getRemark();
                        }
                        showDialog(hint, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // The progress dialog is closed on errors too, before the error dialog is
                        // shown.
                        hideProgressDialog();
                        onRequestError(throwable, BaseActivity.ERROR_HINT.DIALOG);
                    }
                });
    }
}
