package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.ThreadManager;

/**
 * 
 * Lets the user rename the room.
 *
 */
public class RoomRenameListener implements View.OnClickListener {
	Context context;
	private ViewGroup parent;
	CheckedTextView roomNameView;
	private ContentRoom room;
	private AsyncCallback<String> callback;

	private final static String TAG = RoomRenameListener.class.getName();
	
	/**
	 * Creates a RoomRenameListener, which allows the user to rename a room.
	 * 
	 * @param context the context
	 * @param parent the parent of the dialog layout
	 * @param roomNameView the text view that holds the current name for the room
	 * @param room the room to rename
	 * @param callback notified with the new name
	 */
	public RoomRenameListener(Context context, ViewGroup parent, CheckedTextView roomNameView, ContentRoom room, AsyncCallback<String> callback) {
		this.context = context;
		this.parent = parent;
		this.roomNameView = roomNameView;
		this.room = room;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		final View dialogView = LayoutInflater.from(context).inflate(LayoutResources.rename_room, parent, false);
        EditText editText = (EditText) dialogView.findViewById(ViewIds.edittext);
        // Prefilled with the room's current name.
        editText.setText(roomNameView.getText());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set dialog message
    	alertDialogBuilder
    		.setTitle(StringIds.pleaseenterroomname)
    		.setView(dialogView)
    		.setNegativeButton(StringIds.cancel, null)
	        .setPositiveButton(StringIds.ok, new RoomRenameConfirmListener(this, dialogView));

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Taps outside do not dismiss the dialog, so it closes only through its buttons.
        alertDialog.setCanceledOnTouchOutside(false);

        // set validation to enable ok button only when the text field is valid
        ((EditText) dialogView.findViewById(ViewIds.edittext)).addTextChangedListener(new RoomNameWatcher(this, alertDialog));

        // show the dialog with input pane
        alertDialog.getWindow().setSoftInputMode(
        		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
        // The keyboard is requested visible so the name can be typed at once.
        DialogUtils.showDialog(alertDialog);
	}
	
	/**
	 * Schedules the room name update on the main thread
	 */
	final void updateRoomName(String roomName) {
    	// Null or empty names are ignored. Since RoomRenameConfirmListener trims first, a name of
    	// only spaces is ignored too.
    	if (roomName != null && roomName.length() > 0) {
            ThreadManager.postMain(TAG, "update room name", new RoomNameUpdater(this, roomName));
    	}	    	
	}
	
	/**
	 * Saves the new room name associates with the media room
	 */
	final void saveRoomName() {
		// Does nothing until rooms are loaded and both the name view and the room are set.
		if (ContentRoomManager.roomsLoaded.get() == false || this.roomNameView == null || this.room == null) {
			return;
		}
		    	
    	DeviceUtils.hideKeyboard(context, roomNameView);
		if (this.room != null) {
			String roomNewName = this.roomNameView.getText().toString();
			// Control rooms are matched by id, and only the first match is renamed and persisted.
			// With no match, only the content room is renamed.
			for (RoomControl r : ControlManager.instance.getRooms()) {
				if (r.getRoomData().getId().equals(this.room.getId())) {
					r.getRoomData().setName(roomNewName);
					DataManager.getInstance().updateRoom(r.getRoomData());
					break;
				}
			}
			// The content room is renamed and the user is saved after the control room is updated.
			this.room.setName(roomNewName);
			ContentRoomManager.getUser().save();
			
			LiveLibrary library = ContentRoomManager.getLibraryForRoom(this.room.getId());
			// The room's backup account is removed only when a library exists for the room and
			// backup is enabled.
			if (library != null && SocialAccounts.isLoggedIn(Settings2.get(AppSettings.APP_CONTEXT))) {
				SocialAccountSetup socialAccountSetup = new SocialAccountSetup(Settings2.get(AppSettings.APP_CONTEXT));
				socialAccountSetup.removeRoomAccount(ControlManager.instance.getRoomById(this.room.getControlId()), library.getName());
			}
			new AnalyticsEvent().setEventId(621)
					.setContextId(105)
					.setRoomName(roomNewName)
					.setRoomId(String.valueOf(room.getIntid()))
					.send();

			// notify listeners
            Intent localIntent = new Intent("room_name_changed");
            // The broadcast carries no extras, so receivers must read the new name themselves.
            LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(localIntent);

			// The callback is optional. It gets success and the new name.
			if (this.callback != null) {
			    this.callback.complete(true, roomNewName, null);
			}
		}
	}
}
