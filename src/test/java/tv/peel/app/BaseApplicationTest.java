package tv.peel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 1-in-N bucket that picks which devices with an old user id sync a new one at start-up. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void bucketTakesHexIdsThatDivideEvenly() {
        assertTrue(BaseApplication.isInBucket("64", "50"));           // 100 % 50 == 0
        assertFalse(BaseApplication.isInBucket("65", "50"));          // 101 % 50 == 1
        assertFalse(BaseApplication.isInBucket("not-hex", "50"));
        assertFalse(BaseApplication.isInBucket("", "50"));
        assertFalse(BaseApplication.isInBucket(null, "50"));
        assertFalse(BaseApplication.isInBucket("64", "0"));
    }
}
