/*
 * Promotion tests run against TestSupport's local server, with home already started. They cover
 * the free-app list, the side menu's saved apps and app of the day, the interstitial offers with
 * their ignored-app list, and the promo icon on the home slider. The shadow package manager marks
 * apps as installed, and the expected lists show those apps removed. App data arrives
 * asynchronously, so tests poll with waitFor until AppListLoader.getSavedApps is non-empty or a
 * drawable or intent appears.
 */
package com.ss.app.dapan.answers;

import static com.ss.app.dapan.answers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.AppListLoader;
import com.ssa.lib.LibConfig;
import com.ssa.lib.LibConstants;
import com.ssa.lib.model.AppItem;
import com.ssa.lib.promo.InterTool;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private Loading home;

	@Before
	public void startServerAndHome() throws Exception {
		server = TestSupport.startServer();
		home = TestSupport.startHome();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Registers a bare PackageInfo with the shadow package manager, so that package reads as
	 * installed.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void waitForSavedApps() throws Exception {
		waitFor(() -> !AppListLoader.getSavedApps(app).isEmpty());
	}

	private static List<String> packages(ListAdapter adapter) {
		List<String> packages = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			packages.add(((AppItem) adapter.getItem(i)).packageName);
		}
		return packages;
	}

	private static String storePage(Intent intent) {
		return intent.getDataString().replace("market://details?id=", "");
	}

	@Test
	public void freeAppsPutTheCategoryFirstAndLeaveInstalledAppsOut() throws Exception {
		home.findViewById(R.id.layout_store).performClick();
		Intent allApps = shadowOf(home).getNextStartedActivity();
		// The list screen finishes at once while no apps are saved. After waitForSavedApps, the
		// same intent shows four apps, with com.example.word.puzzle first.
		assertTrue(Robolectric.buildActivity(dapan_FreeApp_Activity.class, allApps).setup().get().isFinishing());
		waitForSavedApps();

		Activity screen = Robolectric.buildActivity(dapan_FreeApp_Activity.class, allApps).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid);
		assertEquals(Arrays.asList("com.example.word.puzzle", "com.example.daily.notes", "com.example.math.quiz",
				"com.example.photo.frame"), packages(grid.getAdapter()));
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("Math Quiz", ((TextView) cell.findViewById(com.ssa.res.R.id.textViewAppName)).getText().toString());
		cell.performClick();
		// The cell starts its activity through the application, so the intent is read from
		// shadowOf(app).
		assertEquals("com.example.math.quiz", storePage(shadowOf(app).getNextStartedActivity()));
		screen.findViewById(R.id.nav_freeapp_rate_l).performClick();
		assertEquals(app.getPackageName(), storePage(shadowOf(app).getNextStartedActivity()));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		// Once com.example.daily.notes is installed, the games list from buttonMoreGame leaves it
		// out and keeps the other three in order.
		install("com.example.daily.notes");
		TestSupport.passHomeDelay();
		home.findViewById(R.id.buttonMoreGame).performClick();
		Intent games = shadowOf(home).getNextStartedActivity();
		Activity gamesFirst = Robolectric.buildActivity(dapan_FreeApp_Activity.class, games).setup().get();
		assertEquals(Arrays.asList("com.example.word.puzzle", "com.example.math.quiz", "com.example.photo.frame"),
				packages(((GridView) gamesFirst.findViewById(R.id.grid)).getAdapter()));
	}

	@Test
	public void sideMenuShowsTheSavedAppsAndTheAppOfTheDay() throws Exception {
		// With the server stopped, the menu opens with no saved apps, so the grid and the
		// app-of-the-day block are GONE.
		server.stop(0);
		home.findViewById(R.id.layout_da_chu).performClick();
		ActivityController<DapanChuActivity> screen = Robolectric.buildActivity(DapanChuActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		View menu = screen.get().getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		GridView grid = (GridView) menu.findViewById(R.id.gridViewMenuRightAppList);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.right_menu_app_day).getVisibility());

		server = TestSupport.startServer();
		AppListLoader.fetchApps(app);
		waitForSavedApps();
		install("com.example.photo.frame");
		// pause then resume makes the open menu show the newly saved apps. The installed
		// com.example.photo.frame is missing from the list.
		screen.pause().resume();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(Arrays.asList("com.example.word.puzzle", "com.example.daily.notes", "com.example.math.quiz"),
				packages(grid.getAdapter()));

		home.findViewById(R.id.layout_da_anh).performClick();
		DapanAnhActivity next = Robolectric.buildActivity(DapanAnhActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		View nextMenu = next.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		// A screen created after apps are saved shows the app-of-the-day block at once. Its image
		// loads asynchronously before it is clicked.
		assertEquals(View.VISIBLE, nextMenu.findViewById(R.id.right_menu_app_day).getVisibility());
		ImageView appOfDay = (ImageView) nextMenu.findViewById(R.id.imageViewAppOfDay);
		waitFor(() -> appOfDay.getDrawable() != null);
		appOfDay.performClick();
		assertEquals("com.example.math.quiz", storePage(shadowOf(next).getNextStartedActivity()));
	}

	@Test
	public void interstitialOffersAnAppUntilItIsIgnored() throws Exception {
		// The main looper is advanced by one second, then the test polls until an activity has
		// been started on the application.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(InterActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals("com.example.word.puzzle", offer.getStringExtra("PACKAGE"));
		assertEquals(LibConfig.dataRoot + "icons/red.png", offer.getStringExtra("IMAGE"));
		assertEquals(1, offer.getIntExtra("TYPE", 0));
		Activity inter = Robolectric.buildActivity(InterActivity.class, offer).setup().get();
		assertEquals("GAME OF THE DAY", ((TextView) inter.findViewById(R.id.textViewTitle)).getText().toString());
		assertEquals("FROM THE DEVELOPER OF Example Games",
				((TextView) inter.findViewById(R.id.textViewDeveloper)).getText().toString());
		inter.findViewById(R.id.dialog_ads_confim_close).performClick();
		assertTrue(inter.isFinishing());
		// Closing the offer appends ",package" to PREF_IGNORED_APPS, which starts out empty, hence
		// the leading comma.
		assertEquals(",com.example.word.puzzle", TestSupport.prefs().getString(LibConstants.PREF_IGNORED_APPS, ""));

		// The next InterTool run skips the ignored word puzzle and offers com.example.daily.notes
		// as APP OF THE DAY. Pressing ok opens its store page and also adds it to the ignored
		// list.
		new InterTool(app, "inter_tool.xml").start(InterActivity.class);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		offer = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.daily.notes", offer.getStringExtra("PACKAGE"));
		inter = Robolectric.buildActivity(InterActivity.class, offer).setup().get();
		assertEquals("APP OF THE DAY", ((TextView) inter.findViewById(R.id.textViewTitle)).getText().toString());
		inter.findViewById(R.id.dialog_ads_confim_oke).performClick();
		assertEquals("com.example.daily.notes", storePage(shadowOf(app).getNextStartedActivity()));
		assertEquals(",com.example.word.puzzle,com.example.daily.notes",
				TestSupport.prefs().getString(LibConstants.PREF_IGNORED_APPS, ""));
	}

	@Test
	public void sliderShowsAPromoIconThatOpensItsStorePage() throws Exception {
		// The slider icon is polled for a drawable only after the home delay has passed.
		TestSupport.passHomeDelay();
		ImageView slider = (ImageView) home.findViewById(R.id.imvIconAds);
		waitFor(() -> slider.getDrawable() != null);
		slider.performClick();
		assertEquals("com.example.word.puzzle", storePage(shadowOf(home).getNextStartedActivity()));
	}
}
