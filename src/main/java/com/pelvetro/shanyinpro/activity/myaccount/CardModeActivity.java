/*
 * Lets the user turn a smart trade-model switch on or off and choose which card model is enabled.
 * On create, the models are fetched and their rows are built by hand into radioContent, each with
 * a check mark tagged with the model id; the switch is then set from the response's remark.
 * Tapping a row sends openTradeCardModel with Y and that model id. Flipping the switch sends the
 * same call with Y or N and an empty id. A failed model choice rebuilds the rows and restores the
 * last choice that succeeded, and a failed switch moves the switch and list back.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.ToggleRadioBinding;
import com.pelvetro.shanyinpro.entity.CardModeEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：[卡模型]
 */
public class CardModeActivity extends BaseActivity{

    private TopBarHelper titleBar;
    /**
     * Models from getCardMode. renderCardModes and updateCheckMarks both walk this list, so rows
     * and tags follow its order.
     */
    private List<CardModeEntity> cardModes;
    /**
     * Smart switch state from the load response, with Y meaning on. It is read each time the rows
     * are rendered and is not changed after the load.
     */
    private String remark;
    private ToggleRadioBinding binding;
    /**
     * Model last enabled successfully on this screen, null until one succeeds; it is used to
     * restore the check marks after a failed choice.
     */
    private CardModeEntity enabledMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_mode);
        initView();
        loadCardModes();
    }

    private void initView(){
        titleBar = new TopBarHelper(this);
        titleBar.setTitle("智能模型设置");

        // This toggle runs before the listener below is registered. The real switch state is
        // applied later from remark in renderCardModes.
        binding.toggleBtn.toggle();
        binding.toggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on) {
                // Turning on shows the list before the request is sent. Turning off hides it
                // after. If the request fails, switchSmartMode moves the switch and list back.
                if(on){
                    binding.radioContent.setVisibility(View.VISIBLE);

                    switchSmartMode("Y","智能模型已开启");
                } else {
                    switchSmartMode("N","智能模型已关闭");
                    binding.radioContent.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadCardModes(){
        // A fresh list on each load, so that addAll in handleResponse doesn't append to models
        // from an earlier load.
        cardModes = new ArrayList<>();

        RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class)
                .getCardMode(
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken()
                ).compose(NetworkCheck.networkCheck(this))
                .subscribe(new Observer<Response<List<CardModeEntity>>>() {
                    @Override
                    public void onNext(Response<List<CardModeEntity>> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onRequestError(throwable, ERROR_HINT.TOAST);
                    }

                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        RxDisposableManager.getInstance().addDisposable("getCardMode", d);
                    }

                    public void handleResponse(Response<List<CardModeEntity>> response){
                        // Stores remark before calling renderCardModes, which reads it to set the
                        // switch.
                        remark = response.remark;
                        cardModes.addAll(response.getData());
                        renderCardModes();
                    }
                });
    }

    /**
     * remark = 智能开关
     * tradeModelName=模型名称
     * tradeModelId=模型ID
     * tradeModelButton=是否开启模型
     */
    private void renderCardModes(){
        // Old rows are removed first, so a re-render after a failed choice rebuilds the list
        // instead of adding duplicate rows.
        binding.radioContent.removeAllViews();

        for (int i =0; i<cardModes.size(); i ++){

            final CardModeEntity cardModeEntity = cardModes.get(i);

            TextView modeName = new TextView(this);
            modeName.setText(cardModeEntity.getTradeModelName());

            ImageView checkedView = new ImageView(this);
            checkedView.setImageResource(R.mipmap.ic_check);
            // The model id tag is how updateCheckMarks finds this check mark again later.
            checkedView.setTag(cardModeEntity.getTradeModelId());

            LinearLayout modeLayout = new LinearLayout(this);
            modeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_menu_item_bg));

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.gravity = Gravity.CENTER;
            // LayoutParams take pixels, so the check mark is 60 by 60, rows have 35 above and
            // below, and each divider is 2 high. Weight 1 lets the name take the spare width,
            // which pushes the mark to the right end.
            nameParams.bottomMargin = 35;
            nameParams.leftMargin = 40;
            nameParams.topMargin = 35;
            nameParams.weight = 1;
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(60, 60);
            checkParams.bottomMargin = 35;
            checkParams.topMargin = 35;
            checkParams.rightMargin = 45;
            modeLayout.addView(modeName, nameParams);
            modeLayout.addView(checkedView, checkParams);

            // Initial marks come from each model's tradeModelButton. A model with Y shows its
            // mark; the others stay INVISIBLE, which keeps their space so the rows line up.
            if(cardModeEntity.getTradeModelButton().equals("Y")){
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.INVISIBLE);
            }

            ImageView view = new ImageView(this);
            view.setBackgroundColor(getResources().getColor(R.color.comm_divider_color));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);

            modeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enableTradeModel(cardModeEntity);
                }
            });

            binding.radioContent.addView(modeLayout, itemParams);
            binding.radioContent.addView(view, lineParams);

            // The switch and list visibility are set inside the loop, once per row, always from
            // the same remark. With no models, this code never runs and the switch keeps its state
            // from initView. Off uses INVISIBLE here but GONE in the toggle handler.
            if(remark.equals("Y")){
                binding.toggleBtn.setToggleOn();
                binding.radioContent.setVisibility(View.VISIBLE);
            } else {
                binding.toggleBtn.setToggleOff();
                binding.radioContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void enableTradeModel(final CardModeEntity cardModeEntity){
        showProgressDialog("正在启用"+cardModeEntity.getTradeModelName());
        RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class)
                .openTradeCardModel(
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        "Y",
                        cardModeEntity.getTradeModelId()
                ).compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "openTradeCardModel") {
                    @Override
                    protected void onHandleSuccess(String data, String msg, String suggestAction) {
                        hideProgressDialog();
                        // Recorded only after the server accepts the choice, so that a later
                        // failure can restore it.
                        enabledMode = cardModeEntity;
                        updateCheckMarks(cardModeEntity);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        onRequestError(throwable, ERROR_HINT.TOAST);
                        // On failure the rows are rebuilt from cardModes, and the check marks are
                        // set back to the last model enabled successfully, if any.
                        renderCardModes();
                        // Example: model A was marked at load, B was later enabled, and enabling C
                        // fails. renderCardModes marks A again from its loaded data, then this
                        // call moves the mark to B.
                        if(enabledMode != null){
                            updateCheckMarks(enabledMode);
                        }
                    }
                });
    }

    private void updateCheckMarks(CardModeEntity cardModeEntity){
        // Walks every model and shows only the mark whose id equals the chosen one; choosing B
        // among A, B and C leaves only B's mark visible. This relies on renderCardModes having
        // tagged each mark, since findViewWithTag returns null for a tag it can't find.
        for (int i = 0; i < cardModes.size(); i ++) {
            ImageView imageView = binding.radioContent.findViewWithTag(cardModes.get(i).getTradeModelId());
            if(cardModes.get(i).getTradeModelId().equals(cardModeEntity.getTradeModelId())){
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     *
     * @param type Y 开启智能模型，N 关闭智能模型
     * @param tipText 开关提示文案
     */
    private void switchSmartMode(final String type, String tipText) {
        // The same openTradeCardModel call is used to enable a model, with type Y or N here.
        // On error the switch and list are moved back to their previous state.
        showProgressDialog("");
        RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class)
                .openTradeCardModel(
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        type,
                        ""
                ).compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "openTradeCardModel") {
                    @Override
                    protected void onHandleSuccess(String data, String msg, String suggestAction) {
                        // Success only hides the dialog, because onToggle has already changed the
                        // switch and list visibility.
                        hideProgressDialog();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        onRequestError(throwable, ERROR_HINT.TOAST);
                        if("Y".equals(type)){
                            binding.toggleBtn.setToggleOff();
                            binding.radioContent.setVisibility(View.GONE);
                        } else {
                            binding.toggleBtn.setToggleOn();
                            binding.radioContent.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
