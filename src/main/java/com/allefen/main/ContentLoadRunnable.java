/*
 * Holds the settings for one content group. When run, it asks the activity to fetch live airings
 * for the group title. The ProgramsCallback it creates reads these fields back to build and cache
 * the group and then open the next tab.
 */
package com.allefen.main;

import android.os.Bundle;

import com.allefen.epg.model.TabContentType;

class ContentLoadRunnable implements Runnable {
        ContentLoadRunnable(ContentWallActivity activity, String title,
                            String programTitle, String programDays,
                            String sourceId, String airingsList,
                            String nextActionClazz, Bundle nextActionExtras,
                            TabContentType tabContentType) {
            this.activity = activity;
            this.groupTitle = title;
            // The parameters are stored under different field names: programTitle becomes
            // groupSubtitle, programDays becomes sourceName and airingsList becomes aspectRatio.
            // ProgramsCallback passes them on to ProgramGroup and AspectRatio.get under those
            // field names.
            this.groupSubtitle = programTitle;
            this.sourceName = programDays;
            this.sourceId = sourceId;
            this.aspectRatio = airingsList;
            this.nextAction = nextActionClazz;
            this.extras = nextActionExtras;
            this.tabType = tabContentType;

        }

        @Override
        public void run() {
            activity.fetchLiveAirings(groupTitle, new ProgramsCallback(this));
        }

        final ContentWallActivity activity;
        final String groupTitle;
        final String groupSubtitle;
        final String sourceName;
        final String sourceId;
        final String aspectRatio;
        final String nextAction;
        final Bundle extras;
        final TabContentType tabType;

    }
