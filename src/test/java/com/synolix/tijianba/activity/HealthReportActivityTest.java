/*
 * Checks the report screen under Robolectric: every section is present in its container, values
 * come pre-filled, and follower headers give way to blank spacers. Tapping a leader header folds
 * its own content together with its followers' contents and leaves every other group open.
 */
package com.synolix.tijianba.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.juanliuinformation.lvningmeng.R;
import com.synolix.tijianba.fragment.BasicInfoFragment;
import com.synolix.tijianba.fragment.ThyroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The report screen hosts every section in health mode and folds followers with leaders. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportActivityTest {

	/**
	 * Asserts the same visibility on every listed view.
	 */
	private void assertVisibility(Activity activity, int visibility, int... ids) {
		for (int id : ids)
			assertEquals(visibility, activity.findViewById(id).getVisibility());
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void reportShowsEverySectionFilledWithSpacersForTheFollowers() {
		HealthReportActivity report = Robolectric.setupActivity(HealthReportActivity.class);
		assertEquals(BasicInfoFragment.class, report.getFragmentManager().findFragmentById(1).getClass());
		assertEquals(ThyroidFragment.class, report.getFragmentManager().findFragmentById(8).getClass());
		assertEquals("165cm", text(report, R.id.et_basic_height));
		assertEquals("4.33", text(report, R.id.blood_routine_red_cell));
		assertEquals("342", text(report, R.id.blood_routine_ua));
		assertEquals("6.5", text(report, R.id.et_general_ph));
		assertEquals("13.3", text(report, R.id.other_cea));
		assertEquals("13.5", text(report, R.id.other_tsh));
		assertEquals("血液检查", text(report, R.id.tv_blood_routine_title));
		assertVisibility(report, View.GONE, R.id.rbtn_pro_feminine, R.id.rbtn_klg_positive,
				R.id.rbtn_fobt_feminine, R.id.other_positive, R.id.blood_layout,
				R.id.rl_general_stool_title, R.id.other_immunological_layout, R.id.other_thyroid_layout);
		assertVisibility(report, View.VISIBLE, R.id.rbtn_pro_positive, R.id.view_blank_blood,
				R.id.view_blank_stool, R.id.view_blank_imu, R.id.view_blank_thy);
	}

	@Test
	public void leaderHeadersFoldTheirFollowersAndNoOtherSection() {
		HealthReportActivity report = Robolectric.setupActivity(HealthReportActivity.class);
		int[][] leaderThenContents = {
				{ R.id.blood_routine_layout, R.id.blood_routine_content, R.id.blood_content },
				{ R.id.rl_general_title, R.id.rl_general_content, R.id.rl_general_content_stool },
				{ R.id.other_layout, R.id.other_tumor_content, R.id.other_imu_content, R.id.other_thy_content },
				{ R.id.rl_basic_title, R.id.rl_basic_content } };
		for (int[] leader : leaderThenContents) {
			report.findViewById(leader[0]).performClick();
			for (int[] section : leaderThenContents)
				assertVisibility(report, section == leader ? View.GONE : View.VISIBLE,
						Arrays.copyOfRange(section, 1, section.length));
			report.findViewById(leader[0]).performClick();
			// A second tap reopens every content that the first tap folded.
			assertVisibility(report, View.VISIBLE, Arrays.copyOfRange(leader, 1, leader.length));
		}
	}
}
