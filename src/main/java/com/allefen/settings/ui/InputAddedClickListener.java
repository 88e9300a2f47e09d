/*
 * Leaves the input screen and reports the chosen input to the target fragment as an "input_added"
 * intent. The "input" extra comes from the "input" argument, or is the localized do_not_switch
 * string when that argument is missing. The "id" extra carries the device model, the same shape
 * ConfirmInputClickListener sends.
 */
package com.allefen.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;

class InputAddedClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    InputAddedClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();

        if (fragment.getTargetFragment() != null) {
            Intent intent = new Intent("input_added");
            if (fragment.args.getString("input") == null) {
                intent.putExtra("input", Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch));
            } else {
                intent.putExtra("input", fragment.args.getString("input"));
            }
            intent.putExtra("id", fragment.device.getData().getModel());
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
