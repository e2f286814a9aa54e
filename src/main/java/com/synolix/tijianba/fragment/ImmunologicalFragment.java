/*
 * Shows a collapsible immunology form with six numeric fields and a two-button result group. As in
 * the other forms, isHealth picks between the header frame and a blank spacer, and tapping the
 * header toggles the content area. The radio listener colours the chosen button. When isAdd is
 * false it also hides the other button, so the prefill, which checks the first button, shows only
 * that one. Validation needs all six fields filled and one button checked.
 */
package com.synolix.tijianba.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synolix.tijianba.activity.BaseActivity;
import com.juanliuinformation.lvningmeng.R;

public class ImmunologicalFragment extends Fragment implements
		View.OnClickListener, BaseActivity.OnImuFrammentListener {

	private View mView;
	private boolean isHealth = false;
	private EditText mEtOtherIgg;
	private EditText mEtOtherIga;
	private EditText mEtOtherIgm;
	private EditText mEtOtherIgd;
	private EditText mEtOtherIge;
	private EditText mEtOtherIgt;
	private RadioGroup mRgOtherRg;
	private RadioButton mRbOtherFeminine;
	private RadioButton mRbOtherPositive;
	
	/**
	 * Also steers the radio listener: true keeps both buttons visible, false hides the one not
	 * chosen.
	 */
	private boolean isAdd=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_other_imu, null);
		isHealth = getArguments().getBoolean("isHealth");
		if (!isHealth) {
			FrameLayout frLayout = ((FrameLayout) mView
					.findViewById(R.id.other_immunological_layout));
			frLayout.setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.view_blank_imu).setVisibility(View.VISIBLE);
		}

		mView.findViewById(R.id.other_immunological_layout).setOnClickListener(
				this);
		mEtOtherIgg = (EditText) mView.findViewById(R.id.other_igg);
		mEtOtherIga = (EditText) mView.findViewById(R.id.other_iga);
		mEtOtherIgm = (EditText) mView.findViewById(R.id.other_igm);
		mEtOtherIgd = (EditText) mView.findViewById(R.id.other_igd);
		mEtOtherIge = (EditText) mView.findViewById(R.id.other_ige);
		mEtOtherIgt = (EditText) mView.findViewById(R.id.other_igt);

		mRgOtherRg = (RadioGroup) mView.findViewById(R.id.other_rf);
		// The listener field is set by its initializer before onCreateView runs, so it is non-null
		// here. It is registered before setText, so the prefill's setChecked goes through it.
		mRgOtherRg.setOnCheckedChangeListener(listener);
		mRbOtherFeminine = (RadioButton) mView.findViewById(R.id.other_feminine);
		mRbOtherPositive = (RadioButton) mView.findViewById(R.id.other_positive);
		isAdd=getArguments().getBoolean("isAdd");
		if(!isAdd){
			setText();
		}
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_immunological_layout:
			if (mView.findViewById(R.id.other_imu_content).getVisibility() == View.GONE) {
				mView.findViewById(R.id.other_imu_content).setVisibility(
						View.VISIBLE);
			} else {
				mView.findViewById(R.id.other_imu_content).setVisibility(
						View.GONE);
			}
			break;
		}
	}

	/**
	 * Only the other_rf group is handled; checks in any other group change nothing.
	 */
	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (group.getId()) {
			case R.id.other_rf:/* 阴阳性 */
				// The chosen button turns green and the other grey. The isAdd branch then either
				// greys the other button again or hides it.
				if (checkedId == R.id.other_feminine) {
					mRbOtherFeminine.setTextColor(getResources().getColor(
							R.color.sub_green));
					mRbOtherPositive.setTextColor(getResources().getColor(
							R.color.sub_grey));
					// 只显示阳性或只显示阴性
					if(isAdd){
						mRbOtherPositive.setTextColor(getResources().getColor(
								R.color.sub_grey));
					}else{
						// Once hidden, no code here makes the button visible again, so the user
						// cannot switch to it.
						mRbOtherPositive.setVisibility(View.GONE);
					}
				} else if (checkedId == R.id.other_positive) {
					// Same pattern in reverse, but the chosen button turns red.
					mRbOtherPositive.setTextColor(getResources().getColor(
							R.color.sub_red));
					mRbOtherFeminine.setTextColor(getResources().getColor(
							R.color.sub_grey));
					if(isAdd){
						mRbOtherFeminine.setTextColor(getResources().getColor(
								R.color.sub_grey));
					}else{
						mRbOtherFeminine.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	};
	
	private void setText(){
		mEtOtherIgg.setText("2.2");
		mEtOtherIga.setText("1.8");
		mEtOtherIgm.setText("2.0");
		mEtOtherIgd.setText("0.7");
		mEtOtherIge.setText("0.11");
		mEtOtherIgt.setText("13.5");
		// Checking this button runs the listener while isAdd is false, so it turns green and the
		// other button is hidden.
		mRbOtherFeminine.setChecked(true);
	}

	private boolean validation() {
		boolean success = true;

		if (mEtOtherIgg.length() == 0) {
			success = false;
		}
		if (mEtOtherIga.length() == 0) {
			success = false;
		}
		if (mEtOtherIgm.length() == 0) {
			success = false;
		}
		if (mEtOtherIgd.length() == 0) {
			success = false;
		}
		if (mEtOtherIge.length() == 0) {
			success = false;
		}
		if (mEtOtherIgt.length() == 0) {
			success = false;
		}

		// Fails when neither result button is checked, even if all six fields have text.
		if (!mRbOtherPositive.isChecked() && !mRbOtherFeminine.isChecked()) {
			success = false;
		}
		
		return success;
	}

	@Override
	public void onCloseImu(int visibility) {
		// Called by the host activity; mView must already exist, so this only works after
		// onCreateView.
		mView.findViewById(R.id.other_imu_content).setVisibility(visibility);
	}

	@Override
	public boolean onValidation() {
		return validation();
	}
}
