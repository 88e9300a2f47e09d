/*
 * Receives one time slot's airings and stores them under the slot start in a map shared with the
 * other collectors. The completion that brings the shared countdown to zero walks the slots in key
 * order and adds, for each slot, a kind-3 item with no airing followed by a kind-0 item for each
 * airing starting in that slot's 30 minutes. It then hands the list to the wall's adapter.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.model.ContentWallItem;
import com.allefen.util.AsyncCallback;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

class TimeSlotCollector extends AsyncCallback<List<ProgramAiring>> {
    
    final ContentWallFragment wall;
    final Map slots;
    final long slotStart;
    final AtomicInteger pending;
    final List items;

    TimeSlotCollector(ContentWallFragment wall, Map slots, long slotStart, AtomicInteger pending, List items){
        this.wall = wall;
        this.slots = slots;
        this.slotStart = slotStart;
        this.pending = pending;
        this.items = items;
    }

    @Override
    public void complete(boolean success, List<ProgramAiring> data, String error) {
        
        // A failed slot is simply absent, but it still counts down below.
        if (success)
            slots.put(slotStart, data);

        // Only the completion that brings the count to zero proceeds, and only if some slot
        // succeeded; if all six fail, nothing is delivered.
        if (pending.decrementAndGet() == 0 && slots.size() > 0) {
            for (Map.Entry<Long, List<ProgramAiring>> entry : (Set<Map.Entry>)slots.entrySet()) {
                int position = 0;
                for (ProgramAiring airing : entry.getValue()) {
                    Schedule sch = airing.getSchedule();
                    // Airings without a schedule cannot be placed in a slot and are skipped.
                    if (sch == null)
                        continue;

                    Date airTime = sch.getStartTime();
                    Date slotTime = new Date(entry.getKey());

                    // Example: for a 10:30 slot, airings starting at 10:30 or 10:59 are kept, one
                    // starting at 11:00 is not, and one that started at 10:15 is left out.
                    if ((airTime.after(slotTime) || airTime.equals(slotTime)) &&
                        airTime.before(new Date(entry.getKey() + 1800000L))) {
                        // The kind-3 item appears only for slots with at least one matching
                        // airing, just before the first one.
                        if (position == 0)
                            items.add(new ContentWallItem(3, entry.getKey(), null));
                        items.add(new ContentWallItem(0, entry.getKey(), airing));
                        position++;
                    }
                }
            }

            wall.ribbonAdapter.setContentItems(items);
            wall.ribbonAdapter.notifyItemInserted(wall.ribbonAdapter.getItemCount());
        }
    }
}
