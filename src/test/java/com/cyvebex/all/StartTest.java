/*
 * Starts RedActivity under Robolectric and checks that its setup gives the same activity instance
 * to CyveBex, Tool and platform. It also checks that a 50-character "RandomUUID" preference is
 * stored that matches RedData's value.
 */
package com.cyvebex.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cyvebex.tool.Tool;

import common.platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void redActivityStartsAndCyveBexHandsTheActivityOn() {
        RedActivity activity = Robolectric.buildActivity(RedActivity.class).setup().get();

        assertSame(activity, CyveBex.mActivity);
        assertSame(activity, Tool.mActivity);
        assertSame(activity, platform.mActivity);
        assertEquals(50, Tool.getStringForKey("RandomUUID").length());
        assertEquals(RedData.getRandomUUID(), Tool.getStringForKey("RandomUUID"));
    }
}
