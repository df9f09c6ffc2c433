/*
 * Loading dialog that shows a single message and can never be cancelled by the user. newInstance
 * puts the message into the arguments Bundle, and onCreateView inflates the progress layout before
 * setupViews fills it in.
 */
package com.pelvetro.mydialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvetro.mydialog.binding.ProgressDialogBaseBinding;

/**
 * 进度弹窗
 */
public class MyProgressDialog extends DialogFragment {
    /**消息键*/
    private static String messageKey = "extra_message";
    /**进度弹窗数据绑定器*/
    private ProgressDialogBaseBinding binding;

    /**
     * new instance
     */
    public static MyProgressDialog newInstance(String message) {
        MyProgressDialog dialog = new MyProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(messageKey, message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 绑定视图
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_progress, container, false);
        // Called after the binding is assigned, because setupViews writes to binding.messageText.
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        // 设置提示语
        Bundle bundle = getArguments();
        // An absent or null message shows "加载中..." instead.
        String message = bundle.getString(messageKey, "加载中...");
        binding.messageText.setText(message);
        // Back and outside touches are ignored, so the caller must dismiss this dialog itself.
        setCancelable(false);
    }
}
