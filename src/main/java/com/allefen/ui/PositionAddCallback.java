/*
 * When invoked, records its position in the adapter's skippedPositions; ClearAdapterTask empties
 * that collection.
 */
package com.allefen.ui;

class PositionAddCallback implements SimpleCallback {
    final RibbonAdapter adapter;
    final int position;

    PositionAddCallback(RibbonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void invoke() {
        adapter.skippedPositions.add(Integer.valueOf(position));
    }
}
