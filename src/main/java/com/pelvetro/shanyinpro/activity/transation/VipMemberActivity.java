/*
 * Amount-entry screen for the VIP service: a custom keypad grid builds the amount in inputBuffer
 * and mirrors it into amountTv. On creation it loads the bank accounts and requests the location
 * pre-check whose response supplies the fee text and the trade limits. submitPay first requires a
 * ready payee account, then validates the amount against those limits before fetchUuid. The
 * overridden onReadyToTrade writes the amount, order code, MCC and merchant code into the global
 * TransConst state as a shoukuan trade over Bluetooth and opens TransActivity.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.GatheringAdapter;
import com.pelvetro.shanyinpro.databinding.AbstractShoukuanBinding;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.entity.CheckPreDResponse;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.location.PreDCheckCallback;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.MoneyUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;

public class VipMemberActivity extends TradeBaseActivity {

    /**
     * Holds only what the keypad typed; starts empty even though amountTv first shows the amount
     * from TransConst.
     */
    private StringBuilder inputBuffer = new StringBuilder();
    private AbstractShoukuanBinding binding;
    /**
     * Pre-check response; it stays null until the location check succeeds, and validateAmount
     * refuses to proceed while it is null.
     */
    private CheckPreDResponse preResponse;
    private String amountText;
    private String realId;
    /**
     * Maps grid positions to key labels, built by createKeyMap and shared with the adapter.
     */
    private SparseArray<String> keyMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gathering2);
        initViews();
        loadBankAccounts();
        refreshFeeText();
    }

    public void initViews() {
        topBarHelper = new TopBarHelper(this);
        binding.vipTipTv.setVisibility(View.VISIBLE);
        topBarHelper.setTitle("VIP服务");
        binding.amountTv.setText(TransConst.getTransEntity().getAmount());
        keyMap = createKeyMap();
        GatheringAdapter gatherAdapter = new GatheringAdapter(keyMap, this);
        binding.numsGridView.setAdapter(gatherAdapter);
        binding.numsGridView.setOnItemClickListener((parent, view, position, id) -> onKeyItemClick(parent, view, position, id));

    }

    private void onKeyItemClick(AdapterView parent, View view, int position, long id) {
        onKeyPressed(position);
    }

    /**
     * Counts event 10031 on each call. Without a location or pre-check response it requests both
     * and fills the fee text in the callback; a failed check leaves the fee text and preResponse
     * unchanged.
     */
    private void refreshFeeText() {
        EventReporter.onCountEvent(this, EventReporter.eventId10031);
        if (location == null || preResponse == null) {
            requestLocation(new PreDCheckCallback() {
                @Override
                public void onCheckSuccess(CheckPreDResponse response) {
                    preResponse = response;
                    binding.feeTv.setText("交易费率：" + MoneyUtils.centsToYuanFormatted(preResponse.getDeduction().getUserFeeCredit()) + "%" + "+" + MoneyUtils.centsToYuan(preResponse.getDeduction().getUserWithdrawFeeCredit()));
                }

                @Override
                public void onCheckFailed() {

                }
            }, true);
        } else {
            binding.feeTv.setText("交易费率：" + MoneyUtils.centsToYuanFormatted(preResponse.getDeduction().getUserFeeCredit()) + "%" + "+" + MoneyUtils.centsToYuan(preResponse.getDeduction().getUserWithdrawFeeCredit()));

        }
    }

    // Checks the payee account, or the amount once the account is ready, before starting the trade
    public void submitPay() {
        // While the account is not ready: no accounts gives the no-card hint, an empty realTel on
        // the first account gives the payee error, a realTel of "0" gives the phone-check hint,
        // and any other realTel shows nothing.
        if (!accountReady) {
            if (bankAccounts != null && bankAccounts.size() > 0) {
                if (!TextUtils.isEmpty(bankAccounts.get(0).getRealTel())) {
                    if (bankAccounts.get(0).getRealTel().equals("0")) {
                        showDialog(phoneCheckHint, true);
                    }
                } else {
                    showDialog(payeeErrorHint, true);
                }
            } else {
                showDialog(noBankCardHint, true);
            }
        } else if (validateAmount()) {
            fetchUuid();
        }
    }

    @Override
    public void onReadyToTrade() {
        LogUtils.logDebugWithTag("", "当前交易类型VIP支付");
        TransConst.setTransType(TransConst.TransType.shoukuan);
        TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
        transEntity.setAmount(amountText);
        transEntity.setOrderCode(realId);
        transEntity.setMccValue(industryType);
        transEntity.setFreeMhtCode(bankMerId);
        transEntity.setIsFav("1");
        TransConst.setTransEntity(transEntity);
        startActivity(new Intent(this, TransActivity.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoukuan:
            case R.id.btn_shoukuan_pay:
                submitPay();
                break;
            case R.id.del: //退格
                if (inputBuffer.length() > 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    binding.amountTv.setText(inputBuffer.toString());
                } else {
                    binding.amountTv.setText("输入金额");
                }
                break;
        }
    }

    private boolean validateAmount() {
        amountText = binding.amountTv.getText().toString();
        if (preResponse == null) {
            showShortToast("定位失败或初始化数据失败、请返回重试");
            return false;
        }
        // Both an empty field and the placeholder text count as no amount entered.
        if (amountText.isEmpty() || amountText.equals("输入金额")) {
            showShortToast("请输入收款金额");
            return false;
        }
        BigDecimal inputAmount = new BigDecimal(amountText);
        BigDecimal min = new BigDecimal(MoneyUtils.centsToYuan(String.valueOf(preResponse.getTradeMin())));
        BigDecimal max = new BigDecimal(MoneyUtils.centsToYuan(String.valueOf(preResponse.getTradeDayMax())));
        // The range is inclusive: an amount equal to either limit passes, and only one below
        // tradeMin or above tradeDayMax is rejected.
        if (inputAmount.compareTo(min) == -1 || inputAmount.compareTo(max) == 1) {
            //超出范围
            showDialog("交易金额需在" + min + "元-" + max + "元之间", false);
            return false;
        }
        // get(0) throws when the account list is null or empty, which is reported as the payee
        // error.
        try {
            realId = bankAccounts.get(0).getRealId();
        } catch (Exception e) {
            showDialog(payeeErrorHint, true);
            return false;
        }
        return true;
    }

    private void onKeyPressed(final int position) {
        // Position 11 is the dot key: an empty buffer becomes "0.", and a second dot is ignored.
        if (position == 11) {
            if (inputBuffer.length() == 0) {
                inputBuffer.append("0.");
            } else if (!inputBuffer.toString().contains(".")) {
                inputBuffer.append(".");
            }
        } else {
            // A lone "0" takes no further digits, so "05" cannot be typed; the dot key still turns
            // it into "0.".
            if (inputBuffer.length() == 1 && inputBuffer.toString().equals("0")) {

            } else if (inputBuffer.length() > 9
                    || (inputBuffer.indexOf(".") >= 0 && inputBuffer.length() - inputBuffer.indexOf(".") > 2)) {
                //超长度了
            } else {
                inputBuffer.append(keyMap.get(position));
            }
        }
        runOnUiThread(() -> refreshAmountText());
    }

    private void refreshAmountText() {
        binding.amountTv.setText(inputBuffer.toString());
    }

    private SparseArray<String> createKeyMap() {
        SparseArray<String> sparseArray = new SparseArray<>();
        // Twelve keys in grid order; position 9 is blank and appends nothing when pressed.
        String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "."};
        for (int i = 0; i < keys.length; i++) {
            sparseArray.put(i, keys[i]);
        }
        return sparseArray;
    }
}
