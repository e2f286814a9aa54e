/*
 * Drives the add-report flow through real views under Robolectric. It taps tiles, picks a date by
 * touching a calendar cell, then builds the detail activity from the intent the add screen
 * started. The helpers chain that state. detailFor runs launch, then the taps, then the next
 * started activity. pickDay takes the intent started for a result, runs the calendar and delivers
 * the calendar's result back. submit spots a new dialog by comparing the latest dialog before and
 * after the tap.
 */
package com.synolix.tijianba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.juanliuinformation.lvningmeng.R;
import com.synolix.tijianba.fragment.BloodNormalFragment;
import com.synolix.tijianba.fragment.StoolRoutineFragment;
import com.synolix.tijianba.fragment.ThyroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/** The add-report screen, its date picker and the detail screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AddReportFlowTest {

	private AddAnalysisReportActivity launch() {
		// Going through the launch intent makes every test fail if AddAnalysisReportActivity stops
		// being the launcher activity. setup() runs create, start and resume.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(AddAnalysisReportActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AddAnalysisReportActivity.class, intent).setup().get();
	}

	/**
	 * The array index is the report type, 0 to 6, which is also the number sent in numList.
	 */
	private static final int[] TILES = { R.id.fl_analysis_1, R.id.fl_analysis_2, R.id.fl_analysis_3,
			R.id.fl_analysis_4, R.id.fl_analysis_5, R.id.fl_analysis_6, R.id.fl_analysis_7 };

	/** Taps the given report types (0 to 6) on the add screen and continues to the detail screen. */
	private AddAnalysisReportDetailActivity detailFor(int... types) {
		// A second tap on the same tile unchecks it (see the 5,0,2,6,6 test), so a repeated type
		// cancels out.
		AddAnalysisReportActivity add = launch();
		for (int type : types)
			add.findViewById(TILES[type]).performClick();
		add.findViewById(R.id.btn_analysis_report).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		return Robolectric.buildActivity(AddAnalysisReportDetailActivity.class, next).setup().get();
	}

	/** Taps a day of the month on show in the calendar screen that the add screen started. */
	private String pickDay(AddAnalysisReportActivity add, int day) {
		// This call takes the pending intent off the queue, so there must be exactly one start per
		// pick.
		ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
		CalendarViewActivity calendar = Robolectric.buildActivity(CalendarViewActivity.class,
				started.intent).setup().get();
		// CalendarView holds several month pages; only the one on screen is touched.
		View month = shownMonth(calendar.findViewById(R.id.calendar_view));
		// The day number is used as the virtual view id of the cell, and the cell's bounds give
		// the point to touch.
		AccessibilityNodeInfo cell = month.getAccessibilityNodeProvider().createAccessibilityNodeInfo(day);
		Rect bounds = new Rect();
		cell.getBoundsInParent(bounds);
		long time = SystemClock.uptimeMillis();
		// A down and an up at the same time and the same point, the cell's centre, make a tap. The
		// calendar's listener then finishes it, which the next line asserts.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			month.dispatchTouchEvent(MotionEvent.obtain(time, time, action, bounds.exactCenterX(),
					bounds.exactCenterY(), 0));
		assertTrue(calendar.isFinishing());
		// Hands the calendar's result code and intent to the add screen's onActivityResult, as the
		// framework would.
		shadowOf(add).receiveResult(started.intent, shadowOf(calendar).getResultCode(),
				shadowOf(calendar).getResultIntent());
		try {
			// The cell's description reads like "dd MMMM yyyy" in US English. Reformatting it to
			// yyyy-MM-dd gives the string the calendar returned, so tests need not know which
			// month is on show.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat(
					"dd MMMM yyyy", Locale.US).parse(cell.getContentDescription().toString()));
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Depth-first search by simple class name, because SimpleMonthView is not public API. The
	 * first visible match wins, and null means no month view is visible.
	 */
	private View shownMonth(View view) {
		if (view.getClass().getSimpleName().equals("SimpleMonthView")
				&& view.getGlobalVisibleRect(new Rect()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View month = shownMonth(((ViewGroup) view).getChildAt(i));
				if (month != null)
					return month;
			}
		return null;
	}

	/** Types a value into every field and taps the first result of every choice under view. */
	private void fill(View view) {
		// Recursion stops at EditText and RadioGroup, so buttons inside a group are never walked.
		// Clicking child 0 of a group checks the first result.
		if (view instanceof EditText)
			((EditText) view).setText("1");
		else if (view instanceof RadioGroup)
			((RadioGroup) view).getChildAt(0).performClick();
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				fill(((ViewGroup) view).getChildAt(i));
	}

	private AlertDialog submit(AddAnalysisReportDetailActivity detail) {
		// getLatestAlertDialog still returns the last dialog after it is dismissed. Only a
		// different instance counts as new, and null means the check passed with no dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		detail.findViewById(R.id.btn_analysis_report_detail).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == before ? null : dialog;
	}

	private int colorOf(View button) {
		// Works for RadioButtons too, since they extend TextView.
		return ((TextView) button).getCurrentTextColor();
	}

	private int color(int id) {
		// Resolves a colour resource to the int that getCurrentTextColor reports, so the two
		// compare directly.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void launcherShowsTheAddScreenAndItsTypeListFolds() {
		AddAnalysisReportActivity add = launch();
		for (int id : new int[] { R.id.et_analysis_report_name, R.id.et_analysis_report_organization,
				R.id.img_analysis_report_time, R.id.rl_analysis_title, R.id.btn_analysis_report })
			assertEquals(View.VISIBLE, add.findViewById(id).getVisibility());
		// The date text stays GONE until a day is picked. Each tile's second child, its mark,
		// starts INVISIBLE.
		assertEquals(View.GONE, add.findViewById(R.id.tv_analysis_report_time).getVisibility());
		for (int tile : TILES) {
			assertEquals(View.VISIBLE, add.findViewById(tile).getVisibility());
			assertEquals(View.INVISIBLE, ((ViewGroup) add.findViewById(tile)).getChildAt(1).getVisibility());
		}
		View list = add.findViewById(R.id.rl_analysis_content);
		add.findViewById(R.id.rl_analysis_title).performClick();
		assertEquals(View.GONE, list.getVisibility());
		add.findViewById(R.id.rl_analysis_title).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void pickedDateReplacesTheIconAndCanBePickedAgain() {
		AddAnalysisReportActivity add = launch();
		TextView day = (TextView) add.findViewById(R.id.tv_analysis_report_time);
		// The first pick starts from the icon and the second from the date text itself. The second
		// result must replace the first.
		add.findViewById(R.id.img_analysis_report_time).performClick();
		String first = pickDay(add, 15);
		assertTrue(first.endsWith("-15"));
		assertEquals(View.INVISIBLE, add.findViewById(R.id.img_analysis_report_time).getVisibility());
		assertEquals(View.VISIBLE, day.getVisibility());
		assertEquals(first, day.getText().toString());

		day.performClick();
		String second = pickDay(add, 20);
		assertEquals(second, day.getText().toString());
	}

	@Test
	public void tilesFlipTheirMarksAndContinueSendsTheCheckedIndices() {
		AddAnalysisReportActivity add = launch();
		// Type 6 is tapped twice and ends unchecked, so its mark is INVISIBLE. numList comes out
		// ascending (0, 2, 5) whatever the tap order.
		for (int type : new int[] { 5, 0, 2, 6, 6 })
			add.findViewById(TILES[type]).performClick();
		assertEquals(View.VISIBLE, add.findViewById(R.id.iv_analysis_report_immunological_detection).getVisibility());
		assertEquals(View.INVISIBLE, add.findViewById(R.id.iv_analysis_report_thyroid).getVisibility());
		add.findViewById(R.id.btn_analysis_report).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(AddAnalysisReportDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList(0, 2, 5), next.getIntegerArrayListExtra("numList"));
	}

	@Test
	public void detailShowsEachChosenSectionInOrderAndTitlesFoldThem() {
		// Types 6, 0 and 3 fill containers 1 to 3 in ascending type order and leave container 4
		// empty. With no leader present, each follower shows its own header, which folds its own
		// content.
		AddAnalysisReportDetailActivity detail = detailFor(6, 0, 3);
		Class<?>[] expected = { BloodNormalFragment.class, StoolRoutineFragment.class, ThyroidFragment.class };
		for (int i = 0; i < expected.length; i++) {
			Fragment fragment = detail.getFragmentManager().findFragmentById(i + 1);
			assertEquals(expected[i], fragment.getClass());
			assertEquals(detail.findViewById(i + 1), fragment.getView().getParent());
		}
		assertNull(detail.getFragmentManager().findFragmentById(4));
		assertEquals("血常规", ((TextView) detail.findViewById(R.id.tv_blood_routine_title)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_general_stool_title).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.other_thyroid_layout).getVisibility());

		int[][] titleAndContent = { { R.id.blood_routine_layout, R.id.blood_routine_content },
				{ R.id.rl_general_stool_title, R.id.rl_general_content_stool },
				{ R.id.other_thyroid_layout, R.id.other_thy_content } };
		for (int[] pair : titleAndContent) {
			detail.findViewById(pair[0]).performClick();
			assertEquals(View.GONE, detail.findViewById(pair[1]).getVisibility());
			detail.findViewById(pair[0]).performClick();
			assertEquals(View.VISIBLE, detail.findViewById(pair[1]).getVisibility());
		}
	}

	@Test
	public void choosingAResultColoursItAndGreysTheOther() {
		// Each pair is a negative and a positive choice. The chosen one turns green or red and the
		// other grey, and in add mode both stay visible.
		AddAnalysisReportDetailActivity detail = detailFor(2, 3, 5);
		int[][] negativeAndPositive = { { R.id.rbtn_pro_feminine, R.id.rbtn_pro_positive },
				{ R.id.rbtn_fobt_feminine, R.id.rbtn_fobt_positive },
				{ R.id.other_feminine, R.id.other_positive } };
		for (int[] pair : negativeAndPositive) {
			View negative = detail.findViewById(pair[0]);
			View positive = detail.findViewById(pair[1]);
			negative.performClick();
			assertEquals(color(R.color.sub_green), colorOf(negative));
			assertEquals(color(R.color.sub_grey), colorOf(positive));
			positive.performClick();
			assertEquals(color(R.color.sub_red), colorOf(positive));
			assertEquals(color(R.color.sub_grey), colorOf(negative));
			assertEquals(View.VISIBLE, negative.getVisibility());
		}
	}

	@Test
	public void submitAsksForMissingValuesUntilEveryAddedSectionIsFilled() {
		AddAnalysisReportDetailActivity detail = detailFor(0, 6);
		// Types 0 and 6 are left empty, so submit shows the missing-values prompt. Its negative
		// button only dismisses it, and once every field is filled no dialog appears.
		AlertDialog dialog = submit(detail);
		assertTrue(dialog.isShowing());
		assertEquals("你有指标还未填完\n是否继续上传?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		fill(detail.findViewById(R.id.scrollview));
		assertNull(submit(detail));
	}

	@Test
	public void oneEmptyFieldOrUnchosenResultInAnyAddedSectionFailsTheCheck() {
		// Each empty field and each cleared choice sits in a different added section. One gap
		// anywhere brings the dialog back, and fill restores the form before the next case.
		AddAnalysisReportDetailActivity detail = detailFor(1, 2, 3, 4, 5);
		View all = detail.findViewById(R.id.scrollview);
		fill(all);
		assertNull(submit(detail));

		int[] fields = { R.id.blood_routine_ua, R.id.et_general_sg, R.id.other_cea, R.id.other_igt };
		for (int field : fields) {
			((EditText) detail.findViewById(field)).setText("");
			AlertDialog dialog = submit(detail);
			assertTrue(dialog.isShowing());
			// The positive button also closes the dialog; the test does not follow what the detail
			// screen does after it.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			fill(all);
		}

		int[] choices = { R.id.rg_general_wbc, R.id.rg_general_fobt, R.id.other_rf };
		for (int choice : choices) {
			((RadioGroup) detail.findViewById(choice)).clearCheck();
			assertTrue(submit(detail).isShowing());
			fill(all);
			assertNull(submit(detail));
		}
	}
}
