/*
 * Shows whether the user's deposit has been collected, using a single query with the username and
 * token from AppState when the screen opens. The header icon closes the screen. On success, the
 * trade status decides the texts: status 1 shows the amount, and statuses 2, 3 and 9 show not
 * collected.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.ItemHeaderBaseBinding;
import com.pelvetro.shanyinpro.entity.Deposity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;

public class DepositActivity extends BaseActivity {

    private ItemHeaderBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_deposit);
        initView();
    }

    private void initView() {
        // The header icon acts as back and does nothing but close the screen.
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadDeposit();
    }

    private void loadDeposit() {
        showProgressDialog("查询中...");
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .queryDeposit(
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken()
                )
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<Deposity>(this, "queryDeposit") {
                    @Override
                    protected void onHandleSuccess(Deposity deposity, String msg, String suggestAction) {
                        hideProgressDialog();
                        // Because the two checks are joined by or, the block runs whenever the
                        // status is non-null. An empty status passes too but matches no branch
                        // below, so only the divider and footer appear.
                        if (!TextUtils.isEmpty(deposity.getTradeStatus()) || deposity.getTradeStatus()!=null) {
                            binding.divider.setVisibility(View.VISIBLE);
                            binding.footer.setVisibility(View.VISIBLE);
                            if (deposity.getTradeStatus().equals("1")) {
                                binding.subtitleText.setText("已收取");
                                binding.valueText.setText("押金金额");
                                // Only status 1 fills in the amount: a depositMoney of 500 shows
                                // as 500元. Other statuses leave valueText and titleText as the
                                // layout sets them.
                                binding.titleText.setText(deposity.getDepositMoney() + "元");
                            } else if (deposity.getTradeStatus().equals("2")) {
                                binding.subtitleText.setText("未收取");
                            } else if (deposity.getTradeStatus().equals("3")) {
                                binding.subtitleText.setText("未收取");
                            } else if (deposity.getTradeStatus().equals("9")) {
                                // A status other than 1, 2, 3 or 9 leaves the subtitle unchanged
                                // while the footer is still shown.
                                binding.subtitleText.setText("未收取");
                            }


                        }

                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        // Errors show as a toast, and the divider and footer keep their layout
                        // visibility.
                        onRequestError(throwable, ERROR_HINT.TOAST);
                    }
                });

    }

}
