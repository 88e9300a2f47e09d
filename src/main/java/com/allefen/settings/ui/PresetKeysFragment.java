/*
 * Lets the user give custom labels to the 12 numbered preset keys of one provider in one room and
 * library. onViewStateRestored reads the room, library and provider from the arguments and sets
 * the title. Once rooms are loaded, setArgs filters the user's shortcut key bundle down to that
 * room, library and provider, and fills a 12-slot label array for the list. Tapping a row opens a
 * dialog from PresetKeyItemClickListener. Its save paths call saveKey, which writes the label back
 * through the user object and updates the map, the array and the adapter together.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Assign custom labels to preset keys on the IR remote control.
 */
public class PresetKeysFragment extends BaseFragment2 {

    private static final String TAG = PresetKeysFragment.class.getName();

    /**
     * The preset key list.
     */
    private ListView keyList;

    /**
     * The description text.
     */
    private TextView descView;

    /**
     * The provider name.
     */
    String source;

    /**
     * The room.
     */
    private ContentRoom room;

    /**
     * The library.
     */
    private LiveLibrary library;

    /**
     * A map of keys to currently defined labels.
     */
    Map<String, String> keyMap;

    /**
     * Preset key labels.
     */
    private String[] keyLabels;

    /**
     * The adapter for the key list
     */
    private PresetKeyAdapter adapter;

    /**
     * The layout inflater
     */
    LayoutInflater inflater;

    /**
     * The container view
     */
    LinearLayout container;

    /**
     * The edit key dialog.
     */
    AlertDialog dialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, and the result is kept as container, which the item click
        // listener uses when it inflates dialog views.
        container = (LinearLayout) inflater.inflate(LayoutResources.settings_preset_keys, null);
        descView = (TextView) container.findViewById(ViewIds.desc);
        keyList = (ListView) container.findViewById(ViewIds.key_list);
        return container;
    }

    @Override
    public void onStop() {
        super.onStop();

        // hide the keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard left open by the edit dialog when the screen stops.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        // dismiss any open dialogs
        if (dialog != null && dialog.isShowing())
            DialogUtils.dismissDialog(dialog);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // room, library and source must be set before setArgs runs, since the key filter and
        // saveKey depend on them.
        room = arguments.getParcelable("room");
        library = arguments.getParcelable("library");
        source = arguments.getString("source");
        // The description is formatted with the provider name.
        descView.setText(getActivity().getResources().getString(StringIds.preset_keys_desc, source));
        // refresh() runs here and again in onResume.
        refresh();
        // If rooms are not yet loaded the list stays empty; setArgs is expected to run again
        // later.
        if (ContentRoomManager.roomsLoaded.get())
            setArgs(arguments);
    }

    @Override
    public void setArgs(final Bundle args) {
        super.setArgs(args);
        // The map and list are rebuilt on every call with rooms loaded, so stale entries from an
        // earlier call are dropped.
        if (ContentRoomManager.roomsLoaded.get()) {
            Bundle bundle = ContentRoomManager.getUser().getShortcutKeys();
            String libId = library.getId();
            String roomId = room.getId();
            // The room id comes from the passed room, not the current room.
            keyMap = new HashMap<String, String>();
            // we only populate the key map if the key, up to its final underscore, is:
            // currentRoomId/libId/source
            for (String key : bundle.keySet()) {
                // For example, with room r1, library lib2 and source Cable, the key
                // "r1/lib2/Cable_3" matches and gives key number "3". Keys with no underscore or
                // another prefix are skipped.
                int sep = key.lastIndexOf("_");
                if (sep >= 0 && key.substring(0, sep).equals(roomId + "/" + libId + "/" + source)) {
                    // the key number is the part after the final underscore
                    String parsedKey = key.substring(sep + 1);
                    // the label is the part of the value after the provider name and its underscore
                    String value = bundle.getString(key);
                    // Strips the provider name and one separator character, so a value
                    // "Cable_News" gives the label "News". The value must be at least
                    // source.length() + 1 characters long.
                    String parsedValue = value.substring(source.length() + 1);
                    keyMap.put(parsedKey, parsedValue);
                }
            }
            // More than 12 matching keys does not fit the fixed list, so the method logs and
            // returns before any adapter or click listener is set.
            if (keyMap.size() > 12) {
                Logger2.error(TAG, "ERROR: there are more than 12 keys in shortcut keys for provider " + source);
                return;
            }
            // fill in the labels of the 12 keys
            keyLabels = new String[12];
            // Slot i holds key number i + 1. Keys with no label stay null, for example when only
            // key "3" is set, only keyLabels[2] is filled.
            for (int i = 0; i < keyLabels.length; i++)
                if (keyMap.get(String.valueOf(i + 1)) != null)
                    keyLabels[i] = source + " " + keyMap.get(String.valueOf(i + 1));
            // The adapter is given the array itself, so saveKey can change entries in place and
            // then notify it.
            adapter = new PresetKeyAdapter(getActivity(), -1, keyLabels);
            keyList.setAdapter(adapter);
            // Rows become editable only after a successful rebuild.
            keyList.setOnItemClickListener(new PresetKeyItemClickListener(this));
        }
    }

    /**
     * Saves the label for a preset key.
     *
     * @param text
     *            the EditText.
     * @param position
     *            the key position.
     */
    final void saveKey(final EditText text, final int position) {
        // An empty or missing text is treated as a request to clear the key's label.
        Editable editableText = text.getText();
        String keyName, saveValue, originalValue;
        if (editableText != null && editableText.length() > 0) {
            keyName = editableText.toString();
        } else {
            keyName = null;
        }
        // The key's stored name is the provider and the one-based number, so position 2 for Cable
        // gives "Cable_3".
        originalValue = source + "_" + String.valueOf(position + 1);
        // A null saveValue asks the user object to clear that key; otherwise the value keeps the
        // same "provider_label" form that setArgs parses.
        saveValue = keyName != null ? source + "_" + keyName : null;
        // This save uses the current room id from ContentRoomManager.
        ContentRoomManager.getUser().setShortcutKey(ContentRoomManager.getCurrentRoomId(), library.getId(), originalValue, saveValue);
        // A cleared key is stored with a null value, so keyMap.get returns null for it just as for
        // a key that was never set.
        keyMap.put(String.valueOf(position + 1), keyName);
        // The list row shows "provider label", matching the format setArgs builds.
        if (keyName == null)
            keyLabels[position] = null;
        else
            keyLabels[position] = source + " " + keyName;
        // Redraws the list from the changed array.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // The title is formatted with the provider name and built only once; later calls reuse it.
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getActivity().getResources()
                    .getString(StringIds.preset_keys_title, source), null);

        navigate(pendingRequest);
    }

    @Override
    public void onResume() {
        // Restores this screen's title bar each time it comes back to the front.
        super.onResume();
        refresh();
    }
}
