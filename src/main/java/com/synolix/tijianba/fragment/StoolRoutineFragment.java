/*
 * Shows a stool-test section in which one of two radio buttons records the result. The host
 * activity checks it through onValidation and collapses it through OnCloseStool. onCreateView
 * reads the "isHealth" and "isAdd" arguments: the first chooses between showing the clickable
 * title bar and showing a blank spacer, and a false second one preselects the positive option.
 * Clicking the title toggles the content block, and the check listener recolours the options.
 */
package com.synolix.tijianba.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.synolix.tijianba.activity.BaseActivity;
import com.juanliuinformation.lvningmeng.R;

public class StoolRoutineFragment extends Fragment implements View.OnClickListener,
		BaseActivity.OnStoolFrammentListener {
	/** 粪常规体检 **/
	private RadioButton mRbFobtFeminine, mRbFobtPositive;
	private RadioGroup mRgGeneralFobt;
	private View mView;
	private boolean isHealth = false;
	private boolean isAdd = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_general_stool, null);
		// 是否HealthReport 对应的fragment
		isHealth = getArguments().getBoolean("isHealth");
		if (!isHealth) {
			RelativeLayout layout = (RelativeLayout) mView
					.findViewById(R.id.rl_general_stool_title);
			layout.setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.view_blank_stool).setVisibility(View.VISIBLE);
			
		}
		mView.findViewById(R.id.rl_general_stool_title).setOnClickListener(this);
		/** 粪常规体检 **/
		mRgGeneralFobt = (RadioGroup) mView.findViewById(R.id.rg_general_fobt);
		mRgGeneralFobt.setOnCheckedChangeListener(listener);
		mRbFobtFeminine = (RadioButton) mView.findViewById(R.id.rbtn_fobt_feminine);
		mRbFobtPositive = (RadioButton) mView.findViewById(R.id.rbtn_fobt_positive);
		// getBoolean yields false for a missing key, so a Bundle without "isAdd" takes the prefill
		// path; getArguments() must be non-null or this method throws.
		isAdd = getArguments().getBoolean("isAdd");
		if (!isAdd) {
			setText();
		}
		return mView;
	}

	/** 实现点击事件的接口方法 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_general_stool_title:
			// Only GONE counts as collapsed, so GONE becomes VISIBLE, while VISIBLE or INVISIBLE
			// becomes GONE.
			if (mView.findViewById(R.id.rl_general_content_stool).getVisibility() == View.GONE) {
				mView.findViewById(R.id.rl_general_content_stool).setVisibility(
						View.VISIBLE);
			} else {
				mView.findViewById(R.id.rl_general_content_stool)
						.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/** 实现动态添加之后是否显示布局的方法 0是显示，8是隐藏 **/
	@Override
	public void OnCloseStool(int i) {
		// mView is assigned in onCreateView, so the host must call this only after the view
		// exists.
		mView.findViewById(R.id.rl_general_content_stool).setVisibility(i);
	}

	private void setText() {
		// The check listener is already registered, so this fires it with isAdd false: the
		// positive option turns red, the feminine option turns grey, and the feminine option is
		// hidden.
		mRbFobtPositive.setChecked(true);
	}
	
	/** 检查申报单各项的有效性 **/
	private boolean validation() {
		boolean isValid = true;

		 // The group allows at most one checked button, so this fails only while neither option is
		 // chosen.
		 if (!mRbFobtFeminine.isChecked() && !mRbFobtPositive.isChecked()) {
			isValid = false;
		}
		return isValid;

	}
	
	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (group.getId()) {
			case R.id.rg_general_fobt:
				if (checkedId == R.id.rbtn_fobt_feminine) {
					mRbFobtFeminine.setTextColor(getResources().getColor(R.color.sub_green));
					mRbFobtPositive.setTextColor(getResources().getColor(R.color.sub_grey));
					// In add mode both options stay visible so the answer can still be changed;
					// otherwise the unchosen option is hidden, leaving only the recorded result.
					if (isAdd) {
						mRbFobtPositive.setTextColor(getResources().getColor(R.color.sub_grey));
					} else {
						mRbFobtPositive.setVisibility(View.GONE);
					}
				} else if (checkedId == R.id.rbtn_fobt_positive) {
					mRbFobtPositive.setTextColor(getResources().getColor(R.color.sub_red));
					mRbFobtFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
					if (isAdd) {
						mRbFobtFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
					} else {
						mRbFobtFeminine.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onValidation() {
		return validation();
	};
}
