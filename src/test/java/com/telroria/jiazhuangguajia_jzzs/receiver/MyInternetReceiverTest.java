/*
 * Checks that MyInternetReceiver is the receiver resolved for connectivity broadcasts, and that
 * each broadcast it handles records the connection state in Config under isInternet: "1" while an
 * active network is reported and "0" once there is none.
 */
package com.telroria.jiazhuangguajia_jzzs.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.telroria.ttmy.model.Config;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyInternetReceiverTest {

	@Test
	public void connectivityChangeStoresIsInternet() {
		Application app = RuntimeEnvironment.getApplication();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(change, 0);
		assertEquals(MyInternetReceiver.class.getName(), receivers.get(0).activityInfo.name);

		// Robolectric's connectivity shadow starts with a connected active network, so this first
		// broadcast must store "1".
		new MyInternetReceiver().onReceive(app, change);
		assertEquals("1", new Config(app).getConfig("isInternet"));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow models being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		new MyInternetReceiver().onReceive(app, change);
		assertEquals("0", new Config(app).getConfig("isInternet"));
	}
}
