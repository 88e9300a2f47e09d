package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.allefen.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build: first-commit code runs, and the numbers the code names resolve through Resources. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void firstCommitCodeRuns() {
        assertTrue(StringUtils.equalsIgnoreNull("Remote", "REMOTE"));
        assertTrue(StringUtils.equalsIgnoreNull(null, null));
        assertFalse(StringUtils.equalsIgnoreNull("Remote", null));
    }

    @Test
    public void pinnedIdResolves() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("title", res.getResourceEntryName(ViewIds.title));
    }
}
