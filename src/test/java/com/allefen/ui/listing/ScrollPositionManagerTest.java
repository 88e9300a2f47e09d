package com.allefen.ui.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Lists kept in step, as the guide keeps its channel column and its grid. */
@RunWith(RobolectricTestRunner.class)
public class ScrollPositionManagerTest {

    /** A list that loses all its rows (a guide refreshed to nothing) is laid out empty without a crash. */
    @Test
    public void emptiedListIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollPositionManager manager = new ScrollPositionManager(null);
        Rows rows = new Rows(20);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        manager.attachRecyclerView(list);
        ShadowLooper.idleMainLooper();
        layout(list);
        assertTrue(list.getChildCount() > 0);

        rows.count = 0;
        rows.notifyDataSetChanged();
        layout(list);
        assertEquals(0, list.getChildCount());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);
    }

    /** Rows of 50 px showing their position. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
