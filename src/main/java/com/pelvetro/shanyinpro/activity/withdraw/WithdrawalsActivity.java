/*
 * Collects a withdrawal request for the WithdrawAbleEntity passed in the intent, lets the user
 * choose a receiving bank account, and passes a filled WithdrawEntity to TransConfirmActivity.
 * initView reads the intent extras, fills the amount and balance fields, shows the fee and arrival
 * amount, then requests the bank accounts. onResume requests the trade limit, which replaces the
 * fee. The accountLoaded flag gates the next step. Confirmations from the shared dialog come back
 * to onConformClick, which tells them apart by their message text.
 */
package com.pelvetro.shanyinpro.activity.withdraw;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.TransConfirmActivity;
import com.pelvetro.shanyinpro.activity.myaccount.UpdataBankCardActivity;
import com.pelvetro.shanyinpro.adapter.SelectBankAccuntByWithdrawListAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.ActivityWithdrawalsBinding;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.entity.TradeLimit;
import com.pelvetro.shanyinpro.entity.WithdrawAbleEntity;
import com.pelvetro.shanyinpro.entity.WithdrawEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import android.support.v7.widget.DividerItemDecoration;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalsActivity extends BaseActivity {

    /**
     * The data-binding object for activity_withdrawals; views are reached through it. The dialog
     * field below holds the bank account picker so that an item click can dismiss it.
     */
    private ActivityWithdrawalsBinding binding;
    //dialog
    private AlertDialog dialog;

    /**
     * Accounts from the last successful queryBankAccounts call. Index 0 is the default account,
     * and it is the only one checked for a realTel of "0".
     */
    private List<BankAccountEntity> bankAccounts;
    /**
     * Set only by showBankAccount, so it stays null until an account has been shown.
     */
    private BankAccountEntity selectedBankAccount;
    private SelectBankAccuntByWithdrawListAdapter bankAccountAdapter;
    /**
     * Balance string read from AppState in initView. "Withdraw all" copies it, and
     * validateWithdraw compares it as a BigDecimal.
     */
    private String balance;
    private WithdrawEntity withdrawEntity;
    /**
     * -1 means no withdrawal type has been chosen. updateFeeInfo always sets it to 2 before
     * validation can run.
     */
    private int selectedWithdrawType;

    /**
     * withdrawFee holds its default until onTradeLimitLoaded replaces it. arrivalMoney and uuid
     * come from the intent in initView.
     */
    private WithdrawAbleEntity withdrawAbleEntity = null;
    private String withdrawFee = "2.00";
    private String arrivalMoney = "0.0";
    private String uuid = "";

    /**
     * Request code for UpdataBankCardActivity, matched in onActivityResult.
     */
    private static int updateCardRequestCode = 100;
    /**
     * Becomes true when the first fetched account has a realTel other than "0", or when the card
     * update screen returns RESULT_OK. onNextStepClick refuses to continue while it is false.
     */
    private boolean accountLoaded = false;
    /**
     * These message strings are shown in dialogs and also act as keys in onConformClick.
     * lastErrorMessage keeps the server message from an empty account list so that confirming it
     * opens AddBankCardActivity.
     */
    private String bankIssueMessage = "因行方原因，入账卡需检查用户预留手机号";
    private String receiveAccountErrorMessage = "收款账户获取异常，请重试";
    private String noBankCardMessage = "没有绑定银行卡,去添加";
    private String lastErrorMessage = "";
    /**
     * MessageFormat pattern in which {0} takes the fee; a fee of "2.00" gives "1.单笔提现手续费2.00元;"
     * followed by a newline.
     */
    private final String feeHintFormat = "1.单笔提现手续费{0}元;\n";

    /**
     * Creates the entity up front so that initView can fill it. The type starts as -1, meaning
     * unchosen.
     */
    public WithdrawalsActivity() {
        withdrawEntity = new WithdrawEntity();
        selectedWithdrawType = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through data binding before initView reads binding fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawals);
        initView();
    }

    protected void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("提现");
        // If the "withdrawAbleEntity" extra is missing, getArrivalMoney throws a
        // NullPointerException. The catch swallows it and withdrawAbleEntity stays null.
        try {
            withdrawAbleEntity = (WithdrawAbleEntity) getIntent().getSerializableExtra("withdrawAbleEntity");
            uuid = getIntent().getStringExtra("uuid");
            arrivalMoney = withdrawAbleEntity.getArrivalMoney();
        } catch (Exception e) {
            e.toString();
        }

        // Without the entity there is no trade water id or amount, so the screen closes before any
        // field is used.
        if(withdrawAbleEntity == null) {
            finish();
            return;
        }
        withdrawEntity.setTradeWaterId(withdrawAbleEntity.getTradeWaterId());
        // A null or empty uuid extra is sent as "".
        if (!TextUtils.isEmpty(uuid))
            withdrawEntity.setUuid(uuid);
        else
            withdrawEntity.setUuid("");
        binding.amountEt.setText(withdrawAbleEntity.getArrivalMoney());
        // The balance shown and checked is the one cached in AppState, not one fetched for this
        // screen.
        balance = AppState.getInstance().getAccount().getBalance();
        binding.balanceTv.setText(balance);

        // Fees are shown with the default fee first. The account request follows, and its result
        // arrives asynchronously.
        updateFeeInfo();
        queryBankAccounts();
    }

    public void onGetAccountClick(View v) {
        // Removes focus from the amount field before the picker or the prompt opens.
        binding.amountEt.clearFocus();

        // With no accounts, a dialog is shown instead. Confirming it opens AddBankCardActivity
        // through onConformClick.
        if(bankAccounts == null || bankAccounts.size() <= 0) {
            showDialog(noBankCardMessage,true);
        } else {
            showBankAccountDialog();
        }
    }

    /**
     * Puts the cached balance string into the amount field; validateWithdraw still checks it
     * later.
     */
    public void onWithdrawAllClick(View v){
        binding.amountEt.setText(balance);
    }

    public void onNextStepClick(View v){
        // While the account is not usable, this shows why. A realTel of "0" opens the bank-issue
        // dialog, whose confirmation opens the card update screen. An empty realTel opens the
        // error dialog, whose confirmation fetches the accounts again. No accounts at all opens
        // the add-card prompt. Any other realTel shows no dialog.
        if(!accountLoaded){
            if (bankAccounts!=null && bankAccounts.size()>0){
                if(!TextUtils.isEmpty(bankAccounts.get(0).getRealTel())){
                    if(bankAccounts.get(0).getRealTel().equals("0")){
                        showDialog(bankIssueMessage,true);
                    }

                }else {
                    showDialog(receiveAccountErrorMessage,true);
                }


            }else {
                showDialog(noBankCardMessage,true);
            }
            return;
        }

        // Only after every check passes is the entity handed to the confirm screen. This screen
        // then finishes, so going back skips it.
        if(validateWithdraw()) {
            Intent intent = new Intent(this, TransConfirmActivity.class);
            intent.putExtra("withdrawType","WithdrawalsActivity");
            intent.putExtra("withdrawEntity", withdrawEntity);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fee is requested again after returning from the card
        // screens.
        queryTradeLimit();
    }

    /**
     * Shows the fee section with the default fee and fixes the withdrawal type. The arrival amount
     * is arrivalMoney minus the fee, computed in BigDecimal and then turned into a float. For
     * example, "100.00" − "2.00" shows "98.0", without the ¥ sign that onTradeLimitLoaded adds.
     */
    private void updateFeeInfo()
    {
        binding.feeInfoLayout.setVisibility(View.VISIBLE);
        // The hint text is filled in but stays hidden.
        binding.feeHintTv.setVisibility(View.GONE);
        String info = MessageFormat.format(feeHintFormat,withdrawFee);
        binding.feeHintTv.setText(info);

        // 2 is the only withdrawal type this screen ever sets.
        selectedWithdrawType = 2;

        Float arrivalAmount = new BigDecimal(arrivalMoney).subtract(new BigDecimal(withdrawFee)).floatValue();
        binding.arrivalMoneyTv.setText(arrivalAmount + "");
    }

    /**
     * Checks run in this order: type chosen, amount non-empty, amount within balance, account
     * shown. The first failing check shows a toast and returns false. For example, an amount of
     * "150" against a balance of "100.5" compares greater than zero and is rejected.
     */
    private boolean validateWithdraw(){
        if(selectedWithdrawType == -1) {
            showShortToast("请选择提现类型");
            return false;
        }

        withdrawEntity.setWithdrawType(selectedWithdrawType);
        withdrawEntity.setAmount(binding.amountEt.getText().toString());
        if(withdrawEntity.getAmount().isEmpty()){
            showShortToast(getStrings(R.string.msg_please_input_withdraw_amount));
            return false;
        }
        try {
            // A non-numeric amount (or balance) throws NumberFormatException, which is reported
            // with the same prompt as an empty amount.
            if (new BigDecimal(withdrawEntity.getAmount()).compareTo(new BigDecimal(balance)) > 0) {
                showShortToast("可用余额不足");
                return false;
            }
        } catch (NumberFormatException e) {
            showShortToast(getStrings(R.string.msg_please_input_withdraw_amount));
            return false;
        }
        // An empty bank name means showBankAccount never ran, so selectedBankAccount is null. This
        // check has to come before getRealId below.
        if(TextUtils.isEmpty(binding.bankNameTv.getText().toString())){
            showShortToast("请选择账号");
            return false;
        }

        // The id sent is that of the account currently shown.
        withdrawEntity.setRealId(selectedBankAccount.getRealId());
        return true;
    }


    /**
     * Builds a new adapter, RecyclerView and dialog on every call, and stores the dialog so that
     * onBankAccountSelected can dismiss it. A null list is replaced with an empty one before it
     * reaches the adapter.
     */
    private void showBankAccountDialog() {
        if(bankAccounts == null)
            bankAccounts = new ArrayList<>();
        bankAccountAdapter = new SelectBankAccuntByWithdrawListAdapter();
        RecyclerView rv = new RecyclerView(this);
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setBackgroundColor(getResources().getColor(R.color.app_bg));
        rv.setAdapter(bankAccountAdapter);
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Tapping an account displays it and closes the picker.
        bankAccountAdapter.setOnItemClickListener((entity) -> onBankAccountSelected(entity));
        bankAccountAdapter.setData(bankAccounts);

        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ll.addView(rv);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getStrings(R.string.msg_please_choice_bank_account));
        builder.setView(ll);
        dialog = builder.create();
        dialog.show();
    }

    private void onBankAccountSelected(BankAccountEntity bankAccountEntity) {
        showBankAccount(bankAccountEntity);
        dialog.dismiss();
    }

    /**
     * Records the account as the selected one and shows its logo, bank name, holder name and last
     * four account digits. For example, an account code of "6222001234567890" shows "尾号7890". An
     * account code shorter than four characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private void showBankAccount(BankAccountEntity bankAccountEntity) {
        selectedBankAccount = bankAccountEntity;
        Glide.with(this)
                .load(bankAccountEntity.getBankImagePath())
                .error(R.mipmap.ic_imageload_default)
                .into(binding.bankIconImg);
        binding.bankNameTv.setText(bankAccountEntity.getBankName());
        binding.bankAccountTv.setText(bankAccountEntity.getRealName()
                + " 尾号" + bankAccountEntity.getAccountCode().substring(bankAccountEntity.getAccountCode().length() - 4,bankAccountEntity.getAccountCode().length()));
    }

    /**
     * Requests the user's bank accounts with the user name, token and attestation from AppState.
     * BaseObserver passes a successful result to onHandleSuccess and failures to onHandleError.
     */
    private void queryBankAccounts(){
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .queryBankAccount(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        AppState.getInstance().getAccount().getAttestation())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(WithdrawalsActivity.this, "queryBankAccount") {
                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {
                        onBankAccountsLoaded((BankAccountResp) obj, msg, suggestAction);
                    }

                    protected void onBankAccountsLoaded(BankAccountResp entity, String msg, String suggestAction) {
                        // Stores the returned auth info in AppState when it is present.
                        if(entity.getUserAuthEntity() != null) {
                            AppState.getInstance().setUserAuth(entity.getUserAuthEntity());
                        }
                        if(entity.getAccounts() != null && entity.getAccounts().size() > 0){
                            bankAccounts = entity.getAccounts();
                            // Only the first account decides whether the account is usable. If its
                            // realTel is "0", the account is blocked and the bank-issue dialog is
                            // shown. Otherwise the first account is displayed as the default.
                            if(!TextUtils.isEmpty(bankAccounts.get(0).getRealTel()) && bankAccounts.get(0).getRealTel().equals("0")){
                                accountLoaded = false;
                                showDialog(bankIssueMessage,true);
                            }else {
                                accountLoaded = true;
                                showBankAccount(bankAccounts.get(0));
                            }

                        } else {
                            // Keeps the server message so that confirming this dialog opens
                            // AddBankCardActivity.
                            lastErrorMessage = msg;
                            showDialog(msg,true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Request failures are shown as a toast.
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }

    /**
     * Maps trade type 1, 2 or 3 to the letter the limit query expects. Any other value sends an
     * empty trade type.
     */
    private void queryTradeLimit(){
        String tradeType = "";
        if(withdrawAbleEntity.getTradeType() == 1)
        {
            tradeType = "Y";
        }
        else if(withdrawAbleEntity.getTradeType() == 2)
        {
            tradeType = "X";
        }
        else if(withdrawAbleEntity.getTradeType() == 3)
        {
            tradeType = "U";
        }

        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .queryAllTradeLimitV2(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        tradeType)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(WithdrawalsActivity.this, "queryAllTradeLimit") {
                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {
                        onTradeLimitLoaded((TradeLimit) obj, msg, suggestAction);
                    }

                    // Replaces the fee and rewrites the hint. An arrivalMoney of zero shows
                    // "¥0.00". Otherwise it shows arrivalMoney minus the fee, so "50" and "2.00"
                    // give "¥48.0". A parse failure is caught and printed, and the arrival text
                    // keeps its earlier value, even though withdrawFee has already changed.
                    protected void onTradeLimitLoaded(TradeLimit tradeLimit, String msg, String suggestAction) {

                        try {
                            withdrawFee = tradeLimit.getWithdrawFee();
                            String info = MessageFormat.format(feeHintFormat,withdrawFee);
                            binding.feeHintTv.setText(info);

                            if(Float.parseFloat(arrivalMoney) == 0)
                            {
                                binding.arrivalMoneyTv.setText("¥0.00");
                            }
                            else
                            {
                                Float arrivalAmount = new BigDecimal(arrivalMoney).subtract(new BigDecimal(withdrawFee)).floatValue();
                                binding.arrivalMoneyTv.setText("¥" + arrivalAmount);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Trade limit failures are not shown to the user.
                        onRequestError(e, ERROR_HINT.NO_HINT);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the card update screen unblocks the next step. Accounts are not
        // fetched again here, so selectedBankAccount stays null if no account was shown, and
        // validateWithdraw then asks the user to choose one.
        if(requestCode == updateCardRequestCode && resultCode == RESULT_OK){
            accountLoaded = true;
        }
    }

    @Override
    public void onConformClick(String msg) {
        super.onConformClick(msg);
        if (msg.equals(bankIssueMessage)){
            Intent intent = new Intent();
            intent.setClass(this, UpdataBankCardActivity.class);
            intent.putExtra("recoreId", bankAccounts.get(0).getRecoreId());
            startActivityForResult(intent, updateCardRequestCode);
        }else if(msg.equals(receiveAccountErrorMessage)){
            queryBankAccounts();
        }else if(msg.equals(lastErrorMessage)||msg.equals(noBankCardMessage)){
            Intent intent = new Intent(WithdrawalsActivity.this,AddBankCardActivity.class);
            startActivity(intent);
        }
    }
}
