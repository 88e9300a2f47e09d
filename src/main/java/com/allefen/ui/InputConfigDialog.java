/*
 * Builds and runs the dialog in which the user picks, for each device, the input the room control
 * should switch to. refresh() loads the devices, fills in a label for each one not yet chosen, and
 * posts InflateDialogRunnable, which inflates the layout and calls showDialog() after the
 * background image loads. updateInput() changes one selection and rebuilds the same way.
 * saveInputs() writes the selections into the room control and completes the callback. The
 * listener classes use the dialog, context, room control and callback fields directly.
 */
package com.allefen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.model.Input;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog for choosing the input each device in the current room switches to. Selections are kept
 * in inputSelections, keyed by getDeviceId(), so they survive refresh() and every rebuild of the
 * dialog.
 */
public class InputConfigDialog {
    
    private static final String TAG = InputConfigDialog.class.getName();

    ActivityControl roomControl;
    /**
     * Replaced on each refresh(). saveInputs() and updateInput() walk only this list.
     */
    private List<Device2> devices;
    /**
     * Disabled during a rebuild and re-enabled when the dialog shows; it may be null.
     */
    private View container;
    Context context;
    private ListView inputList;
    InputListAdapter adapter;
    /**
     * Keyed by device id. first holds the stored input key or null, and second holds the label
     * shown in the list.
     */
    private HashMap<String, android.util.Pair<String, String>> inputSelections = new HashMap<>();

    LayoutInflater inflater;
    AlertDialog dialog;
    /**
     * Completed with whether any input was chosen, or with false when a cancel ends without
     * saving.
     */
    AsyncCallback callback;

    public InputConfigDialog(View container, ActivityControl roomControl, Context context, AsyncCallback callback) {

        this.roomControl = roomControl;
        this.context = context;
        this.container = container;
        this.callback = callback;

        this.inflater = LayoutInflater.from(context);
        refresh();
    }

    void showDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        // A view can have only one parent, so a view still attached from an earlier dialog must be
        // detached before setView().
        try {
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
        } catch(Exception e) {}
        
        builder.setCancelable(true)
        .setView(view)
        .setPositiveButton(context.getString(StringIds.ok), new SaveClickListener(this))
        .setNegativeButton(context.getString(StringIds.vod_cancel), new LaterClickListener(this));
        
        TextView addRemote = ((TextView)view.findViewById(ViewIds.add_remote));
        addRemote.setVisibility(devices.size() < 3 && canAddRemote() ? View.VISIBLE : View.GONE);

        inputList = (ListView)view.findViewById(ViewIds.input_activity);
        addRemote.setOnClickListener(new AddRemoteClickListener(this));

        // The adapter is given the same inputSelections map object that refresh() and
        // updateInput() fill.
        adapter = new InputListAdapter(this, context, LayoutResources.configure_input_row, devices, inputSelections, inflater);
        inputList.setAdapter(adapter);
        dialog = builder.create();
        
        dialog.setOnShowListener(new ShowListener(this));
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DismissListener(this));
        if (!dialog.isShowing())
            dialog.show();
    }
    
    /**
     * Starts with room for two and subtracts one for each room device in category 5, 23, 13 or 24,
     * returning true while any room is left. For example, one such device leaves 1 and gives true;
     * two leave 0 and give false.
     */
    private boolean canAddRemote() {
        int numRemotes = 2;
        List<Device2> currentRoomDevices = ControlManager.instance.getRoomDevices(ControlManager.instance.getCurrentRoom());
        Device2 deviceControl;
        Iterator<Device2> iterator = currentRoomDevices.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return numRemotes > 0;
            }
            
            deviceControl = iterator.next();
            if (deviceControl.getCategory() != 5 
                    && deviceControl.getCategory() != 23
                    && deviceControl.getCategory() != 13 
                    && deviceControl.getCategory() != 24) {
                continue;
            }
            --numRemotes;
        }
    }

    private void postRefresh() {
        ThreadManager.postMain(TAG, "", new InflateDialogRunnable(this));
    }

    public void refresh() {

        // Stays disabled until ShowListener re-enables it after the rebuilt dialog appears.
        setContainerEnabled(false);
        devices = DeviceUtils.loadDevices();
        
        for (int i = 0; i < devices.size(); i++) {

            Device2 device = devices.get(i);
            String input = roomControl.getInput(device);
            String inputText = context.getString(StringIds.not_configured);

            // Existing entries are kept, so a choice made through updateInput() is not overwritten
            // by the room's stored input.
            if(!inputSelections.containsKey(device.getDeviceId())) {

                Input[] inputs = device.getData().getInputs();
                // A null input keeps the not-configured label, and the do-not-switch string (in
                // any case) gets its own label. Otherwise the label is the input string plus the
                // 1-based position of the matching key; a match at index 2 gives " 3". An input
                // with no matching key keeps the not-configured label, but its key is still
                // stored.
                if(input != null){
                    if(!input.equalsIgnoreCase(context.getString(StringIds.do_not_switch))){

                        for(int j = 0; j < inputs.length; j++) {

                            if(input.equals(inputs[j].getKey())){
                                inputText = context.getString(StringIds.input)+" "+(j+1);
                                break;
                            }
                        }
                    }else{
                        inputText = context.getString(StringIds.do_not_switch);
                    }
                }
                
                inputSelections.put(device.getDeviceId(), Pair.create(input, inputText));
            }
        }

        // The dialog is rebuilt by InflateDialogRunnable through ThreadManager.postMain, not
        // inside this call.
        postRefresh();
    }

    /**
     * Matches the device by getDeviceId(), ignoring case. An unknown name changes nothing but still
     * rebuilds the dialog. A null inputType stores the not-configured label.
     */
    public void updateInput(String inputType, String inputDevice) {

        for (int i = 0; i < devices.size(); i++) {

            Device2 device = devices.get(i);
            if(device.getDeviceId().equalsIgnoreCase(inputDevice)){
                
                Input[] inputs = device.getData().getInputs();
                String inputText = context.getString(StringIds.not_configured);
                if(inputType != null){
                    
                    if(!inputType.equalsIgnoreCase(context.getString(StringIds.do_not_switch))){
                        
                        for(int j = 0; j < inputs.length; j++){
                            
                            if(inputType.equals(inputs[j].getKey())){
                                inputText = context.getString(StringIds.input)+" "+(j+1);
                                break;
                            }
                        }
                    }else{
                        inputText = context.getString(StringIds.do_not_switch);
                    }
                }
                
                // The entry is stored under the device's own id, so an argument that differs only
                // in case still updates the existing entry.
                inputSelections.put(device.getDeviceId(), Pair.create(inputType, inputText));
                break;
            }
        }
        
        postRefresh();
    }

    public void saveInputs() {

        boolean hasInputs = false;
        
        for (int i = 0; i < devices.size(); i++) {

            Device2 device = devices.get(i);
            String notConfigured = context.getString(StringIds.not_configured);
            int deviceType = device.getData().getDeviceType();
            String input = inputSelections.get(device.getDeviceId()).first;

            // A stored key equal to the not-configured label, in any case, counts as no input.
            if(input != null && input.equalsIgnoreCase(notConfigured)){
                input = null;
            }
            
            // Once one device has a non-empty input, hasInputs stays true for the rest of the
            // loop.
            hasInputs = (!hasInputs ? !TextUtils.isEmpty(input) : hasInputs);
            boolean userSwitchable = DeviceUtils.isInputSwitchable(roomControl, device.getDeviceId());

            // For device types 1, 10 and 24, switchable devices are added with the chosen input,
            // even a null one, and the others are removed.
            if(deviceType == 1 || deviceType == 10 || deviceType == 24){
                if(userSwitchable){
                    roomControl.addDevice(device, input, roomControl.getModes(device));
                }else {
                    roomControl.removeDevice(device, input, null);
                }
            } else if (deviceType == 5 || deviceType == 23 || deviceType == 13){

                // For types 5, 23 and 13, a non-switchable device is removed only when it has an
                // input. Any other device type is left untouched.
                if(userSwitchable){

                    if(input != null){
                        roomControl.addDevice(device, input, roomControl.getModes(device));
                    } else {

                        // A switchable device with no input is detached only when the room's
                        // device 0 exists, shares its codeset and this is not type 13; otherwise
                        // it is added with a null input.
                        Device2 configTV = roomControl.getDevice(0);
                        if (configTV != null && configTV.getData().getCodesetId() == device.getData().getCodesetId() && deviceType != 13) {
                            // detach
                            roomControl.detachDevice(device);

                        } else {
                            roomControl.addDevice(device, input, roomControl.getModes(device));
                        }
                    }
                }else {
                    if(input != null){
                        roomControl.removeDevice(device, input, null);
                    }
                }
            }
        }
        
        callback.complete(hasInputs, null, null);
    }

    void setContainerEnabled(boolean enabled) {
        
        if (container != null) {
            container.setEnabled(enabled);
            container.setClickable(enabled);
        }
    }
}
