/*
 * Shows the outcome of a payment and routes on from it. initViews reads string flags from the
 * intent: cardflag Y shows the card evaluation link, flag Y shows the sales slip row, and signerr
 * Y sets the slip-lookup-failure status. A non-null errMsg replaces the status text and shows the
 * failure icon. Taps open the ad page, the sales slip screen with the trade detail as JSON, or a
 * web view of the evaluation URL. Back and the back button both finish and call closeActivity with
 * exitOtherAction.
 */
package com.pelvetro.shanyinpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myincome.SalesSlipActivity;
import com.pelvetro.shanyinpro.activity.webs.ADWebActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton,statusImage,advImage;
    private TextView  statusText,cardEvaluateText;
    private LinearLayout saleslipLayout;
    private String flag;
    private String errMsg;
    private String cardFlag;
    private String cardEvaUrl;
    private String signErr;
    private TradeRecordDetail tradeRecordDetail = null;
    private String adUrl = "http://adapi.star-galaxy.cn/games/AD_APP_ID/763";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initViews();
    }

    private void initViews() {
        // Each flag extra is a string compared with Y. A missing extra is null and takes the else
        // branch, which hides the view.
        flag = getIntent().getStringExtra("flag");
        cardFlag = getIntent().getStringExtra("cardflag");
        cardEvaUrl = getIntent().getStringExtra("cardEva_url");
        errMsg = getIntent().getStringExtra("errMsg");
        signErr = getIntent().getStringExtra("signerr");
        backButton = (ImageView) findViewById(R.id.img_ps_back);
        statusImage = (ImageView) findViewById(R.id.img_ps_status);
        advImage = (ImageView) findViewById(R.id.img_advpic);
        saleslipLayout = (LinearLayout) findViewById(R.id.ll_saleslip);
        statusText = (TextView) findViewById(R.id.tv_ps_status);
        cardEvaluateText = (TextView) findViewById(R.id.tv_ps_cardevaluate);
        //判断是不是展示评测结果按钮
        if (cardFlag!=null&&cardFlag.equals("Y")){
            cardEvaluateText.setVisibility(View.VISIBLE);
        }
        else {
            cardEvaluateText.setVisibility(View.GONE);
        }
        //如果签购单信息获取失败
        if (signErr!=null&&signErr.equals("Y")){
            statusText.setText("交易成功，签购单查询失败");
        }
        //统一处理需要查询签购单的交易
        if(flag!=null&&flag.equals("Y")){
            saleslipLayout.setVisibility(View.VISIBLE);
        }else{
            saleslipLayout.setVisibility(View.GONE);
        }
        //如果存在异常
        if (errMsg!=null){
            // This check comes after the signerr one, so errMsg wins when both are set. For
            // example, signerr Y with an errMsg present shows the errMsg text and the failure
            // image.
            statusText.setText(errMsg);
            statusImage.setImageResource(R.mipmap.pay_failed);
        }
        // May be null when the extra is absent. The sales slip click checks for this before using
        // it.
        tradeRecordDetail = (TradeRecordDetail) getIntent().getSerializableExtra("tradeRecordDetail");
        backButton.setOnClickListener(this);
        advImage.setOnClickListener(this);
        saleslipLayout.setOnClickListener(this);
        cardEvaluateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ps_back:
                // Finishes, then calls closeActivity with exitOtherAction, the same pair that
                // onBackPressed runs.
                finish();
                closeActivity(exitOtherAction);
                break;
            case R.id.img_advpic:
                //获取广告页地址,并跳转到广告页
                Intent intent =new Intent();
                // Passes the fixed ad address with tradeadvpage set to Y to ADWebActivity.
                intent.putExtra("url",adUrl);
                intent.putExtra("tradeadvpage","Y");
                intent.setClass(PaySuccessActivity.this, ADWebActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_saleslip:
                // Opens the slip only when the detail and its slip entity are present and
                // getIsJump is true. Otherwise the tap does nothing.
                if (tradeRecordDetail!=null&&tradeRecordDetail.getSalesSlipEntity()!=null&&tradeRecordDetail.getSalesSlipEntity().getIsJump()){
                    Gson gson = new Gson();
                    // The whole detail is serialised to JSON under the data extra, with psflag set
                    // to Y, for SalesSlipActivity.
                    String data = gson.toJson(tradeRecordDetail);
                    Intent i = new Intent(this,SalesSlipActivity.class);
                    i.putExtra("data",data);
                    i.putExtra("psflag", "Y");
                    startActivity(i);
                }
                break;
            case R.id.tv_ps_cardevaluate:
                // cardEvaUrl is null if the launching intent left it out. The link is only visible
                // when cardflag is Y.
                Intent intent2 =new Intent(PaySuccessActivity.this,WebActivity.class);
                intent2.putExtra("title","结果查询");
                intent2.putExtra("flag","Y");
                intent2.putExtra("url",cardEvaUrl);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button case: finish, then closeActivity with exitOtherAction.
        super.onBackPressed();
        finish();
        closeActivity(exitOtherAction);
    }
}
