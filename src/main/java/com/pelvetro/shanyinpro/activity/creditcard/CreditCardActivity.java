/*
 * Shows the card held in TransConst, takes a repayment amount and asks the trade service to create
 * a repayment order. The returned transaction is stored in TransConst with the credit card type,
 * and TransActivity is opened. The launching screen must set TransConst's card entity before this
 * activity starts, as both AddCreditCardActivity and CreditCardListActivity do.
 */
package com.pelvetro.shanyinpro.activity.creditcard;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.InputBaseBinding;
import com.pelvetro.shanyinpro.entity.CreditCardEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;

public class CreditCardActivity extends BaseActivity {

    private InputBaseBinding binding;
    private CreditCardEntity creditCardEntity;
    private String repayAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_credit_card);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("信用卡还款");

        // Read at once in initViews, so the card must already be in TransConst when the activity
        // is created.
        creditCardEntity = TransConst.getCardEntity();

        InputUtils.addDecimalLimitWatcher(binding.input);
        // The label is the bank name plus the last four characters of the number, e.g. a number
        // ending in 1234 gives "…(尾号1234)". The number therefore needs at least four characters.
        binding.labelText.setText(creditCardEntity.getBankName() + "(尾号" +
                creditCardEntity.getCreditCode().substring(creditCardEntity.getCreditCode().length() - 4) + ")");
        binding.hintText.setText(creditCardEntity.getName());
    }

    public void onNextClick(View view) {
        submitRepayment();
    }

    private void submitRepayment() {
        repayAmount = binding.input.getText().toString();
        // The empty check comes first because new BigDecimal("") throws NumberFormatException.
        if (repayAmount.isEmpty()) {
            showShortToast("请输入还款金额");
            return;
        }

        BigDecimal amount = new BigDecimal(repayAmount);
        // Zero and negative amounts are rejected with the same toast as empty input. For example
        // "0.00" compares equal to ZERO and is refused.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            showShortToast("请输入还款金额");
            return;
        }

        // The request sends the amount as the original string, not the BigDecimal, so "10.50" goes
        // exactly as typed, along with the card's credit id.
        RetrofitClient.getInstance().getRetrofit()
                .create(TradeServices.class)
                .createCreditOrderRecord(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
                        creditCardEntity.getCreditId(), repayAmount)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<TransEntity>(this, "createCreditOrderRecord") {
                    @Override
                    protected void onHandleSuccess(TransEntity transEntity,String msg,String suggestAction) {
                        // The card number is attached to the transaction so the next screen has it
                        // with the order.
                        transEntity.setCreditCard(creditCardEntity.getCreditCode());
                        TransConst.setTransEntity(transEntity);
                        // The transaction and its type are both placed in TransConst before
                        // TransActivity starts, so it finds them when it opens.
                        TransConst.setTransType(TransConst.TransType.creditCard);
                        startActivity(new Intent(CreditCardActivity.this, TransActivity.class));
                        // Finishing here means that pressing back from TransActivity skips the
                        // amount screen.
                        finish();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }
}
