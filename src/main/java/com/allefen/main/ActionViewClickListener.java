/*
 * Forwards a click on a menu item's action view to the owning activity's onOptionsItemSelected,
 * passing the stored item as if it had been picked from the menu.
 */
package com.allefen.main;

import android.view.MenuItem;
import android.view.View;

class ActionViewClickListener
        implements View.OnClickListener {

        ActionViewClickListener(MainRemoteActivity owner, MenuItem menuItem) {
            this.owner = owner;
            this.item = menuItem;
        }

        @Override
        public void onClick(View view) {
            this.owner.onOptionsItemSelected(this.item);
        }

        final MainRemoteActivity owner;
        final MenuItem item;
}
