/*
 * Collects a bank transfer from a form and sends it to the trade service to create a transfer
 * order. The form holds the receiver's real name, card number and amount, a bank picked in a
 * separate screen, and a transfer type from a radio group. The bank comes back from
 * SelectBankActivity through onActivityResult, and the radio listener keeps transType and the tip
 * text in step. submitTransfer checks the fields in a fixed order and stops at the first failure.
 * On success the order goes into TransConst for TransActivity, and this screen closes.
 */
package com.pelvetro.shanyinpro.activity.transfer;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.TransferBinding;
import com.pelvetro.shanyinpro.activity.myaccount.SelectBankActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.entity.BankEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.math.BigDecimal;

public class TransferActivity extends BaseActivity{

    private TransferBinding binding;
    private BankEntity selectedBank;
    private String receiverName, cardNumber, amount;
    /**
     * "-1" means no type is chosen. setupViews checks the real-time radio at start, so this
     * normally becomes "2" before the user can submit.
     */
    private String transType = "-1";//交易方式编码

    /**
     * Links the startActivityForResult call in onSelectBank to the check in onActivityResult, so
     * results from other requests are ignored.
     */
    private static int selectBankRequestCode = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer);
        setupViews();

        // Keeps the soft keyboard closed when the form first opens, even though it starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    protected void setupViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(getStrings(R.string.text_trans));
        topBarHelper.setRightButton(getStrings(R.string.text_trans_record), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TransferActivity.this, TransferRecordActivity.class));
            }
        });

        // The card field shows grouped digits with spaces, and submitTransfer strips them again
        // before sending.
        InputUtils.addBankCardSpacing(binding.receivingCardNumEdt);
        InputUtils.addDecimalLimitWatcher(binding.transAmountEdt);

        binding.transferTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.normalTransRadio:
                        transType = "1";
                        binding.transTipTv.setText(getStrings(R.string.tip_normal_trans));
                        break;
                    case R.id.realtimeTransRadio:
                        transType = "2";
                        binding.transTipTv.setText(getStrings(R.string.tip_real_time_trans));
                        break;
                }
            }
        });
        // The listener is attached first, so this check() fires it and sets transType to "2" along
        // with the real-time tip text.
        binding.transferTypeGroup.check(R.id.realtimeTransRadio);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is applied; a cancelled picker leaves the earlier bank, or null,
        // in place.
        if (requestCode == selectBankRequestCode && resultCode == RESULT_OK){
            selectedBank = (BankEntity) data.getSerializableExtra("bank");
            binding.receivingBankTv.setText(selectedBank.getName());
        }
    }

    /**
     * Each check shows its own message and returns without any request. The values go into fields
     * rather than locals because the success callback reuses receiverName and cardNumber.
     */
    private void submitTransfer() {
        receiverName = binding.receivingRealNameEdt.getText().toString();
        if (receiverName.isEmpty()){
            showShortToast(getStrings(R.string.msg_please_input_receiving_people_real_name));
            return;
        }


        // For example, "1234 5678 9012" is sent as "123456789012".
        cardNumber = binding.receivingCardNumEdt.getText().toString().replaceAll(" ", "");
        if (cardNumber.isEmpty()){
            showShortToast(getStrings(R.string.msg_please_input_receiving_card_num));
            return;
        }

        if (selectedBank == null){
            // A missing bank is reported in a dialog, while the other missing fields use a toast.
            showDialog(getStrings(R.string.msg_please_choice_receiving_bank), true);
            return;
        }

        amount = binding.transAmountEdt.getText().toString();
        if (amount.isEmpty()){
            showShortToast(getStrings(R.string.msg_please_input_trans_amount));
            return;
        }

        BigDecimal bigDecimal=new BigDecimal(amount);//new一个BigDecimal对象
        System.out.println(bigDecimal);
        // compareTo ignores scale, so "0", "0.0" and "0.00" are all rejected as not above zero.
        if(bigDecimal.compareTo(BigDecimal.ZERO)<=0){
            showShortToast(getStrings(R.string.msg_please_input_trans_amount));
            return;
        }

        if (transType.equals("-1")){
            showShortToast("请选择转账类型");
            return;
        }

        // The amount goes out as the typed string, not the BigDecimal. User name and token come
        // from AppState.
        RetrofitClient.getInstance().getRetrofit()
                .create(TradeServices.class)
                .creatTransferOrder(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), receiverName, cardNumber, selectedBank.getCode(), amount, transType)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<TransEntity>(this, "creatTransferOrder") {
                    @Override
                    protected void onHandleSuccess(TransEntity transEntity, String msg, String suggestAction) {
                        // The returned order is completed locally with the receiver's name and
                        // card before it is shared through TransConst.
                        transEntity.setName(receiverName);
                        transEntity.setAccount(cardNumber);
                        TransConst.setTransEntity(transEntity);
                        TransConst.setTransType(TransConst.TransType.transfer);

                        Intent intent = new Intent(TransferActivity.this, TransActivity.class);
                        startActivity(intent);
                        // Finishing means back from TransActivity does not return to the filled-in
                        // form.
                        finish();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        onRequestError(throwable, BaseActivity.ERROR_HINT.TOAST);
                    }
                });
    }

    public void onSelectBank(View view) {
        Intent intent = new Intent(this, SelectBankActivity.class);
        // Asks the picker for main banks; the chosen BankEntity comes back under the "bank" extra.
        intent.putExtra("isMainBank", true);
        startActivityForResult(intent, selectBankRequestCode);
    }

    public void onOkClick(View view) {
        submitTransfer();
    }

}
