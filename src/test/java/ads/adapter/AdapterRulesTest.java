/*
 * Checks which format codes AdFormatCheck accepts, and how AutoPlayFlagHandler and
 * FirstNonNullResolver read their inputs.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.mh;

import org.junit.Test;

import java.util.Collections;

public class AdapterRulesTest {
    @Test
    public void onlyFormatCodesZeroToElevenAreValid() {
        // Runs from two below to two above the valid range, so both bounds, 0 and 11, and their
        // neighbours are checked.
        for (int code = -2; code <= 13; code++) {
            assertEquals("code " + code, code >= 0 && code <= 11, AdFormatCheck.FORMAT_CHECK.isValidFormat(code));
        }
        assertFalse(AdFormatCheck.FORMAT_CHECK.isValidFormat(Integer.MIN_VALUE));
    }

    @Test
    public void autoPlayAndFirstNonNullFollowTheirParameters() {
        mh video = new mh();
        new AutoPlayFlagHandler().setAutoPlayFromParams(video, Collections.singletonMap("disabled", "TRUE"));
        assertFalse(video.autoPlay);
        // An empty map turns auto-play back on for the same object, so a missing "disabled" key
        // means enabled.
        new AutoPlayFlagHandler().setAutoPlayFromParams(video, Collections.emptyMap());
        assertTrue(video.autoPlay);

        assertEquals("a", new FirstNonNullResolver().firstNonNull("a", "b"));
        assertEquals("b", new FirstNonNullResolver().firstNonNull(null, "b"));
    }
}
