/*
 * Robolectric tests of the text and picture answer screens opened from the home activity, and of
 * the main answer screen built on its own. Before each test, TestSupport.restoreBundledDatabase
 * runs and a new home activity is started. A screen is opened by clicking a home button and
 * building it from the intent home started. Shared helpers read the answer ids a grid shows, drive
 * the name filter, the letter-count filter and the two clear buttons, then check the side menus,
 * the back key and the share and rate items. The expected id lists fit the twelve bundled answers.
 */
package com.ss.app.dapan.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.ss.app.dapan.dhbc.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AnswerScreensTest {
	/**
	 * Rebuilt before every test by TestSupport.startHome, so each test reads only the intents its
	 * own clicks started.
	 */
	private Loading home;

	@Before
	public void startHome() throws Exception {
		TestSupport.restoreBundledDatabase();
		home = TestSupport.startHome();
	}

	/**
	 * The class-name check fails the test when the button opened another screen. Only after that
	 * check is the intent used to build the screen, and setup() takes the screen through create,
	 * start, post-create and resume.
	 */
	private <T extends Activity> T open(int buttonId, Class<T> screen) {
		home.findViewById(buttonId).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** The answer ids of the rows that the grid shows, from each row's text. */
	private static List<Integer> ids(GridView grid) {
		// Rows come from the adapter's getView rather than the grid's children, so ids can be read
		// before the grid is laid out.
		List<Integer> ids = new ArrayList<Integer>();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView number = (TextView) adapter.getView(i, null, grid).findViewById(R.id.textViewSTT);
			// The id is the first run of digits in the row label: "Câu 1. CÁ SẤU" gives 1. If a
			// label had no digit, find() would return false and group() would throw
			// IllegalStateException, failing the test.
			Matcher matcher = Pattern.compile("\\d+").matcher(number.getText());
			matcher.find();
			ids.add(Integer.valueOf(matcher.group()));
		}
		return ids;
	}

	/**
	 * The view ids are passed in because the text and picture screens use different ids for the
	 * same three controls.
	 */
	private static void checkFilters(Activity screen, int textId, int numberId, int gridId) {
		TextView text = (TextView) screen.findViewById(textId);
		TextView number = (TextView) screen.findViewById(numberId);
		GridView grid = (GridView) screen.findViewById(gridId);
		assertEquals(12, ids(grid).size());
		// The auto-complete adapter holds 24 entries, while the grid shows 12 rows.
		assertEquals(24, ((AutoCompleteTextView) text).getAdapter().getCount());

		text.setText("CÁ");
		assertEquals(Arrays.asList(1, 2), ids(grid));
		// The unaccented "CA" matches more rows than the accented "CÁ": ids 1, 2, 10 and 11
		// instead of just 1 and 2.
		text.setText("CA");
		assertEquals(Arrays.asList(1, 2, 10, 11), ids(grid));
		// A letter count of 6 keeps only the name matches that have six letters, so 1 and 11 drop
		// out.
		number.setText("6");
		assertEquals(Arrays.asList(2, 10), ids(grid));
		// Non-numeric text in the count field leaves the result at 2 and 10.
		number.setText("six");
		assertEquals(Arrays.asList(2, 10), ids(grid));
		// buttonClear empties only the name filter, so the count of 6 alone gives ids 2, 6, 7, 9,
		// 10 and 12. buttonClearNumberChar then brings back all 12 rows.
		screen.findViewById(R.id.buttonClear).performClick();
		assertEquals(Arrays.asList(2, 6, 7, 9, 10, 12), ids(grid));
		screen.findViewById(R.id.buttonClearNumberChar).performClick();
		assertEquals(12, ids(grid).size());
	}

	/**
	 * Both menu frames must hold a RightMenuFragment. The home item opens the sliding menu.
	 */
	private static void checkMenusAndActions(SlidingFragmentActivity screen) {
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof RightMenuFragment);
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two) instanceof RightMenuFragment);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.helper.slidingMenu.isMenuShowing());
		// onKeyUp is called directly. SlidingFragmentActivity handles BACK only while the menu is
		// showing, and does it by calling showContent, so the menu closes.
		screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.helper.slidingMenu.isMenuShowing());

		shadowOf(screen).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text sits in the EXTRA_INTENT wrapped inside the chooser, not on the chooser
		// itself.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(screen.getString(R.string.message_rate)));
		assertTrue(text.endsWith("details?id=com.ss.app.dapan.dhbc.pro"));
		shadowOf(screen).clickMenuItem(R.id.action_rate);
		assertEquals("market://details?id=com.ss.app.dapan.dhbc.pro",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void textAnswersFilterAndHaveMenus() {
		// The first row's label joins the "Câu 1." prefix with the accented answer.
		DapanChuActivity screen = open(R.id.layout_da_chu, DapanChuActivity.class);
		GridView grid = (GridView) screen.findViewById(R.id.gridViewText);
		assertEquals("Câu 1. CÁ SẤU",
				((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textViewSTT)).getText().toString());
		checkFilters(screen, R.id.autoCompleteTextViewAnsText, R.id.editTextNumberChar, R.id.gridViewText);
		checkMenusAndActions(screen);
	}

	@Test
	public void pictureAnswersFilterShowThePictureAndHaveMenus() throws Exception {
		// AQuery keeps the unfinished loads of earlier tests, whose looper is gone, under the same paths
		new BitmapAjaxCallback() {
			{
				// An anonymous subclass is created only so that clearTasks can run from its
				// instance initializer.
				clearTasks();
			}
		};
		// A small JPEG named 1.jpg is written under AppConfig.storageDirPath before the screen
		// opens. mkdirs comes first because ImageIO.write cannot create missing directories.
		File picture = new File(AppConfig.storageDirPath + "1.jpg");
		picture.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		DapanAnhActivity screen = open(R.id.layout_da_anh, DapanAnhActivity.class);
		checkFilters(screen, R.id.autoCompleteTextViewAns, R.id.editTextNumberCharAnh, R.id.gridView);
		checkMenusAndActions(screen);

		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("CÁ SẤU", ((TextView) cell.findViewById(R.id.textViewDapan)).getText().toString());
		// Clicking the picture of row 0 opens a popup that repeats that row's answer.
		cell.findViewById(R.id.grid_item_image).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("CÁ SẤU", ((TextView) popup.findViewById(R.id.textViewMessage)).getText().toString());
		// The popup image loads asynchronously, so the test polls until a drawable is set before
		// it long-clicks it.
		TestSupport.waitFor(() -> ((ImageView) popup.findViewById(R.id.imageViewIconApp)).getDrawable() != null);
		popup.findViewById(R.id.imageViewIconApp).performLongClick();
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
		popup.findViewById(R.id.dialog_confim_oke).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void pictureAnswersKeepOneMenuEachSideWhenRecreated() {
		home.findViewById(R.id.layout_da_anh).performClick();
		ActivityController<DapanAnhActivity> screen = Robolectric.buildActivity(DapanAnhActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		// After recreate, each menu frame must hold exactly one child. A count of 2 would mean the
		// restored fragments were added a second time.
		screen.recreate();
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.menu_frame)).getChildCount());
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.menu_frame_two)).getChildCount());
	}

	@Test
	public void mainScreenSearchesAnswers() {
		// dapanActivity is built without an intent from home.
		dapanActivity screen = Robolectric.buildActivity(dapanActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		assertEquals(12, ids(grid).size());
		// Idling the main looper runs the posted work that fills the ad slot. Only after that does
		// the grid have child views.
		ShadowLooper.idleMainLooper();
		assertTrue(grid.getChildCount() > 0); // its ad slot filled, the grid shows rows
		((TextView) screen.findViewById(R.id.autoCompleteTextViewAns)).setText("CA");
		assertEquals(Arrays.asList(1, 2, 10, 11), ids(grid));
		screen.findViewById(R.id.buttonClear).performClick();
		assertEquals(12, ids(grid).size());
	}
}
