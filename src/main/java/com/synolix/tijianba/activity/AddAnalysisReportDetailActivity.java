/*
 * Builds one input form for each category index received in the numList extra, and checks the
 * forms when the submit button is pressed. onCreate clears the seven has-flags, init places a
 * vertical LinearLayout inside the layout's ScrollView, and initData adds a FrameLayout container
 * and a fragment for each index. Each fragment gets the arguments isHealth false and isAdd true.
 * The has-flags record which categories were built, and validation asks only those categories'
 * listeners to check their fields. If any check fails, the submit button shows a confirmation
 * dialog.
 */
package com.synolix.tijianba.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.synolix.tijianba.fragment.BloodFragment;
import com.synolix.tijianba.fragment.BloodNormalFragment;
import com.synolix.tijianba.fragment.ImmunologicalFragment;
import com.synolix.tijianba.fragment.StoolRoutineFragment;
import com.synolix.tijianba.fragment.ThyroidFragment;
import com.synolix.tijianba.fragment.TumorMakerFragment;
import com.synolix.tijianba.fragment.UrineRoutineFragment;
import com.juanliuinformation.lvningmeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加体检信息Activity
 */
public class AddAnalysisReportDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout mLinearLayout;

	private ArrayList<Integer> mNumList;

	private ScrollView scrollView;

	
	/**
	 * Every fragment created in initData is kept here, including ones not added because a restored
	 * fragment already fills its container.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	
	/**
	 * The seven flags are set in initData by the matching case and read by validation to decide
	 * which listeners to ask.
	 */
	private boolean hasBlood;// 是否有血生化的fragment
	
	private boolean hasBloodNormal;// 是否有血常规
	
	private boolean hasUrine;// 是否有尿常规

	private boolean hasStool;// 是否有大便常规
	
	private boolean hasTumor;// 肿瘤标记物

	private boolean hasImu;// 是否有免疫

	private boolean hasThy;// 是否有甲状腺

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_analysis_report_detail);

		// Indices 0 to 6 follow the order of the previous screen's check marks, and initData maps
		// each one to a fragment class.
		mNumList = getIntent().getIntegerArrayListExtra("numList");

		// Reset before initData so that the flags reflect only this intent's list.
		hasBlood = false;
		hasBloodNormal = false;
		hasUrine = false;
		hasStool = false;
		hasTumor = false;
		hasImu = false;
		hasThy = false;
		// init must run first, because initData adds views to the LinearLayout that init creates.
		init();
		initData();
	}

	private void initData() {
		// Clears existing containers before rebuilding, so they are not duplicated if initData
		// runs again.
		mLinearLayout.removeAllViews();

		for (int i = 0; i < mNumList.size(); i++) {
			FrameLayout frameLayout = new FrameLayout(this);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Container ids run from 1 to the list size, one per position, and the same id is used
			// by the transaction and by the lookup below. Example: the list [0, 2] gives container
			// 1 with BloodNormalFragment and container 2 with UrineRoutineFragment.
			frameLayout.setId(i + 1);
			mLinearLayout.addView(frameLayout);
			Fragment fragment = null;

			switch (mNumList.get(i)) {
			case 0:// 血常规
				fragment = new BloodNormalFragment();
				hasBloodNormal = true;
				break;
			case 1:
				fragment = new BloodFragment();
				hasBlood = true;
				break;
			case 2:
				fragment = new UrineRoutineFragment();
				hasUrine = true;
				break;
			case 3:
				fragment = new StoolRoutineFragment();
				hasStool = true;
				break;
			case 4:
				fragment = new TumorMakerFragment();
				hasTumor = true;
				break;
			case 5:
				fragment = new ImmunologicalFragment();
				hasImu = true;
				break;
			case 6:
				fragment = new ThyroidFragment();
				hasThy = true;
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("isHealth", false);
			bundle.putBoolean("isAdd", true);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
			// After a configuration change the restored fragment already fills this container.
			if (getFragmentManager().findFragmentById(i + 1) == null) {
				getFragmentManager().beginTransaction()
						.add(i + 1, fragment)
						.commit();
			}
		}

		mLinearLayout.invalidate();

	}

	private void init() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		mLinearLayout = new LinearLayout(this);
		mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// The LinearLayout becomes the ScrollView's single child, so all the stacked forms scroll
		// together.
		scrollView.addView(mLinearLayout);

		findViewById(R.id.btn_analysis_report_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_analysis_report_detail:
			// When every check passes, this handler does nothing further.
			if(!validation()){
					new AlertDialog.Builder(AddAnalysisReportDetailActivity.this)
					.setMessage("你有指标还未填完\n是否继续上传?")
					.setNegativeButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton("否", null).show();				
			}
				break;

		default:
			break;
		}
	}
	
	private boolean validation(){
		// Starts as true, so the result stays true when no category is flagged or no matching
		// listener is set.
		boolean isValid = true;
		if(hasBlood){
			if(mOnBloodFrammentListener != null){
				// &= does not short-circuit, so every flagged listener is still called after one
				// has failed, and each form runs its own check.
				isValid &= mOnBloodFrammentListener.onValidation();
			}
		}
		if(hasBloodNormal){
			if(mOnBloodNormalFrammentListener != null){
				isValid &= mOnBloodNormalFrammentListener.onValidation();
			}
		}
		if(hasUrine){
			if(mOnUrineFrammentListener != null){
				isValid &= mOnUrineFrammentListener.onValidation();
			}
		}
		if(hasStool){
			if(mOnStoolFrammentListener != null){
				isValid &= mOnStoolFrammentListener.onValidation();
			}
		}
		if(hasTumor){
			if(mOnTurmorFrammentListener != null){
				isValid &= mOnTurmorFrammentListener.onValidation();
			}
		}
		if(hasImu){
			if(mOnImuFrammentListener != null){
				isValid &= mOnImuFrammentListener.onValidation();
			}
		}
		if(hasThy){
			if(mOnThyFrammentListener != null){
				isValid &= mOnThyFrammentListener.onValidation();
			}
		}
		
		return isValid;
	}
}
