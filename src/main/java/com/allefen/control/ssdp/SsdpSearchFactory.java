/*
 * Maps a category number to a search strategy: 3 gives Samsung, 7 gives DirecTV, 8 gives Roku, and
 * any other value gives the generic search. Each call returns a new instance.
 */
package com.allefen.control.ssdp;

public class SsdpSearchFactory {

    private static final String TAG = SsdpSearchFactory.class.getName();

    public static SearchStrategy create(int category) {
        SearchStrategy strategy;
        switch (category) {
            case 3:
                strategy = new SamsungSearch();
                break;
            case 7:
                strategy = new DirecTvSearch();
                break;
            case 8:
                strategy = new RokuSearch();
                break;
            default:
                strategy = new GenericSsdpSearch();
                break;
        }
        return strategy;
    }
}
