/*
 * Builds device records by category. Both createFruit factories substitute a random UUID when no
 * id is given, then map category 10, 0, 20 or 30 to a record subclass and throw
 * IllegalArgumentException for any other value. The three-argument form differs only in passing a
 * null remote id. The base class keeps category, vendor, id and remote id for its getters.
 */
package com.allefen.data;

import com.allefen.data.remote.GenericDeviceRecord;
import com.allefen.data.remote.PeelDeviceRecord;
import com.allefen.data.remote.ProntoDeviceRecord;
import com.allefen.data.remote.ProviderFruit;

import java.util.UUID;

public class Fruit {
    private final int category;
    private final String vendor, id;
    /**
     * The only non-final field; hasRemoteId reports whether it is non-null.
     */
    private String remoteId;

    protected Fruit(int category, String vendor, String id, String remoteId) {
        this.category = category;
        this.vendor = vendor;
        this.id = id;
        this.remoteId = remoteId;
    }

    public static Fruit createFruit(int category, String vendor, String id, String remoteId) {
        // A null id becomes a fresh random UUID string, so two calls without an id never share a
        // record id.
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        Fruit fruit;
        // Only categories 0 and 20 pass the vendor on. For example, category 0 yields
        // GenericDeviceRecord(id, vendor, remoteId), while category 10 yields PeelDeviceRecord(id,
        // remoteId) and the vendor is dropped.
        switch (category) {
            case 10:
                fruit = new PeelDeviceRecord(id, remoteId);
                break;
            case 0:
                fruit = new GenericDeviceRecord(id, vendor, remoteId);
                break;
            case 20:
                fruit = new ProviderFruit(id, vendor, remoteId);
                break;
            case 30:
                fruit = new ProntoDeviceRecord(id, remoteId);
                break;
            // For example, category 5 throws, and the message names both the category and the
            // vendor.
            default:
                throw new IllegalArgumentException("bad fruit: category " + category + " vendor " + vendor);
        }
        return fruit;
    }

    /**
     * Same category mapping as the four-argument factory, but it passes null as the remote id to
     * every subclass.
     */
    public static Fruit createFruit(int category, String vendor, String id) {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        Fruit fruit;
        switch (category) {
            case 10:
                fruit = new PeelDeviceRecord(id, null);
                break;
            case 0:
                fruit = new GenericDeviceRecord(id, vendor, null);
                break;
            case 20:
                fruit = new ProviderFruit(id, vendor, null);
                break;
            case 30:
                fruit = new ProntoDeviceRecord(id, null);
                break;
            default:
                throw new IllegalArgumentException("bad fruit: category " + category + " vendor " + vendor);
        }
        return fruit;
    }

    public int getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean hasRemoteId() {
        return remoteId != null;
    }

    public String getRemoteId() {
        return remoteId;
    }


}
