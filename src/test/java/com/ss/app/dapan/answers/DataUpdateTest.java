/*
 * Tests of the answer download that Loading starts on a new day. With TestSupport's server
 * running, the answer list grows to 15. With no server, the bundled 12 stay. A socket that never
 * answers keeps the popup open until its back button closes it. A home started through
 * TestSupport.startHome shows no popup at all. Most tests wait for UpdateKeys.lastUpdateKey to
 * equal today(), which shows the day is stored whether the download succeeds or fails.
 */
package com.ss.app.dapan.answers;

import static com.ss.app.dapan.answers.TestSupport.prefs;
import static com.ss.app.dapan.answers.TestSupport.today;
import static com.ss.app.dapan.answers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.config.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {

	/**
	 * Runs both before and after each test, so answers downloaded in one test cannot change
	 * another test's count of 12.
	 */
	@Before
	@After
	public void bundledDatabase() throws Exception {
		TestSupport.restoreBundledDatabase();
	}

	@Test
	public void aNewDayDownloadsTheServedAnswersAndStoresTheDay() throws Exception {
		HttpServer server = TestSupport.startServer();
		try {
			Robolectric.buildActivity(Loading.class).setup();
			Dialog popup = ShadowDialog.getLatestDialog();
			// The test waits for the stored day first and the popup closing second, and only then
			// reads the list size.
			waitFor(() -> prefs().getInt(UpdateKeys.lastUpdateKey) == today());
			waitFor(() -> !popup.isShowing());
			assertEquals(15, AppConfig.questionList.size());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFailedDownloadClosesThePopupAndKeepsTheAnswers() throws Exception {
		Robolectric.buildActivity(Loading.class).setup();
		Dialog popup = ShadowDialog.getLatestDialog();
		waitFor(() -> prefs().getInt(UpdateKeys.lastUpdateKey) == today());
		waitFor(() -> !popup.isShowing());
		assertEquals(12, AppConfig.questionList.size());
	}

	@Test
	public void theBackButtonClosesThePopup() throws Exception {
		// The socket binds the host and port of ServerConfig.baseUrl, so the download connects to
		// it. Nothing ever accepts the connection or replies, so the download neither finishes nor
		// fails while the socket is open.
		URI base = URI.create(ServerConfig.baseUrl);
		// a server that takes the download's connection and never answers keeps the popup open
		try (ServerSocket silent = new ServerSocket(base.getPort(), 1, InetAddress.getByName(base.getHost()))) {
			Robolectric.buildActivity(Loading.class).setup();
			Dialog popup = ShadowDialog.getLatestDialog();
			assertTrue(popup.isShowing());
			popup.findViewById(R.id.dialog_confim_back).performClick();
			assertFalse(popup.isShowing());
		}
		// Once try-with-resources closes the socket, the download fails. The wait keeps its work
		// and the storing of the day inside this test.
		waitFor(() -> prefs().getInt(UpdateKeys.lastUpdateKey) == today());
	}

	@Test
	public void aDayAlreadyUpdatedShowsNoPopup() {
		TestSupport.startHome();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
