/*
 * Contract for every discovery strategy: search for a target, then report the results through the
 * callback.
 */
package com.allefen.control.ssdp;

import com.allefen.util.AsyncCallback;

public interface SearchStrategy {

    void search(String st, AsyncCallback callback);
}
