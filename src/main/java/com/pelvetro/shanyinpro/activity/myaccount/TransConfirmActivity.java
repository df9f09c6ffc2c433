/*
 * Confirms a withdrawal: it shows the account name and amount passed in by the caller, checks the
 * trade password and SMS code, and then sends the request. submitWithdraw first encodes the
 * password into the WithdrawEntity and packs the entity to JSON. It then adds an encrypted check
 * value built from the token, amount and user name, and posts everything to one of two
 * TradeServices endpoints. The server's reply is shown in a dialog whose text is kept in
 * confirmTip, and confirming that dialog closes the screen.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.Observable;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.PinVerifyBinding;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.WithdrawEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.utils.DesEncrypter;
import com.pelvetro.shanyinpro.utils.PasswordEncoder;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import org.json.JSONObject;

/**
 * 交易确认界面
 */

public class TransConfirmActivity extends BaseActivity {
	private PinVerifyBinding binding;
	/**
	 * Filled by validateInput and read by submitWithdraw, so validation has to run first on each
	 * commit.
	 */
	private String tradePassword;
	private String verifyCode;
	private WithdrawEntity withdrawEntity;
	/**
	 * Read from the "withdrawType" extra; "WithdrawalsActivity" selects the withdraw endpoint, and
	 * any other value selects incomeWithdraw.
	 */
	private String withdrawType;

	private String initialConfirmTip = "";
	/**
	 * Holds the last server message shown in a dialog; onConformClick compares the dialog's tag
	 * with it to decide when to finish.
	 */
	private String confirmTip = "";

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_trans_confirm);
		// initViews reads withdrawEntity from the intent and uses its amount right away, so the
		// caller must pass a "withdrawEntity" extra.
		initViews();
		try {
			withdrawType = getIntent().getStringExtra("withdrawType");
		} catch (Exception e) {
			finish();
		}
	}

	protected void initViews() {
		topBarHelper = new TopBarHelper(this);
		topBarHelper.setTitle(getStrings(R.string.text_withdraw));
		withdrawEntity = (WithdrawEntity) getIntent().getSerializableExtra("withdrawEntity");
		binding.accountTv.setText(AppState.getInstance().getUserName());
		binding.amountTv.setText(withdrawEntity.amount);

		msgButtonHelper = new MsgButtonHelper(binding.getMsgBtn);
	}

	public void onCommitClick(View view) {
		if (validateInput()) {
			submitWithdraw();
		}
	}

	public void onGetCodeClick(View view) {
		// Requests an SMS code for the logged-in user with the withdraw action; the code the user
		// then types is sent with the withdrawal.
		getMsg(AppState.getInstance().getUserName(), RequestTagManager.RequestAction.withdraw);
	}

	/**
	 * Reads both inputs into fields and rejects, with a toast, an empty password, a password
	 * outside 5 to 16 characters ("1234" fails, "12345" passes), or an empty code. The checks run
	 * in that order, so only the first problem is reported.
	 */
	private boolean validateInput() {
		tradePassword = binding.pinEdt.getText().toString();
		verifyCode = binding.checkCodeEdt.getText().toString();
		if (tradePassword.isEmpty()) {
			showShortToast(getStrings(R.string.msg_please_input_trade_password));
			return false;
		}
		if (tradePassword.length() < 5 || tradePassword.length() > 16) {
			showShortToast(getStrings(R.string.msg_trade_password_length));
			return false;
		}
		if (verifyCode.isEmpty()) {
			showShortToast(getStrings(R.string.msg_please_input_verify_code));
			return false;
		}
		return true;
	}

	private void submitWithdraw() {
		showProgressDialog("交易中...");

		try {
			// The encoded password must be set before packJson below serialises the entity; if
			// encoding throws, the stack trace is printed and the request still goes out with pwd
			// as it was.
			withdrawEntity.pwd = PasswordEncoder.encodePassword(this, tradePassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = withdrawEntity.packJson();

		try {
			// The value is the token, the packed amount and the user name joined together and then
			// encrypted by DesEncrypter; reading amount back from the JSON keeps it identical to
			// what is sent.
			String md5 = AppState.getInstance().getToken() + jsonObject.getString("amount") + AppState.getInstance().getUserName();
			DesEncrypter desEncrypter = new DesEncrypter("www.placeholder.example");
			md5 = desEncrypter.encrypt(md5);
			// Plus signs are escaped to %2B so that form-URL decoding on the receiving side does
			// not turn them into spaces.
			md5 = md5.replaceAll("\\+", "%2B");
			jsonObject.put("md5", md5);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Observable<Response<String>> responseObservable = null;
		String observerTag;
		// The withdraw endpoint is used when the caller passed "WithdrawalsActivity", and every
		// other withdrawType goes to incomeWithdraw. Both calls send the user name, token, client
		// type UA, SMS code and JSON string.
		if (withdrawType.equals("WithdrawalsActivity") && "02".equals("02")) {
			observerTag = "withdraw";
			responseObservable = RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
					.withdraw(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), RequestTagManager.ClientType.UA.toString(), verifyCode, jsonObject.toString());
		} else {
			observerTag = "incomeWithdraw";
			responseObservable = RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
					.incomeWithdraw(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), RequestTagManager.ClientType.UA.toString(), verifyCode, jsonObject.toString());
		}

		if (responseObservable != null) {
			responseObservable
					.compose(NetworkCheck.networkCheck(this))
					.subscribe(new BaseObserver<String>(this, observerTag) {
						protected void handleResult(String data, String suggestAction, String message) {
							hideProgressDialog();
							// Stored before the dialog is shown so that onConformClick can match
							// the dialog's tag against it.
							confirmTip = message;
							showDialog(message, false);
						}

						@Override
						protected void onHandleSuccess(String data, String message, String suggestAction) {
							// BaseObserver passes the server's msg second, the suggested action third
							handleResult(data, suggestAction, message);
						}

						@Override
						protected void onHandleError(Throwable e) {
							// The progress dialog is closed first, then the base class reports the
							// error as a dialog; confirmTip is left as it was.
							hideProgressDialog();
							onRequestError(e, BaseActivity.ERROR_HINT.DIALOG);
						}
					});
		}
	}

	@Override
	public void onConformClick(String tag) {
		super.onConformClick(tag);
		if(tag.equals(initialConfirmTip)){
			finish();
		}
		if (tag.equals(confirmTip)) {
			finish();
		}
	}
}
