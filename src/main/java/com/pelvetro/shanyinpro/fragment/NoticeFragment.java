/*
 * Displays a notice, passed in the arguments as a Parcelable, inside an untitled dialog with a
 * transparent window background. The text sits in a scroll view sized to a third of the screen
 * height and four fifths of its width. Pressing OK dismisses the dialog, but first stores true in
 * preferences under the notice id when the notice's content type is "3".
 */
package com.pelvetro.shanyinpro.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.ScreenMetrics;
import com.pelvetro.shanyinpro.databinding.TitleScrollViewBinding;
import com.pelvetro.shanyinpro.entity.Notice;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

public class NoticeFragment extends DialogFragment {

    private TitleScrollViewBinding binding;

    public static NoticeFragment newInstance(Notice notice) {
        NoticeFragment fragment = new NoticeFragment();

        Bundle args = new Bundle();
        args.putParcelable("notice", notice);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notice_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return binding.getRoot();
    }

    private void initViews() {
        // The notice is read back from the same "notice" key that newInstance wrote.
        final Notice notice = getArguments().getParcelable("notice");
        if (notice != null) {
            binding.contentTv.setText(notice.getContent());
        }
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only content type "3" writes the id flag; other types leave preferences
                // unchanged.
                if (notice.getContentType().equals("3")) {
                    PrefsUtils.putValue(getActivity(), notice.getId(), true);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.scrollView.getLayoutParams();
        // For example, a 1080 x 1920 screen gives a scroll view 640 px tall and 864 px wide.
        params.height = ScreenMetrics.screenHeight / 3;
        params.width = 4 * ScreenMetrics.screenWidth / 5;
        binding.scrollView.setLayoutParams(params);
    }
}
