/*
 * Remote settings screen with rows for the always-on widget and the notification widget, plus a
 * lockscreen widget row on some app types and older Android versions. onCreateView finds each
 * row's label, status and switch and hides rows that do not apply. onActivityCreated fills the
 * rows from WidgetSettings and attaches the listener classes, which reach back into the
 * package-private fields. refresh updates the action bar state and re-reads the always-on switch
 * and status.
 */
package com.allefen.settings.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.control.ControlManager;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * Remotes settings page
 * 
 */
public class RemoteSettingsFragment extends BaseFragment2 {
	
	// remote always on setting
	private SwitchCompat alwaysOnSwitch;
	SwitchCompat notificationSwitch;
	/**
	 * Package-private so that AlwaysOnCheckedListener can update it as well as this fragment.
	 */
	TextView alwaysOnStatus;
	private TextView alwaysOnLabel;
	private TextView notificationLabel;
	private TextView notificationStatus;
	private View alwaysOnSetting;
	private View notificationSetting;

	// lockscreen widget
	private View lockscreenSetting;
	/**
	 * Only assigned when the lockscreen row is shown; stays null otherwise.
	 */
	SwitchCompat lockscreenSwitch;
	private TextView lockscreenLabel;
	

	public RemoteSettingsFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.remote_settings, container, false);

		alwaysOnSetting = view.findViewById(ViewIds.always_on_setting);
		notificationSetting = view.findViewById(ViewIds.remote_notification_setting);
		alwaysOnLabel = (TextView) alwaysOnSetting.findViewById(ViewIds.label);
		// Every row uses the same child ids, so lookups are scoped to the row view; the
		// lockscreen_item id serves as each row's status line.
		alwaysOnStatus = (TextView) alwaysOnSetting.findViewById(ViewIds.lockscreen_item);
		notificationLabel = (TextView) notificationSetting.findViewById(ViewIds.label);
		notificationStatus = (TextView) notificationSetting.findViewById(ViewIds.lockscreen_item);
		alwaysOnSwitch = (SwitchCompat) alwaysOnSetting.findViewById(ViewIds.toggleButton1);
		notificationSwitch = (SwitchCompat) notificationSetting.findViewById(ViewIds.toggleButton1);
		
		// remove always on option in S4
		if (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4) {
			// Hidden for the SSR_S4 app type, though onActivityCreated still sets up its switch
			// and listeners.
			alwaysOnSetting.setVisibility(View.GONE);
		}
		
		lockscreenSetting = view.findViewById(ViewIds.remote_lockscreen_setting);
		// The lockscreen row shows only when the app type is not PSR (a missing setting counts as
		// PSR) and the OS is older than Lollipop. For example, SSR_S4 on API 19 shows it, while
		// any app type on API 21 hides it.
		if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) != AppType.PSR && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			lockscreenLabel = (TextView) lockscreenSetting.findViewById(ViewIds.label);
			lockscreenSetting.findViewById(ViewIds.lockscreen_item).setVisibility(View.GONE);
			lockscreenSwitch = (SwitchCompat) lockscreenSetting.findViewById(ViewIds.toggleButton1);
		} else {
			// A hidden row leaves lockscreenLabel and lockscreenSwitch null; onActivityCreated
			// checks visibility before touching them.
			lockscreenSetting.setVisibility(View.GONE);
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		alwaysOnLabel.setText(StringIds.quick_remote_widget);
		String alwaysOnLabelText = WidgetSettings.getAlwaysOnLabel(getActivity());
		// The status line shows only when the label is non-empty and the remote widget is enabled;
		// otherwise it is hidden.
		if(!TextUtils.isEmpty(alwaysOnLabelText) && WidgetSettings.isRemoteWidgetEnabled())
			alwaysOnStatus.setText(String.format(getString(StringIds.enabled_always_on), alwaysOnLabelText));
		else alwaysOnStatus.setVisibility(View.GONE);
		// The switch can only be changed when the widget itself is enabled, while its checked
		// state follows the remote-widget flag.
		alwaysOnSwitch.setEnabled(WidgetSettings.isWidgetEnabled());
		alwaysOnSwitch.setChecked(WidgetSettings.isRemoteWidgetEnabled());
		notificationStatus.setVisibility(View.GONE);
		notificationSwitch.setChecked(WidgetSettings.isDeviceSupported());
		notificationLabel.setText(StringIds.notification_widget);

		// Listeners are attached after the initial setChecked calls, so loading the stored state
		// does not trigger them.
		alwaysOnSwitch.setOnCheckedChangeListener(new AlwaysOnCheckedListener(this));

		notificationSwitch.setOnCheckedChangeListener(new NotificationCheckedListener(this));

		alwaysOnSetting.setOnClickListener(new AlwaysOnClickListener(this));

		notificationSetting.setOnClickListener(new NotificationClickListener(this));
		
		if (lockscreenSetting.getVisibility() == View.VISIBLE) {
			// The lockscreen switch is usable only when a current room with non-null activities
			// exists.
			boolean showLockscreen = (ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getActivities() != null);
			lockscreenSwitch.setEnabled(showLockscreen);
		
			lockscreenSwitch.setChecked(WidgetSettings.isLockscreenEnabled());
			lockscreenLabel.setText(StringIds.lockscreen_widget_setup);
			// For SSR_S4 only the label opens the lockscreen setup page; other app types attach
			// LockscreenClickListener to the whole row.
			if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) == AppType.SSR_S4){
				lockscreenLabel.setOnClickListener(new LockscreenSetupClickListener(this));
			} else {
			    lockscreenSetting.setOnClickListener(new LockscreenClickListener(this));
			}
		    lockscreenSwitch.setOnCheckedChangeListener(new LockscreenCheckedListener(this));
		}
	}
		
	@Override
	public void refresh() {
	    if(this.pendingRequest == null) {
	        this.pendingRequest = new ViewState(ActionBarState.ActionBarShown, 
	        		IndicatorState.IndicatorShown, 
	        		LogoState.LogoHidden, 
	        		this.getString(StringIds.remote_settings), 
	        		null);
	    }
	    this.navigate(this.pendingRequest);
	    // refresh can run before the views exist, in which case the widget update is skipped.
	    if(alwaysOnSwitch == null || alwaysOnStatus == null)
	    	return;
	    // If the stored state differs from the switch, this setChecked call triggers
	    // AlwaysOnCheckedListener.
	    alwaysOnSwitch.setChecked(WidgetSettings.isRemoteWidgetEnabled());
	    String labelText = WidgetSettings.getAlwaysOnLabel(getActivity());
	    if (!WidgetSettings.isRemoteWidgetEnabled()) {
	        alwaysOnStatus.setVisibility(View.GONE);
	    } else {
	    	alwaysOnStatus.setVisibility(View.VISIBLE);
	    	alwaysOnStatus.setText(String.format(getActivity().getString(StringIds.enabled_always_on), labelText));
	    }
	}
}
