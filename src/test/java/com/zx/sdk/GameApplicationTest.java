/*
 * Checks that GameApplication passes its base context and an application meta-data value to
 * Skynet, that a missing value or an unknown package leaves Skynet with no type, and that the base
 * context is attached in every case.
 */
package com.zx.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.dornero.android.Skynet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

	@After
	public void tearDown() {
		// Skynet's fields are static and outlive a test, so they are cleared for the next one.
		Skynet.baseContext = null;
		Skynet.applicationType = null;
	}

	@Test
	public void theManifestsApplicationStartsQuietlyWithoutTheMetaData() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertNull(Skynet.applicationType);
	}

	@Test
	public void theMetaDataValueIsHandedToSkynetWithTheBaseContext() {
		Context base = RuntimeEnvironment.getApplication().getBaseContext();
		Bundle metaData = new Bundle();
		metaData.putString("IDREAMSKY_LEDOU_APPLICATION_TYPE", "aggregator");
		// The value goes into the package info that Robolectric's package manager returns for the
		// base context's package name.
		shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
				.applicationInfo.metaData = metaData;

		GameApplication app = new GameApplication();
		app.attachBaseContext(base);
		assertSame(base, Skynet.baseContext);
		assertEquals("aggregator", Skynet.applicationType);
		assertSame(base, app.getBaseContext());
	}

	@Test
	public void anUnknownPackageOnlyLogsAndStartupContinues() {
		// Only the package name changes, so the package lookup fails while the rest of the context
		// still works.
		Context base = new ContextWrapper(RuntimeEnvironment.getApplication().getBaseContext()) {
			@Override
			public String getPackageName() {
				return "no.such.package";
			}
		};
		GameApplication app = new GameApplication();
		app.attachBaseContext(base);
		assertNull(Skynet.applicationType);
		assertSame(base, app.getBaseContext());
	}
}
