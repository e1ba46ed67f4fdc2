package com.ss.app.dapan.answers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.ssa.lib.PrefStore;
import com.ssa.lib.config.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Shared steps of the tests: the stand-in server, the home screen, the answer database. */
final class TestSupport {

	/** Serves stubs/server at the address that ServerConfig names, on this machine. */
	static HttpServer startServer() throws IOException {
		URI base = URI.create(ServerConfig.baseUrl);
		HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs/server" + exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Puts the bundled answer database back where the app keeps it. */
	static void restoreBundledDatabase() throws IOException {
		File db = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/databases/db.sqlite");
		db.getParentFile().mkdirs();
		// written in place, as the update writes it, so that an open connection reads it
		try (OutputStream out = new FileOutputStream(db)) {
			Files.copy(new File("src/main/assets/db.sqlite").toPath(), out);
		}
	}

	static int today() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	static PrefStore prefs() {
		return new PrefStore(RuntimeEnvironment.getApplication());
	}

	/** Starts home on a day that was already updated, so that no update runs. */
	static Loading startHome() {
		prefs().saveInt(UpdateKeys.lastUpdateKey, today());
		return Robolectric.buildActivity(Loading.class).setup().get();
	}

	/** Lets the 20 s that home waits before its lower buttons, promo data, slider and ads pass. */
	static void passHomeDelay() throws Exception {
		// a thread of home's posts the block: wait until the main looper holds it
		waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
				>= SystemClock.uptimeMillis() + 19000);
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
