/*
 * Lets the user change the mobile number reserved for a bank card record. The number is checked
 * locally and sent through UserServices.updateRelTel with the record id from the intent; on
 * success it is also written into the cached bank account, if one exists. The server's message is
 * shown in a dialog, and confirming that dialog returns RESULT_OK to the caller and finishes.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.PhoneInputBinding;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

/**
 * 修改手机号
 *
 */
public class UpdataBankCardActivity extends BaseActivity {

	private PhoneInputBinding binding;
	private String recordId;
	private String confirmTip = "";
	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_updata_bank_card);
		topBarHelper = new TopBarHelper(this);
		topBarHelper.setTitle("银行卡预留手机号");
		// The extra key is "recoreId" exactly as spelled; the value goes unchanged into recordKey,
		// and getStringExtra gives null when the extra is missing.
		recordId =getIntent().getStringExtra("recoreId");
	}
	/**
	 * Empty input and any length other than 11 characters are rejected with a toast, so a 10-digit
	 * entry shows the length error and only an 11-character entry reaches the server.
	 */
	public void onCommitClick(View view){
		String phone=binding.phoneEdt.getText().toString();
			if (TextUtils.isEmpty(phone)){
				showShortToast("请输入银行卡预留手机号");
			}else {
				if (phone.length()!=11){
					showShortToast(getStrings(R.string.msg_mobil_phone_number_length_error));
				}else{
					updateRealTel(phone,recordId);
				}
			}
	}
	private void updateRealTel(String realTel ,String recordKey) {
		showProgressDialog("请求中,请稍后...");
		RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
				.updateRelTel(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), realTel, recordKey)
				.compose(NetworkCheck.networkCheck(this))
				.subscribe(new BaseObserver<String>(this, "updateRelTel") {
					@Override
					protected void onHandleSuccess(String data, String msg, String suggestAction) {
						handleResult(data, msg, suggestAction);
					}

					protected void handleResult(String data, String msg, String suggestAction) {
						hideProgressDialog();
						// Saved so that onConformClick can recognise the dialog shown below by its
						// tag.
						confirmTip = msg;
						// Only CreditCardForCashParamsCheck caches the account; the other callers
						// (HomeFragment, the withdrawal screens) open this screen without one.
						if (AppState.getInstance().getBankAccount() != null) {
							AppState.getInstance().getBankAccount().setRealTel(realTel);
						}
						showDialog(confirmTip, false);
					}

					@Override
					protected void onHandleError(Throwable e) {
						hideProgressDialog();
						// Failures are reported as a toast rather than a dialog, so they never
						// reach onConformClick.
						onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
					}
				});
	}
	@Override
	public void onConformClick(String tag) {
		super.onConformClick(tag);
		// Matching the stored success message ties RESULT_OK to the server's acceptance of the
		// change.
		if (tag.equals(confirmTip)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

}
