/*
 * Tests the click path that sends an app-install ad to a device maker's market app and then
 * follows that market's install-result broadcasts. A click must open the market page for the
 * package. Results 2 and 4 are reported through the business reporter, and 4 can also start the
 * app when a cloud switch is on. Results 4 and -2 end tracking, so later broadcasts are ignored.
 * The reporter is a recording fake, so reports are checked as strings in the calls list.
 */
package com.cmcm.ad.ui.util.miui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.adhandle.IBusinessRptData;
import com.cm.plugincluster.ad.data.IAdSdkReporter;
import com.cmcm.ad.ui.Fakes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiuiShopInstallTest {
	/**
	 * Prefix of a recorded report; a test appends 1 or 2 to match the reported value.
	 */
	private static final String REPORT = "report:cm_ad_business,posid=3954132&action=miui_";

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	/** The app itself stands for the installed app: it has a launcher activity. */
	private final String pkg = app.getPackageName();

	@Before
	public void onXiaomi() {
		// Sets the manufacturer value the interceptor checks before any click is made, and routes
		// reports into the calls list.
		ShadowBuild.setManufacturer("Xiaomi");
		AdDelegate.getAdSdk().initInfocReporter(Fakes.of(IAdSdkReporter.class, calls));
	}

	private void clickGoesToTheMarket() {
		// Show type 29 card for an ad whose package is this app; behavior type 1 is the value that
		// leads to the market redirect here.
		IAd ad = Fakes.of(IAd.class, calls, "getShowType", 29, "getPosId", "3954132", "getPkg", pkg,
				"getAdBehaviorType", 1);
		AdDelegate.getAdSdk().createAdView(app, ad, null, null).getView().performClick();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("com.xiaomi.market", market.getPackage());
		assertEquals("market://details?id=" + pkg, market.getDataString());
	}

	private void installResult(int code) {
		app.sendBroadcast(new Intent("com.xiaomi.market.DOWNLOAD_INSTALL_RESULT")
				.putExtra("packageName", pkg).putExtra("errorCode", code));
		// Broadcast receivers run on the main looper, so it is idled before the reports are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aClickGoesToTheMarketResultsTwoAndFourAreReportedAndFourOpensTheApp() {
		// Turns the active-install switch on in the cloud_config preferences, which is what lets
		// result 4 start the app.
		app.getSharedPreferences("cloud_config", 0).edit().putString("miui_shop_install_active/switch", "true").commit();
		clickGoesToTheMarket();
		installResult(2);
		assertTrue(calls.contains(REPORT + 1));
		installResult(4);
		assertTrue(calls.contains(REPORT + 2));
		assertEquals("com.ixvatra.security.splash.SplashAdActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// After result 4 the package is no longer tracked, so a later result 2 must not be
		// reported.
		calls.clear();
		installResult(2);
		assertFalse(calls.contains(REPORT + 1));
	}

	@Test
	public void fourWithActiveInstallOffAndMinusTwoStopTrackingWithoutOpeningTheApp() {
		// The switch is not set here, so result 4 is reported but no activity starts.
		clickGoesToTheMarket();
		installResult(4);
		assertTrue(calls.contains(REPORT + 2));
		assertNull(shadowOf(app).getNextStartedActivity());

		clickGoesToTheMarket();
		// Result -2 also ends tracking.
		installResult(-2);
		calls.clear();
		installResult(2);
		assertFalse(calls.contains(REPORT + 1));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void offMiuiTheClickIsNotIntercepted() {
		// Any other manufacturer makes intercept return false and start nothing.
		ShadowBuild.setManufacturer("Google");
		assertFalse(MiuiClickInterceptor.intercept(Fakes.of(IAd.class, calls, "getPkg", pkg),
				Fakes.of(IBusinessRptData.class, calls)));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
