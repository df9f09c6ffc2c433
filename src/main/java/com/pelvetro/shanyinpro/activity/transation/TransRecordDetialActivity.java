/*
 * Shows a read-only key/value detail list for one trade record. The record arrives as a
 * Serializable "record" intent extra, and its class must match TransConst's current trade type.
 * fillDetails casts the extra to that class, appends label/value pairs with card numbers masked by
 * InputUtils.maskMiddle, and loads the record's image with Glide. The filled list is then given to
 * a KeyValueAdapter, and the list view is disabled.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.ListBaseBinding;
import com.pelvetro.shanyinpro.adapter.KeyValueAdapter;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
import com.pelvetro.shanyinpro.entity.LifeTransRecordEntity;
import com.pelvetro.shanyinpro.entity.PhoneRecordEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransferRecordEntity;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录的详情界面
 */

public class TransRecordDetialActivity extends BaseActivity {
    private ListBaseBinding binding;
    private List<Pair<String, String>> detailItems;
    private KeyValueAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_com_trans_record_detial);
        initView();

    }

    protected void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("记录明细");
        // The list is created before fillDetails appends to it; the adapter is built afterward
        // with the filled list.
        detailItems = new ArrayList<>();
        fillDetails();
        adapter = new KeyValueAdapter(detailItems, this);
        binding.listView.setAdapter(adapter);
        // Disabling the list view keeps the rows from reacting to touches, since they only display
        // values.
        binding.listView.setEnabled(false);

    }

    private void fillDetails() {
        // A trade type outside the four handled adds no rows and loads no image.
        TransConst.TransType transType = TransConst.getTransType();
        Intent intent = getIntent();
        if (transType == TransConst.TransType.phoneRecharge) {
            // The cast assumes the caller put a PhoneRecordEntity under "record"; any other class
            // throws ClassCastException.
            PhoneRecordEntity entity = (PhoneRecordEntity) intent.getSerializableExtra("record");
            detailItems.add(new Pair<>("流水号", entity.getPhoneTradeWaterID()));
            detailItems.add(new Pair<>("充值手机号", entity.getPhoneNO()));
            detailItems.add(new Pair<>("金额", entity.getAmount()));
            detailItems.add(new Pair<>("交易时间", entity.getCreateTime()));
            // If the image cannot be loaded, Glide shows the default image instead.
            Glide.with(this)
                    .load(entity.getImagePath())
                    .error(R.mipmap.ic_imageload_default)
                    .into(binding.image);

        } else if (transType == TransConst.TransType.transfer) {
            TransferRecordEntity entity = (TransferRecordEntity) intent.getSerializableExtra("record");
            detailItems.add(new Pair<>("流水号", entity.getTransferTradeWaterId()));
            detailItems.add(new Pair<>("到账银行", entity.getBankName()));
            // Card numbers pass through maskMiddle, while names, amounts and phone numbers are
            // shown as they are.
            detailItems.add(new Pair<>("到账卡号", InputUtils.maskMiddle(entity.getToCard())));
            detailItems.add(new Pair<>("支付卡号", InputUtils.maskMiddle(entity.getFromCard())));
            detailItems.add(new Pair<>("转账金额", entity.getAmount()));
            detailItems.add(new Pair<>("转账类型", entity.getTransferType()));
            detailItems.add(new Pair<>("交易时间", entity.getCreateTime()));
            Glide.with(this)
                    .load(entity.getImagePath())
                    .error(R.mipmap.ic_imageload_default)
                    .into(binding.image);

        } else if (transType == TransConst.TransType.creditCard) {
            CreditRecordEntity entity = (CreditRecordEntity) intent.getSerializableExtra("record");
            detailItems.add(new Pair<>("流水号", entity.getCreditTradeWaterId()));
            detailItems.add(new Pair<>("银行", entity.getBankName()));
            detailItems.add(new Pair<>("信用卡", InputUtils.maskMiddle(entity.getCreditCard())));
            detailItems.add(new Pair<>("支付卡号", InputUtils.maskMiddle(entity.getCardNum())));
            detailItems.add(new Pair<>("还款金额", entity.getAmount()));
            detailItems.add(new Pair<>("交易时间", entity.getCreateTime()));
            Glide.with(this)
                    .load(entity.getImagePath())
                    .error(R.mipmap.ic_imageload_default)
                    .into(binding.image);

        } else if (transType == TransConst.TransType.life){
            LifeTransRecordEntity entity = (LifeTransRecordEntity) intent.getSerializableExtra("record");
            detailItems.add(new Pair<>("流水号", entity.getUitTradeWaterId()));
            detailItems.add(new Pair<>("缴费机构", entity.getInstiTutionName()));
            detailItems.add(new Pair<>("账号", entity.getInstiTutionAccount()));
            detailItems.add(new Pair<>("缴费类型", entity.getInstiTutionType()));
            detailItems.add(new Pair<>("支付卡号", InputUtils.maskMiddle(entity.getCardCode())));
            detailItems.add(new Pair<>("金额", entity.getUitAmount()));
            detailItems.add(new Pair<>("交易时间", entity.getCreateTime()));
            Glide.with(this)
                    .load(entity.getImagePath())
                    .error(R.mipmap.ic_imageload_default)
                    .into(binding.image);
        }

    }
}
