/*
 * Takes the amount in the shared trade entity, lets the user edit it, and starts a yunpay or
 * ordinary collection against the first bank account loaded. onCreate loads bank accounts and
 * requests a location with a pre-check. A successful check stores the yunpay single-trade limits
 * and the no-password flag in fields that the pay button reads later. The pay button checks that
 * the account is ready, then calls validateAmount, then fetchUuid. onReadyToTrade copies amount,
 * orderCode and the intent extras into transEntity, stores it in TransConst and opens
 * TransActivity.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.AbstractDisPayBinding;
import com.pelvetro.shanyinpro.entity.CheckPreDResponse;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.location.PreDCheckCallback;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.MoneyUtils;

import java.math.BigDecimal;

public class DisLifeRingActivity extends TradeBaseActivity {

    private String amount;
    AbstractDisPayBinding binding;
    private String orderCode;
    private String mccValue;
    private String freeMhtCode;
    private CheckPreDResponse checkPreResponse;
    /**
     * Starts false, so when the pre-check does not succeed, the password is never marked as
     * omitted.
     */
    private boolean noPwdSwitchState = false;
    /**
     * These are yuan limits, assigned only in onCheckSuccess and null before that. validateAmount
     * reads them only for yunpay, and only after it has confirmed that checkPreResponse is set.
     */
    private BigDecimal maxAmount, minAmount;
    public boolean isYunPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dis_life_ring);
        setFinishOnTouchOutside(true);
        initViews();
        // The type is read once here. onReadyToTrade writes it back from this flag, so a change to
        // TransConst in the meantime is overwritten.
        isYunPay = TransConst.getTransType() == TransConst.TransType.yunpay;
        optionType = isYunPay ? "2" : "1";
        loadBankAccounts();
        requestLocation(new PreDCheckCallback() {
            @Override
            public void onCheckSuccess(CheckPreDResponse checkResponse) {
                checkPreResponse = checkResponse;
                // The response gives the limits in cents. MoneyUtils.centsToYuan turns them into a
                // string so they can be compared with the yuan amount the user types.
                DisLifeRingActivity.this.maxAmount = new BigDecimal(MoneyUtils.centsToYuan(String.valueOf(checkResponse.getCreditYUNSingleMax())));
                DisLifeRingActivity.this.minAmount = new BigDecimal(MoneyUtils.centsToYuan(String.valueOf(checkResponse.getCreditYUNSingleMin())));
                DisLifeRingActivity.this.noPwdSwitchState = checkResponse.getNoPwdSwitchState();
            }

            // Nothing is kept on failure. checkPreResponse stays null, so validateAmount later
            // refuses a yunpay payment.
            @Override
            public void onCheckFailed() {

            }
        }, isYunPay);
    }

    private void initViews() {
        mccValue = getIntent().getStringExtra("mccValue");
        freeMhtCode = getIntent().getStringExtra("freeMhtCode");
        amount = TransConst.getTransEntity().getAmount();
        binding.amountTv.setText(amount);
        binding.amountTv.setSelection(amount.length());
        binding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the account is not ready, the dialog depends on the first account. With no
                // accounts it shows noBankCardHint. A real tel of "0" shows phoneCheckHint, and an
                // empty tel shows payeeErrorHint. Any other tel shows no dialog, but the click
                // still ends here.
                if (!accountReady) {
                    if (bankAccounts == null || bankAccounts.size() <= 0) {
                        showDialog(noBankCardHint, true);
                    } else {
                        if (!TextUtils.isEmpty(bankAccounts.get(0).getRealTel())) {
                            if (bankAccounts.get(0).getRealTel().equals("0")) {
                                showDialog(phoneCheckHint, true);
                            }
                        } else {
                            showDialog(payeeErrorHint, true);
                        }
                    }
                    return;
                }
                if (validateAmount()) {
                    // Only yunpay sets the omit-password flag. For other types it keeps whatever
                    // value TransConst already holds.
                    if (isYunPay) {
                        BigDecimal amount = new BigDecimal(DisLifeRingActivity.this.amount);
                        BigDecimal maxAmount = new BigDecimal(checkPreResponse.getCreditYUNSingleMax());
                        TransConst.setOmitPassword(noPwdSwitchState && amount.compareTo(maxAmount) <= 0);
                    }
                    fetchUuid();
                }
            }
        });
    }

    /**
     * Re-reads the amount from the field, since the user may edit it after initViews(). Returns true
     * only once every check passes and orderCode is set.
     */
    private boolean validateAmount() {
        amount = binding.amountTv.getText().toString();
        // For yunpay a pre-check is required, because the limits used below come from it.
        if (location == null || (isYunPay && checkPreResponse == null)) {
            showShortToast("定位失败或初始化数据失败、请返回重试");
            return false;
        }
        // The literal "输入金额" is treated the same as an empty field.
        if (amount.isEmpty() || amount.equals("输入金额")) {
            showShortToast("请输入收款金额");
            return false;
        }
        BigDecimal enteredAmount = new BigDecimal(amount);
        // Zero in any scale is rejected, because compareTo ignores scale, so "0.00" fails too.
        if (enteredAmount.compareTo(new BigDecimal(0)) <= 0) {
            showShortToast("金额不能小于0");
            return false;
        }
        // Both limits are inclusive. With a max of 5000, an amount of "5000.00" passes and
        // "5000.01" fails.
        if (isYunPay && (enteredAmount.compareTo(minAmount) == -1 || enteredAmount.compareTo(maxAmount) == 1)) {
            showDialog("交易金额需在" + minAmount + "元-" + maxAmount + "元之间", false);
            return false;
        }
        // The catch covers an empty or null account list, turning either case into the payee error
        // dialog.
        try {
            orderCode = bankAccounts.get(0).getRealId();
        } catch (Exception e) {
            showDialog(payeeErrorHint, true);
            return false;
        }
        return true;

    }

    /**
     * 生活圈支付
     */
    @Override
    public void onReadyToTrade() {
        LogUtils.logDebugWithTag("", "当前交易类型生活圈支付");
        TransConst.setTransType(isYunPay ? TransConst.TransType.yunpay : TransConst.TransType.shoukuan);
        // The trade always runs with a Bluetooth reader.
        TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
        transEntity.setAmount(amount);
        transEntity.setOrderCode(orderCode);
        transEntity.setMccValue(mccValue);
        transEntity.setFreeMhtCode(freeMhtCode);
        transEntity.setIsFav("0");
        // TransActivity is started only after the entity is stored in TransConst, so it can read
        // the amount and order code from there.
        TransConst.setTransEntity(transEntity);
        startActivity(new Intent(this, TransActivity.class));
    }


}
