package com.allefen.data;

import com.allefen.ir.model.IrCodeset;
import com.allefen.model.Input;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for device information.
 */
public class DeviceInfo {
    // id
    private final int id;

    //Device version
    private final int version;

    // model
    private final String model;

    // brand
    private final String brand;

    // is enabled
    private final boolean enabled;

    // title
    private String title;

    // priority
    private final int priority;

    // subtitle
    private final String subtitle;

    // icon
    private final String icon;

    //device description
    private String description;

    // device type
    private int deviceType;

    // id of the IR codeset the codes came from
    private int codesetId;

    /**
     * Keyed by codeset name. updateCodesets and setCodesets can set this to null. getInputs allows
     * that, but the single-codeset methods need a non-null map.
     */
    private Map<String, IrCodeset> codesets = new HashMap<String, IrCodeset>();

    // device name
    private String name;

    //Device index
    private int index;

    //Device tag.
    private String tag;

    /**
     * Instantiates a new device info.
     */
    public DeviceInfo(int id, int version, String model, String brand, boolean enabled, String title, int priority, String subtitle, String icon) {
        // index, name, tag and codesetId keep their defaults (0 or null), deviceType starts as the
        // type given as version, and description stays null.
        super();
        this.id = id;
        this.version = version;
        this.deviceType = version;
        this.model = model;
        this.brand = brand;
        this.enabled = enabled;
        this.setTitle(title);
        this.priority = priority;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    /**
     * Instantiates a new device info.
     */
    public DeviceInfo(int id, int version, String model, String brand, boolean enabled, String title, int priority, String subtitle, String icon, String description) {
        super();
        this.id = id;
        this.version = version;
        this.deviceType = version;
        this.model = model;
        this.brand = brand;
        this.enabled = enabled;
        this.setTitle(title);
        this.priority = priority;
        this.subtitle = subtitle;
        this.icon = icon;
        this.description = description;
    }

    /**
     * Replaces the whole map reference together with the codeset id. The map is not copied.
     */
    public void updateCodesets(int codesetId, Map<String, IrCodeset> codesets) {
        this.codesetId = codesetId;
        this.codesets = codesets;
    }

    public int getCodesetId() {
        return codesetId;
    }

    public void setCodesetId(int codesetId) {
        this.codesetId = codesetId;
    }

    public Map<String, IrCodeset> getCodesets() {
        return codesets;
    }

    public void setCodesets(Map<String, IrCodeset> codesets) {
        this.codesets = codesets;
    }

    public boolean hasCodeset(String codesetName) {
        return codesets.containsKey(codesetName);
    }

    public IrCodeset getCodeset(String codesetName) {
        return codesets.get(codesetName);
    }

    public void putCodeset(String codesetName, IrCodeset codeset) {
        this.codesets.put(codesetName, codeset);
    }

    public void removeCodeset(String codesetName) {
        this.codesets.remove(codesetName);
    }

    public String getModel() {
        return model;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getVersion() {
        return version;
    }

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    /** The device's name; a device that was given none goes by its brand. */
    public String getName() {
        return name != null ? name : brand;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only non-null codesets flagged as input are used. The map key, display name and rank go to
     * Input. Returns an empty array, never null.
     */
    public Input[] getInputs() {
        List<Input> result = new ArrayList<Input>();

        if (codesets != null) {
            for(Map.Entry<String, IrCodeset> mapEntry : codesets.entrySet())
            {
                if(mapEntry.getValue()!=null && mapEntry.getValue().isInput())
                {
                    Input input = new Input(mapEntry.getKey(),mapEntry.getValue().getFunctionDisplayName(),mapEntry.getValue().getRank());
                    result.add(input);
                }
            }
            // The order follows Input.compareTo. HashMap iteration order has no effect after
            // sorting.
            Collections.sort(result); // sort the list with Comparable.compareTo implemented in Input
        }

        return result.toArray(new Input[result.size()]);
    }

    public String getTag() {
        return tag;
    }

    /**
     * MacroSequence.updateCommandInput stores the input id here.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }


}
