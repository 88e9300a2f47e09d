/*
 * Runnable that redraws the whole brand search adapter; clearViewTypes posts it after emptying
 * viewTypes.
 */
package com.allefen.setup.adapters;

class DataSetRefresher implements Runnable {

    final BrandSearchAdapter adapter;

    DataSetRefresher(BrandSearchAdapter adapter) { this.adapter = adapter; }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
