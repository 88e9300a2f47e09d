/*
 * Groups a named list of ButtonEntry objects under a numeric id and an order value; CustomRemote
 * keeps these in a SparseArray keyed by id. The list is held by reference, not copied, so later
 * changes to the caller's list show up here.
 */
package com.allefen.data;

import java.util.List;

public class ButtonGroup implements Comparable
{

	private List<ButtonEntry> buttons;
    private String name;
	private int id;
    private int order;

    @Override
    public int compareTo(Object other){
        ButtonGroup newCustomButtonGroup = (ButtonGroup)other;
        return compareGroups(newCustomButtonGroup);
    }

    public ButtonGroup(int id,int order, String name, List<ButtonEntry> entries){
		this.setId(id);
        this.order = order;
        this.setName(name);
		this.setButtonEntries(entries);
	}

    /**
     * Leaves id at 0; ButtonGroupAddCallback sets it from the id the store returns.
     */
    public ButtonGroup(String name, int order, List<ButtonEntry> entries){
        this.setName(name);
        this.order = order;
        this.setButtonEntries(entries);
    }

    public int compareGroups(ButtonGroup other){
        return 0;
    }

	public int getId(){
		return this.id;
	}

	public void setId(int id){
		this.id = id;
	}

    public String getName(){
        return this.name;
    }

    public void setName(String name){
        this.name = name;
    }

    public List<ButtonEntry> getButtons()
    {
        return getButtonEntries();
    }

    public void setButtons(List<ButtonEntry> buttons)
    {
        setButtonEntries(buttons);
    }

	public List<ButtonEntry> getButtonEntries(){
		return this.buttons;
	}

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setButtonEntries(List<ButtonEntry> entries){
		this.buttons = entries;
	}
}
