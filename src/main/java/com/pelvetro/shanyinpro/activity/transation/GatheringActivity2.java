/*
 * Amount-entry screen for card collection (刷卡收款) or 云闪付, picked from the pageType extra. onCreate
 * records the trade type in TransConst and runs the inherited requestLocation pre-check, whose
 * response decides which discount and VIP buttons show and supplies the 云闪付 limits and no-password
 * switch. Keypad taps go through appendKey into inputBuilder and onto amountTv. submitPay checks
 * the inherited account state, then checkAmount reads amountTv back, and only then fetchUuid runs.
 * onReadyToTrade packs amount, orderCode and merchant data into the TransEntity shared through
 * TransConst and opens TransActivity.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.GatheringAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.AbstractShoukuanBinding;
import com.pelvetro.shanyinpro.entity.CheckPreDResponse;
import com.pelvetro.shanyinpro.entity.TradeLimit;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.location.PreDCheckCallback;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.MoneyUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;

// 刷卡收款 / 云闪付 的金额输入页
public class GatheringActivity2 extends TradeBaseActivity {

    private AbstractShoukuanBinding binding;
    /**
     * Holds the digits and at most one decimal point typed on the keypad; amountTv mirrors it,
     * except for the 输入金额 placeholder shown after a delete on empty input.
     */
    private StringBuilder inputBuilder = new StringBuilder();

    /**
     * Maps grid position to key label; createKeyMap builds it once and GatheringAdapter shares it.
     */
    private SparseArray<String> keyMap;
    /**
     * checkAmount copies this from amountTv, and submitPay and onReadyToTrade reuse it, so it only
     * holds a checked amount after a passing check.
     */
    private String amountText;
    private String orderCode;
    /**
     * Stays null until the pre-check succeeds, and checkAmount refuses every payment while it is
     * null.
     */
    private CheckPreDResponse preResponse;
    private boolean noPwdSwitchOn = false;

    public boolean isYunPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_gathering2);
        // A missing pageType extra casts to null and any other mode fails the comparison, so both
        // fall back to card collection.
        isYunPay = (DialogMode) getIntent().getSerializableExtra("pageType") == DialogMode.YUNPAY;
        optionType = (DialogMode) getIntent().getSerializableExtra("pageType") == DialogMode.YUNPAY ? "2" : "1";
        TransConst.setTransType(isYunPay ? TransConst.TransType.yunpay : TransConst.TransType.shoukuan);
        initViews();
        loadBankAccounts();
        requestLocation(new PreDCheckCallback() {
            @Override
            public void onCheckSuccess(CheckPreDResponse preDInfo) {
                binding.saleGroup.setVisibility(View.VISIBLE);
                // Fee text built from the pre-check values; for 云闪付 it is overwritten just below
                // by a fixed rate.
                binding.feeTv.setText("交易费率：" + MoneyUtils.centsToYuanFormatted(preDInfo.getDeduction().getFeeCredit()) + "%+" + MoneyUtils.centsToYuan(preDInfo.getDeduction().getWithdrawFee()));
                if (isYunPay) {
                    binding.feeTv.setText("交易费率：" + "0.38%");
                    // For 云闪付 the option is remapped so the VIP button never appears: 02 (VIP
                    // only) becomes 03 (nothing shown), and 04 (both) becomes 01 (discount only).
                    if (preDInfo.getPreOption().equals("02")) {
                        preDInfo.setPreOption("03");
                    } else if (preDInfo.getPreOption().equals("04")) {
                        preDInfo.setPreOption("01");
                    }
                }
                preResponse = preDInfo;
                // An option outside 01-04 matches no case and leaves button visibility unchanged.
                switch (preDInfo.getPreOption()) {
                    case "01":
                        binding.merchantDiscountBtn.setVisibility(View.VISIBLE);
                        binding.vipBtn.setVisibility(View.GONE);
                        break;
                    case "02":
                        binding.vipBtn.setVisibility(View.VISIBLE);
                        binding.merchantDiscountBtn.setVisibility(View.GONE);
                        break;
                    case "03":
                        binding.merchantDiscountBtn.setVisibility(View.GONE);
                        binding.vipBtn.setVisibility(View.GONE);
                        binding.saleGroup.setVisibility(View.GONE);
                        break;
                    case "04":
                        binding.merchantDiscountBtn.setVisibility(View.VISIBLE);
                        binding.vipBtn.setVisibility(View.VISIBLE);
                        break;
                }
                noPwdSwitchOn = preDInfo.getNoPwdSwitchState();
            }

            // Nothing is stored on failure, so preResponse stays null and checkAmount later shows
            // the retry toast.
            @Override
            public void onCheckFailed() {

            }
        }, true);
    }

    public void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(isYunPay ? "云闪付" : "刷卡收款");
        // This resets the no-password flag on every entry; only submitPay can turn it back
        // on, for 云闪付.
        TransConst.setOmitPassword(false);
        topBarHelper.setRightButton(R.mipmap.nav_info_btn, v -> onTopBarInfoClick(v));

        keyMap = createKeyMap();

        GatheringAdapter adapter = new GatheringAdapter(keyMap, this);
        binding.numsGridView.setAdapter(adapter);
        binding.numsGridView.setOnItemClickListener((parent, view, position, id) -> onKeyItemClick(parent, view, position, id));

    }

    // 交易限额
    private void onTopBarInfoClick(View v) {
        showTradeLimit();
    }

    private void onKeyItemClick(AdapterView<?> parent, View view, int position, long id) {
        appendKey(position);
    }

    /**
     * accountReady is inherited state; when it is false, a hint is chosen from the first bank
     * account and the payment stops. A first account whose realTel is non-empty and not "0" gets
     * no dialog, yet the method still returns.
     */
    public void submitPay() {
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
            return;
        }
        // checkAmount must pass first: it fills amountText and orderCode and ensures preResponse
        // is non-null for the limit read below.
        if (checkAmount()) {
            if (isYunPay) {
                BigDecimal amount = new BigDecimal(amountText);
                BigDecimal yunLimitAmount = new BigDecimal(preResponse.getCreditYUNSingleMax());
                // Password entry is skipped only when the pre-check switch is on and the amount
                // does not exceed getCreditYUNSingleMax; for example, switch on, amount 50 and
                // limit 1000 gives true.
                TransConst.setOmitPassword(noPwdSwitchOn && amount.compareTo(yunLimitAmount) <= 0);
            }
            fetchUuid();
        }
    }

    @Override
    public void onReadyToTrade() {
        LogUtils.d("", "当前交易" + (isYunPay ? "云闪付" : "刷卡收款") + "支付");
        TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
        transEntity.setAmount(amountText);
        transEntity.setOrderCode(orderCode);
        transEntity.setMccValue(industryType);
        transEntity.setFreeMhtCode(bankMerId);
        transEntity.setIsFav("0");
        TransConst.setTransEntity(transEntity);
        startActivity(new Intent(this, TransActivity.class));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoukuan:
            case R.id.btn_shoukuan_pay:
                submitPay();
                break;
            case R.id.del:
                // Deleting the only character leaves an empty string rather than the placeholder,
                // which appears only on a delete with nothing typed; checkAmount treats both as no
                // amount.
                if (inputBuilder.length() > 0) {
                    inputBuilder.deleteCharAt(inputBuilder.length() - 1);

                    binding.amountTv.setText(inputBuilder.toString());
                } else {
                    binding.amountTv.setText("输入金额");
                }

                break;
            case R.id.vip_btn:
                openVipMember();
                break;
            case R.id.merchant_discount_btn:
                openDiscountCoupon();
                break;
        }
    }

    // 获取交易限额
    private void showTradeLimit() {
        // Queries limits with the current user name and token; the progress dialog is hidden on
        // both the success and the error path.
        showProgressDialog("查询交易限额...");
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).queryAllTradeLimitV2(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), "Y")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "queryAllTradeLimit") {
                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {
                        handleTradeLimit((TradeLimit) obj, msg, suggestAction);
                    }

                    protected void handleTradeLimit(TradeLimit result, String msg, String suggestAction) {
                        hideProgressDialog();
                        String hint = "交易说明：\n"
                                + "1.单笔最高限额" + result.getTradeDayMax() + "\n"
                                + "2.单卡单日限制额度" + result.getCardDayMax() + "\n"
                                + "3.单日单账户交易额度" + result.getAccountDayMax() + "\n"
                                + "4.交易手续费扣率" + result.getTradeFee() + "\n"
                                + "5.交易时间" + result.getTradeTime();
                        // A non-empty remark replaces the whole composed list instead of being
                        // appended to it.
                        if (!TextUtils.isEmpty(result.getRemark())) {
                            hint = result.getRemark();
                        }
                        showDialog(hint, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        onRequestError(throwable, BaseActivity.ERROR_HINT.DIALOG);
                    }
                });
    }

    /**
     * Lazily creates the inherited transEntity, so the coupon and VIP screens get an entity even
     * before any trade started.
     */
    private TransEntity getTransEntity() {
        if (transEntity == null) {
            transEntity = new TransEntity();
        }
        return transEntity;
    }

    // 校验输入金额
    private boolean checkAmount() {
        amountText = binding.amountTv.getText().toString();
        if (preResponse == null) {
            showShortToast("定位失败或初始化数据失败、请返回重试");
            return false;
        }
        if (amountText.isEmpty() || amountText.equals("输入金额")) {
            showShortToast("请输入收款金额");
            return false;
        }
        // Input from appendKey holds only digits and one point; for example "0." parses to zero
        // and is refused just below.
        BigDecimal inputAmount = new BigDecimal(amountText);
        if (inputAmount.compareTo(new BigDecimal(0)) <= 0) {
            showShortToast("金额不能小于0");
            return false;
        }
        if (isYunPay) {
            // Both bounds pass through MoneyUtils.centsToYuan before comparing with the typed
            // amount, and both ends are inclusive, so an amount equal to the min or max passes.
            BigDecimal creditMax = new BigDecimal(MoneyUtils.centsToYuan(String.valueOf(preResponse.getCreditYUNSingleMax())));
            BigDecimal creditMin = new BigDecimal(MoneyUtils.centsToYuan(String.valueOf(preResponse.getCreditYUNSingleMin())));
            if (inputAmount.compareTo(creditMin) == -1 || inputAmount.compareTo(creditMax) == 1) {
                showDialog("交易金额需在" + creditMin + "元-" + creditMax + "元之间", false);
                return false;
            }
        }
        // orderCode comes from the first bank account's realId; any exception, such as from a null
        // or empty list, is shown as a payee error.
        try {
            orderCode = bankAccounts.get(0).getRealId();
        } catch (Exception e) {
            showDialog(payeeErrorHint, true);
            return false;
        }
        return true;
    }

    /**
     * Position 11 is the point key: on empty input it gives "0.", and a second point is ignored.
     * Other keys append their label unless the input is exactly "0", is already longer than 9
     * characters, or already has two decimals. For "1.23", length 4 minus point index 1 is 3,
     * above 2, so the digit is dropped, while "1.2" still accepts one. Position 9's empty label
     * changes nothing.
     */
    private void appendKey(int position) {
        if (position == 11) {
            if (inputBuilder.length() == 0) {
                inputBuilder.append("0.");
            } else {
                if (!inputBuilder.toString().contains(".")) {
                    inputBuilder.append(".");
                }
            }
        } else if (!(inputBuilder.length() == 1 && inputBuilder.toString().equals("0")) && inputBuilder.length() <= 9
                && !(inputBuilder.indexOf(".") >= 0 && inputBuilder.length() - inputBuilder.indexOf(".") > 2)) {
            inputBuilder.append(keyMap.get(position));
        }
        runOnUiThread(() -> refreshAmountText());
    }

    private void refreshAmountText() {
        binding.amountTv.setText(inputBuilder.toString());
    }

    private SparseArray<String> createKeyMap() {
        SparseArray<String> keyMap = new SparseArray<>();
        // Laid out as a phone keypad: positions 0-8 are 1-9, 9 is blank, 10 is 0, and 11 is the
        // point that appendKey handles on its own.
        String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "."};
        for (int i = 0; i < keys.length; i++) {
            keyMap.put(i, keys[i]);
        }
        return keyMap;
    }

    /**
     * Hands over the displayed text unchecked, which may be empty or the placeholder, through
     * TransConst; openVipMember does the same for the VIP screen.
     */
    private void openDiscountCoupon() {
        getTransEntity().setAmount(binding.amountTv.getText().toString());
        TransConst.setTransEntity(transEntity);
        startActivity(new Intent(this, DiscountCouponActivity.class));
    }

    private void openVipMember() {
        getTransEntity().setAmount(binding.amountTv.getText().toString());
        TransConst.setTransEntity(transEntity);
        startActivity(new Intent(this, VipMemberActivity.class));
    }

}
