/*
 * Builds a scrolling column in code, gives it one FrameLayout per section and adds every section
 * fragment in a single transaction, in report mode. The three leading sections call back into this
 * activity when their header is tapped. The activity forwards the value to the follower fragments
 * that BaseActivity captured as they attached. The follower fields are null until the transaction
 * has run, so a leader callback arriving before then would find no listener.
 */
package com.synolix.tijianba.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.synolix.tijianba.fragment.BasicInfoFragment;
import com.synolix.tijianba.fragment.BloodFragment;
import com.synolix.tijianba.fragment.BloodNormalFragment;
import com.synolix.tijianba.fragment.ImmunologicalFragment;
import com.synolix.tijianba.fragment.StoolRoutineFragment;
import com.synolix.tijianba.fragment.ThyroidFragment;
import com.synolix.tijianba.fragment.TumorMakerFragment;
import com.synolix.tijianba.fragment.UrineRoutineFragment;

/**
 * 体检报告Activity: the basic data and all seven sections of a report, for viewing. Blood routine,
 * urine routine and tumor markers lead; each passes its open or closed state on to the sections
 * that follow it under the same header.
 */
public class HealthReportActivity extends BaseActivity implements
		BloodNormalFragment.OnCloseBloodItemListener,
		UrineRoutineFragment.OnCloseUrineItemListener,
		TumorMakerFragment.OnCloseTumorItemListener {

	private LinearLayout mLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScrollView scrollView = new ScrollView(this);
		mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mLinearLayout);
		setContentView(scrollView);
		initData();
	}

	private void initData() {
		// The array order fixes the container ids: BasicInfoFragment goes to id 1 and
		// ThyroidFragment to id 8, which the tests look up.
		Fragment[] fragments = { new BasicInfoFragment(), new BloodNormalFragment(),
				new BloodFragment(), new UrineRoutineFragment(), new StoolRoutineFragment(),
				new TumorMakerFragment(), new ImmunologicalFragment(), new ThyroidFragment() };
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Each fragment gets its own container, with ids from 1 as on the detail screen.
			FrameLayout frameLayout = new FrameLayout(this);
			frameLayout.setId(i + 1);
			mLinearLayout.addView(frameLayout);
			Bundle bundle = new Bundle();
			// Every section gets the same flags, isHealth true and isAdd false, which
			// HealthReportActivityTest pairs with filled, read-only values.
			bundle.putBoolean("isHealth", true);
			bundle.putBoolean("isAdd", false);
			fragments[i].setArguments(bundle);
			// After a configuration change the restored fragment already fills this container.
			if (getFragmentManager().findFragmentById(i + 1) == null) {
				transaction.add(i + 1, fragments[i]);
			}
		}
		// commit runs the transaction later on the main thread. The fragments attach, and the
		// listener fields fill, only then.
		transaction.commit();
	}

	@Override
	public void onCloseBloodItem(int visible) {
		// Blood routine leads the blood section, so its value goes to that listener alone.
		mOnBloodFrammentListener.onCloseBlood(visible);
	}

	@Override
	public void onCloseUrineItem(int visibility) {
		// Urine routine leads stool routine, so its value goes to the stool listener only.
		mOnStoolFrammentListener.OnCloseStool(visibility);
	}

	@Override
	public void onCloseTumor(int i) {
		// Tumor markers lead two followers, and both get the same value: immunology first, then
		// thyroid.
		mOnImuFrammentListener.onCloseImu(i);
		mOnThyFrammentListener.OnCloseThy(i);
	}
}
