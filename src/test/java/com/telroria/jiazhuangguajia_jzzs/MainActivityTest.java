/*
 * Checks MainActivity's fragment container: on start it holds a Discover_F whose web view loads
 * the admin page, and MainActivity.localClick is set to discover_F. shown() idles the main looper
 * before reading the container, because fragment transactions commit later and would otherwise be
 * missed. Further tests cover the showFragment bridge call, rebuilding the fragment's view, the
 * refreshIcon broadcast, and the splash that page progress shows and hides.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppCase {

	private static Discover_F shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return (Discover_F) main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void startShowsDiscoverPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Discover_F discover = shown(main);
		assertEquals("file:///android_asset/admin/admin.html", lastUrl(discover.getWebView()));
		assertEquals("discover_F", MainActivity.localClick);
	}

	@Test
	public void pageShowFragmentShowsDiscoverAgain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Discover_F first = shown(main);
		MainActivity.localClick = "user_F";
		// showFragment replaces the shown fragment with a fresh Discover_F even when one is
		// already showing, and resets localClick from user_F back to discover_F.
		api(first.getWebView()).showFragment();
		Discover_F second = shown(main);
		assertNotSame(first, second);
		assertEquals("discover_F", MainActivity.localClick);
		assertEquals("file:///android_asset/admin/admin.html", lastUrl(second.getWebView()));
	}

	@Test
	public void discoverPageLoadsAgainWhenItsViewIsRebuilt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Discover_F discover = shown(main);
		// Detaching and then attaching destroys and recreates the fragment's view but keeps the
		// instance; the same web view must be put back inside R.id.fl and still show the admin
		// page.
		main.getSupportFragmentManager().beginTransaction().detach(discover).commit();
		shown(main);
		main.getSupportFragmentManager().beginTransaction().attach(discover).commit();
		shown(main);
		assertSame(discover.getWebView(), ((FrameLayout) discover.getView().findViewById(R.id.fl)).getChildAt(0));
		assertEquals("file:///android_asset/admin/admin.html", lastUrl(discover.getWebView()));
	}

	@Test
	public void refreshIconReloadsShownPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Discover_F discover = shown(main);
		// The broadcast reaches MainActivity only once the looper runs, after which the shown web
		// view has reloaded exactly once.
		main.sendBroadcast(new Intent("action.refreshIcon"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(discover.getWebView()).getReloadInvocations());
	}

	@Test
	public void pageProgressShowsAndHidesSplash() throws Exception {
		CommonActivity screen = common();
		View splash = ((FrameLayout) screen.findViewById(R.id.fl)).getChildAt(0);
		assertTrue(splash instanceof SplashView);
		// StopProgress is called from another thread, as a page would call it; the splash is
		// checked only after idling the main looper, where the change is expected to land.
		Thread page = new Thread(() -> api(screen).StopProgress());
		page.start();
		page.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, splash.getVisibility());
		// StartProgress brings the same splash view back to VISIBLE.
		api(screen).StartProgress();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, splash.getVisibility());
	}
}
