/*
 * Lets a filter report loading start, finish and loading state to its host.
 */
package com.allefen.setup.adapters;

public interface FilterListener {

    void onLoadStart();

    void onLoadFinished();

    void setLoading(boolean loading);

}
