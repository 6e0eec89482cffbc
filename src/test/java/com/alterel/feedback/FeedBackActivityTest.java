/*
 * Robolectric tests that drive the feedback screen as a user would: start it with the fragment's
 * keys as extras, type into fields, pick list items and attach images through the picker. Each
 * test then taps send and checks the toast, the result code and what the feedback server received.
 * setUp resets the two config singletons and opens a new server; every screen made through start
 * is kept so tearDown can destroy them all before stopping the server. A send finishes
 * asynchronously, so send polls the main looper until a toast appears instead of asserting right
 * after the click.
 */
package com.alterel.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.yh.android.security.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Every controller made through start, kept so tearDown destroys each screen even when a test
     * fails midway; a screen built directly is destroyed by its own test.
     */
    private final List<ActivityController<FeedBackActivity>> screens = new ArrayList<>();
    /**
     * New for each test; received holds the submissions in arrival order, and code and silent set
     * how it answers.
     */
    private FeedbackServer server;

    @Before
    public void setUp() throws Exception {
        // Nulls the static instance fields, so the next getInstance call in a test builds new
        // managers instead of reusing ones from an earlier test.
        ReflectionHelpers.setStaticField(ServiceConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UIConfigManager.class, "instance", null);
        server = new FeedbackServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<FeedBackActivity> screen : screens) {
            screen.destroy();
        }
        server.stop();
    }

    /** Starts the screen as another screen would: the fragment's keys as extras. */
    private FeedBackActivity start(Intent extras) {
        // The explicit component lets buildActivity create this activity, and putExtras copies the
        // given keys into the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtras(extras);
        // setup runs create, start, resume and visible, so the fragment's views exist when the
        // helper returns.
        ActivityController<FeedBackActivity> screen =
                Robolectric.buildActivity(FeedBackActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private FeedBackActivity withType(int type) {
        // Only KEY_TYPE is set; every other extra stays absent.
        return start(new Intent().putExtra(FeedbackFragment.KEY_TYPE, type));
    }

    private static FeedbackFragment fragment(Activity activity) {
        // The fragment is looked up at the activity's content container, so this cast holds only
        // while FeedbackFragment is placed there.
        return (FeedbackFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String hint(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getHint().toString();
    }

    /** Taps a row and picks an item of the list dialog it opens. */
    private static void choose(Activity activity, int rowId, int item) {
        activity.findViewById(rowId).performClick();
        // Picks from the latest alert dialog, which must be the list that the row's click just
        // opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown, so a missing validation dialog fails the
        // equality check instead of throwing.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB bitmap compressed at quality 90 yields real JPEG bytes of the given size
        // for the picker to hand back.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps an empty slot and answers the image picker it opens. */
    private static void attach(Activity activity, int slot, byte[] image) {
        // Tapping an empty slot must start the picker for a result; the next such intent is
        // expected to be a GET_CONTENT request.
        fragment(activity).getAddView(slot).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A URI ending in the slot number; the shadow resolver serves the image bytes when the
        // fragment opens it.
        Uri uri = Uri.parse("content://picker/" + slot);
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(image));
        // Answers the pending request with RESULT_OK and the URI as data, as the picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps send and waits for the toast that ends the send. */
    private static void send(Activity activity, int buttonId) throws InterruptedException {
        // Reset first, so a toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        activity.findViewById(buttonId).performClick();
        // Polls up to 500 rounds of 20 ms, about 10 s of real time, idling the main looper each
        // round so callbacks that the send posts there can run. If no toast appears, the loop just
        // ends and the caller's assertions fail.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private File cacheImage(int slot) {
        // The file the fragment uses for a slot's cached image, named by
        // FeedbackFragment.tempImageName.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(),
                FeedbackFragment.tempImageName(slot));
    }

    @Test
    public void generalFeedbackSendsTypeTextContactAndImagesThenCloses() throws Exception {
        FeedBackActivity activity = withType(0);
        // Item 0 of the question list is sent later as question 175.
        choose(activity, R.id.feedback_common_question_layoutid, 0);
        assertEquals(string(R.string.feedback_type_clean), text(activity, R.id.feedback_quetypeid));
        type(activity, R.id.edit_des, "junk stays");
        type(activity, R.id.edit_connect, "me@example.org");
        attach(activity, 0, jpeg(100, 80));
        attach(activity, 1, jpeg(120, 90));

        send(activity, R.id.btn_commit);

        assertEquals(string(R.string.feedback_tag_feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FeedbackServer.Feedback got = server.received.get(0);
        // Only the start of the content is checked, since content can carry text after what the
        // user typed, as the boost case in eachTypeSendsItsContentAndMethod shows.
        assertTrue(got.fields.get("content").startsWith("junk stays"));
        assertEquals("me@example.org", got.fields.get("contact"));
        assertEquals("feedback", got.fields.get("type"));
        assertEquals("feedback", got.fields.get("kind"));
        assertEquals("175", got.fields.get("question"));
        assertEquals(2, got.files.size());
        // A JPEG always begins with byte 0xFF; masking turns the signed byte -1 into 255, so this
        // checks that image1 holds JPEG data.
        assertEquals(0xFF, got.files.get("image1")[0] & 0xFF);
    }

    @Test
    public void appCommentShowsTheAppAndSendsAPick() throws Exception {
        // KEY_NAME names the app being rated; editor mode shows its own layout, and its labels
        // include that name.
        FeedBackActivity activity = start(new Intent()
                .putExtra(FeedbackFragment.KEY_NAME, "Notes")
                .putExtra(FeedbackFragment.KEY_TYPE, FeedbackFragment.MODE_EDITOR));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editor_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("Notes: leave comments", text(activity, R.id.editor_desc));
        assertEquals("Send to Notes", text(activity, R.id.editor_btn_commit));
        type(activity, R.id.editor_edit_des, "nice app");

        send(activity, R.id.editor_btn_commit);

        assertEquals(string(R.string.feedback_tag_feedback_success), ShadowToast.getTextOfLatestToast());
        // Editor mode sends the type pick, while general feedback sends feedback.
        assertEquals("pick", server.received.get(0).fields.get("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void misplacedFileReportNeedsReasonAndTypeBeforeSending() throws Exception {
        // Type 6 shows the deletion reason row. Sending needs a reason and then a file type, and
        // each missing one is reported by its own dialog before anything goes out.
        FeedBackActivity activity = withType(6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.file_delreason_layoutid).getVisibility());
        type(activity, R.id.edit_des, "photos gone");
        type(activity, R.id.edit_connect, "me@example.org");

        // A plain click rather than send, because validation fails at once and there is no toast
        // to wait for.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals(string(R.string.feedback_tag_feedback_nochoose_delreason), dialogMessage());
        choose(activity, R.id.file_delreason_layoutid, 0);
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals(string(R.string.feedback_tag_feedback_nochoose_deltype), dialogMessage());
        // Neither refused attempt reached the server.
        assertTrue(server.received.isEmpty());
        choose(activity, R.id.file_deltype_layoutid, 0);
        assertEquals("Photos", text(activity, R.id.file_deltype_text));

        send(activity, R.id.btn_commit);

        FeedbackServer.Feedback got = server.received.get(0);
        assertEquals("176", got.fields.get("question"));
        // The reason and the file type are sent as the chosen items' texts, not as their indexes.
        assertEquals("Deleted by junk clean", got.fields.get("mis_reason"));
        assertEquals("Photos", got.fields.get("mis_type"));
    }

    @Test
    public void imagesAreCachedScaledShownAndDeleted() throws Exception {
        // A leftover image file for slot 2 exists before the screen is created; starting the
        // screen must delete it.
        assertTrue(cacheImage(2).createNewFile());
        // Built outside the screens list because this test destroys the screen itself to check
        // cleanup.
        ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup();
        FeedBackActivity activity = screen.get();
        assertFalse(cacheImage(2).exists());

        attach(activity, 0, jpeg(1600, 800));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cacheImage(0).getPath(), size);
        // 1600x800 comes back as 600x300: both sides are divided by the same factor of 8/3, so the
        // 2:1 ratio is kept.
        assertEquals(600, size.outWidth);
        assertEquals(300, size.outHeight);
        assertFalse(fragment(activity).getAddView(0).isEmpty());
        // Filling slot 0 makes the next slot visible.
        assertEquals(View.VISIBLE, fragment(activity).getAddView(1).getVisibility());

        // a full slot drops its image when tapped
        fragment(activity).getAddView(0).performClick();
        assertTrue(fragment(activity).getAddView(0).isEmpty());
        assertFalse(cacheImage(0).exists());

        attach(activity, 1, jpeg(50, 50));
        // Destroying the screen deletes the cached image of a filled slot.
        screen.destroy();
        assertFalse(cacheImage(1).exists());
    }

    @Test
    public void aFourthImageIsRefused() {
        FeedBackActivity activity = withType(0);
        attach(activity, 0, jpeg(50, 50));
        attach(activity, 1, jpeg(50, 50));
        attach(activity, 2, jpeg(50, 50));
        // getTempImagePaths lists the cache paths by slot, so index 2 is the third image.
        assertTrue(new File(FeedbackFragment.getTempImagePaths(activity)[2]).exists());

        // Request code 3, one past slots 0 to 2, stands for a fourth image; the fragment answers
        // with the load-failure toast instead of storing it.
        fragment(activity).onActivityResult(3, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picker/0")));
        assertEquals(string(R.string.feedback_tag_feedback_load_image_fail),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastContactIsRememberedPerLanguage() throws Exception {
        // Type 18 preselects its question, as eachTypeSetsItsQuestionAndHint checks, so send needs
        // no choice from the list.
        FeedBackActivity activity = withType(18);
        type(activity, R.id.edit_des, "text");
        type(activity, R.id.edit_connect, "me@example.org");
        send(activity, R.id.btn_commit);
        // A new screen fills the contact field with the one sent last.
        assertEquals("me@example.org", text(withType(0), R.id.edit_connect));

        // After the selected language and country in service_config change, a new screen shows no
        // saved contact, so the contact is kept per language.
        RuntimeEnvironment.getApplication().getSharedPreferences("service_config", 0).edit()
                .putString("language_selected", "zh").putString("country_selected", "CN").commit();
        assertEquals("", text(withType(0), R.id.edit_connect));
    }

    @Test
    public void eachTypeSetsItsQuestionAndHint() {
        // Type 2 only sets the hint; its question stays unchosen, which is why
        // eachTypeSendsItsContentAndMethod picks one by hand.
        assertEquals(string(R.string.feedback_tag_feedback_question_hint_cpu),
                hint(withType(2), R.id.edit_des));
        // Each row gives a type, its expected question label and its expected description hint.
        int[][] cases = {
                {3, R.string.feedback_type_boost, R.string.feedback_type_boost_hint},
                {4, R.string.feedback_type_battery, R.string.feedback_type_battery_hint},
                {5, R.string.feedback_type_screenshot, R.string.feedback_type_screenshot_hint},
                {6, R.string.feedback_type_misfile, R.string.feedback_type_misfile_hint},
                {9, R.string.feedback_type_notify, R.string.feedback_type_notify_hint},
                {10, R.string.feedback_type_news, R.string.feedback_type_news_hint},
                {11, R.string.feedback_game_boost, R.string.feedback_type_gameboost_hint},
                {12, R.string.feedback_type_suggest, R.string.feedback_type_suggest_hint},
                {17, R.string.feedback_type_privacy, R.string.feedback_type_privacy_hint},
                {18, R.string.feedback_type_ad, R.string.feedback_type_ad_hint},
                {19, R.string.feedback_type_web, R.string.feedback_type_web_hint}};
        for (int[] c : cases) {
            FeedBackActivity activity = withType(c[0]);
            assertEquals("type " + c[0], string(c[1]), text(activity, R.id.feedback_quetypeid));
            assertEquals("type " + c[0], string(c[2]), hint(activity, R.id.edit_des));
            // The type's question is preselected, so a send needs no choice from the list.
            assertTrue(fragment(activity).currentBean.isChecked);
        }
        // Type 14 hides both the question row and the other-feedback text.
        FeedBackActivity full = withType(14);
        assertEquals(View.GONE, full.findViewById(R.id.feedback_common_layoutid).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.text_other_feedback).getVisibility());
    }

    @Test
    public void eachTypeSendsItsContentAndMethod() throws Exception {
        // The last played game list is appended to boost content: type 3 with the text slow sends
        // slow, a blank line, chess, and a blank line.
        RuntimeEnvironment.getApplication().getSharedPreferences("service_config", 0).edit()
                .putString("last_play_game_list", "chess").commit();
        // Each row gives a type, the expected kind field and the expected start of the content;
        // type 10 puts the KEY_TAG value news in hashes before the text.
        String[][] cases = {{"2", "cpu", "slow"}, {"3", "boost", "slow\n\nchess\n\n"},
                {"4", "battery", "slow"}, {"10", "feedback", "#news#slow"}};
        for (String[] c : cases) {
            FeedBackActivity activity = start(new Intent()
                    .putExtra(FeedbackFragment.KEY_TYPE, Integer.parseInt(c[0]))
                    .putExtra(FeedbackFragment.KEY_TAG, "news"));
            if ("2".equals(c[0])) {
                // Type 2 leaves its question unchosen, so one is picked before sending.
                choose(activity, R.id.feedback_common_layoutid, 0);
            }
            type(activity, R.id.edit_des, "slow");
            type(activity, R.id.edit_connect, "me@example.org");
            send(activity, R.id.btn_commit);
            // Takes the newest submission, because received keeps every send from the earlier loop
            // rounds.
            FeedbackServer.Feedback got = server.received.get(server.received.size() - 1);
            assertEquals(c[1], got.fields.get("kind"));
            assertTrue(c[0], got.fields.get("content").startsWith(c[2]));
        }
    }

    @Test
    public void missingFieldsShowTheirOwnMessageAndSendNothing() {
        FeedBackActivity activity = withType(0);
        View commit = activity.findViewById(R.id.btn_commit);
        // The checks run in order: content, then contact, then question type, and each click stops
        // at the first missing field.
        commit.performClick();
        assertEquals(string(R.string.feedback_tag_feedback_no_content), dialogMessage());

        type(activity, R.id.edit_des, "text");
        commit.performClick();
        // A missing contact is reported by a toast, while the other two missing fields are
        // reported by dialogs.
        assertEquals(string(R.string.feedback_tag_feedback_no_contact),
                ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_connect, "me@example.org");
        commit.performClick();
        assertEquals(string(R.string.feedback_tag_feedback_nochoose_quetype), dialogMessage());
        // Idles the looper so any queued send would have run before the test checks that nothing
        // arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void serverFailureShowsFailureAndAllowsRetry() throws Exception {
        // A nonzero answer code makes the send fail.
        server.code = 1;
        FeedBackActivity activity = withType(12);
        type(activity, R.id.edit_des, "text");
        type(activity, R.id.edit_connect, "me@example.org");
        send(activity, R.id.btn_commit);

        assertEquals(string(R.string.feedback_tag_feedback_fail), ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open, send is enabled again and the progress view is
        // hidden, so the user can retry.
        assertFalse(activity.isFinishing());
        assertTrue(((Button) activity.findViewById(R.id.btn_commit)).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void noAnswerWithinTheTimeoutShowsFailure() throws Exception {
        // The server never answers, so only the screen's own timeout can end the send.
        server.silent = true;
        FeedBackActivity activity = withType(12);
        type(activity, R.id.edit_des, "text");
        type(activity, R.id.edit_connect, "me@example.org");
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());

        // Moves the main looper's clock on by 39 s, which is enough for the timeout to fire
        // without any real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));

        assertEquals(string(R.string.feedback_tag_feedback_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
    }
}
