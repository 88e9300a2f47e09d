/*
 * Keeps an ordered list of device entries for one activity; each entry is a map with "id" for the
 * device, an optional "input", and an optional "modes" array. The DeviceInfo overloads use the
 * device's model as its id. Adding, updating, removing and renaming are mirrored to DataManager,
 * while insertEntry changes only the local list.
 */
package com.allefen.data;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements a sequence of devices in a macro/activity.
 */
public final class MacroSequence
{
    private String name;
    /**
     * A new random UUID for a new sequence, or the given id when one is loaded.
     */
    private final String id;
    private final List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();

    public MacroSequence(String name)
    {
        this.name = name;
        id = UUID.randomUUID().toString();
    }

    public MacroSequence(String name, String id)
    {
        this.name = name;
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * Returns the live list, not a copy.
     */
    public Iterable<Map<String, Object>> getEntries()
    {
        return entries;
    }

    public int getEntryCount()
    {
        return entries.size();
    }

    /**
     * Changes only the local list; pos must be between 0 and the current count inclusive, or add
     * throws.
     */
    public void insertEntry(int pos, Map<String, Object> entry)
    {
        entries.add(pos, entry);
    }

    /**
     * A modes array containing 0 puts the entry at index 0, while any other array, or null,
     * appends it at the end. For example, {2,0} goes first and {2,3} goes last. The method always
     * returns true, and in test mode the store is not updated.
     */
    public boolean addCommand(String deviceId, String inputId, Integer[] interfaceModes)
    {
        int pos = 0;
        final int count = getEntryCount();

        final Map<String, Object> entry = new HashMap<String, Object>();
        entry.put("id", deviceId);
        if (inputId != null) entry.put("input", inputId);

        if (interfaceModes != null)
        {
            boolean isDefMode = false;
            for (int interfaceMode : interfaceModes)
            {
                if (interfaceMode == 0)
                {
                    isDefMode = true;
                    break;
                }
            }
            // an entry with the default mode goes first, others are appended
            if (!isDefMode)
            {
                pos = count;
            }
            entry.put("modes", interfaceModes);
        }
        else
        {
            pos = count;
        }
        entries.add(pos, entry);

        if (!Settings2.isSet(AppSettings.TEST_MODE)) DataManager.getInstance().addDeviceToActivity(deviceId, inputId, interfaceModes, this.id);

        return true;
    }

    /**
     * Changes only the first entry whose id matches; a null input or null modes removes that key
     * instead of storing null. The store is told only when a match is found.
     */
    public void updateCommand(String deviceId, String inputId, Integer[] interfaceModes)
    {
        for (Map<String, Object> entry : entries)
        {
            if (entry.get("id").equals(deviceId))
            {
                if (inputId == null)
                {
                    entry.remove("input");
                }
                else
                {
                    entry.put("input", inputId);
                }

                if (interfaceModes == null)
                {
                    entry.remove("modes");
                }
                else
                {
                    entry.put("modes", interfaceModes);
                }
                DataManager.getInstance().updateDeviceInputs(id, deviceId, inputId, interfaceModes);
                break;
            }
        }
    }

    public boolean addCommand(DeviceInfo device, String inputId, Integer[] interfaceModes)
    {
        return addCommand(device.getModel(), inputId, interfaceModes);
    }

    public void updateCommand(DeviceInfo device, String inputId, Integer[] interfaceModes)
    {
        updateCommand(device.getModel(), inputId, interfaceModes);
    }

    /**
     * Does not touch the entries: it writes the input id into the device's tag and stores that tag
     * against the device's model.
     */
    public void updateCommandInput(DeviceInfo device, String inputId)
    {
        device.setTag(inputId);
        DataManager.getInstance().updateDeviceModelNumber(device.getModel(), device.getTag());

    }

    public void removeCommand(DeviceInfo device)
    {
        final String deviceId = device.getModel();
        boolean removed = false;
        for (Iterator<Map<String, Object>> iter = entries.iterator(); iter.hasNext(); )
        {
            // Calls equals on deviceId, so an entry without an "id" key does not throw here.
            if (deviceId.equals(iter.next().get("id")))
            {
                iter.remove();
                removed = true;
                break;
            }
        }
        // The store is told only when an entry was actually removed.
        if (removed)
        {
            DataManager.getInstance().removeDevice(device, this);
        }
    }

    public void setName(String name) {
        this.name = name;
        DataManager.getInstance().updateActivityName(id, name);
    }
}
