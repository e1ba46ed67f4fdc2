package com.ss.app.dapan.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ss.app.dapan.dhbc.pro.R;
import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {
	/**
	 * The store page for the app's own package. MORE_APPS is only a prefix, because a publisher
	 * name follows "pub:".
	 */
	private static final String STORE_PAGE = "market://details?id=com.ss.app.dapan.dhbc.pro";
	private static final String MORE_APPS = "market://search?q=pub:";
	private Loading home;

	@Before
	public void startHome() throws Exception {
		TestSupport.restoreBundledDatabase();
		home = TestSupport.startHome();
	}

	/** What a click on the view started. */
	private static Intent click(Activity activity, View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertShare(Intent chooser, String link) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The exact shared text is a newline, message_rate, a blank line, then the link: "\n" +
		// message + "\n\n" + link.
		assertEquals("\n" + RuntimeEnvironment.getApplication().getString(R.string.message_rate) + "\n\n" + link, text);
	}

	private static void assertFeedback(Intent mail) {
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:"));
	}

	@Test
	public void homeButtonsOpenTheStoreShareAndFeedback() throws Exception {
		assertEquals(STORE_PAGE, click(home, home.findViewById(R.id.layout_rate)).getDataString());
		assertShare(click(home, home.findViewById(R.id.layout_share)),
				"https://play.google.com/store/apps/details?id=com.ss.app.dapan.dhbc.pro");
		assertEquals("market://details?id=com.gamev.thuthach.trieuphu",
				click(home, home.findViewById(R.id.layout_help)).getDataString());
		assertEquals("market://details?id=com.lich.van.nien",
				click(home, home.findViewById(R.id.layout_eggshoot)).getDataString());

		// buttonRateApp starts nothing until TestSupport.passHomeDelay has run. After that, the
		// same click opens STORE_PAGE.
		assertNull(click(home, home.findViewById(R.id.buttonRateApp)));
		TestSupport.passHomeDelay();
		assertEquals(STORE_PAGE, click(home, home.findViewById(R.id.buttonRateApp)).getDataString());
		assertFeedback(click(home, home.findViewById(R.id.buttonFeedbackApp)));
		assertShare(click(home, home.findViewById(R.id.buttonShareApp)),
				"https://play.google.com/store/apps/details?id=com.ss.app.dapan.dhbc.pro");
		assertTrue(click(home, home.findViewById(R.id.buttonMoreApp)).getDataString().startsWith(MORE_APPS));
		assertTrue(click(home, home.findViewById(R.id.buttonMoreApps)).getDataString().startsWith(MORE_APPS));
	}

	@Test
	public void sideMenuAndAboutDialogActions() {
		home.findViewById(R.id.layout_da_chu).performClick();
		DapanChuActivity screen = Robolectric.buildActivity(DapanChuActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The side menu's view comes from the fragment in menu_frame, and its buttons are clicked
		// there.
		View menu = screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		assertTrue(click(screen, menu.findViewById(R.id.imageButtonRightMenuGift)).getDataString().startsWith(MORE_APPS));
		assertTrue(click(screen, menu.findViewById(R.id.imageButtonRightMenuStore)).getDataString().startsWith(MORE_APPS));
		assertFeedback(click(screen, menu.findViewById(R.id.imageButtonRightMenuFeedback)));
		assertEquals(STORE_PAGE, click(screen, menu.findViewById(R.id.imageButtonRightMenuRate)).getDataString());
		assertShare(click(screen, menu.findViewById(R.id.imageButtonRightMenuShare)),
				"https://play.google.com/store/apps/details?id=com.ss.app.dapan.dhbc.pro");

		// The about dialog is opened three times, once for each of its buttons. The email button
		// also closes the dialog.
		menu.findViewById(R.id.imageButtonRightMenuAbout).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		// The title combines the app name with "(1.0)".
		assertEquals("Đáp Án (1.0)", ((TextView) about.findViewById(com.ssa.res.R.id.AboutTitle)).getText().toString());
		assertFeedback(click(screen, about.findViewById(com.ssa.res.R.id.dialog_aout_confim_send_email)));
		assertFalse(about.isShowing());
		menu.findViewById(R.id.imageButtonRightMenuAbout).performClick();
		about = ShadowDialog.getLatestDialog();
		assertTrue(click(screen, about.findViewById(com.ssa.res.R.id.dialog_about_confim_more_app)).getDataString()
				.startsWith(MORE_APPS));
		menu.findViewById(R.id.imageButtonRightMenuAbout).performClick();
		about = ShadowDialog.getLatestDialog();
		about.findViewById(com.ssa.res.R.id.dialog_about_confim_oke).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void mainScreenSharesItsFixedLinkAndAsksBeforeLeaving() {
		// The main screen shares the link without the pro suffix, while its rate item still opens
		// STORE_PAGE.
		dapanActivity screen = Robolectric.buildActivity(dapanActivity.class).setup().get();
		shadowOf(screen).clickMenuItem(R.id.action_share);
		assertShare(shadowOf(screen).getNextStartedActivity(),
				"https://play.google.com/store/apps/details?id=com.ss.app.dapan.dhbc");
		shadowOf(screen).clickMenuItem(R.id.action_rate);
		assertEquals(STORE_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
		// Back on the main screen only asks: the latest alert carries msg_exit.
		screen.onBackPressed();
		assertEquals(screen.getString(R.string.msg_exit),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void ratePromptShowsOnTheFifthLaunchUntilRated() {
		for (int launch = 2; launch <= 4; launch++) {
			TestSupport.startHome();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		TestSupport.startHome();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.title_rate_message), shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
		for (int launch = 6; launch <= 10; launch++) {
			TestSupport.startHome();
		}
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitDialogFinishesOnYesOnly() {
		// The looper is idled after each click so the dialog's handling runs. The negative button
		// closes the dialog with home still running, and the positive button finishes home.
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.title_exitApp), shadowOf(exit).getTitle().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}

	/** The filled ad slot leaves the screen's content, given, its height. */
	private static void assertFallbackBanner(Activity activity, View content) {
		ShadowLooper.idleMainLooper();
		ViewGroup ads = (ViewGroup) activity.findViewById(R.id.adsRelativeLayout);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertTrue(ads.getChildAt(1) instanceof Banner);
		assertTrue(content.getHeight() > 0);
	}

	@Test
	public void failedBannersFallBackToTheStartAppBanner() throws Exception {
		// The home check runs only after the home delay has passed.
		TestSupport.passHomeDelay();
		// the ScrollView that holds home's buttons
		assertFallbackBanner(home, (View) home.findViewById(R.id.layout_da_chu).getParent().getParent());
		home.findViewById(R.id.layout_da_chu).performClick();
		DapanChuActivity text = Robolectric.buildActivity(DapanChuActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		assertFallbackBanner(text, text.findViewById(R.id.gridViewText));
		home.findViewById(R.id.layout_da_anh).performClick();
		DapanAnhActivity pictures = Robolectric.buildActivity(DapanAnhActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertFallbackBanner(pictures, pictures.findViewById(R.id.gridView));
		// Unlike home and the main screen, the picture screen finishes on back without asking.
		pictures.onBackPressed();
		assertTrue(pictures.isFinishing());
	}
}
