/*
 * Builds its whole layout in code: a single TextView that shows the titleName extra.
 */
package com.synolix.tijianba.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Chart screen of one health indicator, named by the "titleName" extra. No history of the
 * indicator is recorded anywhere, so it shows the name alone.
 */
public class CubicLineChartActivity extends Activity {
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTvTitle = new TextView(this);
		// When the extra is absent, getStringExtra yields null and the TextView shows empty text.
		mTvTitle.setText(getIntent().getStringExtra("titleName"));
		setContentView(mTvTitle);
	}
}
