/*
 * Collects a withdrawal amount on a custom 12-key keypad and starts the card-selection flow. On
 * every resume until it succeeds, it runs an account check through CreditCardForCashParamsCheck.
 * Each listener callback records one CheckStatus code. onNextClick turns each failing code into a
 * matching prompt and stops there. Only when no failure code is set does it validate the amount,
 * fetch a uuid and open CardListActivity with amount, uuid and type. The top-bar info button
 * fetches and shows the trade limits for the current type.
 */
package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.GatheringAdapter;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.NumsGridBaseBinding;
import com.pelvetro.shanyinpro.entity.CheckStatus;
import com.pelvetro.shanyinpro.entity.TradeLimit;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;

/**
 * 简 述：信用卡提现
 */

public class CreditCardForCashActivity extends BaseActivity {
    /**
     * Taken from the intent; forwarded to CardListActivity and used to choose the limit query's
     * trade type.
     */
    private String type;
    private String title;
    /**
     * Keypad buffer; every key press rewrites titleText from it.
     */
    private StringBuilder amountInput = new StringBuilder();
    /**
     * Maps keypad grid positions to their labels, built by createKeyLabels.
     */
    private SparseArray<String> keyLabels;
    private String uuid;
    private NumsGridBaseBinding binding;
    /**
     * Text of titleText captured by validateAmount and passed on as the "amount" extra.
     */
    private String amount;
    private CreditCardForCashParamsCheck paramsCheck;
    /**
     * Null until the first onResume; afterwards holds the code of the latest account check
     * outcome.
     */
    private CheckStatus checkStatus;
    /**
     * Set in showLoading and read in hideLoading to keep the progress dialog up for a minimum
     * time.
     */
    private Long checkStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_credit_card_for_cash);
        paramsCheck = CreditCardForCashParamsCheck.getInstance(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running on every resume lets a return from a binding or verification screen refresh the
        // status.
        checkAccountStatus();
    }

    private void checkAccountStatus() {
        // Once a check has succeeded it is not repeated.
        if (checkStatus != null && checkStatus.getCode() == CheckStatus.CODE_SUCCESS) return;

        // A new status starts as CODE_ERROR and keeps it if no callback records an outcome, which
        // onNextClick reports as an unknown error.
        checkStatus = new CheckStatus();
        checkStatus.setCode(CheckStatus.CODE_ERROR);
        // Installs a fresh listener; each callback records one outcome code in checkStatus.
        paramsCheck.setCheckView(new CreditCardForCashParamsCheck.ParamsCheckView() {
            @Override
            public void onPhoneCancelled() {
                // The cancel callbacks also hide the progress dialog themselves.
                hideProgressDialog();
                checkStatus.setCode(CheckStatus.CODE_BANK_CARD_NO_PHONE);
            }

            @Override
            public void onQueryFailed() {
                checkStatus.setCode(CheckStatus.CODE_GET_BANK_ACCOUNT_ERROR);
            }

            @Override
            public void onDeviceQueryError() {
                checkStatus.setCode(CheckStatus.CODE_GET_POS_ERROR);
            }

            @Override
            public void onRealTelMissing() {
                checkStatus.setCode(CheckStatus.CODE_BANK_CARD_NO_PHONE);
            }

            @Override
            public void onDevicesLoaded() {
                // Loading the device list is the only callback that records success.
                checkStatus.setCode(CheckStatus.CODE_SUCCESS);
            }

            @Override
            public void onNoDeviceBound() {
                checkStatus.setCode(CheckStatus.CODE_NO_POS);
            }

            @Override
            public void onNoDeviceCancelled() {
                hideProgressDialog();
                checkStatus.setCode(CheckStatus.CODE_NO_POS);
            }

            @Override
            public void onAddCardCancelled() {
                hideProgressDialog();
                checkStatus.setCode(CheckStatus.CODE_NO_BANK_ACCOUNT);
            }

            @Override
            public void onAuthInvalid() {
                checkStatus.setCode(CheckStatus.CODE_AUTH_FAILED);
            }

            @Override
            public void onNoBankAccount() {
                checkStatus.setCode(CheckStatus.CODE_NO_BANK_ACCOUNT);
            }

            @Override
            public void showLoading() {
                checkStartTime = System.currentTimeMillis();

                showProgressDialog("正在检测账户，请稍后...");
            }

            @Override
            public void hideLoading() {
                Long currentTime = System.currentTimeMillis();
                // Keeps the dialog up at least 100 ms: if hideLoading comes 30 ms after
                // showLoading, hiding is posted with a 70 ms delay; after 150 ms it hides at once.
                if (currentTime - checkStartTime > 100) {
                    hideProgressDialog();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    }, 100 - (currentTime - checkStartTime));
                }

                LogUtils.logDebugWithTag("CreditCardForCashActivity", "onFinish");
            }
        });
    }

    public void initViews() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(title);
        // The info button leads to queryTradeLimit.
        topBarHelper.setRightButton(R.mipmap.nav_info_btn, R.color.comm_button_bgcolor_n, view -> onInfoClicked(view));

        keyLabels = createKeyLabels();

        GatheringAdapter adapter = new GatheringAdapter(keyLabels, this);
        binding.gridView.setAdapter(adapter);
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> onKeyItemClicked(parent, view, position, id));

    }

    private void onInfoClicked(View view) {
        queryTradeLimit();
    }

    private void onKeyItemClicked(AdapterView<?> parent, View view, int position, long id) {
        onKeyPressed(position);
    }

    public void onNextClick(View view) {
        // Checks run in a fixed order and the first matching code shows its prompt and returns;
        // only CODE_SUCCESS, or any code not tested here, reaches amount validation.
        if (checkStatus.getCode() == CheckStatus.CODE_AUTH_FAILED) {
            paramsCheck.showRealNameDialog();
            return;
        }
        if (checkStatus.getCode() == CheckStatus.CODE_GET_BANK_ACCOUNT_ERROR) {
            paramsCheck.showPhoneDialog("账户信息获取失败，是否重试？");
            return;
        }
        if (checkStatus.getCode() == CheckStatus.CODE_NO_BANK_ACCOUNT) {
            paramsCheck.showAccountError("未绑定账户，请绑定收款账户后重试");
            return;
        }
        if (checkStatus.getCode() == CheckStatus.CODE_BANK_CARD_NO_PHONE) {
            // For a missing phone, the verification is run again instead of showing a static
            // message.
            paramsCheck.checkRealTelVerified();
            return;
        }
        if (checkStatus.getCode() == CheckStatus.CODE_GET_POS_ERROR) {
            paramsCheck.showDeviceQueryError();
            return;
        }
        if (checkStatus.getCode() == CheckStatus.CODE_NO_POS) {
            paramsCheck.showNoDeviceDialog();
            return;
        }

        if (checkStatus.getCode() == CheckStatus.CODE_ERROR) {
            ToastUtils.showToast(CreditCardForCashActivity.this, "检测设备遇到未知错误,请重新尝试");
            return;
        }


        if (validateAmount()) {
            RetrofitClient.getInstance().getRetrofit()
                    .create(SystemServices.class)
                    .getUUID(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver(this, "getUUID") {
                        @Override
                        protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                            handleUuid((String) data, msg, suggestAction);
                        }

                        protected void handleUuid(String data, String msg, String suggestAction) {
                            // The uuid must be stored before openCardList, which puts it into the
                            // bundle.
                            uuid = data;
                            openCardList();
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            // On failure no hint is shown; uuid is set to the fixed value "000000"
                            // and the flow still continues to the card list.
                            onRequestError(e, ERROR_HINT.NO_HINT);
                            uuid = "000000";
                            openCardList();
                        }
                    });
        }
    }

    private void openCardList() {
        Bundle args = buildCardListArgs();

        Intent intent = new Intent(this, CardListActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * CardListActivity later forwards these three extras to NoCardActivity.
     */
    private Bundle buildCardListArgs() {
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("uuid", uuid);
        args.putString("type", type);

        return args;
    }

    private boolean validateAmount() {
        // Reads the display text that onKeyPressed keeps equal to the keypad buffer.
        amount = binding.titleText.getText().toString();

        if (TextUtils.isEmpty(amount)) {
            showShortToast("请输入收款金额");
            return false;
        }

        // The keypad allows only digits and at most one dot, so the text parses; "0." parses to
        // zero and is rejected below like an empty field.
        BigDecimal amountDecimal = new BigDecimal(amount);
        BigDecimal tenDecimal = new BigDecimal(10);
        if (amountDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            showShortToast("请输入收款金额");
            return false;
        }

        return true;
    }

    private void queryTradeLimit() {
        showProgressDialog("查询交易限额...");

        // Type "14" maps to "X"; every other type, "13" included, keeps "U".
        String tradeType = "U";

        if (type.equals("13")) {
            tradeType = "U";
        } else if (type.equals("14")) {
            tradeType = "X";
        }

        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .queryAllTradeLimitV2(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), tradeType)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "queryAllTradeLimit") {
                    @Override
                    protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                        handleLimit((TradeLimit) data, msg, suggestAction);
                    }

                    protected void handleLimit(TradeLimit data, String msg, String suggestAction) {
                        hideProgressDialog();

                        String message = "交易说明：\n" + "1.单笔最高限额"
                                + data.getTradeDayMax() + "\n"
                                + "2.单卡单日限制额度"
                                + data.getCardDayMax() + "\n"
                                + "3.单日单账户交易额度"
                                + data.getAccountDayMax() + "\n"
                                + "4.交易手续费扣率"
                                + data.getTradeFee() + "\n"
                                + "5." + data.getTradeTime();
                        // A non-empty remark from the server replaces the whole composed limit
                        // text.
                        if (!TextUtils.isEmpty(data.getRemark()))
                            message = data.getRemark();
                        showDialog(message, false);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        hideProgressDialog();
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }


    /**
     * Key 9 adds a dot ("0." on an empty buffer, nothing if a dot exists), key 11 deletes the last
     * character, and other keys append their digit. Digits are ignored after a lone "0", so "05"
     * can't be formed. They are also ignored once two decimals exist: "3.1" + "4" gives "3.14",
     * but a further digit is dropped. Without a dot, digits are accepted while the buffer holds at
     * most nine characters, so the integer part caps at ten digits.
     */
    private void onKeyPressed(int position) {
        if (position == 9) {
            if (amountInput.length() == 0) {
                amountInput.append("0.");
            } else {
                if (!amountInput.toString().contains(".")) {
                    amountInput.append(".");
                }
            }
        } else if (position == 11) {
            if (amountInput.length() > 0)
                amountInput.deleteCharAt(amountInput.length() - 1);
        } else {
            if (amountInput.length() == 1 && amountInput.toString().equals("0"))
                ;
            else {
                String value = amountInput.toString();
                if (value.contains(".")) {
                    // For "3." split yields only ["3"], so length 1 still lets the first decimal
                    // digit in.
                    String[] array = value.split("\\.");
                    if (array.length <= 1 || array[1].length() < 2) {
                        amountInput.append(keyLabels.get(position));
                    }
                } else {
                    if (amountInput.length() <= 9)
                        amountInput.append(keyLabels.get(position));
                }
            }

        }

        // Posted to the UI thread before the text view is updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.titleText.setText(amountInput.toString());
            }
        });
    }

    /**
     * Phone-style layout: positions 0 to 8 are "1" to "9", 9 is ".", 10 is "0" and 11 is "del",
     * which onKeyPressed handles by position, not label.
     */
    private SparseArray<String> createKeyLabels() {
        SparseArray<String> array = new SparseArray<>();
        for (int i = 0; i < 12; i++) {
            if (i == 9) {
                array.put(i, ".");
            } else if (i == 10) {
                array.put(i, "0");
            } else if (i == 11) {
                array.put(i, "del");
            } else {
                array.put(i, String.valueOf(i + 1));
            }
        }

        return array;
    }
}
