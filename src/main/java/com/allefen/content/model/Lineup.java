package com.allefen.content.model;

import android.os.Bundle;

/**
 * A provider lineup as the lineup service lists it.
 */
public class Lineup {

    private String id;
    private String name;
    private String location;
    private String mso;
    private String boxtype;

    /**
     * The keys LiveLibrary reads a provider bundle with.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("location", location);
        bundle.putString("mso", mso);
        bundle.putString("boxtype", boxtype);
        return bundle;
    }
}
