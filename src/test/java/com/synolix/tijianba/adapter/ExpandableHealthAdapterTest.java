/*
 * Puts the adapter behind a plain ExpandableListView with one expanded group, then reads the
 * laid-out rows by position. The tests check how each row type renders and that the first row's
 * enable flag makes every row read-only. They also check that tapping a row starts
 * CubicLineChartActivity with that row's title.
 */
package com.synolix.tijianba.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.juanliuinformation.lvningmeng.R;
import com.synolix.tijianba.activity.CubicLineChartActivity;
import com.synolix.tijianba.model.Health;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Indicator rows of each type, read-only mode, and the chart screen a row opens. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableHealthAdapterTest {

	/**
	 * Set fresh by show at the start of each test.
	 */
	private Activity mActivity;
	private ExpandableListView mListView;

	/** Shows one group of the given rows, expanded, as the adapter's caller would. */
	private void show(Health... rows) {
		// Idling the main looper lets the pending layout run, so getChildAt finds the rows.
		mActivity = Robolectric.setupActivity(Activity.class);
		mListView = new ExpandableListView(mActivity);
		mActivity.setContentView(mListView);
		List<List<Health>> childs = Arrays.asList(Arrays.asList(rows));
		mListView.setAdapter(new ExpandableHealthAdapter(mActivity, Arrays.asList("血液检查"), childs));
		mListView.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list row of the given indicator; row 0 is the group. */
	private View row(int child) {
		// getChildAt counts only rows on screen, so this works only while every row fits.
		return mListView.getChildAt(child + 1);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowEachTypeAndATapOpensTheChartOfThatRow() {
		// Type 0 shows its value in an editable field. Type 1 offers 是/否 with "F" checking the
		// first, which turns sub_green. Type 2 offers 阴性/阳性, and its null value leaves both
		// unchecked.
		show(new Health(0, "血红蛋白", "144", true), new Health(1, "吸烟", "F", true),
				new Health(2, "尿蛋白", null, true));
		assertEquals("血液检查", text(mListView.getChildAt(0), R.id.tv_group_name));
		assertEquals("血红蛋白", text(row(0), R.id.tv_label));
		assertEquals("144", text(row(0), R.id.et_value));
		assertTrue(row(0).findViewById(R.id.et_value).isEnabled());
		assertEquals("是", text(row(1), R.id.rb_first));
		assertEquals("否", text(row(1), R.id.rb_second));
		RadioButton first = (RadioButton) row(1).findViewById(R.id.rb_first);
		assertTrue(first.isChecked());
		assertEquals(mActivity.getResources().getColor(R.color.sub_green), first.getCurrentTextColor());
		assertEquals("阴性", text(row(2), R.id.rb_first));
		assertEquals("阳性", text(row(2), R.id.rb_second));
		assertFalse(((RadioButton) row(2).findViewById(R.id.rb_first)).isChecked());
		assertFalse(((RadioButton) row(2).findViewById(R.id.rb_second)).isChecked());

		row(2).performClick();
		Intent chart = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(CubicLineChartActivity.class.getName(), chart.getComponent().getClassName());
		// The chart screen's only content is its TextView, so child 0 of the content frame holds
		// the title.
		Activity screen = Robolectric.buildActivity(CubicLineChartActivity.class, chart).setup().get();
		View content = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("尿蛋白", ((TextView) content).getText().toString());
	}

	@Test
	public void rowsAreReadOnlyWhenTheFirstRowIsNotEnabled() {
		// Row 0 is disabled, so every row goes read-only even though rows 1 and 2 are enabled.
		// Read-only rows show only the chosen result: "F" keeps the first button and "T" keeps the
		// second.
		show(new Health(0, "血红蛋白", "144", false), new Health(2, "尿蛋白", "F", true),
				new Health(1, "吸烟", "T", true));
		assertFalse(((EditText) row(0).findViewById(R.id.et_value)).isEnabled());
		assertFalse(row(1).findViewById(R.id.rb_first).isEnabled());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.rb_first).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.rb_second).getVisibility());
		assertTrue(((RadioButton) row(2).findViewById(R.id.rb_second)).isChecked());
		assertEquals(View.GONE, row(2).findViewById(R.id.rb_first).getVisibility());
	}
}
