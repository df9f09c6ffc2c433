/*
 * Collects a credit card number and cardholder name, takes the issuing bank from a bank picker
 * screen, checks the input and sends it to the user service. The bank arrives later through
 * onActivityResult and is kept in bankEntity, and validateInput refuses to submit until it is set.
 * validateInput also fills the cardholderName and cardNumber fields, which submitCard and its
 * success callback read afterwards. On success the returned card is filled with the entered
 * values, handed over through TransConst, and the repayment screen is opened.
 */
package com.pelvetro.shanyinpro.activity.creditcard;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.SelectBankActivity;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.InputFormBinding2;
import com.pelvetro.shanyinpro.entity.BankEntity;
import com.pelvetro.shanyinpro.entity.CreditCardEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.EditTextHelper;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class AddCreditCardActivity extends BaseActivity {

    private InputFormBinding2 binding;
    private BankEntity bankEntity;
    private String cardholderName, cardNumber;
    /**
     * Request code for the bank picker (1000 + 1 = 1001). onActivityResult uses it to recognise
     * the picker's reply.
     */
    private static int SELECT_BANK_REQUEST_CODE = 1000 + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_credit_card);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("添加信用卡");

        // The number field is set up for card-style input. validateInput strips every space from
        // it, so spacing in the field only affects what is shown.
        InputUtils.addBankCardSpacing(binding.inputOneEt);
        EditTextHelper.setupCardInput(binding.inputOneEt);
        EditTextHelper.setupInput(binding.inputOneEt);
        EditTextHelper.setupInput(binding.inputTwoEt);
    }

    public void onSaveClick(View view) {
        submitCard();
    }

    public void onSelectBankClick(View view) {
        Intent intent = new Intent(this, SelectBankActivity.class);
        intent.putExtra("isMainBank",true);
        // The picker must answer with RESULT_OK and a Serializable BankEntity under the "bank"
        // extra, because that is what onActivityResult reads.
        startActivityForResult(intent, SELECT_BANK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to this request is used. A cancelled pick leaves any earlier bank
        // choice in place.
        if (requestCode == SELECT_BANK_REQUEST_CODE && resultCode == RESULT_OK) {
            bankEntity = (BankEntity) data.getSerializableExtra("bank");
            // The chosen bank's name is shown in the title view. bankEntity is what the submit
            // request uses later.
            binding.titleTv.setText(bankEntity.getName());
        }
    }

    private boolean validateInput() {
        cardholderName = binding.inputTwoEt.getText().toString();
        // Spaces are removed before checking, so "6222 0200" becomes "62220200" (8 characters).
        // The same value is sent and kept for the next screen.
        cardNumber = binding.inputOneEt.getText().toString().replaceAll(" ", "");

        // Checks run in a fixed order and stop at the first failure, so only one toast shows:
        // empty number, number under 5 characters, empty name, then no bank chosen.
        if (cardNumber.isEmpty()) {
            showShortToast("请输入信用卡卡号");
            return false;
        }
        // A 4-character number fails here and 5 passes. This minimum also keeps the
        // last-four-digits substring in CreditCardActivity in range for cards added here.
        if (cardNumber.length() < 5) {
            showShortToast("信用卡卡号过短");
            return false;
        }
        if (cardholderName.isEmpty()) {
            showShortToast("请输入真实姓名");
            return false;
        }
        if (bankEntity == null) {
            showShortToast("请选择发卡银行");
            return false;
        }

        return true;
    }

    private void submitCard() {
        if (validateInput()) {
            // The progress dialog is hidden in both callbacks, so every outcome of the request
            // clears it.
            showProgressDialog("正在添加卡片...");
            RetrofitClient.getInstance().getRetrofit()
                    .create(UserServices.class)
                    .saveCreditCardRecord(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
                            cardholderName, cardNumber, bankEntity.getCode())
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver<CreditCardEntity>(this, "saveCreditCardRecord") {
                        @Override
                        protected void onHandleSuccess(CreditCardEntity creditCardEntity,String msg,String suggestAction) {
                            hideProgressDialog();
                            // The returned entity is given the locally entered bank name, number
                            // and holder name. CreditCardActivity builds its label and hint from
                            // these.
                            creditCardEntity.setBankName(bankEntity.getName());
                            creditCardEntity.setCreditCode(cardNumber);
                            creditCardEntity.setName(cardholderName);
                            // The card goes through shared TransConst state, which
                            // CreditCardActivity reads in its initViews. This screen is not
                            // finished, so pressing back returns to the filled form.
                            TransConst.setCardEntity(creditCardEntity);
                            startActivity(new Intent(AddCreditCardActivity.this, CreditCardActivity.class));
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            hideProgressDialog();
                            // On failure the error is shown as a toast and the form keeps its
                            // input, so the user can retry.
                            onRequestError(e, ERROR_HINT.TOAST);
                        }
                    });
        }
    }
}
