/*
 * Spinner adapter over the issue type strings that treats position 0 as a prompt row.
 */
package com.allefen.setup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/*
 * spinner adapter to disable first item for select prompt
 */
class LineupIssueSpinnerAdapter extends ArrayAdapter<String> {
	final LineupIssueFragment fragment;

	LineupIssueSpinnerAdapter(LineupIssueFragment owner, Context context, int resource,
			List<String> objects) {
		super(context, resource, objects);
		fragment = owner;
	}

	@Override
	public boolean isEnabled(int position) {
		// Position 0 is disabled so the prompt cannot be picked from the dropdown list.
		return (position > 0) ? true : false;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		 View v = super.getDropDownView(position, convertView, parent);
	     TextView tv = (TextView) v;
	     // Dropdown rows are drawn black except the prompt row, which is gray; the cast assumes
	     // the row layout's root is a TextView.
	     tv.setTextColor( (position > 0) ? Color.BLACK : Color.GRAY);
	     return v;   
	}
	
}
