/*
 * Checks that showInterstitial shows an ad on every fifth call, by counting "interstitial show"
 * messages logged under the Ads tag.
 */
package com.galvavio.skins;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    static long shows() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals("interstitial show")).count();
    }

    @Test
    public void showsOnEveryFifthCall() {
        // The menu screen made call 1 on start.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(0, shows());
        for (int call = 2; call <= 11; call++) {
            activity.showInterstitial();
            // With the start counted as call 1, call n has shown n / 5 ads: none up to call 4, one
            // for calls 5 to 9, and two at calls 10 and 11.
            assertEquals("call " + call, call / 5, shows());
        }
    }
}
