/*
 * Runs a contest sign-up form that collects name, sex, birthday, phone, optional email, school,
 * grade and, where the contest has groups, a group, then validates the input and passes it to the
 * presenter, either as a new application or as an update when the intent marks a reapply. initData
 * reads the intent extras and the cached login. initView then prefills the form from that login
 * and asks the presenter for the groups and, on reapply, for the saved application. The presenter
 * answers through the SignupView callbacks, which fill groupList and the form. The birthday
 * picker, the grade picker and the group popup share mFlContent's foreground: each show dims it
 * and each dismiss clears it. A successful submit opens ContestApplyResultActivity, posts an
 * ApplySuccessMessage, asks ActivityStack to finish ContestCheckActivity and finishes this screen.
 */
package com.ixvator.zx.contest;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.contest.adapter.ContestGroupListAdapter;
import com.ixvator.zx.contest.bean.ApplySuccessMessage;
import com.ixvator.zx.contest.bean.ContestApplyResultBean;
import com.ixvator.zx.contest.bean.ContestGradeBean;
import com.ixvator.zx.contest.bean.ContestGroupBean;
import com.ixvator.zx.contest.bean.ContestInfoBean;
import com.ixvator.zx.contest.presenter.ContestApplyPresenter;
import com.ixvator.zx.contest.view.SignupView;
import com.ixvator.zx.util.DateUtils;
import com.ixvator.zx.util.EmailValidator;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.widget.SeparatorPhoneEditView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContestApplyActivity extends BaseMvpActivity<ContestApplyPresenter> implements SignupView {

    @BindView(R.id.btn_man)
    RadioButton mBtnMan;
    @BindView(R.id.btn_woman)
    RadioButton mBtnWoman;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.et_phone)
    SeparatorPhoneEditView mEtPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_school)
    EditText mEtSchool;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.iv_group)
    ImageView mIvGroup;
    @BindView(R.id.iv_birthday)
    ImageView mIvBirthday;
    @BindView(R.id.iv_grade)
    ImageView mIvGrade;
    @BindView(R.id.layout_group)
    LinearLayout mLayoutGroup;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.divider_group)
    View mDividerGroup;
    @BindView(R.id.layout_notice)
    LinearLayout mNoticeLayout;

    /**
     * Built on the first birthday tap and reused on later taps; its dismiss listener clears the
     * dim.
     */
    private com.bigkoo.pickerview.view.TimePickerView timePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView gradePicker;
    /**
     * Group id sent on submit. Only the popup's confirm button or showContestInfo sets it, so
     * tapping a row alone leaves it unchanged.
     */
    private String selectedGroupId;
    /**
     * The grade's index in grade_array, as a string; for example the third entry gives "2". Set by
     * the grade picker or by showContestInfo.
     */
    private String selectedGradeId;
    /**
     * Index into groupList of the highlighted row. It is -1 until a row is tapped or restored, and
     * the popup's confirm ignores -1.
     */
    private int selectedGroupIndex = -1;
    private LoginBean loginUser;
    /**
     * Stays "" when the intent lacks the extra, so loadGroups and loadContestInfo receive ""
     * rather than null.
     */
    private String contestId = "";
    /**
     * contestInfoId and competitionSignupId are filled only by showContestInfo. On reapply,
     * validateAndSubmit refuses to submit while either one is empty.
     */
    private String contestInfoId = "";
    private String contestPic;
    private String competitionSignupId = "";
    /**
     * Set from the intent. It decides whether initView loads the saved application and whether
     * submitApply calls reapplyContest or applyContest.
     */
    private boolean isReapply = false; // 是否重新报名
    private ContestGroupListAdapter groupAdapter;
    /**
     * courseNum and courseId are not used by the form; they are only passed from the incoming
     * intent to the result screen.
     */
    private int courseNum;
    private String courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected ContestApplyPresenter createPresenter() {
        return new ContestApplyPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is read only when present, so a missing one keeps the field's default: "" for
        // the ids, false for the flag, null for the strings and 0 for the count.
        if (getIntent().hasExtra("contest_id")) {
            contestId = getIntent().getStringExtra("contest_id");
        }
        if (getIntent().hasExtra("contest_reapply")) {
            isReapply = getIntent().getBooleanExtra("contest_reapply", false);
        }
        if (getIntent().hasExtra("contest_pic")) {
            contestPic = getIntent().getStringExtra("contest_pic");
        }
        if (getIntent().hasExtra("contest_course_num")) {
            courseNum = getIntent().getIntExtra("contest_course_num", 0);
        }
        if (getIntent().hasExtra("contest_course_id")) {
            courseId = getIntent().getStringExtra("contest_course_id");
        }
        // May be null, in which case fillUserInfo leaves the fields empty.
        loginUser = CacheManager.getInstance().getObject(LoginBean.class);
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder titleBuilder = new TitleBar.Builder(this);
        titleBuilder.setTitleColor(Color.WHITE);
        titleBuilder.setLeftIcon(R.drawable.ic_back_gray_m);
        titleBuilder.setLeftIconSize(ViewUtils.dpToPx(12.0F));
        titleBuilder.setTitle(getResources().getString(R.string.apply));
        titleBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContestApplyActivity.this.finish();
            }
        });
        titleBuilder.build();

        // Fits the title bar under a white status bar with dark icons; keyboardEnable lets the
        // layout adjust when the soft keyboard opens.
        ImmersionBar.with(this).titleBar(findViewById(R.id.title_bar_layout)).statusBarColor(android.R.color.white).statusBarDarkFont(true).keyboardEnable(true).init();

        // Starts with the foreground clear; only the pickers raise the dim.
        resetForeground();
        // Sent before the saved application is requested. Whether its reply arrives first decides
        // if showContestInfo can restore the saved group.
        requestGroupList();
        // Builds gradeList synchronously before loadContestInfo is called, so showContestInfo can
        // always match the saved grade against it.
        initGradeList();
        // Fills in the login values first; on reapply, showContestInfo later overwrites name,
        // phone and email with the saved values.
        fillUserInfo();

        if (isReapply) {
            getPresenter().loadContestInfo(contestId);
        }
    }

    /**
     * Clears old field errors and reads the trimmed values. It then checks them in order: name,
     * birthday, phone, email, school, grade, the reapply ids and the group. The first failure
     * shows a toast, focuses that field and returns without submitting.
     */
    private void validateAndSubmit() {
        mEtName.setError(null);
        mEtPhone.setError(null);
        mEtEmail.setError(null);
        mEtSchool.setError(null);
        String name = mEtName.getText().toString().trim();
        // Sex is sent as a code, "10" for man and "20" for woman, the same codes showContestInfo
        // reads back; with neither button checked it stays "10". The two buttons share the radio
        // group, so at most one of them is checked.
        String sex = "10";
        if (mBtnWoman.isChecked()) {
            sex = "20";
        }
        if (mBtnMan.isChecked()) {
            sex = "10";
        }
        String birthday = mTvBirthday.getText().toString().trim();
        // The phone is read through the view's getPhoneCode, and it is this value that must pass
        // isPhoneValid and is sent.
        String phone = mEtPhone.getPhoneCode().trim();
        String email = mEtEmail.getText().toString().trim();
        String school = mEtSchool.getText().toString().trim();
        if (!isNameValid(name)) {
            ToastUtils.show(this, "姓名不能为空");
            mEtName.requestFocus();
            return;
        }
        // The birthday text stays empty until a picker confirm or showContestInfo sets it.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.show(this, "生日不能为空");
            mTvBirthday.requestFocus();
            return;
        }
        if (!isPhoneValid(phone)) {
            ToastUtils.show(this, "请确认手机号是否正确");
            mEtPhone.requestFocus();
            return;
        }
        if (!isEmailValid(email)) {
            ToastUtils.show(this, "请确认输入的邮箱地址是否正确");
            mEtEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(school)) {
            ToastUtils.show(this, "学校不能为空");
            mEtSchool.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(selectedGradeId)) {
            ToastUtils.show(this, "请选择相应的年级");
            mTvGrade.requestFocus();
            return;
        }
        // If the info load failed or has not returned yet, both ids are still "" and the submit is
        // blocked.
        if (isReapply && (TextUtils.isEmpty(contestInfoId) || TextUtils.isEmpty(competitionSignupId))) {
            ToastUtils.show(this, "获取已报名信息失败，请退出重试");
            return;
        }
        // A group is required only when showGroups stored at least one group. After a failed or
        // empty load groupList stays null, the check is skipped and selectedGroupId is sent as
        // null.
        if (groupList != null && TextUtils.isEmpty(selectedGroupId)) {
            ToastUtils.show(this, "请选择相应的分组");
            mTvGroup.requestFocus();
            return;
        }
        submitApply(name, sex, birthday, phone, email, school, selectedGradeId, selectedGroupId);
    }

    /**
     * The last two parameters shadow the fields of the same name and receive the same values. A
     * reapply also passes contestInfoId and competitionSignupId to identify the existing record.
     */
    private void submitApply(String name, String sex, String birthday, String phone, String email, String school, String selectedGradeId, String selectedGroupId) {
        if (isReapply) {
            getPresenter().reapplyContest(contestId, contestInfoId, competitionSignupId, name, sex, birthday, phone, email, school, selectedGradeId, selectedGroupId);
        } else {
            getPresenter().applyContest(contestId, name, sex, birthday, phone, email, school, selectedGradeId, selectedGroupId);
        }

    }

    /**
     * Each grade's id is its array index, so the first entry gets 0. Reordering grade_array
     * changes which saved grade showContestInfo restores.
     */
    private void initGradeList() {
        String[] grades = getResources().getStringArray(R.array.grade_array);
        gradeList = new ArrayList<>();
        for (int i = 0; i < grades.length; i++) {
            ContestGradeBean gradeBean = new ContestGradeBean(i, grades[i]);
            gradeList.add(gradeBean);
        }
    }

    /**
     * The reply comes back through showGroups, or through showGroupError on failure.
     */
    private void requestGroupList() {
        getPresenter().loadGroups(contestId);
    }

    /**
     * Each field is set only when the cached value is non-empty, and the cursor is placed after
     * the text.
     */
    private void fillUserInfo() {
        if (loginUser != null) {
            String userName = loginUser.getData().getRealName();
            if (!TextUtils.isEmpty(userName)) {
                mEtName.setText(userName);
                mEtName.setSelection(userName.length());
            }

            String userPhone = loginUser.getData().getMobile();
            if (!TextUtils.isEmpty(userPhone)) {
                mEtPhone.setText(userPhone);
                mEtPhone.setSelection(userPhone.length());
            }

            String userEmail = loginUser.getData().getEmail();
            if (!TextUtils.isEmpty(userEmail)) {
                mEtEmail.setText(userEmail);
                mEtEmail.setSelection(userEmail.length());
            }
        }
    }

    /**
     * 验证邮件地址是否合法，为空时视为合法
     */

    private boolean isEmailValid(String email) {
        // The email field is optional, so an empty value passes; any other value is judged by
        // EmailValidator.
        if (TextUtils.isEmpty(email)) {
            return true;
        }
        return EmailValidator.isValid(email);
    }

    /**
     * 验证姓名是否合法，不能为空
     */
    private boolean isNameValid(String name) {
        return !TextUtils.isEmpty(name);
    }

    /**
     * 验证手机号码是否合法，不能为空
     */
    private boolean isPhoneValid(String phone) {
        // The phone must be exactly 11 characters and start with "1". A "1" followed by ten digits
        // passes; a 10-character string fails. Whether the characters are digits is not checked
        // here.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            return false;
        }
        return true;
    }

    /**
     * Taps on the submit button or on any picker field also hide the soft keyboard, after the
     * action has run. iv_submit_del only hides the notice panel.
     */
    @OnClick({R.id.iv_submit_del, R.id.tv_submit, R.id.tv_birthday, R.id.iv_birthday, R.id.tv_grade, R.id.iv_grade, R.id.tv_group, R.id.iv_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_submit_del:
                mNoticeLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                validateAndSubmit();
                ViewUtils.hideKeyboard(this, mTvGroup);
                break;
            case R.id.iv_birthday:
            case R.id.tv_birthday:
                showBirthdayPicker();
                ViewUtils.hideKeyboard(this, mTvBirthday);
                break;
            case R.id.tv_grade:
            case R.id.iv_grade:
                showGradePicker();
                ViewUtils.hideKeyboard(this, mTvGrade);
                break;
            case R.id.tv_group:
            case R.id.iv_group:
                showGroupPicker();
                ViewUtils.hideKeyboard(this, mTvGroup);
                break;
            default:
                break;
        }
    }

    /**
     * Alpha 0 makes the foreground fully transparent. The null check covers a layout that sets no
     * foreground.
     */
    private void resetForeground() {
        if (mFlContent.getForeground() != null) {
            mFlContent.getForeground().setAlpha(0);
        }
    }

    private PopupWindow groupPopup;
    private ArrayList<ContestGradeBean> gradeList;
    private ArrayList<ContestGroupBean> groupList;

    /**
     * Shows the date picker, which limits birthdays to the range from its start date up to today
     * and writes the chosen date into mTvBirthday.
     */
    private void showBirthdayPicker() {
        // The range end is taken when the picker is first built, and the picker opens at that
        // date.
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            // The selection callback writes the date formatted by formatSlashDate. The
            // minute-level format is used only for the debug log.
            com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(ContestApplyActivity.this, (Date date, View v) -> {//选中事件回调
                LogUtils2.debug("mPvTime", "onTimeSelect " + DateUtils.formatMinute(date));
                mTvBirthday.setText(DateUtils.formatSlashDate(date));
            });
            timePickerBuilder.setLayoutRes(R.layout.pickerview_custom_dual_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                    tvConfirm.setOnClickListener(view -> {
                        // Confirm calls returnData() before dismiss(), while cancel only dismisses.
                        // The birthday text is set by the selection callback, which only
                        // returnData() fires.
                        timePicker.returnData();
                        timePicker.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> timePicker.dismiss());
                }
            });
            timePickerBuilder.setLineSpacingMultiplier(2.5F);
            timePickerBuilder.isAlphaGradient(true);
            timePickerBuilder.setDividerColor(getResources().getColor(R.color.colorPrimary));
            timePickerBuilder.setItemVisibleCount(6);
            // Shows only the year, month and day columns; the hour, minute and second columns are
            // hidden.
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            timePickerBuilder.setDate(endDate);
            timePickerBuilder.setRangDate(startDate, endDate);
            timePickerBuilder.setContentTextSize(14);
            timePickerBuilder.setTextColorCenter(getResources().getColor(R.color.color_666c78));
            timePickerBuilder.setTextColorOut(getResources().getColor(R.color.color_999999));
            timePickerBuilder.setOutSideCancelable(true);
            timePickerBuilder.isCyclic(false);
            timePickerBuilder.isCenterLabel(false);
            timePickerBuilder.isDialog(false);
            timePicker = timePickerBuilder.build();
            // Lifts the picker container by the navigation bar height so the bar does not cover
            // it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) timePicker.getDialogContainerLayout().getLayoutParams();
            params.bottomMargin = ImmersionBar.getNavigationBarHeight(this);
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            timePicker.setOnDismissListener(dialog -> {
                //dialog dismiss
                resetForeground();
            });

        }
        // Shows the picker and then dims the foreground; the dismiss listener set above clears the
        // dim.
        timePicker.show();
        dimForeground();
    }

    private void dimForeground() {
        if (mFlContent.getForeground() != null) {
            // 153 of 255 sets the foreground to 60 percent opacity.
            mFlContent.getForeground().setAlpha(153);
        }

    }


    private void showGradePicker() {
        // gradeList is normally built in initView, so this runs only if it is still null.
        if (gradeList == null) {
            initGradeList();
        }
        if (gradePicker == null) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder gradePickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(ContestApplyActivity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (gradeList != null) {
                        // options1 is an index into gradeList, the same list passed to setPicker
                        // below, so the two must stay in the same order.
                        ContestGradeBean gradeBean = gradeList.get(options1);
                        String gradeText = gradeBean.getPickerViewText();
                        mTvGrade.setText(gradeText);
                        selectedGradeId = String.valueOf(gradeBean.getId());
                    }
                }
            });
            gradePickerBuilder.setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gradePicker.returnData();
                            gradePicker.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            gradePicker.dismiss();
                        }
                    });
                }
            });
            gradePickerBuilder.setLineSpacingMultiplier(2.5F);
            gradePickerBuilder.isAlphaGradient(true);
            gradePickerBuilder.setDividerColor(getResources().getColor(R.color.colorPrimary));
            gradePickerBuilder.setItemVisibleCount(6);
            gradePickerBuilder.setContentTextSize(14);
            gradePickerBuilder.setTextColorCenter(getResources().getColor(R.color.color_666c78));
            gradePickerBuilder.setTextColorOut(getResources().getColor(R.color.color_999999));
            gradePickerBuilder.setOutSideCancelable(true);
            gradePickerBuilder.isCenterLabel(false);
            gradePickerBuilder.isDialog(false);
            gradePickerBuilder.setOutSideCancelable(true);
            gradePicker = gradePickerBuilder.build();

            // The picker gets gradeList once, when it is built, and keeps that list on later
            // opens.
            gradePicker.setPicker(gradeList);
            gradePicker.setOnDismissListener(dialog -> {
                //dialog dismiss
                resetForeground();
            });
        }
        gradePicker.show();
        dimForeground();
    }

    private void showGroupPicker() {
        // If the groups have not arrived, asks for them again while the popup still opens,
        // possibly empty.
        if (groupList == null) {
            requestGroupList();
        }
        if (groupPopup == null) {
            View popView = View.inflate(this, R.layout.pickerview_single_options, null);
            // In this layout tv_cancel only closes the popup, while tv_confirm applies the
            // highlighted row. Tapping a row only changes the highlight and selectedGroupIndex.
            popView.findViewById(R.id.tv_cancel).setOnClickListener(v -> groupPopup.dismiss());
            popView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                // With nothing highlighted, confirm only closes the popup.
                if (groupList != null && selectedGroupIndex != -1) {
                    ContestGroupBean groupBean = groupList.get(selectedGroupIndex);
                    if (groupBean != null) {
                        selectedGroupId = groupBean.getId();
                        mTvGroup.setText(groupBean.getGroupName());
                    }
                }
                groupPopup.dismiss();
            });
            RecyclerView rvGroup = popView.findViewById(R.id.rv_groups);
            rvGroup.setLayoutManager(new LinearLayoutManager(this));
            groupAdapter = new ContestGroupListAdapter();
            // Marks only the tapped bean as selected and all others as unselected, records the
            // index, then resets the adapter data so the highlight redraws.
            groupAdapter.setBaseOnItemClickListener(position -> {
                if (groupList != null && groupList.size() > 0) {
                    for (int i = 0; i < groupList.size(); i++) {
                        if (i == position) {
                            selectedGroupIndex = i;
                            groupList.get(i).setSelect(true);
                        } else {
                            groupList.get(i).setSelect(false);
                        }
                    }
                    groupAdapter.setData(groupList);
                }
            });
            rvGroup.setAdapter(groupAdapter);
            // groupList may still be null at this point.
            groupAdapter.setData(groupList);
            // The popup is full width and 200dp high.
            groupPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(200.0F));
            // A background is set together with focusable and outside-touchable so that tapping
            // outside closes the popup.
            groupPopup.setBackgroundDrawable(new BitmapDrawable());
            groupPopup.setFocusable(true);
            groupPopup.setOutsideTouchable(true);
            groupPopup.setAnimationStyle(R.style.WindowStyle);
            groupPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            groupPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            groupPopup.setOnDismissListener(() -> {
                //dialog dismiss
                resetForeground();
            });

        }
        // An open popup is closed before it is shown again at the bottom of mTvGroup's window.
        if (groupPopup.isShowing()) {
            groupPopup.dismiss();
        }
        groupPopup.showAtLocation(mTvGroup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        dimForeground();
    }

    @Override
    public void showContestInfo(ContestInfoBean contestInfoBean) {
        if (contestInfoBean != null) {
            contestInfoId = contestInfoBean.getId();
            competitionSignupId = contestInfoBean.getCompetitionSignupId();
            mEtName.setText(contestInfoBean.getName());
            // Checking a sex button here unchecks the other one through their radio group, so the
            // restored value is the one validateAndSubmit sends.
            if ("10".equals(contestInfoBean.getSex())) {
                if (!mBtnMan.isChecked()) {
                    mBtnMan.setChecked(true);
                }
            } else if ("20".equals(contestInfoBean.getSex())) {
                if (!mBtnWoman.isChecked()) {
                    mBtnWoman.setChecked(true);
                }
            }
            mTvBirthday.setText(contestInfoBean.getBirthday());
            mEtPhone.setText(contestInfoBean.getPhone());
            mEtEmail.setText(contestInfoBean.getEmail());
            mEtSchool.setText(contestInfoBean.getSchool());

            LogUtils2.debug("GroupBean", "bean.getGrade()=" + contestInfoBean.getGrade());
            // Compares the saved grade string with String.valueOf of each index, so a saved "3"
            // selects the fourth entry. With no match the grade stays unselected and
            // validateAndSubmit asks for it.
            if (gradeList != null && gradeList.size() > 0) {
                LogUtils2.debug("GroupBean", "mContestGradeBeans != null && mGroupBeans.size() > 0");
                for (ContestGradeBean gradeBean : gradeList) {
                    LogUtils2.debug("GroupBean", "bean.getGrade()=" + contestInfoBean.getGrade() + ",gradeBean.getId()=" + gradeBean.getId());
                    if (String.valueOf(gradeBean.getId()).equals(contestInfoBean.getGrade())) {
                        String gradeText = gradeBean.getPickerViewText();
                        mTvGrade.setText(gradeText);
                        selectedGradeId = String.valueOf(gradeBean.getId());
                        break;
                    }
                }
            }

            // Runs only if groups have already arrived; if showGroups comes after this, no group
            // is preselected.
            if (!TextUtils.isEmpty(contestInfoBean.getGroupId())) {
                if (groupList != null && groupList.size() > 0) {
                    for (int i = 0; i < groupList.size(); i++) {
                        // Every row is reset on each pass, so only rows whose id matches the saved
                        // group stay selected.
                        if (groupList.get(i).getId().equals(contestInfoBean.getGroupId())) {
                            selectedGroupIndex = i;
                            mTvGroup.setText(groupList.get(i).getGroupName());
                            selectedGroupId = contestInfoBean.getGroupId();
                            groupList.get(i).setSelect(true);
                        } else {
                            groupList.get(i).setSelect(false);
                        }
                    }
                    // The adapter exists only after the popup has been opened once.
                    if (groupAdapter != null) {
                        groupAdapter.setData(groupList);
                    }
                }
            }

        }

    }

    @Override
    public void showApplyResult(ContestApplyResultBean contestApplyResultBean) {
        Intent intent = new Intent(this, ContestApplyResultActivity.class);
        if (contestApplyResultBean != null) {
            intent.putExtra("contest_result", contestApplyResultBean.isStatus());
        } else {
            if (isReapply) {
                intent.putExtra("contest_result", true);
            }
        }
        intent.putExtra("contest_id", contestId);
        intent.putExtra("contest_pic", contestPic);
        intent.putExtra("contest_course_num", courseNum);
        intent.putExtra("contest_course_id", courseId);
        startActivity(intent);
        // Posted so subscribers can react to the sign-up for this contestId before this screen and
        // the check screen are finished.
        EventBus.getDefault().post(new ApplySuccessMessage(contestId));
        ActivityStack.getInstance().finishActivity(ContestCheckActivity.class);
        finish();
    }

    @Override
    public void showInfoError(ApiError apiError) {
        LogUtils2.error(ContestApplyActivity.class.getSimpleName(), apiError.message);
        ToastUtils.show(this, "获取已报名信息失败");
    }

    @Override
    public void showApplyError(ApiError apiError) {
        // Shows the server's message when one is present, otherwise a generic failure text.
        ToastUtils.show(this, apiError != null && !TextUtils.isEmpty(apiError.message) ? apiError.message : "报名失败，请稍后重试。");
    }

    @Override
    public void showGroupError(ApiError apiError) {
        // A failed group load only hides the group row and its divider, so no group is asked for.
        mLayoutGroup.setVisibility(View.GONE);
        mDividerGroup.setVisibility(View.GONE);
    }

    @Override
    public void showGroups(List<ContestGroupBean> groupBeans) {
        if (groupBeans != null && !groupBeans.isEmpty()) {
            mLayoutGroup.setVisibility(View.VISIBLE);
            mDividerGroup.setVisibility(View.VISIBLE);
            groupList = new ArrayList<>();
            groupList.addAll(groupBeans);
            // A popup opened before this reply has an adapter with no rows; it gets the groups now.
            if (groupAdapter != null) {
                groupAdapter.setData(groupList);
            }
        }
    }
}
