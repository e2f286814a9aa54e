/*
 * Shows a collapsible form of six basic measurements, where tapping the title row toggles the
 * content area between shown and gone. When the "isAdd" argument is false, setText fills the
 * fields with fixed sample values once the view is built.
 */
package com.synolix.tijianba.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.juanliuinformation.lvningmeng.R;

public class BasicInfoFragment extends Fragment implements
		android.view.View.OnClickListener {

	private View mView;

	private EditText mBasicHeight;
	private EditText mBasicWeight;
	private EditText mBasicBmi;
	private EditText mBasicSbp;
	private EditText mBasicDbp;
	private EditText mBasicRate;
	
	private boolean isAdd=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_basic_data, null);
		mView.findViewById(R.id.rl_basic_title).setOnClickListener(this);
		mBasicHeight = (EditText) mView.findViewById(R.id.et_basic_height);
		mBasicWeight = (EditText) mView.findViewById(R.id.et_basic_weight);
		mBasicBmi = (EditText) mView.findViewById(R.id.et_basic_bmi);
		mBasicSbp = (EditText) mView.findViewById(R.id.et_basic_sbp);
		mBasicDbp = (EditText) mView.findViewById(R.id.et_basic_dbp);
		mBasicRate = (EditText) mView.findViewById(R.id.et_basic_rate);
        // getArguments() must be non-null here. A missing "isAdd" key reads as false, which
        // triggers the prefill.
        isAdd=getArguments().getBoolean("isAdd");
        if(!isAdd){
        	setText();
        }
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_basic_title:
			// Only GONE counts as hidden; VISIBLE or INVISIBLE content becomes GONE on the next
			// tap.
			if (mView.findViewById(R.id.rl_basic_content).getVisibility() == View.GONE) {
				mView.findViewById(R.id.rl_basic_content).setVisibility(
						View.VISIBLE);
			} else {
				mView.findViewById(R.id.rl_basic_content).setVisibility(
						View.GONE);
			}
			break;
		}
	}
	
	/**
	 * Height and weight carry unit suffixes, while the other four are bare numbers.
	 */
	private void setText(){
		mBasicHeight.setText("165cm");
		mBasicWeight.setText("48kg");
		mBasicBmi.setText("16");
		mBasicSbp.setText("123");
		mBasicDbp.setText("77");
		mBasicRate.setText("84");
	}

}
