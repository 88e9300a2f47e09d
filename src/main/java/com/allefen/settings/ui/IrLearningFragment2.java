/*
 * Screen for learning one IR command of a device from a physical remote. onCreate resolves the
 * device and command from the arguments and remembers the existing codeset's ues, input flag,
 * frequency and code. onViewStateRestored registers IrLearnCallback with the current room and
 * starts learning; a learned code is written to the device and enables the test button. Testing
 * sends the command, shows a progress dialog, then asks whether it worked. isTabbed writes the
 * remembered code back unless skipSave is set, and cancels learning still in progress.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.data.DataManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

public class IrLearningFragment2 extends BaseFragment2 {

	/**
	 * Used for logging and as the tag for ThreadManager posts from the helper classes.
	 */
	static final String TAG = IrLearningFragment2.class.getName();
	
	Device2 device;
	String command;
	String learnedFrequency;
	String learnedPattern;
	/**
	 * 1 when the existing codeset is an input command, otherwise 0.
	 */
	int inputType;
	/**
	 * Stays -1 unless onCreate reads it from an existing codeset; isTabbed sends 0 in that case.
	 */
	private int ues;
	Button testButton;
	private Button yesButton;
	private Button noButton;
	TextView irEnabledText;
	LinearLayout selectionContainer;
	ProgressDialog sendingDialog;
	AlertDialog failedDialog;
	private boolean listening;
	/**
	 * Set to true once a code was learned and stored; isTabbed uses it to decide whether the
	 * remembered code must be written back.
	 */
	boolean testPassed;
	/**
	 * Set by the yes button so that isTabbed keeps the learned code instead of restoring the
	 * earlier one.
	 */
	boolean skipSave;
	/**
	 * Frequency and code of the codeset before learning, kept so they can be restored.
	 */
	private String savedFrequency;
	private String savedIrCode;
	/**
	 * Passed to learnCommand as its timeout argument.
	 */
	final int timeout = 60;
	/**
	 * Added to the IR duration to get the delay before the feedback prompt is shown.
	 */
	private final static int WAIT_TO_COMPLETE_TIME = 100;
	
	/**
	 * A single instance, so that isTabbed removes exactly the listener that was added.
	 */
	private final EventListener learnCallback = new IrLearnCallback(this);
	
	public IrLearningFragment2() {
		this.ues = -1;
		this.inputType = 0;
		this.listening = false;
		this.testPassed = false;
		this.skipSave = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// get device and command from args
		String deviceId = this.arguments.getString("id");
		this.device = ControlManager.instance.getDeviceById(deviceId);
		this.command = this.arguments.getString("cmd");
		// A missing device or command leaves the screen and skips the rest of setup; the other
		// fields keep their constructor defaults.
		if (this.device == null || TextUtils.isEmpty(this.command)) {
			Logger2.error(TAG, "device not found for id: " + deviceId + " / cmd:" + ((this.command == null) ? "null" : this.command));
			this.getActivity().onBackPressed();
			return;
		}
		// Unlike the check above, this one does not return, so the analytics event below still
		// runs while going back.
		if (!this.device.getCodesets().containsKey(this.command)) {
			Logger2.error(TAG, "cmd not found for device: " + deviceId + " / cmd:" + this.command);
			this.getActivity().onBackPressed();
		}
        new AnalyticsEvent().setEventId(655).setContextId(105).setDeviceType(this.device.getCategory()).setBrand(this.device.getBrand()).send();
		
		// initialize member vars
		if (this.device.getCodesets().containsKey(this.command) && this.device.getCodesets().get(this.command) != null) {
			// Set only when the command has a non-null codeset; otherwise ues stays -1 and the
			// saved frequency and code stay null, which keeps isTabbed from restoring anything.
			this.ues = ((IrCodeset) this.device.getCodesets().get(this.command)).getUes();
			// Stored as 1 or 0 because updateLearnedIrCode takes an int.
			this.inputType = (((IrCodeset) this.device.getCodesets().get(this.command)).isInput() ? 1 : 0);
			this.savedFrequency = ((IrCodeset) this.device.getCodesets().get(this.command)).getUesData().getFrequency();
			this.savedIrCode = ((IrCodeset) this.device.getCodesets().get(this.command)).getIrCode();
			Logger2.debug(TAG, this.device.getBrand() + " init ues:" + String.valueOf(this.ues) + " isInput:"
					+ String.valueOf(this.inputType) + " ir pattern:" + this.savedFrequency + ", " + this.savedIrCode);
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
			
        // Learning only starts when a current room exists; without one, listening stays false and
        // no learned code can arrive to enable the test button.
        if (ControlManager.instance.getCurrentRoom() != null) {
            ControlManager.instance.getCurrentRoom().getFruit().addListener(this.learnCallback);
            // The listener is added before learning starts so that the callback is in place when a
            // result comes in.
            ControlManager.instance.getCurrentRoom().getFruit().learnCommand(this.timeout);
            this.listening = true;
        }
		if (ContentRoomManager.roomsLoaded.get()) {
			this.setArgs(this.arguments);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.ir_learning_remote, container, false);
		this.testButton = (Button) view.findViewById(ViewIds.test_btn);
		this.yesButton = (Button) view.findViewById(ViewIds.yes_btn);
		this.noButton = (Button) view.findViewById(ViewIds.no_btn);
		this.selectionContainer = (LinearLayout) view.findViewById(ViewIds.selection_container);
		this.irEnabledText = (TextView) view.findViewById(ViewIds.ir_enabled_text);
		
		// hide the yes/no selection until a test was sent
        this.selectionContainer.setVisibility(View.GONE);
	
		// setup the test button
		this.testButton.setOnClickListener(new SendTestClickListener(this));
        // Disabled until LearnSuccessRunnable enables it after a code has been learned.
        this.testButton.setEnabled(false);
		                
		// setup the yes button
		this.yesButton.setOnClickListener(new SaveLearnedListener(this));
	        	        
		// setup the no button
    	this.noButton.setOnClickListener(new LearnCancelClickListener(this));

		return view;
	}
	
	@Override
	public void setArgs(Bundle bundle) {
		super.setArgs(bundle);
		
		if (!ContentRoomManager.roomsLoaded.get()) {
			return;
		}
	}
	
	/**
	 * handle "send test button"
	 */
	final void sendTestCommand() {
		// wait until the send command is completed
		long waitTime = WAIT_TO_COMPLETE_TIME + DeviceNames.getIrDuration(this.learnedPattern, this.learnedFrequency);
		
		// get a command
		String command = this.command;
		// waitTime above is WAIT_TO_COMPLETE_TIME plus whatever getIrDuration returns for the
		// learned pattern. When IrCodesetManager knows a reverse alias for the command, the
		// resolved name is sent instead of the stored one.
		if (IrCodesetManager.hasReverseAlias(command)) {
			command = IrCodesetManager.resolveReverseAlias(command);
		}
		
		// send IR signal in non-ui thread
		if (!ThreadManager.isOnMainThread()) {
			// Off the main thread, the command is sent here directly. On the main thread, the same
			// steps go to a non-UI thread through SendTestCommandRunnable, which then posts the
			// sending dialog back to the main thread.
			DeviceUtils.vibrate(this.getActivity());
			this.device.setState(command);
			this.showSendingDialog(waitTime);
		} else {					
			ThreadManager.postNonUi(TAG, "sendCommand",new SendTestCommandRunnable(this, command, waitTime));
		}
	}
	
	/**
	 * show sending dialog
	 */
	void showSendingDialog(long waitTime) {
		// show sending dialog
		if (this.sendingDialog == null) {
			// Created on first use and reused for later tests.
			this.sendingDialog = new ProgressDialog(this.getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			this.sendingDialog.setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.sending_ir));
			this.sendingDialog.setIndeterminate(true);
			this.sendingDialog.setCancelable(true);			
		}
		// Each call also schedules DidItWorkRunnable after waitTime, so every test schedules its
		// own prompt.
		this.sendingDialog.show();
		
		// ask user feedback after waitTime ms
		ThreadManager.postMainDelayed(TAG, "did it work dialog", new DidItWorkRunnable(this), waitTime);
	}
	
	/**
	 * show learning failed dialog
	 */
	final void showFailedDialog() {
		// Built once and reused; the positive button uses RelearnClickListener and the negative
		// button uses BackButtonListener.
		if (this.failedDialog == null) {
			this.failedDialog = new AlertDialog.Builder(getActivity()).create();
			this.failedDialog.setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.failed_to_learn));
            this.failedDialog.setButton(DialogInterface.BUTTON_POSITIVE, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.learn), new RelearnClickListener(this));
            this.failedDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(StringIds.tv_remotecontrol_caption_back), (new BackButtonListener(this)));
		}
		this.failedDialog.show();
	}
	
	/**
	 * Hides the hint text and reveals the yes/no row that onCreateView hid.
	 */
	final void showSelectionView() {
        // replace the hint text with the yes/no selection
        this.irEnabledText.setVisibility(View.GONE);
        this.selectionContainer.setVisibility(View.VISIBLE);
	}
	
    /**
     * Besides reporting the tab state, this resets the screen. It writes the pre-learning code
     * back when a code was learned but not confirmed, stops learning, and clears both flags.
     */
    @Override
    public boolean isTabbed() {
    	// revert to saved uesData
		if (!this.skipSave && this.testPassed && this.device != null && !TextUtils.isEmpty(this.command) && 
			!TextUtils.isEmpty(this.savedFrequency) && !TextUtils.isEmpty(this.savedIrCode)) {
			// A ues still at -1 is written as 0.
			Logger2.debug(TAG, "restore default IR ues:" + String.valueOf(this.ues) + 
					" isInput:" + String.valueOf(this.inputType) + 
					" ir pattern:" + this.savedFrequency + ", " + this.savedIrCode);
			DataManager.getInstance().updateLearnedIrCode(this.device.getData(), this.device.getId(), this.command,
				this.savedFrequency, this.savedIrCode, (this.ues != -1) ? this.ues : 0, this.inputType);
		}
		
    	// make sure learning is canceled
    	if (this.listening) {
        	// Relies on the current room still being set; listening is only true if a room existed
        	// when learning started.
        	ControlManager.instance.getCurrentRoom().getFruit().removeListener(this.learnCallback);
        	ControlManager.instance.getCurrentRoom().getFruit().cancelLearning();
            this.listening = false;
    	}
    	// Cleared so that a later call does not restore again.
    	this.testPassed = false;
    	this.skipSave = false;
		return super.isTabbed();
    }

    @Override
    public void refresh() {
        // The view state is built once and reused on every refresh.
        if(this.pendingRequest == null) {
        	this.pendingRequest = new ViewState(ActionBarState.ActionBarShown, 
        			IndicatorState.IndicatorShown, 
        			LogoState.LogoHidden, 
        			Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.learn_new_code), 
        			null);
        }
        this.navigate(pendingRequest);
        this.setArgs(this.arguments);
    }
}
