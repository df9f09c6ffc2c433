/*
 * Shows the user's risk level, with its name from the "riskName" extra and details fetched from
 * the server. initViews sets the title and the level text, then starts queryRiskDetail at once.
 * The query sends the user name and token from AppState plus the "riskId" extra. It puts the
 * returned string into riskDetailMsgTv, or shows the error as a toast.
 */
package com.pelvetro.shanyinpro.activity.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.RiskDetailBinding;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class UserRiskInfoActivity extends BaseActivity {
    RiskDetailBinding binding;
    private String riskId;
    private String riskName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_userriskinfo);
        initViews();
    }

    private void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("用户等级");

        riskId = getIntent().getStringExtra("riskId");
        riskName = getIntent().getStringExtra("riskName");

        // Only a missing extra (null) falls back to "lv 1"; an empty string is shown as it is.
        if (riskName == null) {
            binding.riskDetailTv.setText("lv 1");
        }else {
            binding.riskDetailTv.setText(riskName);
        }
        // riskId is passed as read, so a missing extra sends null to queryRiskInfoDetail.
        queryRiskDetail();
    }

    private void queryRiskDetail() {
        showProgressDialog("查询中...");
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).queryRiskInfoDetail(
                AppState.getInstance().getUserName(), AppState.getInstance().getToken(), riskId)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "queryDeposit") {
                    @Override
                    protected void onHandleSuccess(String data, String msg, String suggestAction) {
                        // Both result paths close the progress dialog opened at the start of the
                        // query.
                        hideProgressDialog();
                        // The returned string is shown exactly as it arrives, with no parsing.
                        binding.riskDetailMsgTv.setText(data);
                    }
                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        onRequestError(throwable, ERROR_HINT.TOAST);
                    }
                });
    }
}
