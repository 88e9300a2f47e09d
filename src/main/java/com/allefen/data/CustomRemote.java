/*
 * Models a room-like remote with an id, display fields, the ids of its MacroSequence activities
 * and a SparseArray of button groups keyed by group id. Label, position and postal code changes,
 * and command id changes, are written to DataManager as they happen. Group add, remove and reorder
 * go through asynchronous store calls. Adding and reordering update the local map only in their
 * callbacks, while removal and bulk deletion change the local map at once. Name, title, category,
 * extra and the raw setters change only memory.
 */
package com.allefen.data;

import android.util.SparseArray;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.UUID;

public class CustomRemote
{
    /**
     * Fixed at construction: a fresh random UUID for a new remote, or the id given when one is
     * loaded.
     */
    private final String id;
    private String name;
    private String category;
    private int position;
    private String label;
    private String title;
    private String[] commandIds;
    private String extra;
    private String postalCode;
    /**
     * Package-private so the group callbacks can write to it; keys are group ids, since
     * ButtonGroupAddCallback appends each group under the id the store returns.
     */
    SparseArray<ButtonGroup> buttonGroups = new SparseArray<ButtonGroup>();

    public CustomRemote(String name)
    {
        this.name = name;
        this.id = UUID.randomUUID().toString();
    }

    public CustomRemote(String name, String id, int position)
    {
        this.name = name;
        this.id = id;
        this.position = position;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public String[] getCommandIds()
    {
        return commandIds;
    }

    public void setCommandIds(String[] commandIds)
    {
        this.commandIds = commandIds;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTitleFrom(Fruit fruit)
    {
        this.setTitle(fruit.getVendor());
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * Every call writes the whole room through DataManager.updateRoom, even when the value does
     * not change.
     */
    public void setLabel(String label)
    {
        this.label = label;
        DataManager.getInstance().updateRoom(this);
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
        DataManager.getInstance().updateRoom(this);
    }

    /** The postal code of the room's place, from the provider picked in setup. */
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
        DataManager.getInstance().updateRoom(this);
    }


    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public SparseArray<ButtonGroup> getButtonGroups()
    {
        return buttonGroups;
    }


    public void setButtonGroups(SparseArray<ButtonGroup> customButtonGroups)
    {
        this.buttonGroups = customButtonGroups;
    }

    /**
     * Despite the parameter name, this looks up the SparseArray key, which is the group id for
     * groups added here; it returns null when the key is absent or the map is null.
     */
    public ButtonGroup getButtonGroup(int order)
    {
        return buttonGroups == null ? null : buttonGroups.get(order);
    }

    public void addButtonGroup(ButtonGroup customButtonGroup, AsyncCallback callback)
    {
        // The map is rebuilt when null, because ButtonGroupAddCallback appends into it once the
        // store replies.
        if (buttonGroups == null)
            buttonGroups = new SparseArray<ButtonGroup>();
        DataManager.getInstance().addCustomButtonGroup(id, customButtonGroup, new ButtonGroupAddCallback(this,customButtonGroup, callback));

    }

    public void removeButtonGroup(int customButtonGroupId, AsyncCallback callback)
    {
        // The id must be a present key: get returns null otherwise, and getButtons then throws a
        // NullPointerException.
        List<ButtonEntry> list = buttonGroups.get(customButtonGroupId).getButtons();
        for (int i = 0; i < list.size(); i++)
        {
            DataManager.getInstance().removeCustomButton(list.get(i));
        }
        DataManager.getInstance().removeCustomButtonFromGroup(id, customButtonGroupId, new ButtonGroupRemoveCallback(this,customButtonGroupId, callback));
        // Removes the local group right away without waiting for the store's reply, so
        // ButtonGroupRemoveCallback may later find no match to remove.
        buttonGroups.remove(customButtonGroupId);
    }

    /**
     * Sends one batch removal of all group ids, as strings, with no callback, and then clears the
     * local map without waiting for the result.
     */
    public void deleteAllButtonGroups()
    {

        SparseArray<ButtonGroup> groups = getButtonGroups();
        if (groups != null)
        {
            String[] groupIds = new String[groups.size()];
            for(int i =0; i< groups.size(); i++)
            {
                groupIds[i] = Integer.toString(groups.get(groups.keyAt(i)).getId());
            }
            DataManager.getInstance().removeCustomButtonGroups(this.id, groupIds, null);
            groups.clear();
        }

    }

    /**
     * Grows the array by one and appends the activity id; for example ["a","b"] becomes
     * ["a","b",id], and a null array becomes [id]. In test mode the store is not updated.
     */
    public void addCommandId(MacroSequence activity)
    {
        String[] newArray = new String[commandIds == null ? 1 : commandIds.length + 1];
        if (commandIds != null) System.arraycopy(commandIds, 0, newArray, 0, commandIds.length);
        newArray[newArray.length - 1] = activity.getId();
        commandIds = newArray;

        if (!Settings2.isSet(AppSettings.TEST_MODE)) DataManager.getInstance().addActivityToRoom(activity, this);
    }

    public void removeCommandId(MacroSequence activity)
    {

        int removePos = -1;
        // commandIds must not be null here. Only the first matching id is removed.
        for (int i = 0; i < commandIds.length; i++)
        {
            if (commandIds[i].equals(activity.getId()))
            {
                removePos = i;
                break;
            }
        }
        if (-1 != removePos)
        {
            String[] newArray = new String[commandIds.length - 1];
            System.arraycopy(commandIds, 0, newArray, 0, removePos);
            // Example with length 3: removing at 1 copies index 0, then 3-1 = 2 > 1, so index 2
            // moves to 1; removing at 2 gives 3-2 = 1, so the tail copy is skipped.
            if (commandIds.length - removePos > 1)
            {
                System.arraycopy(commandIds, removePos + 1, newArray, removePos, commandIds.length - removePos - 1);
            }
            commandIds = newArray;

            // The store is told only when a matching id was found and removed.
            DataManager.getInstance().removeActivityFromRoom(activity, this);
        }
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setButtonGroupOrder(int id, int order, AsyncCallback callback)
    {
        // Sends the group's current name unchanged together with the new order; the local order
        // changes only when ButtonGroupUpdateCallback reports success.
        DataManager.getInstance().updateCustomButtonInGroup(this.id, id, order, buttonGroups.get(id).getName(), new ButtonGroupUpdateCallback(this, id, order, callback));
    }

    /**
     * Compares the old and new button lists by index: stored buttons past the new length are
     * removed, new indices are added, and shared indices are updated when type, command name or
     * command value differ. Example: old 3 and new 2 removes old[2] and compares 0 and 1; old 2
     * and new 4 compares 0 and 1 and adds new[2] and new[3]. Delay and position are not compared.
     */
    public void updateButtonGroup(int buttonGroupId, String oldName, String newName, int oldOrder, int newOrder,List<ButtonEntry> buttonList)
    {
        if ((!oldName.equals(newName)) || (oldOrder != newOrder))
            DataManager.getInstance().updateCustomButtonInGroup(this.id, buttonGroupId, newOrder,newName,null);
        List<ButtonEntry> entries = buttonGroups.get(buttonGroupId).getButtons();

        if(buttonList.size() < entries.size()){
            for(int i = buttonList.size();i < entries.size();i++){
                ButtonEntry entry = entries.get(i);
                DataManager.getInstance().removeCustomButton(entry);
            }
        }
        for(int i = 0; i < buttonList.size(); i++ ){

            // True when i is at or beyond the old list's length, so this button has no counterpart
            // to compare.
            if (entries.size() - 1 < i){
                DataManager.getInstance().addCustomButton(buttonList.get(i));
            }else{
                ButtonEntry oldIntent = entries.get(i);
                ButtonEntry newIntent = buttonList.get(i);
                if (oldIntent.getType() != newIntent.getType() ||
                        !oldIntent.getCommandName().equals(newIntent.getCommandName()) ||
                        !oldIntent.getCommandValue().equals(newIntent.getCommandValue())){
                    // Passes the old type along with the new entry.
                    DataManager.getInstance().updateCustomButton(oldIntent.getType(),newIntent);

                }
            }

        }
        ButtonGroup group = buttonGroups.get(buttonGroupId);
        group.setButtons(buttonList);
        group.setName(newName);
    }

}
