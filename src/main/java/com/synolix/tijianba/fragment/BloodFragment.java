/*
 * Shows a collapsible form of ten blood chemistry fields. The "isHealth" argument decides whether
 * the header frame is shown or a blank spacer is made visible instead. The content area is toggled
 * by tapping the header, or set directly by the host activity through onCloseBlood. onValidation
 * reports whether every field has text. With "isAdd" false the fields are prefilled with fixed
 * values.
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

public class BloodFragment extends Fragment implements
		View.OnClickListener, BaseActivity.OnBloodFrammentListener {

	private View mView;
	private boolean isHealth = false;
	private EditText mEtAlt;
	private EditText mEtScr;
	private EditText mEtBun;
	private EditText mEtGlu;
	private EditText mEtTg;
	private EditText mEtTc;
	private EditText mEtStp;
	private EditText mEtAlb;
	private EditText mEtGlb;
	private EditText mEtUa;
	
	private boolean isAdd=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_blood, null);
		// A missing "isHealth" key reads as false, so the header frame is shown.
		isHealth = getArguments().getBoolean("isHealth");
		if (!isHealth) {
			FrameLayout frLayout = ((FrameLayout) mView
					.findViewById(R.id.blood_layout));
			frLayout.setVisibility(View.VISIBLE);
		} else {
			// In health mode only the spacer is switched on. The header frame keeps the visibility
			// its layout gives it, yet still gets the click listener below.
			mView.findViewById(R.id.view_blank_blood).setVisibility(View.VISIBLE);
		}

		mEtAlt = (EditText) mView.findViewById(R.id.blood_routine_alt);
		mEtScr = (EditText) mView.findViewById(R.id.blood_routine_scr);
		mEtBun = (EditText) mView.findViewById(R.id.blood_routine_bun);
		mEtGlu = (EditText) mView.findViewById(R.id.blood_routine_glu);
		mEtTg = (EditText) mView.findViewById(R.id.blood_routine_tg);
		mEtTc = (EditText) mView.findViewById(R.id.blood_routine_tc);
		mEtStp = (EditText) mView.findViewById(R.id.blood_routine_stp);
		mEtAlb = (EditText) mView.findViewById(R.id.blood_routine_alb);
		mEtGlb = (EditText) mView.findViewById(R.id.blood_routine_glb);
		mEtUa = (EditText) mView.findViewById(R.id.blood_routine_ua);

		mView.findViewById(R.id.blood_layout).setOnClickListener(this);
		isAdd=getArguments().getBoolean("isAdd");
		if(!isAdd){
			setText();
		}
		return mView;
	}

	private boolean validation() {
		// Every check runs and none returns early, so one empty field makes the result false. For
		// example, nine filled fields with an empty uric acid field give false. length() counts
		// characters, so a field holding only spaces passes.
		boolean success = true;

		if (mEtAlt.length() == 0) {
			success = false;
		} 

		if (mEtScr.length() == 0) {
			success = false;
		}

		if (mEtBun.length() == 0) {
			success = false;
		}

		if (mEtGlu.length() == 0) {
			success = false;
		}

		if (mEtTg.length() == 0) {
			success = false;
		}
		if (mEtTc.length() == 0) {
			success = false;
		}
		if (mEtStp.length() == 0) {
			success = false;
		}
		if (mEtAlb.length() == 0) {
			success = false;
		}
		if (mEtGlb.length() == 0) {
			success = false;
		}
		if (mEtUa.length() == 0) {
			success = false;
		}

		return success;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blood_layout:
			if (mView.findViewById(R.id.blood_content).getVisibility() == View.GONE) {
				mView.findViewById(R.id.blood_content).setVisibility(
						View.VISIBLE);
			} else {
				mView.findViewById(R.id.blood_content).setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onCloseBlood(int visibility) {
		// The value is applied as given, so callers pass View.VISIBLE, View.INVISIBLE or
		// View.GONE. mView is set in onCreateView, so this only works after the view exists.
		mView.findViewById(R.id.blood_content).setVisibility(visibility);
	}
	
	/**
	 * Fixed sample values, used only when "isAdd" is false.
	 */
	private void setText(){
		mEtAlt.setText("34");
		mEtScr.setText("88");
		mEtBun.setText("5.2");
		mEtGlu.setText("4.35");
		mEtTg.setText("0.88");
		mEtTc.setText("3.82");
		mEtStp.setText("70");
		mEtAlb.setText("45");
		mEtGlb.setText("25");
		mEtUa.setText("342");
	}

	@Override
	public boolean onValidation() {
		return validation();
	}
}
