/*
 * Runs the withdrawal form for income balance: it reads the available balance from the launching
 * intent, loads the user's bound bank cards and the current fee, and shows a live net amount as
 * the user types. Tapping next first requests a UUID, then proceed() either validates the input
 * and hands a filled WithdrawEntity to TransConfirmActivity, or shows a dialog about the card.
 * Dialog confirmations come back through onConformClick, which tells the dialogs apart by their
 * exact text and routes to card update, a reload, or adding a card. The fields fee, amount,
 * accountVerified and bankAccounts are shared between the text watcher, the network callbacks and
 * the button path.
 */
package com.pelvetro.shanyinpro.activity.myincome;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.TransConfirmActivity;
import com.pelvetro.shanyinpro.activity.myaccount.UpdataBankCardActivity;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.WithdrawBaseBinding;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.entity.TradeLimit;
import com.pelvetro.shanyinpro.entity.WithdrawEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MyIncomeWithdrawActivity extends BaseActivity {

    private WithdrawBaseBinding binding;
    /**
     * Rules text with a {0} placeholder; initView and loadTradeLimit fill it with the fee through
     * MessageFormat.
     */
    private final  String feeNotice = "1.单笔提现手续费{0}元\n2.提现金额需10元及10元以上\n3.提现时间 周一至周五 00:00-24:00";
    /**
     * Only the first element is ever read, both for the card shown and for the realId and recoreId
     * sent on.
     */
    private List<BankAccountEntity> bankAccounts = new ArrayList<>();
    /**
     * Matched in onActivityResult to recognise the return from UpdataBankCardActivity.
     */
    private static int updateCardRequestCode = 100;
    /**
     * Filled in stages before it is sent: uuid in fetchUuid, type, amount and realId in
     * validateInput, and an empty tradeWaterId in proceed.
     */
    private WithdrawEntity withdrawEntity = new WithdrawEntity();
    //入账卡需检查用户预留手机号
    private String cardPhoneError = "因行方原因，入账卡需检查用户预留手机号";
    /**
     * Also used as a key: onConformClick compares dialog text against this string to reload the
     * card list.
     */
    private String accountError = "收款账户获取异常，请重试";
    /**
     * Subtracted from the typed amount to show the net figure, e.g. 100 - 2.00 shows "¥98.0".
     * loadTradeLimit replaces this default with the server's profitFee.
     */
    private String fee = "2.00";
    /**
     * Upper limit for a withdrawal, parsed from the "enableBalance" extra; both the text watcher
     * and validateInput compare against it.
     */
    private BigDecimal balance;
    /** 余额*/
    private String balanceText;
    /** 输入金额*/
    private String amount = "0.00";
    /**
     * Gates the withdrawal in proceed(); set true only when the first card's realTel is not "0" or
     * after a card update returns RESULT_OK.
     */
    private boolean accountVerified = false;
    /**
     * Keeps the server's message from an empty card list, so onConformClick can recognise that
     * dialog and open card adding.
     */
    private  String serverMessage = "";
    private String noCardMessage = "没有绑定银行卡,去添加";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawals2);
        initView();
        // The fee is not loaded here because onResume, which follows onCreate, calls
        // loadTradeLimit.
        loadBankAccounts();
    }

    protected void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("提现");
        topBarHelper.showBackButton(true);
        //设置提现规则
        MessageFormat messageFormat = new MessageFormat(feeNotice);
        // Shows the default fee until loadTradeLimit replaces it with the server's value.
        binding.txtShoukuanInfo.setText(messageFormat.format(new Object[]{fee}));

        try{
            balanceText = getIntent().getStringExtra("enableBalance");
        }catch (Exception e){
            e.printStackTrace();
            balanceText = "0.00";
        }finally {
            // balance must be set before any text is typed, since the watcher compares against it.
            balance = new BigDecimal(balanceText);
            binding.bankAccountTv.setText("¥ " + balanceText);
        }
        //监听EditText 内容改变
        binding.withDrawAmountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so amount always mirrors
                // what is shown.
                amount = binding.withDrawAmountEdt.getText().toString();
                if(!TextUtils.isEmpty(amount)){
                    BigDecimal inputAmount;
                    try {
                        inputAmount = new BigDecimal(amount);
                    } catch (NumberFormatException e) {
                        // Clearing amount stops loadTradeLimit from parsing an invalid value
                        // later.
                        amount = "";
                        binding.getAmountTv.setText("¥" + "0.00");
                        return;
                    }
                    //判断输入金额是否大于余额
                    if (inputAmount.compareTo(balance) > 0) {
                        binding.tip1Tv.setVisibility(View.VISIBLE);
                        binding.tip1Tv.setText("提现金额已超过可提现余额");
                    } else if (inputAmount.compareTo(new BigDecimal(10)) < 0) {
                        binding.tip1Tv.setVisibility(View.VISIBLE);
                        binding.tip1Tv.setText("提现金额不能低于10元");
                        binding.getAmountTv.setText("¥" + "0.00");
                    } else {
                        binding.tip1Tv.setVisibility(View.GONE);
                        BigDecimal feeAmount = new BigDecimal(fee);
                        // Net figure as a float, for example 10.5 with a fee of 2.00 shows "¥8.5".
                        binding.getAmountTv.setText("¥" + inputAmount.subtract(feeAmount).floatValue());
                    }
                }else{
                    binding.getAmountTv.setText("¥" + "0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 查询服务费用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fee and the net label are refreshed after returning from
        // another screen.
        loadTradeLimit();
    }

    public void onNextClick(View v) {
        //获取UUID后再提现
        fetchUuid();
    }

    /**
     * 获取UUID
     */
    private void fetchUuid() {
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getUUID(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "getUUID") {
                    @Override
                    protected void onHandleSuccess(String o, String msg, String suggestAction) {
                        withdrawEntity.setUuid(o);
                        // Both branches continue to proceed(); a failed request only leaves the
                        // uuid empty.
                        proceed();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        withdrawEntity.setUuid("");
                        proceed();
                    }
                });
    }

    /**
     * 提现
     */
    private void proceed() {
        // A verified account goes straight to validation; otherwise the branches below choose a
        // dialog from the first card's realTel.
        if (accountVerified) {
            if (validateInput()) {
                Intent intent = new Intent(this, TransConfirmActivity.class);
                withdrawEntity.setTradeWaterId("");
                intent.putExtra("withdrawType","MyIncomeWithdrawActivity");
                intent.putExtra("withdrawEntity", withdrawEntity);
                startActivity(intent);
                // The form closes once the confirmation screen has the entity, so going back does
                // not return here.
                finish();
            }
        } else if (bankAccounts != null && bankAccounts.size() > 0){
            if (!TextUtils.isEmpty(bankAccounts.get(0).getRealTel())){
                // A non-empty realTel other than "0" leads to no dialog and no navigation.
                if (bankAccounts.get(0).getRealTel().equals("0")) {
                    showDialog(cardPhoneError, true);
                }
            }else{
                showDialog(accountError, true);
            }
        }else {
            //没有绑定银行卡
            showDialog(noCardMessage,true);
        }
    }

    /**
     * 输入检验
     */
    private boolean validateInput() {
        String withDrawAmount = binding.withDrawAmountEdt.getText().toString();
        // Withdraw type 2 and the amount are written to the entity before validation, even when
        // validation then fails.
        withdrawEntity.setWithdrawType(2);
        withdrawEntity.setAmount(withDrawAmount);
        if (withdrawEntity.getAmount().isEmpty()) {
            showShortToast(getStrings(R.string.msg_please_input_withdraw_amount));
            return false;
        } else {
            BigDecimal inputAmount;
            try {
                inputAmount = new BigDecimal(withdrawEntity.amount);
            } catch (NumberFormatException e) {
                showShortToast(getStrings(R.string.msg_please_input_withdraw_amount));
                return false;
            }
            //判断输入金额是否小于十元
            if (inputAmount.compareTo(new BigDecimal(10)) < 0) {
                showShortToast("提现金额不能低于10元，请重新输入");
                binding.withDrawAmountEdt.setText("");
                return false;
            } else if (inputAmount.compareTo(balance) > 0) {
                //判断输入金额是否大于余额
                showShortToast("提现金额已超过可提现余额");
                return false;
            } else if (TextUtils.isEmpty(binding.bankNameTv.getText().toString())) {
                //判断卡号是否为空
                showShortToast("请选择账号");
                return false;
            } else {
                //传入realId
                withdrawEntity.setRealId(bankAccounts.get(0).getRealId());
                return true;
            }
        }
    }

    /**
     * 查询银行卡
     */
    private void loadBankAccounts() {
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .queryBankAccount(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
                        AppState.getInstance().getAccount().getAttestation())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<BankAccountResp>(this, "queryBankAccount") {
                    @Override
                    protected void onHandleSuccess(BankAccountResp bankAccountResp, String msg, String suggestAction) {
                        if (bankAccountResp.getUserAuthEntity() != null) {
                            // The user auth is stored whenever the response carries one, before
                            // the card list is checked.
                            AppState.getInstance().setUserAuth(bankAccountResp.getUserAuthEntity());
                        }
                        if (bankAccountResp.getAccounts() != null && bankAccountResp.getAccounts().size() > 0) {
                            bankAccounts = bankAccountResp.getAccounts();
                            //realTel 为 "0" 时需检查预留手机号
                            if (!TextUtils.isEmpty(bankAccounts.get(0).getRealTel())
                                    && bankAccounts.get(0).getRealTel().equals("0")) {
                                // realTel "0" marks a card whose reserved phone number must be
                                // checked; the card is not shown and the withdrawal stays blocked.
                                accountVerified = false;
                                showDialog(cardPhoneError, true);
                            }else{
                                accountVerified = true;
                                showBankCard(bankAccounts.get(0));
                            }
                        }else {
                            // The server's message becomes the dialog text, so it is kept for
                            // onConformClick to match later.
                            serverMessage = msg;
                            showDialog(msg,true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }

    /**
     * 加载银行卡图片
     */
    private void showBankCard(BankAccountEntity bankAccount) {
        Glide.with(this).load(bankAccount.getBankImagePath())
                .placeholder(R.mipmap.ic_imageload_default)
                .into(binding.bankIconImg);

        binding.bankNameTv.setText(bankAccount.getBankName());
        // Shows the holder's name and the last four characters of the account code, which
        // therefore needs at least four characters.
        binding.enableBalanceTv.setText(bankAccount.getRealName() + " 尾号" +
                bankAccount.getAccountCode().substring(bankAccount.getAccountCode().length() - 4,
                        bankAccount.getAccountCode().length()));
    }

    /**
     * 查询服务费率
     */
    private void loadTradeLimit() {
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .queryAllTradeLimitV2(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),"")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<TradeLimit>(this, "queryAllTradeLimit") {
                    @Override
                    protected void onHandleSuccess(TradeLimit tradeLimit, String msg, String suggestAction) {
                        // Replaces the fee used by the text watcher, so later typing subtracts the
                        // server's value.
                        fee = tradeLimit.getProfitFee();
                        MessageFormat messageFormat = new MessageFormat(feeNotice);
                        binding.txtShoukuanInfo.setText(messageFormat.format(new Object[]{tradeLimit.getProfitFee()}));
                        // Recomputes the net label with the new fee, for example amount "50" and
                        // profitFee "3.00" show "¥47.0"; an empty or zero amount shows 0.00.
                        if(TextUtils.isEmpty(amount) || Float.parseFloat(amount)==0.00f){
                            binding.getAmountTv.setText("¥" + "0.00");
                        }else{
                            BigDecimal tempBalance = new BigDecimal(amount);
                            BigDecimal tempFee = new BigDecimal(fee);
                            Float tempTotal = tempBalance.subtract(tempFee).floatValue();
                            binding.getAmountTv.setText("¥" +tempTotal);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        onRequestError(e, ERROR_HINT.NO_HINT);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == updateCardRequestCode && resultCode == Activity.RESULT_OK) {
            // Marks the account verified without reloading the cards, so the next tap on next goes
            // straight to validation.
            accountVerified = true;
        }
    }

    @Override
    public void onConformClick(String contentValue) {
        super.onConformClick(contentValue);
        // Dialogs are told apart only by their text, so each message string must stay distinct.
        if (contentValue.equals(cardPhoneError)) {
            Intent intent = new Intent();
            intent.setClass(MyIncomeWithdrawActivity.this, UpdataBankCardActivity.class);
            // Uses the first card's record id, matching the card whose realTel triggered this
            // dialog.
            intent.putExtra("recoreId", bankAccounts.get(0).getRecoreId());
            startActivityForResult(intent, updateCardRequestCode);
        } else if (contentValue.equals(accountError)) {
            loadBankAccounts();
        } else if(contentValue.equals(serverMessage) || contentValue.equals(noCardMessage)){
            //添加银行卡
            startActivity(new Intent(this, AddBankCardActivity.class));
        }
    }
}
