/*
 * Shows a thyroid section with one editable TSH value. The host activity checks it through
 * onValidation and collapses it through OnCloseThy. The "isHealth" argument chooses between
 * showing the clickable header and showing a blank spacer, and a false "isAdd" prefills the field.
 * Clicking the header toggles the content block.
 */
package com.synolix.tijianba.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.synolix.tijianba.activity.BaseActivity;
import com.juanliuinformation.lvningmeng.R;

public class ThyroidFragment extends Fragment implements View.OnClickListener,
		BaseActivity.OnThyFrammentListener {

	private EditText mEtOtherTsh;
	private View mView;
	private boolean isHealth = false;
	private boolean isAdd = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_other_thyroid, null);
		isHealth = getArguments().getBoolean("isHealth");
		if (!isHealth) {
			FrameLayout frameLayout = (FrameLayout) mView
					.findViewById(R.id.other_thyroid_layout);
			frameLayout.setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.view_blank_thy).setVisibility(
					View.VISIBLE);
		}

		mView.findViewById(R.id.other_thyroid_layout).setOnClickListener(this);

		mEtOtherTsh = (EditText) mView.findViewById(R.id.other_tsh);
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
		case R.id.other_thyroid_layout:
			// GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE.
			if (mView.findViewById(R.id.other_thy_content).getVisibility() == View.GONE) {
				mView.findViewById(R.id.other_thy_content).setVisibility(
						View.VISIBLE);
			} else {
				mView.findViewById(R.id.other_thy_content).setVisibility(
						View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/** 实现动态添加之后是否显示布局的方法 0是显示，8是隐藏 **/
	@Override
	public void OnCloseThy(int i) {
		// Requires onCreateView to have run, since mView is null until then.
		mView.findViewById(R.id.other_thy_content).setVisibility(i);
	}
	
	private void setText() {
		// Fixed value shown when not in add mode, so validation passes immediately.
		mEtOtherTsh.setText("13.5");
	}
	
	/** 检查申报单各项的有效性 **/
		private boolean validation() {
			boolean isValid = true;
			// Only the character count is checked, so any non-empty text, even a single space or
			// non-numeric input, passes.
			if (mEtOtherTsh.length() == 0) {
				isValid = false;
			}
			return isValid;
		
		}

		@Override
		public boolean onValidation() {
			return validation();
		};
}
