/*
 * Shows a tumor-marker section with two editable values and reports header clicks back to the
 * activity. onAttach keeps the activity as an OnCloseTumorItemListener when it implements that
 * interface. onCreateView reads "isHealth" and "isAdd" from the arguments, sets a specific title
 * only outside health mode, and prefills both fields when not adding. Clicking the header toggles
 * the content block and, in health mode, passes the new visibility to the listener; the host
 * checks the input through onValidation.
 */
package com.synolix.tijianba.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synolix.tijianba.activity.BaseActivity;
import com.juanliuinformation.lvningmeng.R;

public class TumorMakerFragment extends Fragment implements View.OnClickListener,
		BaseActivity.OnTurmorFrammentListener {
	/** 肿瘤病史 **/
	private EditText mEtOtherAfp, mEtOtherCea;
	private boolean isHealth = false;
	private View mView;
	private OnCloseTumorItemListener mOnCloseTumorItemListener;
	private boolean isAdd = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_other_tumor, null);
		isHealth = getArguments().getBoolean("isHealth");
		if (!isHealth) {
			// In health mode the title keeps whatever text the layout defines.
			TextView textViewTitle = (TextView) mView
					.findViewById(R.id.tv_other_title);
			textViewTitle.setText(getActivity().getString(
					R.string.tv_analysis_report_tumor_marker));
		} 

		mEtOtherAfp = (EditText) mView.findViewById(R.id.other_afp);
		mEtOtherCea = (EditText) mView.findViewById(R.id.other_cea);

		mView.findViewById(R.id.other_layout).setOnClickListener(this);
		isAdd = getArguments().getBoolean("isAdd");
		if (!isAdd) {
			setText();
		}

		return mView;
	}

	/** 点击事件的接口方法 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_layout:
			if (mView.findViewById(R.id.other_tumor_content).getVisibility() == View.GONE) {
				mView.findViewById(R.id.other_tumor_content).setVisibility(
						View.VISIBLE);
				
				// The host is told the new visibility, only in health-report mode.
				if (isHealth && mOnCloseTumorItemListener != null) {
					mOnCloseTumorItemListener.onCloseTumor(View.VISIBLE);
				}
			} else {
				mView.findViewById(R.id.other_tumor_content).setVisibility(
						View.GONE);
				if (isHealth && mOnCloseTumorItemListener != null) {
					mOnCloseTumorItemListener.onCloseTumor(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// An activity that does not implement the interface throws ClassCastException here.
			// The exception is caught and printed, leaving the listener null, so clicks only
			// toggle the section locally.
			mOnCloseTumorItemListener = (OnCloseTumorItemListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 点击事件后的回调显示接口 **/
	public interface OnCloseTumorItemListener {

		public void onCloseTumor(int i);// 0是显示，8是隐藏
	}

	private void setText() {
		mEtOtherAfp.setText("13.5");
		mEtOtherCea.setText("13.3");
	}
	
	/** 检查申报单各项的有效性 **/
	private boolean validation() {
		boolean isValid = true;
		// Both fields are tested without an early return, and either one being empty makes the
		// result false; for example, AFP "13.5" with CEA empty gives false.
		if (mEtOtherAfp.length() == 0) {
			isValid = false;
		}
		if (mEtOtherCea.length() == 0) {
			isValid = false;
		}
		return isValid;
	}
	
	@Override
	public boolean onValidation() {
		return validation();
	};
}
