/*
 * Builds device entries by passing a leading 1, brand, codeset id, type, year and country to
 * DeviceInfo. Constructors without a remote id generate one and delegate to the matching full
 * constructor, with or without a tag.
 */
package com.allefen.data.ircodeset;

import com.allefen.data.DeviceInfo;

import java.util.UUID;

public class DeviceRecord extends DeviceInfo {

    public DeviceRecord(int id, String remoteId, String brand, boolean custom, String codesetId, int type, String year, String country) {
        super(1, id, remoteId, brand, custom, codesetId, type, year, country);
    }

    /**
     * Each call generates a fresh random UUID string, so two records built from identical
     * arguments still get different remote ids.
     */
    public DeviceRecord(int id, String brand, boolean custom, String codesetId, int type, String year, String country) {
        this(id, UUID.randomUUID().toString(), brand, custom, codesetId, type, year, country);
    }

    public DeviceRecord(int id, String brand, boolean custom, String codesetId, int type, String year, String country, String tag) {
        this(id, UUID.randomUUID().toString(), brand, custom, codesetId, type, year, country, tag);
    }

    public DeviceRecord(int id, String remoteId, String brand, boolean custom, String codesetId, int type, String year, String country, String tag) {
        super(1, id, remoteId, brand, custom, codesetId, type, year, country, tag);
    }

}
