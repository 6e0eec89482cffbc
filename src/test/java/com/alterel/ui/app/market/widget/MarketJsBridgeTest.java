/*
 * Calls each JavaScript bridge method of the market web page the way page script would, building
 * on MarketPageTestBase, which opens the page by type and extras and returns the bridge registered
 * under a given name (null when the page registers no bridge by that name). The tests judge each
 * call by its side effects. Those are the next started intent and the last loaded URL, including
 * javascript: callbacks pushed back to the page. They also include the download plugin stub's
 * records, dialogs, toasts, the clipboard and files written to disk. Calls that finish on worker
 * threads are waited for with await, which keeps idling the main looper so posted results arrive.
 * Packages are installed and made resolvable through the package manager shadow so install checks
 * and launches can find them.
 */
package com.alterel.ui.app.market.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadState;
import com.cm.plugincluster.spec.CommanderManager;
import com.cm.plugincluster.spec.ICommander;
import com.cm.plugincluster.stub.PluginStubActivity;
import com.plug.download.DownloadPluginStub;
import com.plug.upload.PictureServerStub;
import com.yh.android.security.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** The page's bridge calls, called as the page would call them. */
@RunWith(RobolectricTestRunner.class)
public class MarketJsBridgeTest extends MarketPageTestBase {
    /**
     * Polls up to 100 times at 50 ms intervals, about five seconds, idling the main looper each
     * round so results posted from background threads get delivered; the final assert fails the
     * test if the condition never became true.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * Adds the package and a launcher entry for it, so both install checks and launching by
     * package name succeed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), pkg);
    }

    @Test
    public void variantsChooseBridgeNameAddressTitleAndTitleBar() {
        // Type 0 registers the bridge as cm_web_app and loads URL unchanged; type 1 keeps that
        // bridge but appends device info, a language and an install flag as query parameters.
        open(0, new Intent().putExtra("app_web_title", "Detail"));
        assertNotNull(js("cm_web_app"));
        assertNull(js("android"));
        assertEquals(URL, shadowWeb().getLastLoadedUrl());

        open(1);
        assertNull(js("android"));
        String url = shadowWeb().getLastLoadedUrl();
        assertTrue(url, url.startsWith(URL + "?deviceInfo=%7B") && url.endsWith("&isinstall=false"));
        assertTrue(url, url.contains("&language="));

        // Types and expected titles pair up by index: the first five show a title bar with the
        // given text, and for type 15 that text comes from share_title; the remaining types hide
        // the bar, except type 4, whose bar is not checked.
        int[] types = { 10, 15, 16, 19, 20, 8, 17, 18, 21, 4 };
        String[] titles = { "Tips", "Shared", "Community", "News", "11.11 Sale", null, null, null, null, null };
        for (int i = 0; i < types.length; i++) {
            open(types[i], new Intent().putExtra("share_title", "Shared"));
            assertNotNull(js("android"));
            View titleBar = activity.findViewById(R.id.firewall_call_linear_title);
            if (titles[i] != null) {
                assertEquals(titles[i], ((TextView) activity.findViewById(R.id.custom_title_txt)).getText().toString());
            } else if (types[i] != 4) {
                assertEquals(View.GONE, titleBar.getVisibility());
            }
        }
        // The loop ends on type 4, which was opened without share_text, so its URL starts with
        // share=0 before the language parameter.
        assertTrue(shadowWeb().getLastLoadedUrl().startsWith(URL + "?share=0&language="));
        // Opened this time without share_title, type 15 hides the right-hand layout of the title
        // bar.
        open(15);
        assertEquals(View.GONE, activity.findViewById(R.id.right_layout).getVisibility());
    }

    @Test
    public void feedbackBoostLoginAndWizardLeaveForTheirScreens() {
        // One-element holder so the anonymous commander can pass back the parameters it was
        // invoked with.
        final Object[][] login = new Object[1][];
        // Records its arguments and returns true, so the test can check that the login call passes
        // the activity as its first parameter.
        CommanderManager.register(1048680, new ICommander() {
            @Override
            public Object invoke(int commandId, Object... params) {
                login[0] = params;
                return Boolean.TRUE;
            }
        });
        open(0);
        js("cm_web_app").toFeedback();
        idle();
        // idle runs before each check so work the bridge posts to the main thread has happened
        // before nextStarted reads the intent.
        assertEquals("com.alterel.feedback.FeedBackActivity", nextStarted().getComponent().getClassName());
        js("cm_web_app").toBoost();
        idle();
        assertEquals("boost", nextStarted().getStringExtra(PluginStubActivity.EXTRA_SCREEN));
        js("cm_web_app").toLoginOrRegister();
        idle();
        assertEquals(activity, login[0][0]);
        js("cm_web_app").webaction("cm://wizard?action_type=3");
        idle();
        Intent wizard = nextStarted();
        assertEquals("wizard", wizard.getStringExtra(PluginStubActivity.EXTRA_SCREEN));
        assertEquals(3, wizard.getIntExtra("action_type", 0));
        js("cm_web_app").toFinishAct();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recommendedAppOpensItsStoreLink() {
        // Type 8 registers the android bridge; with rcmd_action_type 2, dorcmd starts a view of
        // the link given in rcmd_gp_url.
        open(8, new Intent().putExtra("rcmd_action_type", 2).putExtra("rcmd_gp_url", "market://details?id=x"));
        js("android").dorcmd();
        idle();
        assertEquals("market://details?id=x", nextStarted().getDataString());
    }

    @Test
    public void downloadStatesDecideStartOpenResumeAndRetry() {
        open(0);
        MarketWebViewWrapper.LocalJSNotify page = js("cm_web_app");
        DownloadPluginStub plugin = DownloadPluginStub.getInstance();
        // The test looks only at the state records the plugin stub keeps for this URL, not at any
        // transfer.
        String url = "http://127.0.0.1:1/states.apk";
        page.downloadapp("States", url, "", "com.example.states");
        // With no record for the package, the call starts a download, leaving state 1 in the stub.
        assertEquals(1, plugin.queryByPackage("com.example.states").getState());

        // A state 3 record that carries a path makes the same call open that file instead of
        // downloading again.
        DownloadState done = new DownloadState(3);
        done.setPath("/sdcard/states.apk");
        plugin.setState(url, done);
        page.downloadapp("States", url, "", "com.example.states");
        assertEquals("/sdcard/states.apk", plugin.lastOpened);

        // A state 5 record is started over, back to state 1.
        plugin.setState(url, new DownloadState(5));
        page.downloadapp("States", url, "", "com.example.states");
        assertEquals(1, plugin.queryByUrl(url).getState());

        // A state 4 record brings up a dialog first, and the download restarts once its positive
        // button is clicked.
        plugin.setState(url, new DownloadState(4));
        page.downloadapp("States", url, "", "com.example.states");
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, plugin.queryByUrl(url).getState());

        // With an active wifi connection, a state 7 record is likewise restarted to state 1.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        plugin.setState(url, new DownloadState(7));
        page.downloadapp("States", url, "", "com.example.states");
        assertEquals(1, plugin.queryByUrl(url).getState());
    }

    @Test
    public void downloadOrOpenDownloadsAndPushesStateToThePage() {
        open(0);
        String url = "http://127.0.0.1:1/dl.apk";
        // For a package that is not installed, the call queues a task that keeps the package name;
        // updateDownloadState then calls onDownloadStateChange in the page with the package, state
        // 1 and 0.
        js("cm_web_app").downloadOrOpen("com.example.dl", "Dl", "", url);
        assertEquals("com.example.dl", DownloadPluginStub.getInstance().tasks.get(url).pkgName);
        js("cm_web_app").updateDownloadState("com.example.dl");
        idle();
        assertEquals("javascript:onDownloadStateChange('com.example.dl',1,0)", shadowWeb().getLastLoadedUrl());

        // Once the package is installed and launchable, the same call starts it instead of
        // downloading.
        install("com.example.open");
        js("cm_web_app").downloadOrOpen("com.example.open", "Open", "", url);
        assertEquals("com.example.open", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void installChecksAndOpeningApps() throws Exception {
        install("com.example.a");
        install("com.facebook.katana");
        open(0, new Intent().putExtra("pkg_name", "com.example.a"));
        MarketWebViewWrapper.LocalJSNotify page = js("cm_web_app");
        // checkInstall takes a JSON array of package names and answers with a JSON object mapping
        // each name to whether it is installed.
        JSONObject installed = new JSONObject(page.checkInstall("[\"com.example.a\",\"com.example.b\"]"));
        assertTrue(installed.getBoolean("com.example.a"));
        assertFalse(installed.getBoolean("com.example.b"));
        assertFalse(page.isPkInstall("com.example.b"));

        // Facebook links are sent to the installed Facebook package set up above.
        page.openFacebook("https://www.facebook.com/x");
        assertEquals("com.facebook.katana", nextStarted().getPackage());
        page.openMarket("market://details?id=y");
        assertEquals("market://details?id=y", nextStarted().getDataString());
        // startCMActivityWithParams passes its second argument as special_type and sets from to 5.
        assertTrue(page.startCMActivityWithParams(PluginStubActivity.class.getName(), "7"));
        Intent started = nextStarted();
        assertEquals(5, started.getIntExtra("from", 0));
        assertEquals("7", started.getStringExtra("special_type"));
        page.startCMActivity("com.example.Screen");
        assertEquals("com.example.Screen", nextStarted().getComponent().getClassName());
        page.onGo2CmActivity("com.example.a", "com.example.a.Other");
        assertEquals("com.example.a.Other", nextStarted().getComponent().getClassName());

        // Because pkg_name was given when the page opened, openInstallApp launches that package's
        // launcher entry and then finishes the page.
        page.openInstallApp();
        assertEquals("com.example.a.Main", nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOpensNoUnexportedScreenByPackageAndClass() {
        open(0);
        // Naming this app's own package with the plugin stub class is refused: the call returns
        // false and nothing is started.
        assertFalse(js("cm_web_app").onGo2CmActivity(activity.getPackageName(), PluginStubActivity.class.getName()));
        assertNull(nextStarted());
    }

    @Test
    public void deviceInfoAndAppData() throws Exception {
        // Writes 300 bytes into the sns folder of a chat app's external data directory;
        // getJunkSizeData reports that size under key "1" and 0 under key "5".
        File sns = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.chat/sns");
        sns.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sns, "a"))) {
            out.write(new byte[300]);
        }
        open(0);
        MarketWebViewWrapper.LocalJSNotify page = js("cm_web_app");
        JSONObject device = new JSONObject(page.getDeviceinfo());
        assertEquals("104", device.getString("mid"));
        assertEquals(2, device.getInt("deviceType"));
        JSONObject data = new JSONObject(page.getCMData());
        assertEquals(1, data.getLong("time"));
        assertEquals(0, data.getJSONArray("list").length());
        JSONObject junk = new JSONObject(page.getJunkSizeData("com.example.chat"));
        assertEquals(300, junk.getLong("1"));
        assertEquals(0, junk.getLong("5"));
    }

    @Test
    public void shareCallsReachTheirTargets() {
        install("com.facebook.katana");
        open(0);
        MarketWebViewWrapper.LocalJSNotify page = js("cm_web_app");
        // Share type 2 opens a Twitter intent URL with the text as its url parameter, type 1 goes
        // to the installed Facebook app, and an unknown type 9 returns false.
        assertTrue(page.share(2, "d", "hello", "s", ""));
        assertEquals("https://twitter.com/intent/tweet?url=hello", nextStarted().getDataString());
        assertTrue(page.share(1, "d", "hello", "s", ""));
        assertEquals("com.facebook.katana", nextStarted().getPackage());
        assertFalse(page.share(9, "d", "hello", "s", ""));
        page.toFBShare("http://127.0.0.1/p", "t");
        // toFBShare always ends in a chooser rather than a fixed target.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void shortcutShareScoreAndPicturesUseThePictureServer() throws Exception {
        // A temp folder holds a copy of a sample picture and is served by PictureServerStub; the
        // same file is the download source, the picked upload and the byte-for-byte reference.
        File folder = Files.createTempDirectory("pictures").toFile();
        File picked = new File(folder, "pick.png");
        Files.copy(Paths.get("run/pictures/cooler-icon.png"), picked.toPath());
        final PictureServerStub server = new PictureServerStub(folder);
        String base = server.start();
        try {
            open(4, new Intent().putExtra("share_text", "t"));
            final MarketWebViewWrapper.LocalJSNotify page = js("android");
            // createHtmlBox fetches the icon in the background and calls createSuccess in the page
            // when done; isCreateHtmlBox then finds the shortcut by its title.
            page.createHtmlBox(URL, base + "/pick.png", "Box");
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "javascript:createSuccess()".equals(shadowWeb().getLastLoadedUrl());
                }
            });
            assertTrue(page.isCreateHtmlBox("Box"));

            page.updatesharedata("Subject", base + "/pick.png", "msg", "http://127.0.0.1/l");
            // sharescore fetches the share picture set by updatesharedata and ends by showing a
            // dialog, which is what the poll waits for.
            page.sharescore();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });

            // The upload call first starts a picker; the picked file is sent to base/up and the
            // page's onOk gets a JSON string holding code and url.
            page.webViewJsUploadImg(base + "/up", "onFail", "onOk");
            Intent picker = nextStarted();
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowWeb().getLastLoadedUrl().startsWith("javascript:onOk(");
                }
            });
            String ok = shadowWeb().getLastLoadedUrl();
            // The URL has the form javascript:onOk("..."); "javascript:onOk(" is 16 characters and
            // the last character is the closing parenthesis, so what remains is the quoted
            // argument. Wrapping it in brackets lets JSONArray unquote it before it is parsed as
            // an object.
            JSONObject answer = new JSONObject(new JSONArray("[" + ok.substring(16, ok.length() - 1) + "]").getString(0));
            assertEquals(0, answer.getInt("code"));
            String stored = answer.getString("url");

            // Nothing answers on port 1 of loopback here, so the upload fails and onFail is called
            // with no arguments.
            page.webViewJsUploadImg("http://127.0.0.1:1/up", "onFail", "onOk");
            shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "javascript:onFail()".equals(shadowWeb().getLastLoadedUrl());
                }
            });

            // The file is saved under the app's Pictures folder, named by the URL's last path
            // segment; the poll waits until it has content before comparing bytes.
            page.webViewJsDownloadImg(stored);
            File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    Uri.parse(stored).getLastPathSegment());
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return saved.length() > 0;
                }
            });
            assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(saved.toPath()));
        } finally {
            // Runs even when an assertion fails, so the server thread never outlives the test.
            server.stop();
        }
    }

    @Test
    public void pageHandledBackAndCopiedCode() {
        // On type 23, after webViewJsHandleBack, the back key goes to the page as Android_BackKey
        // instead of walking history or closing.
        open(23);
        js("cm_web_app").webViewJsHandleBack();
        shadowWeb().setCanGoBack(true);
        activity.onBackPressed();
        assertEquals("javascript: Android_BackKey()", shadowWeb().getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // The code lands on the clipboard as the first item of the primary clip, and a Copied
        // toast confirms it.
        js("cm_web_app").copyExchangeCode("CODE7");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
