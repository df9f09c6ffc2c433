/*
 * Collects the card PIN on a password-mode KeyboardHelper and returns it to the launching screen
 * as the "pin" extra on this page's own Intent with RESULT_OK. It reads the trade type, trade
 * entity and pay info that earlier screens stored in TransConst, so those must be set before it
 * starts. A 6-character entry is returned as typed. An empty entry stores a fixed PIN on the pay
 * info and returns an empty pin. Any other length keeps the page open behind a dialog.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.AbstractResetPwBinding;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.pelvetro.shanyinpro.widgets.keyboard.KeyboardHelper;

public class InputPasswordActivity extends BaseActivity {
    private String tag = "InputPasswordActivity";
    private KeyboardHelper passwordKeyboard;
    private AbstractResetPwBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_password);
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(TransConst.getTransType().getName());

        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end of the text after each change.
                binding.inputEdit.setSelection(binding.inputEdit.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 这些交易类型显示订单号和金额
        if (TransConst.getTransType() == TransConst.TransType.pay
                || TransConst.getTransType() == TransConst.TransType.creditCard
                || TransConst.getTransType() == TransConst.TransType.phoneRecharge
                || TransConst.getTransType() == TransConst.TransType.transfer
                || TransConst.getTransType() == TransConst.TransType.life) {
            // Only these types show order code and amount; the masked card number below is set for
            // every type.
            binding.formLayout.setVisibility(View.VISIBLE);
            binding.labelTv3.setText(TransConst.getTransEntity().getOrderCode());
            binding.labelTv1.setText(TransConst.getTransEntity().getAmount());
        }

        binding.labelTv2.setText(InputUtils.maskMiddle(TransConst.getPayInfoEntity().getCardNum()));
        setupPasswordView();
    }

    private void setupPasswordView() {
        passwordKeyboard = new KeyboardHelper(this, binding.inputEdit, KeyboardHelper.MODE_PASSWORD, content -> onPasswordComplete(content));
        passwordKeyboard.show();
    }

    private void onPasswordComplete(String password) {
        if (password.length() == 6) {
            Intent intent = this.getIntent();
            intent.putExtra("pin", password);
            this.setResult(RESULT_OK, intent);
            finish();
        } else if (password.length() == 0) {
            // If storing the PIN throws, the trace is printed and no result is set, so the page
            // stays open.
            try {
                TransConst.getPayInfoEntity().setPin("0000000000000000");
                Intent intent = this.getIntent();
                intent.putExtra("pin", "");
                this.setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showDialog("密码长度不为6", false);
        }
    }
}
