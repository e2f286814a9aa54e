/*
 * Shows a collapsible blood-routine form of nine fields. Outside health mode, the title is
 * replaced by the analysis-report string. Toggling the content area by tapping the header also
 * reports the new visibility to the host activity, but only in health mode, through an
 * OnCloseBloodItemListener taken from the activity in onAttach. onValidation reports whether every
 * field has text. With "isAdd" false the fields are prefilled with fixed values.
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

public class BloodNormalFragment extends Fragment implements
		View.OnClickListener, BaseActivity.OnBloodNormalFrammentListener {

	private View mView;
	private boolean isHealth = false;
	private EditText mEtRedCell;
	private EditText mEtHemoglobin;
	private EditText mEtWhiteCell;
	private EditText mEtNeutrophil;
	private EditText mEtEosnophils;
	private EditText mEtBasophilic;
	private EditText mEtLeukomonocyte;
	private EditText mEtMonocyte;
	private EditText mEtPlatelet;
	private boolean isAdd=true;

    /**
     * Implemented by the host activity. It receives View.VISIBLE or View.GONE after the content
     * area has been toggled.
     */
    public interface OnCloseBloodItemListener {
		void onCloseBloodItem(int visible);
	}

    /**
     * Stays null when the host activity does not implement the interface, so onClick checks for
     * null before each call.
     */
    private OnCloseBloodItemListener mOnCloseBloodItemListener;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_blood_routine, null);
		isHealth = getArguments().getBoolean("isHealth");
		// In health mode the title keeps whatever text the layout defines.
		if (!isHealth) {
			TextView tvTitle = (TextView) mView
					.findViewById(R.id.tv_blood_routine_title);
			tvTitle.setText(getActivity().getString(
					R.string.tv_analysis_report_blood_routine));
		}

		mEtRedCell = (EditText) mView.findViewById(R.id.blood_routine_red_cell);
		mEtHemoglobin = (EditText) mView
				.findViewById(R.id.blood_routine_hemoglobin);
		mEtWhiteCell = (EditText) mView
				.findViewById(R.id.blood_routine_white_cell);
		mEtNeutrophil = (EditText) mView
				.findViewById(R.id.blood_routine_neutrophil);
		mEtEosnophils = (EditText) mView
				.findViewById(R.id.blood_routine_eosnophils);
		mEtBasophilic = (EditText) mView
				.findViewById(R.id.blood_routine_basophilic);
		mEtLeukomonocyte = (EditText) mView
				.findViewById(R.id.blood_routine_leukomonocyte);
		mEtMonocyte = (EditText) mView.findViewById(R.id.blood_routine_monocyte);
		mEtPlatelet = (EditText) mView
				.findViewById(R.id.blood_routine_bloodplatelet);

		mView.findViewById(R.id.blood_routine_layout)
				.setOnClickListener(this);
		isAdd=getArguments().getBoolean("isAdd");
		if(!isAdd){
			setText();
		}
		return mView;
	}
	
	@Override  
    public void onAttach(Activity activity) {  
        super.onAttach(activity);  
        try {  
            // A host that does not implement the interface throws ClassCastException. That is
            // caught and printed, so attaching continues with a null listener.
            mOnCloseBloodItemListener = (OnCloseBloodItemListener) activity;  
        } catch (Exception e) {  
            e.printStackTrace();
        }  
    }   
	
	private boolean validation() {
		// Every field is checked with no early return, so one empty field makes the whole result
		// false; whitespace counts as content.
		boolean success = true;

		if (mEtRedCell.length() == 0) {
			success = false;
		} 

		if (mEtHemoglobin.length() == 0) {
			success = false;
		}

		if (mEtWhiteCell.length() == 0) {
			success = false;
		}

		if (mEtNeutrophil.length() == 0) {
			success = false;
		}

		if (mEtEosnophils.length() == 0) {
			success = false;
		}
		if (mEtBasophilic.length() == 0) {
			success = false;
		}
		if (mEtLeukomonocyte.length() == 0) {
			success = false;
		}
		if (mEtMonocyte.length() == 0) {
			success = false;
		}
		if (mEtPlatelet.length() == 0) {
			success = false;
		}

		return success;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blood_routine_layout:
			// The content visibility changes first, and the host is told afterwards, so it sees
			// the state that is already on screen.
			if (mView.findViewById(R.id.blood_routine_content)
					.getVisibility() == View.GONE) {
				mView.findViewById(R.id.blood_routine_content).setVisibility(
						View.VISIBLE);
				
				// Outside health mode the host is never notified, even when a listener exists.
				if(isHealth && mOnCloseBloodItemListener != null) {
					mOnCloseBloodItemListener.onCloseBloodItem(View.VISIBLE);
				}
			} else {
				mView.findViewById(R.id.blood_routine_content).setVisibility(
						View.GONE);
				
				if(isHealth && mOnCloseBloodItemListener != null) {
					mOnCloseBloodItemListener.onCloseBloodItem(View.GONE);
				}
			}
			break;
		}
	}

	/**
	 * Fixed sample values, used only when "isAdd" is false.
	 */
	private void setText(){
		mEtRedCell.setText("4.33");
		mEtHemoglobin.setText("144");
		mEtWhiteCell.setText("5.5");
		mEtNeutrophil.setText("60");
		mEtEosnophils.setText("0.7");
		mEtBasophilic.setText("0.8");
		mEtLeukomonocyte.setText("33");
		mEtMonocyte.setText("4");
		mEtPlatelet.setText("221");
	}

	@Override
	public boolean onValidation() {
		return validation();
	}

}
