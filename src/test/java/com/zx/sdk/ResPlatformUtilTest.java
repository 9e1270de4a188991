/*
 * Checks that ResPlatformUtil's three skip-button ids name the resources normal, focused and
 * pressed, and that the pressed one loads as a drawable.
 */
package com.zx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResPlatformUtilTest {

	@Test
	public void skipButtonIdsResolveToTheirDrawables() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("normal", res.getResourceEntryName(ResPlatformUtil.iSkipButtonNormalID));
		assertEquals("focused", res.getResourceEntryName(ResPlatformUtil.iSkipButtonFocusID));
		assertEquals("pressed", res.getResourceEntryName(ResPlatformUtil.iSkipButtonPressedID));
		assertNotNull(res.getDrawable(ResPlatformUtil.iSkipButtonPressedID, null));
	}
}
