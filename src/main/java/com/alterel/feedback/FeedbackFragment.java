/*
 * Collects a feedback message, a contact and up to three images in an Android fragment, sends them
 * through LocalService and reacts to the server's answer. The static factories put a type, app
 * name, URL, tag or image paths into the argument bundle. onCreate reads that bundle, and
 * onCreateView then builds either the editor layout or the common layout and preselects a
 * question-type bean from FeedBackData according to feedbackType. Images picked in
 * onActivityResult are written as JPEG files into the cache directory under indexed names, which
 * getTempImagePaths later collects; those files are deleted both in onCreate and in onDestroy.
 * submit validates the input before sendFeedback starts a 39-second timeout message and disables
 * the button. handleResult cancels that timeout and either finishes the activity on code 0 or
 * re-enables the button.
 */
package com.alterel.feedback;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import client.core.model.Event;

import com.alterel.base.util.system.DimenUtils;
import com.alterel.base.util.ui.BimpUtil;
import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.DeviceUtils;
import com.alterel.hpsharelib.base.util.system.SystemUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.alterel.hpsharelib.ui.dlg.alert.MyAlertDialog;
import com.alterel.hpsharelib.ui.widget.BaseFragment;
import com.alterel.service.LocalService;
import com.alterel.ui.app.stat.MarketPickStat;
import com.cm.plugincluster.alterel.base.util.system.LanguageCountry;
import com.yh.android.security.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment {

    /**
     * feedbackType value that selects the editor layout; in this mode submit skips the contact and
     * question-type checks, and the event type becomes TYPE_PICK.
     */
    public static int MODE_EDITOR = 1;

    /**
     * Event types passed to LocalService; TYPE_PICK is used only when feedbackType equals
     * MODE_EDITOR.
     */
    public static String TYPE_FEEDBACK = "feedback";
    public static String TYPE_PICK = "pick";
    /**
     * Bundle keys shared by the factories and onCreate; KEY_TYPE is read with a default of 0 when
     * absent.
     */
    public static String KEY_TYPE = "pciks_editor";
    public static String KEY_NAME = "pciks_name";
    public static String KEY_URL = "pciks_url";
    /**
     * Wraps the last-played game list that sendFeedback appends for type 3, giving
     * "text\n\nlist\n\n".
     */
    public static String SEPARATOR = "\n\n";
    public static String KEY_TAG = "extra_tag";
    /**
     * Read only by restoreDraftFromArgs, which runs only when feedbackType is 5.
     */
    public static String KEY_PATH1 = ":path1";
    public static String KEY_PATH2 = ":path2";

    private EditText connectEdit;
    private TextView questionTypeText;
    private LinearLayout contentLayout;
    private String appName;
    private String appUrl;
    private View connectTypeLayout;
    private RelativeLayout commonLayout;
    private RelativeLayout questionLayout;
    /**
     * When true, the first image slot is hidden, the description is prefilled and sending goes
     * through sendUninstallFeedback instead of the per-type senders.
     */
    private boolean isUninstallFeedback = false;
    private String frequentAppName = "";
    /**
     * The question-type bean that submit validates; it starts as a fresh bean and is replaced by
     * applyBean or the per-type branches of initCommonViews, and some lookups can leave it null.
     */
    FeedBackDataBean currentBean = new FeedBackDataBean();
    /**
     * Stays 0 when no arguments were given, which falls through to the generic sendFeedback
     * branch.
     */
    private int feedbackType = 0;
    private String extraTag = "";
    private LinearLayout imageLayout;
    /**
     * Image paths taken from the arguments; sendFeedback uses them instead of the cache files only
     * for type 5.
     */
    private String imagePath1 = "";
    private String imagePath2 = "";
    /**
     * sendFeedback appends pendingSuffix once and then clears this flag, so a later send does not
     * repeat the suffix unless the flag is set again.
     */
    boolean hasPendingSuffix;
    String pendingSuffix;

    RelativeLayout delReasonLayout;
    RelativeLayout delTypeLayout;
    RelativeLayout gameBoostLayout;

    /**
     * Uses the application context from AppHolder because the fragment is not yet attached while
     * it is being constructed.
     */
    public FeedbackFragment() {
        super();
        Context context = com.ixvatra.security.AppHolder.getInstance().getApplicationContext();
        setTitle(context.getString(R.string.feedback_tag_feedback_i_want_to_talk));
    }

    /**
     * Replaces any existing arguments with type, URL and name; call it before the fragment is
     * added, because onCreate reads the bundle.
     */
    public static FeedbackFragment withArguments(final FeedbackFragment fragment,
            final String name, final String url, int type) {
        final Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_URL, url);
        args.putString(KEY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    public static FeedbackFragment create() {
        return new FeedbackFragment();
    }

    public static FeedbackFragment createWithType(int type) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The tag is later written into the message as "#tag#" when the type is 10.
     */
    public static FeedbackFragment createWithTag(int type, String extraTag) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_TAG, extraTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The paths are only read back when the type is 5, so any other type ignores them.
     */
    public static FeedbackFragment createWithPaths(int type, String path1, String path2) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_PATH1, path1);
        bundle.putString(KEY_PATH2, path2);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FeedbackFragment createForApp(String name, String url, int type) {
        return withArguments(new FeedbackFragment(), name, url, type);
    }

    /**
     * feedbackData has to exist before onCreateView, since every bean lookup there goes through
     * it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            appName = args.getString(KEY_NAME);
            appUrl = args.getString(KEY_URL);
            feedbackType = args.getInt(KEY_TYPE, 0);
            if (args.containsKey(KEY_TAG)) {
                extraTag = args.getString(KEY_TAG);
            }
        }
        feedbackData = new FeedBackData(getActivity());

        // Deletes cache images left by an earlier session so that getTempImagePaths cannot send
        // stale screenshots.
        clearTempImages(getActivity());
    }

    /**
     * Applies bean id 52 and then loads up to two images from the argument paths; if that bean is
     * missing, the images are not loaded either.
     */
    private void restoreDraftFromArgs(Bundle args) {
        FeedBackDataBean bean = feedbackData.getBeanById(52);
        if (bean != null) {
            applyBean(bean);
            currentBean.isChecked = true;

            imagePath1 = args.getString(KEY_PATH1);
            imagePath2 = args.getString(KEY_PATH2);
            if (!TextUtils.isEmpty(imagePath1)) {
                loadImageFromPath(imagePath1);
            }
            if (!TextUtils.isEmpty(imagePath2)) {
                loadImageFromPath(imagePath2);
            }
        }
    }

    private void applyDefaultBean() {
        FeedBackDataBean bean = feedbackData.getBeanById(51);
        if (bean != null) {
            applyBean(bean);
            currentBean.isChecked = true;
        }
    }

    /**
     * Decodes a thumbnail with 200 passed to BimpUtil and places it in slot 0 if that slot is
     * empty, otherwise reveals slot 1; with two paths, the first lands in slot 0 and the second in
     * slot 1.
     */
    public void loadImageFromPath(String path) {
        Bitmap thumbnailBitmap = BimpUtil.decodeFile(
                new File(path), 200);
        if (thumbnailBitmap != null) {

            if (imageAddView0.isEmpty()) {
                imageAddView0.setImage(thumbnailBitmap);
            } else {
                imageAddView1.show();
                imageAddView1.setImage(thumbnailBitmap);
            }
        }
    }

    /**
     * Indexes 0 to 2 match the three add views and the file names that getTempImagePaths reads.
     */
    public static void clearTempImages(Context ctx) {
        for (int i = 0; i < 3; i++) {
            clearTempImage(ctx, i);
        }
    }

    public static void clearTempImage(Context ctx, int index) {
        File file = new File(ctx.getCacheDir(), tempImageName(index));
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * For example, index 1 gives "cm_feedback_tmp_1.jpg" inside the cache directory.
     */
    public static String tempImageName(int index) {
        return "cm_feedback_tmp_" + index + ".jpg";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // The views must exist before the bean steps below, because applyBean writes into
        // questionTypeText and descEdit.
        final View content = inflater.inflate(R.layout.feedback_tag_fragment_feedback, container, false);

        progressBar = content.findViewById(R.id.progress);

        if (feedbackType == MODE_EDITOR) {
            setupEditorView(content);
        } else {
            initCommonViews(content);
        }

        // Type 5 runs after initCommonViews, so its bean and images go into the common layout's
        // views.
        if (feedbackType == 5) {
            restoreDraftFromArgs(getArguments());
        }

        if (12 == feedbackType
                || 13 == feedbackType
                || 14 == feedbackType) {
            applyDefaultBean();
        }

        // Runs for every type, but only types 6 and 9 find a sub-bean; for any other type nothing
        // changes.
        applyTypeBean(feedbackType);

        // Type 8 reveals the contact-type row, clears the contact hint and hides the common
        // question row before setupConnectType fills the choices.
        if (feedbackType == 8) {
            View layout = content.findViewById(R.id.edit_connect_type_layout);
            layout.setVisibility(View.VISIBLE);
            ((TextView) content.findViewById(R.id.edit_connect)).setHint("");
            content.findViewById(R.id.feedback_common_layoutid).setVisibility(View.GONE);

            setupConnectType(content);
        }
        return content;
    }

    /**
     * Looks up sub-bean 176 for type 6 or 263 for type 9 and applies it as checked; it does
     * nothing when feedbackData is null or no bean matches.
     */
    private void applyTypeBean(int feedbackType) {
        if (feedbackData == null) {
            return;
        }

        FeedBackDataBean bean = null;
        if (feedbackType == 6) {
            bean = feedbackData.getSubBeanById(176);
        } else if (feedbackType == 9) {
            bean = feedbackData.getSubBeanById(263);
        }

        if (bean != null) {
            applyBean(bean);
            currentBean.isChecked = true;
        }
    }

    /**
     * Editor mode hides the scroll view, shows the app icon from appUrl and a bold "name: " label,
     * hides the email view, and wires the commit button to the same commitListener as the common
     * layout.
     */
    private void setupEditorView(View content) {
        content.findViewById(R.id.editor_layout).setVisibility(View.VISIBLE);
        content.findViewById(R.id.scroll_view).setVisibility(View.GONE);
        AppIconImageView appIcon = content.findViewById(R.id.editor_icon);
        appIcon.setDefaultImageResId(R.drawable.market_dialog_editor_default);
        appIcon.build (appUrl, 0, false);

        TextView descView = content.findViewById(R.id.editor_desc);
        descView.setMaxLines(3);
        descView.setText(buildBoldLabel(appName,getResources()
                .getString(R.string.feedback_tag_market_editor_leave_comments)));

        content.findViewById(R.id.editor_email).setVisibility(View.GONE);
        Button commitBtn = content.findViewById(R.id.editor_btn_commit);
        commitBtn.setText(getResources().getString(R.string.feedback_tag_market_send_to, appName));
        commitBtn.setOnClickListener(commitListener);

        descEdit = content.findViewById(R.id.editor_edit_des);
        connectEdit = content.findViewById(R.id.editor_edit_connect);
    }

    /**
     * For example, label "Maps" and text "hi" give "Maps: hi" with characters 0 to 5 ("Maps: ") in
     * bold.
     */
    private SpannableString buildBoldLabel(String label, String txt) {
        String tag = label + ": ";
        SpannableString string = new SpannableString(tag + txt);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        string.setSpan(span, 0, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private void initCommonViews(View content) {
        commitLayout = content.findViewById(R.id.btn_commit);
        descEdit = content.findViewById(R.id.edit_des);
        commonLayout = content.findViewById(
                R.id.feedback_common_layoutid);
        questionLayout = content.findViewById(
                R.id.feedback_common_question_layoutid);
        questionTypeText = content.findViewById(
                R.id.feedback_quetypeid);
        delReasonLayout = content.findViewById(
                R.id.file_delreason_layoutid);
        delTypeLayout = content.findViewById(
                R.id.file_deltype_layoutid);
        gameBoostLayout = content.findViewById(
                R.id.feedback_gameboost_layoutid);
        contentLayout = content.findViewById(
                R.id.content_layout);
        imageLayout = content.findViewById(
                R.id.image_layout);

        // Each type branch picks its bean and copies its text ids into the question label and the
        // hint; types 10 and 11 use the lookup result without a null check, while 17 to 19 check
        // for null first.
        if (feedbackType == 2) {
            descEdit.setHint(R.string.feedback_tag_feedback_question_hint_cpu);
        } else if (feedbackType == 3) {
            currentBean = feedbackData.getBoostBean();
            questionTypeText.setText(getStringSafe(currentBean.contentid));
            descEdit.setHint(getStringSafe(currentBean.contentHintid));
        } else if (feedbackType == 4) {
            currentBean = feedbackData.getBatteryBean();
            questionTypeText.setText(getStringSafe(currentBean.contentid));
            descEdit.setHint(getStringSafe(currentBean.contentHintid));
        } else if (feedbackType == 10) {
            currentBean = feedbackData.getBeanById(168);
            currentBean.isChecked = true;
            questionTypeText.setText(getStringSafe(currentBean.contentid));
            descEdit.setHint(getStringSafe(currentBean.contentHintid));
        } else if (feedbackType == 11) {
            currentBean = feedbackData.getGameBoostBean();
            currentBean.isChecked = true;
            questionTypeText.setText(getStringSafe(currentBean.contentid));
            descEdit.setHint(getStringSafe(currentBean.contentHintid));
        } else if (feedbackType == 14) {
            commonLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            content.findViewById(R.id.text_other_feedback).setVisibility(View.GONE);
        } else if (17 == feedbackType) {
            currentBean = feedbackData.getPrivacyBean();
            if (currentBean != null) {
                currentBean.isChecked = true; //恒定为 true
                questionTypeText.setText(getStringSafe(currentBean.contentid));
                descEdit.setHint(getStringSafe(currentBean.contentHintid));
            }
        } else if (18 == feedbackType) {
            currentBean = feedbackData.getBeanById(455);
            if (currentBean != null) {
                currentBean.isChecked = true; //恒定为 true
                questionTypeText.setText(getStringSafe(currentBean.contentid));
                descEdit.setHint(getStringSafe(currentBean.contentHintid));
            }
        } else if (19 == feedbackType) {
            currentBean = feedbackData.getBeanById(493);
            if (currentBean != null) {
                currentBean.isChecked = true; // 恒定为 true
                questionTypeText.setText(getStringSafe(currentBean.contentid));
                descEdit.setHint(getStringSafe(currentBean.contentHintid));
            }
        }

        LinearLayout relativeLayout = content.findViewById(
                R.id.relative_layout);
        RelativeLayout emptyView = content.findViewById(R.id.empty_view);
        connectEdit = content.findViewById(R.id.edit_connect);
        commitLayout.setOnClickListener(commitListener);
        addText = content.findViewById(R.id.add_text2);

        // Each slot's id is set to its index, the same number that getAddView maps and that the
        // temp file names use.
        imageAddView0= content.findViewById(R.id.feed_add_0);
        imageAddView0.setId(0);
        imageAddView1 = content.findViewById(R.id.feed_add_1);
        imageAddView1.setId(1);
        imageAddView2 = content.findViewById(R.id.feed_add_2);
        imageAddView2.setId(2);

        imageAddView0.setOnFeedbackOperListener(feedbackOperListener);
        imageAddView1.setOnFeedbackOperListener(feedbackOperListener);
        imageAddView2.setOnFeedbackOperListener(feedbackOperListener);

        // The uninstall path hides the first image slot and its label and prefills the description
        // with the frequent app name.
        if (isUninstallFeedback) {
            imageAddView0.hide();
            content.findViewById(R.id.add_text2).setVisibility(View.GONE);
            descEdit.setText(getString(R.string.feedback_tag_feedback_apps_frequence_r1,
                    frequentAppName));

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    DeviceUtils.dip2px(getActivity(), 200), DeviceUtils.dip2px(getActivity(), 35));
            commitLayout.setLayoutParams(layoutParam);
        } else if (feedbackType == 14) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dip2px(getActivity(), 50));
            layoutParam.setMargins(DimenUtils.dp2px(getActivity(), 15), 0,DimenUtils.dp2px(getActivity(), 15), 0);
            commitLayout.setLayoutParams(layoutParam);
        } else {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    DeviceUtils.dip2px(getActivity(), 130), DeviceUtils.dip2px(getActivity(), 35));
            commitLayout.setLayoutParams(layoutParam);
        }
        // Prefill the last used contact
        LanguageCountry currentLanguageCountry = ServiceConfigManager.getInstance(getActivity())
            .getLanguageSelected(getActivity());
        // Two stores are kept apart: zh with CN reads the CN contact, and any other language reads
        // the email contact; the field stays empty if the stored value is empty.
        if (currentLanguageCountry.getLanguage().equals(LanguageCountry.LANGUAGE_OPTION_ZH)
                && currentLanguageCountry.getCountry().equals(LanguageCountry.COUNTRY_OPTION_CN)) {
            if (!TextUtils.isEmpty(ServiceConfigManager.getInstance(getActivity())
                    .getLastFeedbackContactForCn())) {
                connectEdit.setText(ServiceConfigManager.getInstance(getActivity())
                        .getLastFeedbackContactForCn());
            }
        } else {
            if (!TextUtils.isEmpty(ServiceConfigManager.getInstance(getActivity())
                    .getLastFeedbackContactForEmail())) {
                connectEdit.setText(ServiceConfigManager.getInstance(getActivity())
                        .getLastFeedbackContactForEmail());
            }
        }

        content.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentGlobalLayoutListener(this));
        // currentBean can be null after the type 17 to 19 lookups, so the visibility update is
        // skipped in that case.
        if (currentBean != null) {
            updateLayoutVisibility(currentBean);
        }

        // Each row listener receives this fragment and reaches its package-private fields and
        // methods.
        commonLayout.setOnClickListener(new CommonLayoutClickListener(this));

        questionLayout.setOnClickListener(new QuestionLayoutClickListener(this));

        delReasonLayout.setOnClickListener(new DelReasonClickListener(this));

        delTypeLayout.setOnClickListener(new DelTypeClickListener(this));

        gameBoostLayout.setOnClickListener(new GameBoostClickListener(this));
    }

    /**
     * The CN build hides the contact-type row; otherwise four choices are offered and the saved
     * index is shown only if it lies in 0..3.
     */
    private void setupConnectType(final View content) {
        connectTypeLayout = content.findViewById(R.id.edit_connect_type_layout);
        if (ConflictCommons.isCNVersion()) {
            connectTypeLayout.setVisibility(View.GONE);
        } else {
            connectTypes = new String[] {
                    "Whatsapp",
                    "Hangout",
                    "Line",
                    "Skype"
            };

            connectTypeText = content.findViewById(R.id.edit_connect_type_text);

            selectedConnectType = UIConfigManager.getInstance(getActivity()).
                    getFeedbackChooseConnectType();
            if (selectedConnectType >= 0 && selectedConnectType < connectTypes.length) {
                connectTypeText.setText(connectTypes[selectedConnectType]);
            }

            // The callback is registered only outside the CN build, when the contact-type row is
            // in use.
            feedbackData.setCallback(new FeedBackDataCallback(this));

            connectTypeLayout.setOnClickListener(new ConnectTypeClickListener(this));
        }
    }

    /**
     * Makes the bean current; the hint is replaced only while the description is empty, so text
     * already typed stays, and the row visibility follows the bean's flags.
     */
    void applyBean(FeedBackDataBean bean) {
        if (bean != null) {
            currentBean = bean;
            questionTypeText.setText(getStringSafe(currentBean.contentid));
            if (TextUtils.isEmpty(descEdit.getText().toString())) {
                descEdit.setHint(getStringSafe(currentBean.contentHintid));
            }
            updateLayoutVisibility(currentBean);
        }
    }

    /**
     * Starts InitThread only here, once the activity exists and onCreateView has built the views.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startInitTask();
    }

    private void startInitTask() {
        new InitThread(this).start();
    }
    /**
     * Maps a request code or slot index (0 to 2) to its add view; any other value yields null,
     * which onActivityResult checks.
     */
    final FeedbackAddView getAddView(int requestCode){

        switch (requestCode){
            case 0:
                return imageAddView0;
            case 1:
                return imageAddView1;
            case 2:
                return imageAddView2;
            default:
                return null;
        }
    }
    /**
     * Package-private so that the listener, thread and handler classes, which are built with this
     * fragment, can reach these views and data.
     */
    FeedBackData feedbackData;
    TextView addText;
    Button commitLayout;
    EditText descEdit;
    ProgressBar progressBar;
    FeedbackAddView imageAddView0;
    FeedbackAddView imageAddView1;
    private FeedbackAddView imageAddView2;
    String[] connectTypes;
    TextView connectTypeText;
    /**
     * -1 means no contact type has been chosen; isConnectTypeMissing treats that as missing only
     * while the row is visible.
     */
    int selectedConnectType = -1;

    FeedbackAddView.OnFeedbackOperListener feedbackOperListener = new FeedbackOperListener(this);

    View.OnClickListener commitListener = new CommitClickListener(this);

    /**
     * Checks run in order: an empty description, then a missing contact type, then an empty
     * contact (not required in editor mode), then the bean's checked and misfile fields; only the
     * first failure is reported.
     */
    final void submit() {
        if (TextUtils.isEmpty(descEdit.getEditableText().toString())) {
            showMessageDialog(getString(R.string.feedback_tag_feedback_no_content));
        } else if (isConnectTypeMissing()) {
            showMessageDialog(getString(R.string.feedback_tag_feedback_select_contact_type));
        } else if (TextUtils.isEmpty(connectEdit.getEditableText().toString()) &&
                feedbackType != MODE_EDITOR) {
            warnNoContact();
        } else if (feedbackType == MODE_EDITOR) {
            startStorageTask();
            sendFeedback();
        } else {
            // Returns silently in the common layout when there is no bean or the views were never
            // built.
            if (currentBean == null
                    || null == gameBoostLayout) {
                return;
            }

            boolean canSend = false;
            if (!currentBean.isChecked) {
                showMessageDialog(getString(R.string.feedback_tag_feedback_nochoose_quetype));
            } else {
                // A misfile bean needs both a delete reason and a delete type before it can be
                // sent.
                if (currentBean.isMisFile) {
                    if (TextUtils.isEmpty(currentBean.misFileReason)) {
                        showMessageDialog(getString(R.string.feedback_tag_feedback_nochoose_delreason));
                    } else if (TextUtils.isEmpty(currentBean.misFileType)) {
                        showMessageDialog(getString(R.string.feedback_tag_feedback_nochoose_deltype));
                    } else {
                        canSend = true;

                    }
                } else {
                    canSend = true;

                }
            }

            if (canSend) {
                startStorageTask();
                sendFeedback();
            }
        }
    }

    /**
     * True only when both the row and its text are visible and selectedConnectType is still -1.
     */
    private boolean isConnectTypeMissing() {
        if (connectTypeLayout != null && connectTypeLayout.getVisibility() == View.VISIBLE &&
                connectTypeText != null && connectTypeText.getVisibility() == View.VISIBLE &&
                selectedConnectType == -1) {
            return true;
        }

        return false;
    }

    /**
     * The storage thread starts only with read permission and mounted external storage; without
     * them the feedback is still sent.
     */
    private void startStorageTask() {
        if (SystemUtils.simpleCheckSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new StorageCopyThread(this).start();
        }
    }

    private void showMessageDialog(String message) {
        new MyAlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.feedback_tag_feedback_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.btn_ok), null)
                .show();
    }

    private void warnNoContact() {
        connectEdit.requestFocus();
        Toast.makeText(getActivity(), getActivity().getString(R.string.feedback_tag_feedback_no_contact),
                                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Removing message 0 first keeps repeated sends from stacking timeouts; handleResult removes
     * it again when an answer arrives.
     */
    private void sendFeedback() {
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 39 * 1000);
        progressBar.setVisibility(View.VISIBLE);
        String content = descEdit.getText().toString();
        if (feedbackType == 3) {
            String gameList = ServiceConfigManager.getInstance(com.ixvatra.security.AppHolder.getInstance())
                    .getLastPlayGameList();
            content += SEPARATOR;
            content += gameList;
            content = content + SEPARATOR;
        }
        // Type 10 prefixes the tag, so tag "abc" and text "hi" become "#abc#hi".
        if (feedbackType == 10) {
            content = "#" + extraTag + "#" + content;
        }
        if (hasPendingSuffix) {
            content = content + pendingSuffix;
            hasPendingSuffix = false;
        }
        String contact = connectEdit.getText().toString();

        String contactType = null;
        if (connectTypeText != null && connectTypeText.getVisibility() == View.VISIBLE) {
            contactType = connectTypeText.getText().toString();
        }

        // A visible contact type is prefixed, so "Skype" and "joe" become "Skype:joe".
        if (!TextUtils.isEmpty(contactType)) {
            contact = contactType + ":" + contact;
        }
        // Remember the contact for next time
        LanguageCountry currentLanguageCountry = ServiceConfigManager.getInstance(getActivity())
            .getLanguageSelected(getActivity());
        // The same language test as in initCommonViews chooses which contact store is written, so
        // the prefill reads back what was saved here.
        if (currentLanguageCountry.getLanguage().equals(LanguageCountry.LANGUAGE_OPTION_ZH)
                && currentLanguageCountry.getCountry().equals(LanguageCountry.COUNTRY_OPTION_CN)) {
            if (!contact.equals(ServiceConfigManager.getInstance(getActivity())
                    .getLastFeedbackContactForCn())) {
                ServiceConfigManager.getInstance(getActivity())
                        .setLastFeedbackContactForCn(connectEdit.getText().toString());
            }
        } else {
            if (!contact.equals(ServiceConfigManager.getInstance(getActivity())
                    .getLastFeedbackContactForEmail())) {
                ServiceConfigManager.getInstance(getActivity())
                        .setLastFeedbackContactForEmail(connectEdit.getText().toString());
            }
        }

        if (feedbackType == MODE_EDITOR){
            MarketPickStat.report(4);
        }
        if (isUninstallFeedback) {
            String eventType = feedbackType == MODE_EDITOR ? TYPE_PICK : TYPE_FEEDBACK;
            //反馈事件
            LocalService.sendUninstallFeedback(getActivity(), content, contact, eventType);
        } else if (feedbackType == 2) {
            LocalService.sendCpuFeedback(getActivity(), content, contact, getTempImagePaths(getActivity()),
                    TYPE_FEEDBACK, currentBean);

        } else if (feedbackType == 3) {
            LocalService.sendBoostFeedback(getActivity(), content, contact, getTempImagePaths(getActivity()),
                    TYPE_FEEDBACK, currentBean);

        } else if (feedbackType == 4) {
            LocalService.sendBatteryFeedback(getActivity(), content, contact, getTempImagePaths(getActivity()),
                    TYPE_FEEDBACK, currentBean);

        } else if (feedbackType == 5) {
          LocalService.sendFeedback(getActivity(), content, contact, buildImagePaths(imagePath1,imagePath2),
                  (feedbackType == MODE_EDITOR) ? TYPE_PICK : TYPE_FEEDBACK, currentBean);
        } else {
            String eventType = feedbackType == MODE_EDITOR ? TYPE_PICK : TYPE_FEEDBACK;
            LocalService.sendFeedback(getActivity(), content, contact, getTempImagePaths(getActivity()),
                            eventType, currentBean);
        }
        if (commitLayout != null) {
            // The button stays disabled after sending. handleResult re-enables it only on an empty,
            // unreadable or non-zero response.
            commitLayout.setEnabled(false);
        }
        // Saves the chosen contact type so that setupConnectType can restore it next time.
        if (selectedConnectType != -1) {
            UIConfigManager.getInstance(getActivity()).
                    setFeedbackChooseConnectType(selectedConnectType);
        }
    }

    /**
     * Always returns three entries; a slot is null when its cache file is missing or empty, so a
     * single image in slot 1 gives [null, path, null].
     */
    public static String[] getTempImagePaths(Context ctx) {
        String[] paths = new String[3];
        for (int i = 0 ; i < 3; i++) {
            File file = new File(ctx.getCacheDir(), tempImageName(i));
            if (file != null && file.exists() && file.length() > 0) {
                paths[i] = file.getAbsolutePath();
            }
        }
        return paths;
    }

    /**
     * The third entry stays null because only two argument paths exist.
     */
    public static String[] buildImagePaths(String path1,String path2) {
        String[] paths = new String[3];
        paths[0] = path1;
        paths[1] = path2;
        return paths;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * requestCode is the slot index and resultCode is not checked; a null intent or URI returns
     * without a toast, while a code outside 0..2 or a failed save shows the failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        InputStream is = null;
        Uri uri = intent.getData();
        ContentResolver resolver = getActivity().getContentResolver();
        try {
            if (requestCode >= 0 && requestCode < 3) {
                is = resolver.openInputStream(uri);
                // saveImageToCache closes the first stream, so reassigning is leaves only the
                // thumbnail stream for the finally block to close.
                if (saveImageToCache(is, requestCode)) {
                    File thumbnailFile = new File(getActivity().getCacheDir(),
                            tempImageName(requestCode));
                    is = new FileInputStream(thumbnailFile);
                    // The thumbnail is decoded from the cached copy with 200 passed to BimpUtil;
                    // if decoding fails, it returns without a toast and the cached file remains.
                    Bitmap thumbnailBitmap = BimpUtil.decodeStream(is, 200);
                    if (thumbnailBitmap != null) {

                         FeedbackAddView current = getAddView(requestCode);

                        if (current != null) {
                            current.setImage(thumbnailBitmap);
                        }
                    } else {
                        return;
                    }
                    return;
                }
            }
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.feedback_tag_feedback_load_image_fail),
                    Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.feedback_tag_feedback_load_image_fail),
                    Toast.LENGTH_SHORT).show();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes with 600 passed to BimpUtil and closes the input whether or not that works; returns
     * false if decoding fails or writing throws.
     */
    private boolean saveImageToCache(InputStream in, int index) {
        Bitmap bmp = BimpUtil.decodeStream(in, 600);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bmp != null) {
            // Deletes the old file for this slot before writing, so the slot holds only the newest
            // image.
            clearTempImage(getActivity(), index);
            FileOutputStream os = null;
            try {
                File file = new File(getActivity().getCacheDir(),
                        tempImageName(index));
                file.createNewFile();
                os = new FileOutputStream(file);
                // JPEG at quality 90; the stream is closed in finally before the caller reopens
                // the file.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The bitmap is recycled after compressing because only the file is used
                // afterwards.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy while getActivity is still available for finding the cache
        // directory.
        clearTempImages(getActivity());
        super.onDestroy();
    }

    @Override
    public void onEventInUiThread(Event event) {
        if (event instanceof FeedbackResultEvent) {
            handleResult((FeedbackResultEvent) event);
        }
    }

    /**
     * Canceled events return before the timeout is removed; the timeout is removed before the
     * visibility check, so a hidden fragment still stops it.
     */
    private void handleResult(FeedbackResultEvent event) {
        if (event.isCanceled()) {
            return;
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
        }
        if (!isVisible() || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // An empty response counts as a failure: it shows a toast, reports false and re-enables
        // the button for another try.
        if (event == null || TextUtils.isEmpty(event.getResponse())) {
            Toast.makeText(getActivity(), getString(R.string.feedback_tag_feedback_fail),
                    Toast.LENGTH_SHORT).show();
            reportResult(false);
            if (commitLayout != null) {
                commitLayout.setEnabled(true);
            }
            return;
        }
        try {
            // The "code" field decides the outcome: {"code":0} succeeds, {"code":3} fails, and a
            // missing field throws JSONException, which takes the failure path.
            JSONObject response = new JSONObject(event.getResponse());
            int resultCode = response.getInt("code");
            if (resultCode == 0) {
                if (isUninstallFeedback) {
                    Toast.makeText(getActivity(), getString(R.string.feedback_tag_uninst_feedback_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.feedback_tag_feedback_success),
                            Toast.LENGTH_SHORT).show();
                }
                // The host must be a FeedBackActivity, otherwise this cast throws; it finishes
                // after reporting success.
                FeedBackActivity activity = (FeedBackActivity) getActivity();
                activity.onFeedbackSuccess();
                reportResult(true);
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), getString(R.string.feedback_tag_feedback_fail),
                        Toast.LENGTH_SHORT).show();
                reportResult(false);
                if (commitLayout != null) {
                    commitLayout.setEnabled(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.feedback_tag_feedback_fail),
                    Toast.LENGTH_SHORT).show();
            reportResult(false);
            if (commitLayout != null) {
                commitLayout.setEnabled(true);
            }
        }
    }

    void reportResult(boolean success) {
        new FeedbackReporter().setSuccess(success).report();
    }

    /**
     * isGameBoost takes precedence over isMisFile; the delete reason and type rows appear only for
     * a misfile bean, and the description and images stay visible in every case.
     */
    private void updateLayoutVisibility(FeedBackDataBean bean) {
        if (bean.isGameBoost) {
            delReasonLayout.setVisibility(View.GONE);
            delTypeLayout.setVisibility(View.GONE);
            gameBoostLayout.setVisibility(View.GONE);

            descEdit.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        } else if (bean.isMisFile) {
            delReasonLayout.setVisibility(View.VISIBLE);
            delTypeLayout.setVisibility(View.VISIBLE);
            gameBoostLayout.setVisibility(View.GONE);

            descEdit.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            delReasonLayout.setVisibility(View.GONE);
            delTypeLayout.setVisibility(View.GONE);
            gameBoostLayout.setVisibility(View.GONE);

            descEdit.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception from the lookup, such as an unknown id, gives "" so that labels and hints are
     * left blank.
     */
    final String getStringSafe(int id) {
        try {
            return getResources().getString(id);
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Field initializers run when the fragment is constructed, so the handler exists before any
     * send.
     */
    private Handler timeoutHandler = new FeedbackTimeoutHandler(this);
}
