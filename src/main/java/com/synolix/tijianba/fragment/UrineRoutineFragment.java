/*
 * Builds a urine-routine result form with two text fields and six two-choice radio groups, used
 * either to enter a new result or to show an existing one. onCreateView reads the "isHealth" and
 * "isAdd" arguments and binds the views. It then attaches one shared check listener to all six
 * groups and, when not adding, prefills the form. The shared listener recolours the chosen option
 * and, outside add mode, hides the other option, so prefilled groups show only their result.
 * Tapping the title toggles the content area and, when isHealth is set, reports the new visibility
 * to the hosting activity captured in onAttach. The activity calls onValidation to learn whether
 * every field has a value.
 */
package com.synolix.tijianba.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synolix.tijianba.activity.BaseActivity;
import com.juanliuinformation.lvningmeng.R;

/**
 * 尿常规检查结果的录入与查看页面
 */
public class UrineRoutineFragment extends Fragment implements View.OnClickListener, BaseActivity.OnUrineFrammentListener {
    /**
     * Root view of the inflated layout; onClick looks up the title and content views through it,
     * so it must stay set after onCreateView.
     */
    private View mView;

    /**
     * Text inputs for pH and specific gravity; validation only checks that each is non-empty, not
     * that it holds a number.
     */
    private EditText mEtGeneralPh;
    private EditText mEtGeneralSg;
    /**
     * Each RadioGroup below is paired with its two buttons; the shared listener recolours the pair
     * and validation requires one of the pair to be checked.
     */
    private RadioGroup mRgGeneralPro;
    private RadioButton mRbProFeminine;
    private RadioButton mRbProPositive;
    private RadioGroup mRgGeneralKlg;
    private RadioButton mRbKlgFeminine;
    private RadioButton mRbKlgPositive;
    private RadioGroup mRgGeneralGlu;
    private RadioButton mRbGluFeminine;
    private RadioButton mRbGluPositive;
    private RadioGroup mRgGeneralKet;
    private RadioButton mRbKetFeminine;
    private RadioButton mRbKetPositive;
    private RadioGroup mRgGeneralRbc;
    private RadioButton mRbRbcFeminine;
    private RadioButton mRbRbcPositive;
    private RadioGroup mRgGeneralWbc;
    private RadioButton mRbWbcFeminine;
    private RadioButton mRbWbcPositive;
    private RadioGroup mRgGeneralFobt;

    /**
     * Decides whether the title keeps the layout's own text and whether toggles are reported to
     * the activity. Overwritten from the arguments in onCreateView.
     */
    private boolean isHealth = false;

    /**
     * Read by the listener on every check change, so it must hold its final value before any
     * button is checked from code; false puts the form into display mode.
     */
    private boolean isAdd = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container; the returned view is attached by the fragment framework.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_general, null);

        // getArguments() must be non-null here or this throws; a missing key yields false.
        isHealth = getArguments().getBoolean("isHealth");

        // The title is replaced with the urine-routine string only outside the health context.
        if (!isHealth) {
            TextView tv_general_title = (TextView) mView.findViewById(R.id.tv_general_title);
            tv_general_title.setText(getActivity().getString(R.string.tv_analysis_report_urine_routine));
        }

        mEtGeneralPh = (EditText) mView.findViewById(R.id.et_general_ph);
        mEtGeneralSg = (EditText) mView.findViewById(R.id.et_general_sg);

        // All six groups share one listener, registered before setText can run, so the checks made
        // in setText go through the same recolour and hide logic as user taps.
        mRgGeneralPro = (RadioGroup) mView.findViewById(R.id.rg_general_pro);
        mRgGeneralPro.setOnCheckedChangeListener(listener);
        mRbProFeminine = (RadioButton) mView.findViewById(R.id.rbtn_pro_feminine);
        mRbProPositive = (RadioButton) mView.findViewById(R.id.rbtn_pro_positive);

        mRgGeneralKlg = (RadioGroup) mView.findViewById(R.id.rg_general_klg);
        mRgGeneralKlg.setOnCheckedChangeListener(listener);
        mRbKlgFeminine = (RadioButton) mView.findViewById(R.id.rbtn_klg_feminine);
        mRbKlgPositive = (RadioButton) mView.findViewById(R.id.rbtn_klg_positive);

        mRgGeneralGlu = (RadioGroup) mView.findViewById(R.id.rg_general_glu);
        mRgGeneralGlu.setOnCheckedChangeListener(listener);
        mRbGluFeminine = (RadioButton) mView.findViewById(R.id.rbtn_glu_feminine);
        mRbGluPositive = (RadioButton) mView.findViewById(R.id.rbtn_glu_positive);

        mRgGeneralKet = (RadioGroup) mView.findViewById(R.id.rg_general_ket);
        mRgGeneralKet.setOnCheckedChangeListener(listener);
        mRbKetFeminine = (RadioButton) mView.findViewById(R.id.rbtn_ket_feminine);
        mRbKetPositive = (RadioButton) mView.findViewById(R.id.rbtn_ket_positive);

        mRgGeneralRbc = (RadioGroup) mView.findViewById(R.id.rg_general_rbc);
        mRgGeneralRbc.setOnCheckedChangeListener(listener);
        mRbRbcFeminine = (RadioButton) mView.findViewById(R.id.rbtn_rbc_feminine);
        mRbRbcPositive = (RadioButton) mView.findViewById(R.id.rbtn_rbc_positive);

        mRgGeneralWbc = (RadioGroup) mView.findViewById(R.id.rg_general_wbc);
        mRgGeneralWbc.setOnCheckedChangeListener(listener);
        mRbWbcFeminine = (RadioButton) mView.findViewById(R.id.rbtn_wbc_feminine);
        mRbWbcPositive = (RadioButton) mView.findViewById(R.id.rbtn_wbc_positive);

        // The title row is the only view routed to onClick.
        mView.findViewById(R.id.rl_general_title).setOnClickListener(this);

        // Read after the listeners are attached but before setText, so when setText checks buttons
        // the listener already sees the final mode.
        isAdd = getArguments().getBoolean("isAdd");

        // Display mode: prefill the form, which also hides the unselected option in each group.
        if (!isAdd) {
            setText();
        }

        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_general_title:
                // Toggles the content area: GONE becomes VISIBLE, and any other state (VISIBLE or
                // INVISIBLE) becomes GONE.
                if (mView.findViewById(R.id.rl_general_content).getVisibility() == View.GONE) {
                    mView.findViewById(R.id.rl_general_content).setVisibility(View.VISIBLE);
                    // Reported only in the health context and only if the activity implements the
                    // callback; otherwise the toggle stays local.
                    if (isHealth && mOnCloseUrineItemListener != null) {
                        mOnCloseUrineItemListener.onCloseUrineItem(View.VISIBLE);
                    }
                } else {
                    mView.findViewById(R.id.rl_general_content).setVisibility(View.GONE);
                    if (isHealth && mOnCloseUrineItemListener != null) {
                        mOnCloseUrineItemListener.onCloseUrineItem(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Handles every group the same way: a chosen "feminine" option turns green, a chosen
     * "positive" option turns red, and the other option turns grey in add mode or is hidden
     * otherwise. For example, with isAdd false, checking rbtn_pro_positive colours it red and sets
     * rbtn_pro_feminine to GONE. Hidden buttons are never made visible again in this class, so a
     * display-mode group keeps one visible option.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Dispatches on the group id; a group with no case here is ignored, and a checkedId
            // matching neither button, such as -1 after a cleared check, changes nothing.
            switch (group.getId()) {
                case R.id.rg_general_pro:
                    if (checkedId == R.id.rbtn_pro_feminine) {
                        mRbProFeminine.setTextColor(getResources().getColor(R.color.sub_green));
                        mRbProPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        // In add mode the other button stays visible so the user can switch
                        // choices; in display mode it is removed from view.
                        if (isAdd) {
                            mRbProPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbProPositive.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.rbtn_pro_positive) {
                        mRbProPositive.setTextColor(getResources().getColor(R.color.sub_red));
                        mRbProFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbProFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbProFeminine.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.rg_general_klg:
                    if (checkedId == R.id.rbtn_klg_feminine) {
                        mRbKlgFeminine.setTextColor(getResources().getColor(R.color.sub_green));
                        mRbKlgPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbKlgPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbKlgPositive.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.rbtn_klg_positive) {
                        mRbKlgPositive.setTextColor(getResources().getColor(R.color.sub_red));
                        mRbKlgFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbKlgFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbKlgFeminine.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.rg_general_glu:
                    if (checkedId == R.id.rbtn_glu_feminine) {
                        mRbGluFeminine.setTextColor(getResources().getColor(R.color.sub_green));
                        mRbGluPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbGluPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbGluPositive.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.rbtn_glu_positive) {
                        mRbGluPositive.setTextColor(getResources().getColor(R.color.sub_red));
                        mRbGluFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbGluFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbGluFeminine.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.rg_general_ket:
                    if (checkedId == R.id.rbtn_ket_feminine) {
                        mRbKetFeminine.setTextColor(getResources().getColor(R.color.sub_green));
                        mRbKetPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbKetPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbKetPositive.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.rbtn_ket_positive) {
                        mRbKetPositive.setTextColor(getResources().getColor(R.color.sub_red));
                        mRbKetFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbKetFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbKetFeminine.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.rg_general_rbc:
                    if (checkedId == R.id.rbtn_rbc_feminine) {
                        mRbRbcFeminine.setTextColor(getResources().getColor(R.color.sub_green));
                        mRbRbcPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbRbcPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbRbcPositive.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.rbtn_rbc_positive) {
                        mRbRbcPositive.setTextColor(getResources().getColor(R.color.sub_red));
                        mRbRbcFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbRbcFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbRbcFeminine.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.rg_general_wbc:
                    if (checkedId == R.id.rbtn_wbc_feminine) {
                        mRbWbcFeminine.setTextColor(getResources().getColor(R.color.sub_green));
                        mRbWbcPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbWbcPositive.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbWbcPositive.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.rbtn_wbc_positive) {
                        mRbWbcPositive.setTextColor(getResources().getColor(R.color.sub_red));
                        mRbWbcFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        if (isAdd) {
                            mRbWbcFeminine.setTextColor(getResources().getColor(R.color.sub_grey));
                        } else {
                            mRbWbcFeminine.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captures the activity as the toggle callback. If the activity does not implement
        // OnCloseUrineItemListener, the cast fails, the exception is printed and the field stays
        // null, which onClick tolerates.
        try {
            mOnCloseUrineItemListener = (OnCloseUrineItemListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onAttach succeeds with an implementing activity; onClick checks for null before
     * each use.
     */
    private OnCloseUrineItemListener mOnCloseUrineItemListener;

    /**
     * Implemented by the host activity to learn when the content area is shown (View.VISIBLE) or
     * hidden (View.GONE).
     */
    public interface OnCloseUrineItemListener {
        void onCloseUrineItem(int visibility);
    }

    /**
     * Fills the form for display mode with fixed values: the two text fields plus one checked
     * button per group. Each setChecked fires the shared listener, so with isAdd false every group
     * ends with only its checked button visible; the pro group, for instance, shows only its
     * positive button in red.
     */
    private void setText() {
        mEtGeneralSg.setText("1.017");
        mEtGeneralPh.setText("6.5");
        mRbProPositive.setChecked(true);
        mRbKlgFeminine.setChecked(true);
        mRbGluPositive.setChecked(true);
        mRbKetFeminine.setChecked(true);
        mRbRbcPositive.setChecked(true);
        mRbWbcPositive.setChecked(true);
    }

    /**
     * Returns true only when both text fields are non-empty and every one of the six groups has
     * one of its two buttons checked. All checks run without early exit, and any single failure
     * leaves the result false. Length counts characters, so a field holding only spaces passes.
     */
    private boolean validation() {
        boolean isValid = true;

        if (mEtGeneralSg.length() == 0) {
            isValid = false;
        }
        if (mEtGeneralPh.length() == 0) {
            isValid = false;
        }

        if (!(mRbProFeminine.isChecked() || mRbProPositive.isChecked())) {
            isValid = false;
        }

        if (!(mRbKlgFeminine.isChecked() || mRbKlgPositive.isChecked())) {
            isValid = false;
        }

        if (!(mRbGluFeminine.isChecked() || mRbGluPositive.isChecked())) {
            isValid = false;
        }

        if (!(mRbKetFeminine.isChecked() || mRbKetPositive.isChecked())) {
            isValid = false;
        }

        if (!(mRbRbcFeminine.isChecked() || mRbRbcPositive.isChecked())) {
            isValid = false;
        }

        if (!(mRbWbcFeminine.isChecked() || mRbWbcPositive.isChecked())) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Called through BaseActivity.OnUrineFrammentListener so the activity can check the form
     * before using its values; it simply forwards to validation.
     */
    @Override
    public boolean onValidation() {

        return validation();
    }
}
