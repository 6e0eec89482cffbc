/*
 * Checks that the ad SDK builds the right view class for each show type, binds the ad's texts and
 * style, reuses views, and passes shows and clicks on to the ad. Ads and styles are recording
 * fakes, so interactions are checked as strings such as "onAdShow:<view>" in the shared calls
 * list.
 */
package com.cmcm.ad.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.IAdSdk;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.Fakes;
import com.cmcm.ad.ui.banner.GiftBoxCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	/**
	 * View class expected for each show type, indexed by type number. Types 0 and 7 share a class,
	 * and 0's class is also the fallback for unknown types.
	 */
	private static final Class<?>[] BY_TYPE = {AdListItemBigView.class, AdListItemThreeImgView.class,
			AdListItemSmallView.class, CoverBgAdView.class, BigCardAdView.class, SmallAdView.class,
			NativeAdView.class, AdListItemBigView.class, AdGiftBoxView.class, AdCircleGiftBoxView.class,
			OneTapAdView.class, SplashAdView.class, SmallAdNoBtnView.class, AdFuncSaverView.class,
			PollingPicksAdView.class, SplashAdVideoFSView.class, SplashAdVideoHSView.class, AdMainTabView.class,
			PopDlgTopBannerView.class, AdFuncSaverSmallView.class, WeatherBigCardAdView.class,
			InstertitialAdView.class, PopDlgTopBannerAnimationView.class, InstertitialAdVideoView.class,
			InstertitialAdVideoFullView.class, PhoneResultBigAdView.class, RewardVideoAdView.class,
			BigCardDarkAdView.class, ResulViewtNewAdView.class, MainCardAdView.class, AdOnlyPictureView.class,
			AssistantSuperCardAdView.class};

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	private final IAdSdk sdk = AdDelegate.getAdSdk();

	/**
	 * Every ad answers a show type and a title that holds the type number, plus a fixed
	 * description and button text. Extra name/value pairs are added for each test.
	 */
	private IAd ad(int type, Object... more) {
		List<Object> values = new ArrayList<>(Arrays.asList("getShowType", type, "getAdTitle", "Title " + type,
				"getAdDesc", "Desc", "getAdButtonText", "Get"));
		values.addAll(Arrays.asList(more));
		return Fakes.of(IAd.class, calls, values.toArray());
	}

	@Test
	public void eachShowTypeGivesItsViewBoundToTheAdAndReusesAConvertViewOfItsClass() {
		for (int type = 0; type < BY_TYPE.length; type++) {
			List<Boolean> prepared = new ArrayList<>();
			View view = sdk.createAdView(context, ad(type), null, null, new IAdResPrepareListener() {
				@Override
				public void onAdResPrepared(boolean success) {
					prepared.add(success);
				}
			}).getView();
			assertEquals(BY_TYPE[type], view.getClass());
			TextView title = view.findViewById(R.id.tv_ad_title);
			if (title != null) {
				assertEquals("Title " + type, title.getText().toString());
			}
			// Types 15, 16, 23, 24 and 26 are the video views, whose preparation depends on a
			// local video file the fake does not provide, so the prepared flag is checked only for
			// the others.
			if (type != 15 && type != 16 && type != 23 && type != 24 && type != 26) {
				assertEquals(Arrays.asList(true), prepared);
			}
			// The splash types 11, 15 and 16 always build a new view. Every other type must return
			// the convert view it is given.
			boolean alwaysNew = type == 11 || type == 15 || type == 16;
			assertEquals(alwaysNew, view != sdk.createAdView(context, ad(type), null, view).getView());
			// Creating by type number alone, without an ad, gives the same class.
			assertSame(BY_TYPE[type], sdk.createAdView(context, type, null, null).getView().getClass());
		}
		View small = sdk.createAdView(context, 2, null, null).getView();
		// A convert view of a different class is not reused.
		assertNotSame(small, sdk.createAdView(context, 0, null, small).getView());
		// An unknown type such as 99 falls back to the list item view, and a null context gives no
		// view.
		assertSame(AdListItemBigView.class, sdk.createAdView(context, 99, null, null).getView().getClass());
		assertNull(sdk.createAdView(null, 0, null, null));
	}

	@Test
	public void aCardShowsItsTextsAndHandsShowsAndClicksToTheAd() {
		IAdView card = sdk.createAdView(context, ad(29), null, null);
		List<Integer> actions = new ArrayList<>();
		card.setAdOperatorListener(new IAdOperatorListener() {
			@Override
			public void onAdOperator(int action, View v, IAd a) {
				actions.add(action);
			}
		});
		assertEquals("Desc", ((TextView) card.getView().findViewById(R.id.tv_ad_desc)).getText().toString());
		assertEquals("Get", ((TextView) card.getView().findViewById(R.id.tv_ad_button)).getText().toString());
		card.show();
		card.getView().performClick();
		// show() hands the view itself to the ad's onAdShow, and a click calls onAdClick with null
		// and fires operator action 0.
		assertTrue(calls.contains("onAdShow:" + card.getView()));
		assertTrue(calls.contains("onAdClick:null"));
		assertEquals(Arrays.asList(0), actions);
	}

	@Test
	public void listItemTakesTheStyleAndThreePicturesShowAsManyAsTheAdHas() {
		// The style fake answers only these four methods; the other flags read false, which hides
		// the declaration and the line.
		IAdViewStyle style = Fakes.of(IAdViewStyle.class, calls, "getAdTitleTextColor", Color.RED,
				"getAdTitleTextSize", 30f, "getAdHeight", 200, "isShowAdType", true);
		View item = sdk.createAdView(context, ad(0), style, null).getView();
		TextView title = item.findViewById(R.id.tv_ad_title);
		assertEquals(Color.RED, title.getCurrentTextColor());
		assertEquals(30f, title.getTextSize(), 0);
		assertEquals(200, item.findViewById(R.id.rl_ad_body).getLayoutParams().height);
		assertEquals(View.GONE, item.findViewById(R.id.tv_ad_declare).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.tv_ad_type).getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.view_ad_line).getVisibility());

		// Two extra pictures show the center image and hide the right one.
		View three = sdk.createAdView(context, ad(1, "getAdExtPics", Arrays.asList("", "")), null, null).getView();
		assertEquals(View.VISIBLE, three.findViewById(R.id.iv_three_ad_center).getVisibility());
		assertEquals(View.GONE, three.findViewById(R.id.iv_three_ad_right).getVisibility());
	}

	@Test
	public void giftBoxReportsItsStatusAndOnlyItsCloseIconReactsAndHidesIt() {
		AdGiftBoxView box = (AdGiftBoxView) sdk.createAdView(context, ad(8), null, null);
		List<Integer> status = new ArrayList<>();
		box.setAdCallback(new GiftBoxCallback() {
			public void onStatusChanged(int s) {
				status.add(s);
			}

			public void onError(int code) {
			}

			public void onReady() {
			}
		});
		// The style's cmdCommon value 3 is reported as the new status.
		box.changeAdStyle(Fakes.of(IAdViewStyle.class, calls, "cmdCommon", 3));
		assertEquals(Arrays.asList(3), status);
		// The box itself has no click handling, and only the close icon hides it, without counting
		// as an ad click.
		assertFalse(box.performClick());
		box.findViewById(R.id.iv_ad_close_icon).performClick();
		assertEquals(View.GONE, box.getVisibility());
		assertFalse(calls.contains("onAdClick:null"));
	}

	@Test
	public void roundGiftBoxBubbleShowsTheTitleHidesAfterTenSecondsAndOnClick() {
		AdCircleGiftBoxView circle = (AdCircleGiftBoxView) sdk.createAdView(context, ad(9), null, null);
		// The bubble's timers and layout need the view attached to an activity.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(circle);
		TextView tip = (TextView) circle.getTipView();
		assertEquals("Title 9", tip.getText().toString());
		assertSame(circle, tip.getParent());
		// The tip is still shown at nine seconds and hidden at ten.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, tip.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, tip.getVisibility());

		// Clicking the tip hides it and counts as an ad click.
		circle.getTipView().performClick();
		assertEquals(View.GONE, tip.getVisibility());
		assertTrue(calls.contains("onAdClick:null"));
	}
}
