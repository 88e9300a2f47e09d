/*
 * Opens IrLearningFragment on the back stack for the command in one adapter row. It passes the
 * device model as "id" and the pair's key as "cmd", the arguments IrLearningFragment.onCreate
 * reads. The cast requires the adapter's context to be a FragmentActivity.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

class LearnButtonClickListener implements View.OnClickListener {

    final DeviceCommandAdapter adapter;
    final int position;

    LearnButtonClickListener(DeviceCommandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle cmdArgs = new Bundle();
        cmdArgs.putString("id", adapter.device.getData().getModel());
        cmdArgs.putString("cmd", adapter.commandPairs.get(position).first);
        FragmentNavigator.addFragmentToBackStackDefault((FragmentActivity) adapter.context, IrLearningFragment.class.getName(), cmdArgs);
    }
}
