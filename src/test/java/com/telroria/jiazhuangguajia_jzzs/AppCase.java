/*
 * Base for Robolectric tests of the app: each test gets its own Backend, started on
 * PushApplication.url and stopped afterwards. The helpers launch screens, reach the page bridge
 * registered as "api", inspect started intents and broadcasts, and click controls by their text.
 * Background results arrive through the main looper, so tests wait for them with waitFor instead
 * of asserting at once.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Each test runs against a fresh backend stand-in on the app's url setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(PushApplication.url);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Idles the main looper until the condition holds: background work hands its results to it. */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten seconds are allowed before the test fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs whatever background threads have already posted to the main looper, such
			// as AsyncTask results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The short sleep gives background threads time to progress before the next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Whether the app has sent a broadcast with this action. */
	protected static boolean sentBroadcast(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> action.equals(intent.getAction()));
	}

	/**
	 * Builds the intent a page screen is launched with, carrying its url and title extras.
	 */
	protected static Intent page(Class<?> screen, String url, String title) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url).putExtra("title", title);
	}

	protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		// setup drives the activity through create, start and resume, so its page and bridge exist
		// when it returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static CommonActivity common() {
		return launch(CommonActivity.class, page(CommonActivity.class, "file:///android_asset/admin/a.html", "t"));
	}

	/** The bridge object the page calls as "api". */
	protected static ApiForJs api(WebView webView) {
		return (ApiForJs) shadowOf(webView).getJavascriptInterface("api");
	}

	protected static ApiForJs api(EBaseActivity screen) {
		return api(screen.getWebView());
	}

	protected static String lastUrl(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Clicks the control showing text, as a person would. */
	protected static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		// performClick returns true only when a click listener handled it, so a control that is
		// found but not wired also fails.
		assertTrue("no control " + text, view != null && view.performClick());
	}

	private static View find(View view, String text) {
		// The search is depth first in child order and returns the first TextView whose text
		// matches exactly.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
