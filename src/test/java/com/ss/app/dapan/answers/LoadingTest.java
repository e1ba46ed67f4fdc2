/*
 * The launcher activity is found through the package manager with a MAIN/LAUNCHER intent rather
 * than by naming a class. The test confirms it is Loading and that it loaded 12 answers. The entry
 * at index 10 has id 11, both spellings, and a charCount of 10, which is the letters of "CA PHE
 * SUA DA" without the three spaces. Each home button must have a click listener.
 */
package com.ss.app.dapan.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ss.app.dapan.dhbc.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherActivityLoadsTheBundledAnswersAndWiresHome() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), main)
				.setup().get();

		assertTrue(home instanceof Loading);
		assertEquals(12, AppConfig.questionList.size());
		DapAnItem item = AppConfig.questionList.get(10);
		assertEquals(11, item.dapanId);
		assertEquals("CÀ PHÊ SỮA ĐÁ", item.dapanWithAccents);
		assertEquals("CA PHE SUA DA", item.dapanWithoutAccents);
		assertEquals(10, item.charCount);
		for (int id : new int[] { R.id.layout_da_chu, R.id.layout_da_anh, R.id.layout_rate, R.id.layout_store,
				R.id.layout_share, R.id.layout_help, R.id.layout_eggshoot }) {
			assertTrue(home.findViewById(id).hasOnClickListeners());
		}
	}
}
