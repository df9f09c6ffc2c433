/*
 * Shows an image in an alert dialog at two thirds of the screen height, loaded by Glide from a
 * path given to newInstance, and dismisses the dialog when the title text is tapped.
 */
package com.pelvetro.shanyinpro.activity.myaccount.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.ScreenMetrics;
import com.pelvetro.shanyinpro.databinding.ImageTextBaseBinding;

/**
 * 查看大图DIalog
 *
 */
public class ImageDialogFragment extends DialogFragment {
	/**
	 * The path goes into the arguments bundle so it survives the fragment being recreated;
	 * onCreateDialog reads it back under the same key.
	 */
	public static ImageDialogFragment newInstance(String imagePath) {
		ImageDialogFragment fragment = new ImageDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("imagePathString", imagePath);
		fragment.setArguments(bundle);
		return fragment;
	}
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		ImageTextBaseBinding binding=DataBindingUtil.inflate(LayoutInflater.from(getActivity()),R.layout.dialog_image_layout, null,false);
		builder.setView(binding.getRoot());
		String imagePath = getArguments().getString("imagePathString");
		if(!TextUtils.isEmpty(imagePath)){
			Glide.with(getActivity()).load(imagePath).into(binding.image);
		}else{
			// Fallback for a null or empty path; Bundle.getInt yields 0 when no "imageId" argument
			// has been set.
			int imageId = getArguments().getInt("imageId");
			Glide.with(getActivity()).load(imageId).into(binding.image);
		}
		// The cast requires the image's parent in dialog_image_layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)binding.image.getLayoutParams();
		// Multiplying before dividing keeps integer precision: a 1920-pixel screen gives 3840/3 =
		// 1280, whereas computing 2/3 first would give 0.
		params.height= ScreenMetrics.screenHeight*2/3;
		binding.image.setLayoutParams(params);
		binding.titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                dismiss();
			}
		});
		return builder.create();
	}
}
