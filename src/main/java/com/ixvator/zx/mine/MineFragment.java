/*
 * Drives the Mine tab: it fills account name and avatar from the cached login record, keeps the
 * avatar in step with EventBus profile messages, and routes eight clickable views to screens,
 * dialogs or a toast. initData2 fills the title and icon lists, registers with EventBus and sets
 * isActive before the first refreshUserInfo; onDestroy clears isActive and unregisters, after
 * which refreshUserInfo does nothing. The photo field is shared by refreshUserInfo and handleInfo
 * and decides whether a sex change may swap the default avatar. Presenter callbacks arrive through
 * onSuccess and onError.
 */
package com.ixvator.zx.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.bean.ModifyInfoMessage;
import com.ixvator.zx.credential.CredentialActivity;
import com.ixvator.zx.contest.MyContestActivity;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.message.MessageActivity;
import com.ixvator.zx.mine.view.MineView;
import com.ixvator.zx.mine.presenter.MinePresenter;
import com.ixvator.zx.personal.PersonalActivity;
import com.ixvator.zx.personal.dialog.ConfirmDialog;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.PermissionHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {
    @BindView(R.id.iv_headpic)
    ImageView mIvHeadPic;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_learning_day_num)
    TextView mTvLearningDayNum;
    @BindView(R.id.tv_finish_course_num)
    TextView mTvFinishCourseNum;
    @BindView(R.id.tv_learning_time)
    TextView mTvLearningTime;
    @BindView(R.id.v_status)
    View mStatusView;
    private List<String> titles;
    private List<Integer> icons;
    private String photo;
    /**
     * Gate for refreshUserInfo: true from initData2 until onDestroy.
     */
    private boolean isActive;

    /**
     * Posts a MainInfoMessage of type 1007 on the default bus for its subscribers to act on.
     */
    @Override
    public void onSuccess() {
        EventBus.getDefault()
                .post(new MainInfoMessage(1007));
    }

    @Override
    protected void initData2() {
        // The null checks keep a repeated call from appending the two entries again.
        if (titles == null) {
            titles = new ArrayList<>();
            titles.add("我的课程");
            titles.add("我的考试");
        }
        if (icons == null) {
            icons = new ArrayList<>();
            icons.add(R.mipmap.icon_my_courses);
            icons.add(R.mipmap.icon_my_exams);
        }
        // EventBus rejects registering the same subscriber twice, so this must stay paired with
        // the unregister in onDestroy.
        EventBus.getDefault()
                .register(this);
        ImmersionBar.with(this)
                .statusBarView(mStatusView)
                .statusBarDarkFont(false)
                .init();
        // Set before the refresh below, which returns at once while isActive is false.
        isActive = true;
        refreshUserInfo();
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    /**
     * Redraws name and avatar from the cached LoginBean; it is a no-op when inactive, logged out,
     * or when the cache has no data.
     */
    public void refreshUserInfo() {
        if (isActive) {
            // User info is read from the cache only when AppContext.isLoggedIn() is true;
            // otherwise the views keep their layout defaults.
            if (AppContext.isLoggedIn()) {
                LoginBean loginBean =CacheManager.getInstance().getObject(LoginBean.class);
                if (loginBean != null && loginBean.getData() != null) {
                    String loginName = loginBean.getData().getLoginName();
                    // Kept in a field rather than a local so handleInfo's 1016 case can later tell
                    // whether a custom photo is shown.
                    photo = loginBean.getData().getPhoto();
                    String sex = loginBean.getData().getSex();
                    if (TextUtils.isEmpty(loginName)) {
                        // An empty name still overwrites the layout's default text, using a single
                        // space.
                        mTvAccount.setText(" ");
                    } else {mTvAccount.setText(loginName);
                    }
                    // Turning null into an empty string lets sex.equals run below without a null
                    // check.
                    sex = TextUtils.isEmpty(sex) ? "" : sex;
                    if (TextUtils.isEmpty(photo)) {
                        // Code "10" picks the girl default; any other value, including empty,
                        // picks the boy default.
                        if (sex.equals("10")) {
                            mIvHeadPic.setImageResource(R.mipmap.img_headpic_gril);
                        } else {
                            mIvHeadPic.setImageResource(R.mipmap.img_headpic_boy);
                        }
                    } else {
                        // The stored photo is a path appended to the fixed image host prefix, e.g.
                        // "/p/1.jpg" loads the prefix followed by "/p/1.jpg"; the girl image shows
                        // while loading and on failure whatever the sex.
                        ImageRequest request = ImageLoaderManager.getInstance().load("http://image.learning.example" + photo);
                        request.error(R.mipmap.img_headpic_gril);
                        request.placeholder(R.mipmap.img_headpic_gril);
                        request.into(mIvHeadPic);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches views; type 1009 carries a new photo path, 1016 a
     * new sex code, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInfo(ModifyInfoMessage messageEvent) {
        switch (messageEvent.getModifyInfoType()) {
            case 1009:
                // The field is overwritten even with an empty value, which later lets a 1016
                // message switch default avatars.
                photo=messageEvent.getParam();
                if (!TextUtils.isEmpty(photo)){
                    ImageRequest request = ImageLoaderManager.getInstance().load("http://image.learning.example" + photo);
                    request.error(R.mipmap.img_headpic_gril);
                    request.placeholder(R.mipmap.img_headpic_gril);
                    request.into(mIvHeadPic);
                }
                // Writing the path back into the cached LoginBean makes the next refreshUserInfo
                // show the same avatar.
                LoginBean loginBean = CacheManager.getInstance().getObject(LoginBean.class);
                if (loginBean != null && loginBean.getData() != null) {
                    loginBean.getData().setPhoto(photo);
                    CacheManager.getInstance().saveObject(loginBean);
                }
                break;
 case 1016:
                // A sex change only replaces the image when no custom photo is set; otherwise the
                // loaded photo stays.
                if (TextUtils.isEmpty(photo)) {
                    String sex = messageEvent.getParam();
                    if ("10".equals(sex)) {
                        mIvHeadPic.setImageResource(R.mipmap.img_headpic_gril);
                    } else {
                        mIvHeadPic.setImageResource(R.mipmap.img_headpic_boy);
                    }
                }
                break;
            default:
        }
    }@Override
                public void onError(ApiError exception) {
                    // Shows the error's message text as a toast.
                    ToastUtils.show(activity, exception.message);
                }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isActive is cleared so later refreshUserInfo calls do nothing, and unregistering stops
        // handleInfo from reaching views of a destroyed fragment.
        isActive = false;
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * On confirm, requests CALL_PHONE through PermissionHelper and, once granted, opens the dialer
     * prefilled with the service number; only the granted callback is handled here.
     */
    private void showCallDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "拨打客服电话4000000000", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The host is cast to AppCompatActivity, so hosting this fragment in any other
                // activity type throws here.
                PermissionHelper.getInstance().requestPermission((AppCompatActivity) getActivity(), Manifest.permission.CALL_PHONE, getResources().getString(R.string.permission_phone_toast), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Logout is only sent to the presenter after the user confirms the dialog.
     */
    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "确定要退出系统?", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                getPresenter().logout();
            }
        });
        dialog.show();
    }

    /**
     * Every id listed here needs a case below; a bound id with no case falls to default and does
     * nothing.
     */
    @OnClick({R.id.btn_person, R.id.btn_call_service, R.id.btn_about_us, R.id.btn_logout, R.id.iv_message, R.id.btn_coming_soon, R.id.btn_contest, R.id.btn_credential})
    public void onViewClicked(View view) {
        // Each case is wrapped in braces so the local intent variables do not clash.
        switch (view.getId()) {
            case R.id.btn_person: {
                Intent intent = new Intent(activity, PersonalActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_call_service: {
                showCallDialog();
            }
            break;
            case R.id.btn_about_us: {
                Intent intent = new Intent(activity, AboutUsActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_logout: {
                showLogoutDialog();
            }
            break;
            case R.id.iv_message: {
                Intent intent = new Intent(activity, MessageActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_coming_soon: {
                ToastUtils.show(activity, "功能尚未开发,敬请期待!");
            }
            break;
            case R.id.btn_contest: {
                Intent intent = new Intent(activity, MyContestActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_credential: {
                Intent intent = new Intent(activity, CredentialActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_main;
    }}
