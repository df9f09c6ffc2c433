/*
 * Shows one sales slip from a trade record passed in the launching intent, and lets the user save
 * the slip as an image or leave. onCreate binds the views, reads the psflag extra and calls
 * loadSalesSlip. That parses the data extra as JSON into a TradeRecordDetail, copies its signature
 * path onto the SalesSlipEntity and fills the text views and signature image. Saving asks for
 * write-storage permission and, once it is granted, captures linearLayout2 as a bitmap into the
 * gallery. Back, by key or arrow, finishes the screen and, when psflag is "Y", also calls
 * closeActivity(exitOtherAction).
 */
package com.pelvetro.shanyinpro.activity.myincome;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.SalesSlipEntity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.utils.VersionUtils;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.widgets.BounceScrollView;

/**
 * 签购单
 */
public class SalesSlipActivity extends BaseActivity {
    @Bind(R.id.img_sall_back)
    ImageView img_back;
    @Bind(R.id.merchantNameTv)
    TextView merchantNameTv;
    @Bind(R.id.merchantIdTv)
    TextView merchantIdTv;
    @Bind(R.id.posIdTv)
    TextView posIdTv;
    @Bind(R.id.operatorTv)
    TextView operatorTv;
    @Bind(R.id.cardIdTv)
    TextView cardIdTv;
    @Bind(R.id.issuingBankTv)
    TextView issuingBankTv;
    @Bind(R.id.acquiringBankTv)
    TextView acquiringBankTv;
    @Bind(R.id.tradeTypeTv)
    TextView tradeTypeTv;
    @Bind(R.id.tradeFlowIdTv)
    TextView tradeFlowIdTv;
    @Bind(R.id.lotIdTv)
    TextView lotIdTv;
    @Bind(R.id.searchIdTv)
    TextView searchIdTv;
    @Bind(R.id.accreditIdTv)
    TextView accreditIdTv;
    @Bind(R.id.treadDataTv)
    TextView treadDataTv;
    @Bind(R.id.treadAmounTv)
    TextView treadAmounTv;
    @Bind(R.id.signImg)
    ImageView signImg;
    @Bind(R.id.saleslipSaveTv)
    TextView saleslipSaveTv;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.left_bg)
    LinearLayout leftBg;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @Bind(R.id.right_bg)
    LinearLayout rightBg;
    @Bind(R.id.RelativeLayout_up)
    RelativeLayout RelativeLayoutUp;
    @Bind(R.id.scrollView1)
    BounceScrollView scrollView1;
    @Bind(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;

    private String dataJson = "";
    private boolean submitted = false;
    /**
     * Set in applyDetail and read by fillViews without a null check; it stays null if loading
     * fails before that point.
     */
    private SalesSlipEntity salesSlipEntity;
    /**
     * Read once from the psflag extra and null when the extra is absent. Only the exact value "Y"
     * adds the closeActivity call on exit.
     */
    private String psFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_slip);
        // Binding must come after setContentView, because views are looked up in the inflated
        // layout, and before loadSalesSlip, which writes into them.
        ButterKnife.bind(this);
        psFlag = getIntent().getStringExtra("psflag");
        loadSalesSlip();

    }

    /**
     * Any failure here is caught, reported with a toast, and the save action is hidden: a missing
     * "data" extra, bad JSON, or a detail without an entity. The screen then stays open with the
     * unfilled layout, and salesSlipEntity may stay null.
     */
    private void loadSalesSlip() {
        try {
            dataJson = getIntent().getStringExtra("data");
            // Gson returns null for a null or empty input, so a missing extra surfaces as a
            // NullPointerException in applyDetail and lands in the catch below.
            TradeRecordDetail tradeRecordDetail = new Gson().fromJson(dataJson, TradeRecordDetail.class);
            applyDetail(tradeRecordDetail);
        } catch (Exception e) {
            e.printStackTrace();
            // Hiding save keeps the user from capturing a slip that was never filled.
            saleslipSaveTv.setVisibility(View.GONE);
            showShortToast("签购单数据加载失败");
        }
    }

    //设置数据
    private void fillViews() {
        merchantNameTv.setText(salesSlipEntity.getIntMhtName());//商户名称
        merchantIdTv.setText(salesSlipEntity.getIntMhtCode());//商户编号
        posIdTv.setText(salesSlipEntity.getIntTermCode());//终端号
        operatorTv.setText(salesSlipEntity.getCreateOper());//  当前操作员
        // The card number goes through InputUtils.maskMiddle rather than being shown as stored.
        cardIdTv.setText(InputUtils.maskMiddle(salesSlipEntity.getTradeCard()));///交易卡号
        issuingBankTv.setText(salesSlipEntity.getPosBankCode());//发卡行
        // The acquiring bank is a fixed string, not taken from the entity.
        acquiringBankTv.setText("示例收单行");
        tradeTypeTv.setText(salesSlipEntity.getTradeType());//交易类型
        tradeFlowIdTv.setText(salesSlipEntity.getWaterId());//交易流水号
        lotIdTv.setText(salesSlipEntity.getBatchCode());//批次号
        searchIdTv.setText(salesSlipEntity.getRefCode());//参考号
        accreditIdTv.setText(salesSlipEntity.getAuthCode());//授权号
        treadDataTv.setText(salesSlipEntity.getTradeDate()); //交易日期
        // Appends the yuan suffix to whatever getTradeMoney returns, with no number formatting
        // here; for example "12.50" is shown as "12.50元".
        treadAmounTv.setText(salesSlipEntity.getTradeMoney() + "元");//交易金额
        //加载签名图标
        Glide.with(this)
                .load(VersionUtils.buildImageUrl(salesSlipEntity.getSignImgUrl()))
                .into(signImg);
        salesSlipEntity.setSignImgUrl(salesSlipEntity.getSignImgUrl());
    }

    /**
     * 保存签购单图片
     */
    private void saveSlipImage() {
        // Only linearLayout2 and its children are drawn into the bitmap.
        Bitmap viewBitmap = BitmapUtils.captureView(linearLayout2);
        String url = BitmapUtils.saveBitmapToGallery(this, viewBitmap);
        // A null path from saveBitmapToGallery counts as failure, and any other value as success.
        if (url != null) {
            showShortToast("保存成功");
        } else {
            showShortToast("保存失败");
        }
    }

    /**
     * The order matters: the signature path is on TradeRecordDetail, not on the entity, so it is
     * copied over before fillViews reads it. A null entity throws on the next line, and
     * loadSalesSlip's catch handles it.
     */
    private void applyDetail(TradeRecordDetail tradeRecordDetail) {
        salesSlipEntity = tradeRecordDetail.getSalesSlipEntity();
        salesSlipEntity.setSignImgUrl(tradeRecordDetail.getSignImagePath());
        fillViews();
    }

    /**
     * Handles the two clicks wired in the view binder, branching on the view id.
     */
    @OnClick({R.id.saleslipSaveTv, R.id.img_sall_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saleslipSaveTv:
                requestSavePermission();
                break;
            case R.id.img_sall_back:
                // The null check comes first, so a missing psflag extra takes the plain finish
                // path.
                if (psFlag != null && psFlag.equals("Y")) {
                    finish();
                    // Only for psflag "Y": after finishing this screen, closeActivity is also
                    // called with exitOtherAction.
                    closeActivity(exitOtherAction);
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * 请求存储写入权限
     */
    private void requestSavePermission() {
        // RxPermissions asks for WRITE_EXTERNAL_STORAGE, or answers at once if it is already
        // granted, and emits a Boolean result. Saving happens only inside the subscriber, so the
        // image is never written before the answer arrives.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object permission) throws Exception {
                        // The raw Consumer receives an Object, and this cast relies on request
                        // emitting Boolean values.
                        onPermissionResult((Boolean) permission);
                    }

                    public void onPermissionResult(Boolean granted) throws Exception {
                        if (granted) {
                            saveSlipImage();
                        } else {
                            // A refusal only shows this toast and nothing retries, so the user has
                            // to tap save again after allowing the permission.
                            ToastUtils.showToast(SalesSlipActivity.this, "权限被禁止，无法保存签购单。");
                        }
                    }
                });
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then the same psflag branching as the back arrow
        // in onClick.
        super.onBackPressed();
        if (psFlag != null && psFlag.equals("Y")) {
            finish();
            closeActivity(exitOtherAction);
        } else {
            finish();
        }
    }
}
