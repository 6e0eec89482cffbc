/*
 * Runs the main screen. onCreateView builds the header, the tip card and the card list, then posts
 * a start step to the main-thread handler instead of doing more work before returning the view.
 * performDeferredInit starts background tasks, registers the push observer and the tip callback,
 * and builds the cards off the UI thread; the builder is kept in a volatile field so that refresh
 * can reload it later. Cards reach itemList through the page callback and the screen through the
 * adapter, and the tip card's text loop stops for good once animationStopped is set.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.base.util.ui.HeadRedBtn;
import com.cm.plugincluster.common.PushDataClient;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;
import com.cm.plugincluster.core.proxy.JunkManagerActivityProxy;
import com.cm.plugincluster.stub.PluginStubActivity;
import com.ixvatra.security.main.MainFeatureGate;
import com.ixvatra.security.main.tips.TipsManager;
import com.ixvatra.security.newmain.headerview.HeaderViewFactory;
import com.ixvatra.security.newmain.headerview.NewMainHeaderView;
import com.ixvatra.security.newmain.mainlistitem.widget.SocialView;
import com.ixvatra.security.newmain.resultpage.ResultItem;
import com.ixvatra.security.newmain.resultpage.ResultItemBuilder;
import com.ixvatra.security.newmain.resultpage.callback.ResultPageCallback;
import com.ixvatra.security.newmain.stat.CardShowReport;
import com.yh.android.security.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the product's header with its big red button, the tip card and the list of
 * feature cards, each of which opens its feature. The main activity's "from" extra is the screen
 * mode.
 */
public class NewMainFragment extends Fragment {
    /**
     * Message code for a push that asks for a refresh; handleMessage ignores every other code.
     */
    static final int MSG_PUSH_OPERATION = 9;
    /**
     * The from value passed to plugin screens opened from this screen's cards and header button.
     */
    static final int FROM_RESULT_PAGE = 30;

    NewMainListAdapter adapter;
    /**
     * Replaced with a fresh copy by the page callback; it is volatile so that a reader on another
     * thread sees the new list.
     */
    volatile List<ResultItem> itemList;
    /**
     * The row above the cards and the row below them; the adapter adds them only when it is told
     * they are visible.
     */
    View headerInfo;
    View extraInfo;
    final CardShowReport cardShowReport = new CardShowReport();
    /**
     * Bound to the main looper, so messages and posted tasks run on the UI thread whichever thread
     * sends them.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PUSH_OPERATION) {
                refresh();
            }
        }
    };
    ViewGroup tipCardContainer;
    NewMainMoreFunctionTipCardView tipCardView;
    TipsManager tipsPresenter;
    /**
     * The same object as header, kept under the tip role; it is null when the factory gives no
     * header.
     */
    NewMainHeaderView tipsObserver;
    int tipShowSeconds;
    long tipShowStartTime;
    int screenMode;
    /**
     * Set on the UI thread and checked in switchTipCard; nothing here clears it, so once set the
     * text switching stays off for this fragment.
     */
    volatile boolean animationStopped;
    /**
     * A single instance, so every post of the loop uses the same task object.
     */
    final Runnable animationLoopTask = new TipCardLoopTask(this);

    private NewMainHeaderView header;
    private NewMainListView listView;
    private NewMainController controller;
    private NewMainFragmentHolder holder;
    /**
     * Null until the background build stores it; refresh does nothing before then.
     */
    volatile ResultItemBuilder builder;
    final ResultPageActionCallback actionCallback = new ResultPageActionCallback(this);
    /**
     * Loaded items are copied, so later changes to the builder's list do not reach itemList; a
     * changed item is passed to the action callback.
     */
    final ResultPageCallback pageCallback = new ResultPageCallback() {
        @Override
        public void onItemsLoaded(List<ResultItem> items) {
            itemList = new ArrayList<>(items);
        }

        @Override
        public void onItemChanged() {
            actionCallback.onItemAction();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_new_main, container, false);
        // Read each time the view is created; it is 0 when the extra is absent.
        screenMode = activity.getIntent().getIntExtra("from", 0);
        header = HeaderViewFactory.createView(activity);
        // Without a header, neither click listener is set and header stays null; updateHeader
        // checks for that.
        if (header != null) {
            ((ViewGroup) root.findViewById(R.id.new_main_header)).addView(header);
            header.findViewById(R.id.header_icon).setOnClickListener(new ClickToActionListener(this));
            ((HeadRedBtn) header.findViewById(R.id.head_red_btn)).setOnBtnClickListener(new HeadRedBtnClickListener(this));
        }
        tipsObserver = header;
        tipsPresenter = TipsManager.getInstance(activity);
        tipCardContainer = root.findViewById(R.id.new_main_tip_card);
        tipCardView = new NewMainMoreFunctionTipCardView(activity);
        listView = root.findViewById(R.id.new_main_list);
        adapter = new NewMainListAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new NewMainScrollListener(this));
        headerInfo = new SocialView(activity);
        extraInfo = new NewMainResultPageDefaultCardView(activity);
        controller = new NewMainController(this);
        holder = new NewMainFragmentHolder(this);
        // Posted instead of run here, so it runs after the current UI-thread work, once this view
        // has been returned.
        handler.post(new FragmentStepTask(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as in front before the delayed refresh is posted.
        MainFeatureGate.setEnabled(true);
        controller.scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause; the gate reads false until the next resume.
        MainFeatureGate.setEnabled(false);
    }

    /** Starts the start-up tasks, the push observer, the tip and the first build of the cards. */
    void performDeferredInit() {
        // Captured once and handed to the tip callback and to the build task.
        final Activity activity = getActivity();
        BackgroundThread.post(new AntiyLibDownloadTask(this));
        handler.post(new AutoStartGuideTask(this));
        BackgroundThread.post(new LocalServiceStartTask(this));
        BackgroundThread.post(new NotificationStartTask(this));
        BackgroundThread.post(new NotificationCallTask(this));
        PushDataClient.setPushDataClientObserver(new PushMessageObserver(this));
        // The callback is set before the build is posted, so requestTip has a target when the
        // build finishes.
        tipsPresenter.setCallback(new TipsCardCallback(this, activity));
        tipShowStartTime = System.currentTimeMillis();
        // Posted last, to the background thread; the task stores builder and then hands over to
        // the UI thread.
        BackgroundThread.post(new ResultItemBuildTask(this, activity));
    }

    /** The cards are built: they are shown, and the tip is asked for. */
    void onQueryFinished() {
        // Runs the adapter update right here, on the calling thread, instead of posting it.
        new AdapterUpdateTask(this, true).run();
        listView.startEnterAnimation();
        tipsPresenter.requestTip();
        // The text loop starts only if the tip card is showing at this point; its first switch is
        // posted 1.5 seconds later from the background thread.
        if (tipCardView != null && tipCardView.showing) {
            BackgroundThread.postDelayed(animationLoopTask, 1500);
        }
    }

    boolean isRefreshBlocked() {
        return listView.isAnimating();
    }

    /** Rebuilds the cards' states off the UI thread, then redraws. */
    void refresh() {
        // Read once into a local, so a concurrent change of the volatile field cannot come between
        // this check and the post.
        final ResultItemBuilder current = builder;
        if (current == null) {
            return;
        }
        BackgroundThread.post(new ResultItemReloadTask(this, current));
    }

    void refreshViews() {
        new AdapterUpdateTask(this, true).run();
        updateHeader();
    }

    void updateHeader() {
        if (header != null) {
            header.update();
        }
    }

    /** The user scrolled on through the cards: the tip card stops switching its text. */
    void onListScrolled() {
        animationStopped = true;
    }

    void switchTipCard() {
        // Checked at every turn of the loop, so setting animationStopped ends the loop before the
        // next switch.
        if (!animationStopped && tipCardView != null) {
            tipCardView.switchText(new TipCardAnimDelayListener(this));
        }
    }

    void onTipsClosed() {
        // Stops the loop first, so no text switch starts while the card fades out.
        animationStopped = true;
        if (tipCardView != null) {
            tipCardView.hide(new TipCardRemoveListener(this));
        }
    }

    /** The product's main action: security scan (116), junk clean (115) or CPU cooling (114). */
    void onHeadButtonClick() {
        switch (HeaderViewFactory.productId) {
            case 116:
                startPluginScreen(getActivity(), "SecurityScanActivity", FROM_RESULT_PAGE);
                break;
            case 115:
                launchActivity(JunkManagerActivityProxy.getActivityCls(), 10);
                break;
            case 114:
                CoreCommonProxy.gotoCpuNormalActivity(getActivity(), 14);
                break;
            // Any other product id leaves the click without effect.
            default:
                break;
        }
    }

    Activity getActivityContext() {
        return getActivity();
    }

    Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Opens a class directly and carries the from value in the intent's from extra.
     */
    void launchActivity(Class<?> cls, int from) {
        startActivity(new Intent(getActivity(), cls).putExtra("from", from));
    }

    /** The cache clean card. */
    void openCacheClean(int from) {
        startPluginScreen(getActivity(), "CacheCleanActivity", from);
    }

    /** The phone boost card. */
    void openPhoneBoost() {
        startPluginScreen(getActivity(), "PhoneBoostActivity", FROM_RESULT_PAGE);
    }

    /** The notification clean card. */
    void openNotificationClean(Context context) {
        // Takes the context from the caller instead of the fragment's activity.
        startPluginScreen(context, "NotificationCleanActivity", FROM_RESULT_PAGE);
    }

    /** The battery saver card. */
    void openBatterySaver() {
        startPluginScreen(getActivity(), "BatterySaverActivity", FROM_RESULT_PAGE);
    }

    /** The memory (RAM) card. */
    void openMemory() {
        startPluginScreen(getActivity(), "MemoryActivity", FROM_RESULT_PAGE);
    }

    /**
     * Every plugin screen opens through the stub activity's intent for the named screen, with the
     * from value added as an extra.
     */
    private static void startPluginScreen(Context context, String screen, int from) {
        context.startActivity(PluginStubActivity.intentFor(context, screen).putExtra("from", from));
    }
}
