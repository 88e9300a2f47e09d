/*
 * Holds one custom button's slot, type, command name and value and delay as plain mutable fields,
 * with no checks and no store calls; ButtonGroup keeps lists of these, and CustomRemote and
 * ButtonGroupAddCallback hand them to DataManager.
 */
package com.allefen.data;

public final class ButtonEntry
{
	private int position;
    private int type;
    private String commandName;
    private String commandValue;
    private int delay;

    /**
     * Takes type before position, the reverse of the five-argument constructor; command name and
     * value stay null and delay stays 0.
     */
    public ButtonEntry(int type, int pos)
    {
        setType(type);
        setPosition(pos);
    }

    public ButtonEntry(int pos, int type, String name, String value, int delay)
    {
        setPosition(pos);
        setType(type);
        setCommandName(name);
        setDelay(delay);
        setCommandValue(value);
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getCommandValue() {
        return commandValue;
    }

    public void setCommandValue(String commandValue) {
        this.commandValue = commandValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    /**
     * ButtonGroupAddCallback overwrites this with the owning group's id once the store returns it.
     */
    public void setPosition(int id) {
        this.position = id;
    }
}
