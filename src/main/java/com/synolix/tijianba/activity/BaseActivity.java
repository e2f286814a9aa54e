/*
 * Keeps one reference per section kind to the attached fragment that acts as that section's
 * listener, so subclasses can ask a section to close its content or to validate its fields. The
 * fields are filled in onAttachFragment as fragments attach. They stay null until a matching
 * fragment attaches. A later fragment of the same kind replaces the earlier reference.
 */
package com.synolix.tijianba.activity;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the activities that host the report sections. Each section fragment becomes the
 * listener of its kind as it attaches, so the activity can close and validate it.
 */
public class BaseActivity extends Activity {

	/**
	 * Each close method takes the value that a leading section passes on through the hosting
	 * activity. onValidation returns whether the section's input passes that section's own check.
	 */
	public interface OnBloodFrammentListener {
		void onCloseBlood(int visibility);

		boolean onValidation();
	}

	public interface OnBloodNormalFrammentListener {
		boolean onValidation();
	}

	public interface OnUrineFrammentListener {
		boolean onValidation();
	}

	public interface OnStoolFrammentListener {
		void OnCloseStool(int i);

		boolean onValidation();
	}

	public interface OnTurmorFrammentListener {
		boolean onValidation();
	}

	public interface OnImuFrammentListener {
		void onCloseImu(int visibility);

		boolean onValidation();
	}

	public interface OnThyFrammentListener {
		void OnCloseThy(int i);

		boolean onValidation();
	}

	/**
	 * Protected so that subclasses can forward header taps and validation calls. Each field is
	 * null until a fragment of that kind has attached.
	 */
	protected OnBloodFrammentListener mOnBloodFrammentListener;
	protected OnBloodNormalFrammentListener mOnBloodNormalFrammentListener;
	protected OnUrineFrammentListener mOnUrineFrammentListener;
	protected OnStoolFrammentListener mOnStoolFrammentListener;
	protected OnTurmorFrammentListener mOnTurmorFrammentListener;
	protected OnImuFrammentListener mOnImuFrammentListener;
	protected OnThyFrammentListener mOnThyFrammentListener;

	@Override
	public void onAttachFragment(Fragment fragment) {
		// Each check stands alone with no else, so a fragment that implements several interfaces
		// fills every matching field.
		super.onAttachFragment(fragment);
		if (fragment instanceof OnBloodFrammentListener)
			mOnBloodFrammentListener = (OnBloodFrammentListener) fragment;
		if (fragment instanceof OnBloodNormalFrammentListener)
			mOnBloodNormalFrammentListener = (OnBloodNormalFrammentListener) fragment;
		if (fragment instanceof OnUrineFrammentListener)
			mOnUrineFrammentListener = (OnUrineFrammentListener) fragment;
		if (fragment instanceof OnStoolFrammentListener)
			mOnStoolFrammentListener = (OnStoolFrammentListener) fragment;
		if (fragment instanceof OnTurmorFrammentListener)
			mOnTurmorFrammentListener = (OnTurmorFrammentListener) fragment;
		if (fragment instanceof OnImuFrammentListener)
			mOnImuFrammentListener = (OnImuFrammentListener) fragment;
		if (fragment instanceof OnThyFrammentListener)
			mOnThyFrammentListener = (OnThyFrammentListener) fragment;
	}
}
