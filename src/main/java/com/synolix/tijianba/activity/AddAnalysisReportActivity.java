/*
 * Lets the user pick a report date and tick any of seven examination categories, then passes the
 * ticked category indices to the detail screen. onClick handles all eleven click targets wired in
 * init. The date icon and date text open a calendar screen for a result, and each of the seven
 * frames toggles the check mark at the matching index of mImg. The submit button scans mImg to
 * build the index list, and onActivityResult swaps the date icon for the returned text. The check
 * marks' visibility is the only record of the selection, so the toggles and the scan must agree
 * that VISIBLE means selected.
 */
package com.synolix.tijianba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.juanliuinformation.lvningmeng.R;

import java.util.ArrayList;

/**
 * 添加体检信息Activity
 */
public class AddAnalysisReportActivity extends Activity implements View.OnClickListener {
	private EditText mEtReportName;
	private EditText mEtReportOrganization;
	private ImageView mImgDay;
	private TextView mTvDay;

	private LinearLayout mLlytContent;

	/**
	 * Check marks for the seven categories. The array index is the category number sent onward,
	 * and frame fl_analysis_N toggles mImg[N-1].
	 */
	private ImageView[] mImg = new ImageView[7];

	private RelativeLayout mRlytTitle;

	private RelativeLayout mRlytBtn;

	private FrameLayout mFl1;

	private FrameLayout mFl2;

	private FrameLayout mFl3;

	private FrameLayout mFl4;

	private FrameLayout mFl5;

	private FrameLayout mFl6;

	private FrameLayout mFl7;

	/**
	 * Rebuilt on every submit click, so it holds only the selection at the latest submit.
	 */
	private ArrayList<Integer> mNumList;

	/**
	 * Request code passed when opening the calendar. onActivityResult branches on the result code
	 * instead, so this value is not checked there.
	 */
	private final static int TIME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_analysis_report);
		// init looks up views, so it needs the layout inflated by setContentView first.
		init();
	}

	private void init() {
		mEtReportName = (EditText) findViewById(R.id.et_analysis_report_name);
		mEtReportOrganization = (EditText) findViewById(R.id.et_analysis_report_organization);
		mImgDay = (ImageView) findViewById(R.id.img_analysis_report_time);
		mTvDay = (TextView) findViewById(R.id.tv_analysis_report_time);
		mImg[0] = (ImageView) findViewById(R.id.iv_analysis_report_blood_routine);// 血常规
		mImg[1] = (ImageView) findViewById(R.id.iv_analysis_report_blood_biochemistry);// 血生化
		mImg[2] = (ImageView) findViewById(R.id.iv_analysis_report_urine_routine);// 尿常规
		mImg[3] = (ImageView) findViewById(R.id.iv_analysis_report_stool_routine);// 大便常规
		mImg[4] = (ImageView) findViewById(R.id.iv_analysis_report_tumor_marker);// 肿瘤标记物
		mImg[5] = (ImageView) findViewById(R.id.iv_analysis_report_immunological_detection);// 免疫检测
		mImg[6] = (ImageView) findViewById(R.id.iv_analysis_report_thyroid);// 甲状腺检测

		mRlytTitle = (RelativeLayout) findViewById(R.id.rl_analysis_title);
		mLlytContent = (LinearLayout) findViewById(R.id.rl_analysis_content);
		mRlytBtn = (RelativeLayout) findViewById(R.id.btn_analysis_report);
		mFl1 = (FrameLayout) findViewById(R.id.fl_analysis_1);
		mFl2 = (FrameLayout) findViewById(R.id.fl_analysis_2);
		mFl3 = (FrameLayout) findViewById(R.id.fl_analysis_3);
		mFl4 = (FrameLayout) findViewById(R.id.fl_analysis_4);
		mFl5 = (FrameLayout) findViewById(R.id.fl_analysis_5);
		mFl6 = (FrameLayout) findViewById(R.id.fl_analysis_6);
		mFl7 = (FrameLayout) findViewById(R.id.fl_analysis_7);

		mRlytTitle.setOnClickListener(this);
		// Both the date icon and the date text are registered, so tapping either one opens the
		// calendar.
		mImgDay.setOnClickListener(this);
		mTvDay.setOnClickListener(this);
		mRlytBtn.setOnClickListener(this);
		mFl1.setOnClickListener(this);
		mFl2.setOnClickListener(this);
		mFl3.setOnClickListener(this);
		mFl4.setOnClickListener(this);
		mFl5.setOnClickListener(this);
		mFl6.setOnClickListener(this);
		mFl7.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_analysis_report_time:
		case R.id.img_analysis_report_time:
			Intent intent = new Intent(AddAnalysisReportActivity.this,
					CalendarViewActivity.class);
			startActivityForResult(intent, TIME);
			break;
		case R.id.btn_analysis_report:
			// Example: if only the first and third check marks are visible, the loop yields [0,
			// 2].
			mNumList = new ArrayList<Integer>();
			for (int i = 0; i < mImg.length; i++) {
				// Only VISIBLE counts, so a mark that is INVISIBLE or GONE is left out of the
				// list.
				if (mImg[i].getVisibility() == View.VISIBLE)
					mNumList.add(i);
			}
			Intent intent2 = new Intent(AddAnalysisReportActivity.this, AddAnalysisReportDetailActivity.class);
			intent2.putIntegerArrayListExtra("numList", mNumList);
			startActivity(intent2);
			break;
		case R.id.rl_analysis_title:
			// Collapses or expands the category list. Any state other than GONE counts as shown,
			// so the next click hides it.
			if (mLlytContent.getVisibility() == View.GONE)
				mLlytContent.setVisibility(View.VISIBLE);
			else
				mLlytContent.setVisibility(View.GONE);
			break;
		case R.id.fl_analysis_1:
			// Only INVISIBLE flips to VISIBLE, and VISIBLE or GONE both become INVISIBLE, so
			// repeated clicks alternate between the two. The six cases below follow the same
			// pattern for their own index.
			if (mImg[0].getVisibility() == View.INVISIBLE)
				mImg[0].setVisibility(View.VISIBLE);
			else
				mImg[0].setVisibility(View.INVISIBLE);
			break;
		case R.id.fl_analysis_2:
			if (mImg[1].getVisibility() == View.INVISIBLE)
				mImg[1].setVisibility(View.VISIBLE);
			else
				mImg[1].setVisibility(View.INVISIBLE);
			break;
		case R.id.fl_analysis_3:
			if (mImg[2].getVisibility() == View.INVISIBLE)
				mImg[2].setVisibility(View.VISIBLE);
			else
				mImg[2].setVisibility(View.INVISIBLE);
			break;
		case R.id.fl_analysis_4:
			if (mImg[3].getVisibility() == View.INVISIBLE)
				mImg[3].setVisibility(View.VISIBLE);
			else
				mImg[3].setVisibility(View.INVISIBLE);
			break;
		case R.id.fl_analysis_5:
			if (mImg[4].getVisibility() == View.INVISIBLE)
				mImg[4].setVisibility(View.VISIBLE);
			else
				mImg[4].setVisibility(View.INVISIBLE);
			break;
		case R.id.fl_analysis_6:
			if (mImg[5].getVisibility() == View.INVISIBLE)
				mImg[5].setVisibility(View.VISIBLE);
			else
				mImg[5].setVisibility(View.INVISIBLE);
			break;
		case R.id.fl_analysis_7:
			if (mImg[6].getVisibility() == View.INVISIBLE)
				mImg[6].setVisibility(View.VISIBLE);
			else
				mImg[6].setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code. Result code 1 is the one that carries
		// a date string under currentTime.
		switch (resultCode) {
		case 1:
			String currentTime = data.getStringExtra("currentTime");
			// The placeholder icon is hidden and the chosen date is shown as text in its place.
			// The text stays clickable, so the date can be picked again.
			mImgDay.setVisibility(View.INVISIBLE);
			mTvDay.setVisibility(View.VISIBLE);
			mTvDay.setText(currentTime);

			break;

		default:
			break;
		}
	}
}
