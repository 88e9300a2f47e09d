/*
 * Learns one IR command for one device and lets the user test it. onCreate reads the device by the
 * "id" argument and the command by "cmd". onViewStateRestored registers irListener, an
 * IrEventListener holding this fragment, on the current room's learning device and starts learning
 * with a 60 second timeout. sendIrCommand sends the command, shows a progress dialog and, after a
 * delay, posts DidItWorkDialogRunnable. Separate listener classes handle the did-it-work dialog's
 * yes, no and retry buttons and the learn-failed dialog's learn and back buttons. isTabbed
 * detaches the listener and cancels learning.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.LearningDevice;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

public class IrLearningFragment extends BaseFragment2 {

    static final String TAG = IrLearningFragment.class.getName();

    /**
     * Passed to learnCommand as the learning timeout.
     */
    final int timeoutSeconds = 60;

    String command;

    String deviceType;

    String brand;

    Device2 device;

    /**
     * Starts disabled in onCreateView.
     */
    Button testButton;

    private AlertDialog sendingDialog;

    private AlertDialog didItWorkDialog;

    ProgressDialog progressDialog;

    /**
     * A single instance, so isTabbed removes the same object that onViewStateRestored added.
     */
    private final EventListener irListener = new IrEventListener(this);

    /**
     * Called when the fragment is first created.
     *
     * @param savedInstanceState the last saved instance
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = arguments.getString("id");
        device = ControlManager.instance.getDeviceById(id);
        command = arguments.getString("cmd");
        // A failed lookup pops the back stack but the method still logs and returns normally.
        if (device == null) {
            Logger2.error(getClass().getName(), "device not found for id: " + id);
            FragmentNavigator.popBackStackTo(IrLearningFragment.TAG, getActivity());
        }
        Logger2.info(getClass().getName(), "device id: " + id);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // start learning mode
        if (ControlManager.instance.getCurrentRoom() != null) {
            LearningDevice fruit = ControlManager.instance.getCurrentRoom().getFruit();
            fruit.addListener(irListener);
            fruit.learnCommand(timeoutSeconds);
        }

        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(LayoutResources.ir_learning, container, false);
        testButton = ((Button) parent.findViewById(ViewIds.test_btn));
        testButton.setOnClickListener(new IrTestClickListener(this));
        testButton.setEnabled(false);

        return parent;
    }

    @Override
    public void setArgs(final Bundle args) {
        super.setArgs(args);

        if (!ContentRoomManager.roomsLoaded.get()) {
        }
    }

    /**
     * Send the IR command to the target device type associated with the given brand.
     */
    final void sendIrCommand() {
        // Adds 100 ms to the delay DeviceNames gives for the brand and type. Example: a 400 ms
        // delay gives 500 ms before the did-it-work dialog.
        long delay = 100L + DeviceNames.getDelayMillis(brand, deviceType);
        String cmd = command;
        // The learned key is mapped to its reverse alias, when one exists, before it is sent.
        if (IrCodesetManager.hasReverseAlias(command)) {
            cmd = IrCodesetManager.resolveReverseAlias(command);
        }

        // send the command if not on main thread
        if (!ThreadManager.isOnMainThread()) {
            DeviceUtils.hideKeyboard(getActivity());
            device.setState(cmd);
            showSendingProgress(delay);
        } else {
            // otherwise send the IR command off the main thread then post the did it work dialog
            ThreadManager.postNonUi(IrLearningFragment.TAG, "sendCommand", new SendIrCommandRunnable(this, cmd, delay));
        }
    }

    /**
     * The progress dialog is built once and reused, and it can be cancelled. The did-it-work
     * dialog is posted after delay ms whether or not the progress dialog was dismissed.
     */
    void showSendingProgress(long delay) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setMessage(getResources().getString(StringIds.sending_ir));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        ThreadManager.postMainDelayed(TAG, "did it work dialog", new DidItWorkDialogRunnable(this), delay);
    }

    final void showLearnFailedDialog() {
        // Built on the first failure and shown again on later failures.
        if (sendingDialog == null) {
            sendingDialog = new AlertDialog.Builder(getActivity()).create();
            sendingDialog.setMessage(getString(StringIds.failed_to_learn));

            sendingDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.learn),
                    new LearnAgainClickListener(this));
            sendingDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.tv_remotecontrol_caption_back),
                    new LearnBackClickListener(this));
        }

        sendingDialog.show();
    }

    final void showDidItWorkDialog() {
        // Built once with positive, negative and neutral buttons and reused for every send.
        if (didItWorkDialog == null) {
            didItWorkDialog = new AlertDialog.Builder(getActivity()).create();
            didItWorkDialog.setMessage(getString(StringIds.did_it_work));

            didItWorkDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.yes),
                    new DidItWorkYesClickListener(this));
            didItWorkDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.no),
                    new DidItWorkNoClickListener(this));
            didItWorkDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(StringIds.retry),
                    new DidItWorkRetryClickListener(this));
        }

        didItWorkDialog.show();
    }

    @Override
    public boolean isTabbed() {
        // Each call detaches irListener and cancels learning on the current room's device before
        // returning the base result.
        if (ControlManager.instance.getCurrentRoom() != null) {
            ControlManager.instance.getCurrentRoom().getFruit().removeListener(irListener);
            ControlManager.instance.getCurrentRoom().getFruit().cancelLearning();
        }
        return super.isTabbed();
    }
}
