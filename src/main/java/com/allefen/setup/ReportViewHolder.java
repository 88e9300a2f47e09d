/*
 * Holds a row's report text and, for cable users, replaces it with the host context's cable_user
 * string.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

final class ReportViewHolder extends RecyclerView.ViewHolder {
    final SetupAdapter host;
    TextView reportText;

    public ReportViewHolder(final SetupAdapter host, final View itemView, Boolean cableUser) {
        super(itemView);
        this.host = host;
        reportText = (TextView) itemView.findViewById(ViewIds.report);
        // cableUser is a boxed Boolean that is unboxed here, so passing null throws
        // NullPointerException.
        if (cableUser)
            reportText.setText(host.context.getString(StringIds.cable_user));
    }
}
