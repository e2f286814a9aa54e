/*
 * Shows a calendar and returns the first day the user taps to the caller, then closes at once. The
 * activity is its own date-change listener, so a single tap both builds the result and finishes.
 */
package com.synolix.tijianba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import com.juanliuinformation.lvningmeng.R;

import java.util.Locale;

/**
 * Date picker for the check-up date. Choosing a day returns it as "currentTime" (yyyy-MM-dd) with
 * result code 1.
 */
public class CalendarViewActivity extends Activity implements CalendarView.OnDateChangeListener {
	private CalendarView mCalendarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_view);
		mCalendarView = (CalendarView) findViewById(R.id.calendar_view);
		mCalendarView.setOnDateChangeListener(this);
	}

	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		Intent intent = new Intent();
		// month counts from 0.
		intent.putExtra("currentTime",
				String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
		// The result code is the plain number 1, not RESULT_OK, so callers must test for 1.
		setResult(1, intent);
		finish();
	}
}
