/*
 * The login footer row with two sign-in links. This holder listens to both links and passes
 * selected clicks on to the adapter's ribbon listener.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LoginViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
    final RibbonAdapter adapter;
    LinearLayout footer;
    private TextView facebookLogin;
    private TextView googleLogin;

    public LoginViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(itemView);
        this.adapter = ribbonAdapter;
        footer = (LinearLayout) itemView.findViewById(ViewIds.login_footer);
        facebookLogin = (TextView) itemView.findViewById(ViewIds.fb_login);
        googleLogin = (TextView) itemView.findViewById(ViewIds.google_login);
        facebookLogin.setOnClickListener(this);
        googleLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only a click on the google_login view is forwarded. A click on fb_login, or on a view
        // with any other id, goes nowhere from this method.
        if (v.getId() != ViewIds.fb_login && v.getId() == ViewIds.google_login) {
            adapter.ribbonListener.onViewClicked(v);
        }
    }
}
