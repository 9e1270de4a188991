/*
 * Checks ZxResUtill's sd card files under Robolectric: a saved game version is read back, a
 * missing file reads as -1, and card state and free space follow the shadowed Environment and
 * StatFs. It also checks that assets copy out as files or folders and delete again; setUp empties
 * the app root first, so no file outlives its test.
 */
package com.zx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ZxResUtillTest {
	private File appRoot;

	@Before
	public void setUp() {
		// The static data is prepared first because appRoot is built from sSdcardPath and
		// mSdAppResRoot.
		ZxResUtill.initResStaticData();
		appRoot = new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot);
		ZxResUtill.deleteDir(appRoot);
		appRoot.mkdirs();
	}

	@Test
	public void gameVersionIsSavedAndReadBackThroughTheEnginesRoot() {
		assertEquals(GLThread.nativeGameVersion(), ZxResUtill.mGameVersion);
		ZxResUtill.saveGameVersionToFile(42);
		assertTrue(new File(appRoot, "config").isFile());
		assertEquals(42, ZxResUtill.readGameVersionFromFile());
	}

	@Test
	public void noVersionFileReadsMinusOne() {
		assertEquals(-1, ZxResUtill.readGameVersionFromFile());
	}

	@Test
	public void sdCardStateAndFreeSpace() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(ZxResUtill.isHaveSdCard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(ZxResUtill.isHaveSdCard());

		// 20 MB is 5120 blocks of 4 KB, and four blocks are kept back.
		ShadowStatFs.registerStats(ZxResUtill.sSdcardPath, 10000, 5125, 5125);
		// 5125 free blocks less the four kept back leave 5121, one over 5120, so there is room;
		// 5124 leaves exactly 5120, which the test expects to be not enough.
		assertTrue(ZxResUtill.isSpaceEnough());
		ShadowStatFs.registerStats(ZxResUtill.sSdcardPath, 10000, 5124, 5124);
		assertFalse(ZxResUtill.isSpaceEnough());
	}

	@Test
	public void assetsAreCopiedAsAFileOrAFolderAndDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The destination is relative to sSdcardPath, and the test expects this one to land
		// directly in appRoot.
		ZxResUtill.copyResToSdCard(context, "res/version.txt", "mrj_UC/version.txt");
		File file = new File(appRoot, "version.txt");
		assertEquals("version 7\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		ZxResUtill.copyResToSdCard(context, "res", "mrj_UC/res");
		File map = new File(appRoot, "res/sub/map.txt");
		assertEquals("map data\n", new String(Files.readAllBytes(map.toPath()), "UTF-8"));
		// The absolute path under appRoot/res must map back to the asset path it was copied from.
		assertEquals("res/sub/map.txt", ZxResUtill.sdcardPath2AssetPath(map.getPath()));

		ZxResUtill.deleteFile(file);
		assertFalse(file.exists());
		ZxResUtill.deleteDir(new File(appRoot, "res"));
		assertFalse(new File(appRoot, "res").exists());
	}
}
