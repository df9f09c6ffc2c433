/*
 * Confirmation dialog built on DialogFragment. newInstance puts the title, message, button labels,
 * cancelable flag and type into the arguments Bundle. onCreateView inflates the confirm layout
 * with data binding, and setupViews reads those arguments back with defaults. Each button
 * dismisses the dialog and hands the message to the parent fragment, or to the host activity if
 * there is no parent fragment. That receiver must implement ButtonClickListener. onResume
 * schedules a 100 ms delayed call to an optional OnDialogShowListener.
 */
package com.pelvetro.mydialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvetro.mydialog.binding.ConfirmFragmentDialogBinding;

/**
 * 确认弹窗
 */
public class MyDialog extends DialogFragment {
    /**标题键*/
    private static String titleKey = "extra_title";
    /**消息键*/
    private static String messageKey = "extra_message";
    /**可取消键*/
    private static String cancelableKey = "extra_cancleable";
    /**类型键*/
    private static String typeKey = "extra_type";
    /**左键*/
    private static String leftButtonKey = "extra_left_button";
    /**右键*/
    private static String rightButtonKey = "extra_right_button";
    /**确认弹窗数据绑定器*/
    private ConfirmFragmentDialogBinding binding;
    /**显示弹窗监听器*/
    private OnDialogShowListener showListener;

    /**
     * new instance
     */
    public static MyDialog newInstance(String title, String message, String leftButtonText, String rightButtonText, boolean cancelable, int type) {
        // Values travel in the arguments Bundle rather than in fields, so the framework still has
        // them when it recreates the fragment.
        MyDialog dialog = new MyDialog();
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, title);
        bundle.putString(messageKey, message);
        bundle.putString(leftButtonKey, leftButtonText);
        bundle.putString(rightButtonKey, rightButtonText);
        bundle.putBoolean(cancelableKey, cancelable);
        bundle.putInt(typeKey, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the window title bar; the layout's titleText shows the title instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 绑定视图
        binding = DataBindingUtil.inflate(inflater, R.layout.confirm_fragment_dialog, container, false);
        // Must run after binding is assigned, because setupViews writes straight into the bound
        // views.
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the callback when the view has not been created.
        if (binding == null || binding.rightButton == null) {
            return;
        }
        // The callback runs on the UI thread after 100 ms. showListener is read when the callback
        // runs, not when it is posted. Every onResume posts again, so the listener can fire once
        // per resume.
        binding.rightButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showListener != null) {
                    showListener.onShowBtnOk();
                }
            }
        }, 100);
    }

    /** 初始化视图*/
    private void setupViews() {
        // 设置确认弹窗必要的信息
        Bundle bundle = getArguments();
        // Bundle.getString with a default also returns that default when the stored value is null.
        // So a null title passed to newInstance still shows "提示".
        String title = bundle.getString(titleKey, "提示");
        final String message = bundle.getString(messageKey, "未设置内容");
        boolean cancelable = bundle.getBoolean(cancelableKey, false);
        int type = bundle.getInt(typeKey, 0);
        String cancleButtonText = bundle.getString(leftButtonKey, "取消");
        String okButtonText = bundle.getString(rightButtonKey, "确定");
        // 设置数据
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        binding.rightButton.setText(okButtonText);
        binding.leftButton.setText(cancleButtonText);
        // Controls whether back or an outside touch can dismiss the dialog. When it is false, the
        // dialog closes only through the button handlers or an explicit dismiss call.
        setCancelable(cancelable);
        // Type 0 hides typeView and type 1 shows it. Any other value leaves the visibility set by
        // the layout.
        switch (type) {
            case 0:
                binding.typeView.setVisibility(View.GONE);
                break;
            case 1:
                binding.typeView.setVisibility(View.VISIBLE);
                break;
        }
        // 设置点击事件
        // 1, getParentFragment, 2，getActivity
        Fragment fragment = getParentFragment();
        final ButtonClickListener listener;
        // The cast throws ClassCastException if the chosen host does not implement
        // ButtonClickListener. The listener is null only when there is no parent fragment and
        // getActivity returns null.
        if (fragment == null) {
            listener = (ButtonClickListener) getActivity();
        } else {
            listener = (ButtonClickListener) fragment;
        }
        binding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog is dismissed before the callback runs. When listener is null, the
                    // click does nothing, not even a dismiss.
                    MyDialog.this.dismiss();
                    // The message passed back is the text the dialog showed, including the "未设置内容"
                    // default.
                    listener.onCancleClick(message);
                }
            }
        });
        binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    MyDialog.this.dismiss();
                    listener.onConformClick(message);
                }
            }
        });
    }

    /**
     * 按钮点击监听
     */
    public interface ButtonClickListener {
        /**
         * 取消点击事件
         * @param message 消息
         */
        void onCancleClick(String message);

        /**
         * 确定点击事件
         * @param message 消息
         */
        void onConformClick(String message);
    }

    /**
     * Optional. It can be set before or after the dialog is shown, because the value is read only
     * when the delayed callback runs.
     */
    public void setShowListener(OnDialogShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 显示弹窗监听器
     */
    public interface OnDialogShowListener {
        /** 显示好了*/
        void onShowBtnOk();
    }
}
