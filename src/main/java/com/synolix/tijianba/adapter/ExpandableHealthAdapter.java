/*
 * Backs an expandable list whose groups are plain strings and whose children are Health entries,
 * with one inner list per group index. Each child row is inflated fresh as a text-entry row (type
 * 0) or a two-choice radio row, and filled from the entry's title and stored value. Editing is
 * locked for every row when the first child of the first group reports it disabled. Tapping any
 * child row opens the chart screen for that entry. The groups and childs lists must stay
 * index-aligned, because counts and lookups pair them by position.
 */
package com.synolix.tijianba.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolix.tijianba.activity.CubicLineChartActivity;
import com.synolix.tijianba.model.Health;
import com.juanliuinformation.lvningmeng.R;

import java.util.List;

public class ExpandableHealthAdapter extends BaseExpandableListAdapter {

	/**
	 * Group header texts; entry i heads the children in childs.get(i).
	 */
	private List<String> groups;
	private List<List<Health>> childs;
	private Context mContext;
	private ExpandableAdapterListener listener;

	public ExpandableHealthAdapter(Context mContext, List<String> groups,
			List<List<Health>> childs) {
		this.groups = groups;
		this.childs = childs;
		this.mContext = mContext;
	}

	public void setListener(ExpandableAdapterListener listener) {
		this.listener = listener;
	}

	public interface ExpandableAdapterListener {
		public void onExpandableAdapterListener(int groupPosition,
				int childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws IndexOutOfBoundsException for a position outside either list. getChildView also
		// calls this with (0, 0), so the first group must hold at least one child whenever any
		// child row is drawn.
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups, for example child 0 of every group gets id 0. hasStableIds
		// returns false, so the list does not depend on them.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The cast relies on every inner list holding Health objects.
		final Health health = (Health) getChild(groupPosition, childPosition);
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored and a new row is inflated on every call, so nothing from a
		// recycled row carries over into this one.
		RelativeLayout relativeLayout = null;
		// Type 0 means free text. Any other type gets the radio row, where type 1 is labelled
		// yes/no and every other type negative/positive.
		if (health.getType() == 0) {
			relativeLayout = (RelativeLayout) layoutInflater.inflate(
					R.layout.health_edittext_item, null);
			TextView tvLabel = (TextView) relativeLayout
					.findViewById(R.id.tv_label);
			tvLabel.setText(health.getTitleName());
			EditText editText = (EditText) relativeLayout
					.findViewById(R.id.et_value);
			if (health.getValue() != null && !"".equals(health.getValue())) {
				editText.setText(health.getValue());
			}
			// The enable flag is read from the first child of the first group, not from this
			// entry, so that one flag governs every row.
			if (!((Health) getChild(0, 0)).isEnable()) {
				editText.setEnabled(false);
			}
		} else {
			relativeLayout = (RelativeLayout) layoutInflater.inflate(
					R.layout.health_radiobutton_item, null);
			TextView tvLabel = (TextView) relativeLayout
					.findViewById(R.id.tv_label);
			tvLabel.setText(health.getTitleName());
			RadioGroup radioGroup = (RadioGroup) relativeLayout
					.findViewById(R.id.rg_type);
			final RadioButton rbFirstButton = (RadioButton) relativeLayout
					.findViewById(R.id.rb_first);
			final RadioButton rbSecondtButton = (RadioButton) relativeLayout
					.findViewById(R.id.rb_second); 
			if (health.getType() == 1) {
				rbFirstButton.setText(mContext.getString(R.string.str_yes));
				rbSecondtButton.setText(mContext.getString(R.string.str_no));
			} else {
				rbFirstButton.setText(mContext.getString(R.string.str_negative));
				rbSecondtButton
						.setText(mContext.getString(R.string.str_positive));
			}
			// Turns the first button green and the second red when checked, and the other one
			// grey. It is registered before the stored value is applied, so the setChecked calls
			// below also colour the buttons.
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == R.id.rb_first) {
								if (rbFirstButton.isChecked()) {
									rbFirstButton.setTextColor(mContext
											.getResources().getColor(
													R.color.sub_green));
									rbSecondtButton.setTextColor(mContext
											.getResources().getColor(
													R.color.sub_grey));
								} else {
									rbFirstButton.setTextColor(mContext
											.getResources().getColor(
													R.color.sub_grey));
								}
							} else if (checkedId == R.id.rb_second) {
								if (rbSecondtButton.isChecked()) {
									rbSecondtButton.setTextColor(mContext
											.getResources().getColor(
													R.color.sub_red));
									rbFirstButton.setTextColor(mContext
											.getResources().getColor(
													R.color.sub_grey));
								} else {
									rbSecondtButton.setTextColor(mContext
											.getResources().getColor(
													R.color.sub_grey));
								}
							}
						}
					});
			// A stored "F" checks the first button and a stored "T" the second. When editing is
			// off, only the chosen button stays visible.
			if (health.getValue() != null && !"".equals(health.getValue())) {
				// A value other than "F" or "T" matches neither branch, so both buttons stay
				// unchecked and visible.
				if (health.getValue().equals("F")) {
					rbFirstButton.setChecked(true);
					if (!((Health) getChild(0, 0)).isEnable()) {
						rbFirstButton.setEnabled(false);
						rbSecondtButton.setVisibility(View.GONE);
					}
				} else if (health.getValue().equals("T")) {
					rbSecondtButton.setChecked(true);
					if (!((Health) getChild(0, 0)).isEnable()) {
						rbSecondtButton.setEnabled(false);
						rbFirstButton.setVisibility(View.GONE);
					}
				}
			} else {
				rbFirstButton.setChecked(false);
				rbSecondtButton.setChecked(false);
			}
		}
		// Every child row, text or radio, opens the chart screen and passes the entry's title
		// under the "titleName" extra.
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CubicLineChartActivity.class);
				intent.putExtra("titleName", health.getTitleName());
				mContext.startActivity(intent);
			}
		});
		return relativeLayout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The size of the inner list at the same index as the group header.
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String groupStr = groups.get(groupPosition);
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout relativeLayout = (RelativeLayout) layoutInflater
				.inflate(R.layout.group_abnormal, null);
		TextView textView = (TextView) relativeLayout
				.findViewById(R.id.tv_group_name);
		textView.setText(groupStr);
		return relativeLayout;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps the list from treating children as selectable; taps are handled by
		// the row's own click listener set in getChildView.
		return false;
	}
}
