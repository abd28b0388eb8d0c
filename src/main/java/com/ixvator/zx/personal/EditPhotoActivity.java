/*
 * Shows the current avatar full-screen and lets the user replace it from the gallery or the
 * camera, then uploads and saves it. Tapping the select-photo view opens a two-item list dialog.
 * Item 0 starts a gallery pick with request code 11, and item 1 opens the PictureSelector camera
 * with request code 909. onActivityResult turns either result into a file path and passes it to
 * uploadPhoto, which hands the file to the ProfileRequest presenter. onUploadSuccess keeps the
 * returned URL in photoUrl and asks the presenter to update the profile. onPhotoUpdated then
 * broadcasts that same URL and closes the screen, so the update step must follow a successful
 * upload.
 */
package com.ixvator.zx.personal;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.ModifyInfoMessage;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.personal.dialog.ListDialog;
import com.ixvator.zx.personal.request.ProfileRequest;
import com.ixvator.zx.personal.view.AvatarView;
import com.ixvator.zx.util.ImageUtils;
import com.ixvator.zx.util.StorageUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditPhotoActivity extends BaseMvpActivity<ProfileRequest> implements AvatarView {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Built on the first showPickerDialog call and reused after that, so pickOptions must already
     * be filled by initData.
     */
    private ListDialog pickerDialog;
    private List<String> pickOptions;
    /**
     * Set by onUploadSuccess and read by onPhotoUpdated, which broadcasts it once the profile
     * update succeeds.
     */
    private String photoUrl;
    /**
     * Avatar path from the launching intent, appended to the image host when loading;
     * onActivityResult declares a local with the same name that hides this field.
     */
    private String photoPath;
    /**
     * Only the exact value "10" selects the man default picture; any other value, including null,
     * selects the woman default.
     */
    private String gender;
    private String userId;

    private void showPickerDialog() {
        if (pickerDialog == null) {
            // The position indexes pickOptions: 0 is the first entry added in initData and 1 the
            // second; any other position does nothing.
            pickerDialog = new ListDialog(this, pickOptions, position -> {
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 11 is the one matched in onActivityResult to handle the
                        // gallery result.
                        startActivityForResult(intent, 11);
                        break;
                    }
                    case 1: {
                        openCamera();
                        break;
                    }
                }
            });
        }
        pickerDialog.show();
    }

    /**
     * With needCompress the output always goes to one fixed file name in the image cache, so each
     * compressed upload overwrites the last one. Any exception, such as a null path, is printed
     * and shown as an upload failure; no upload starts.
     */
    private void uploadPhoto(final String path, final boolean needCompress) {
        try {
            File file;
            if (needCompress) {
                // Compresses at quality 80 into one fixed file name in the image cache, and
                // uploads the file at the path that compressImage returns.
                String tempPath = ImageUtils.compressImage(path, StorageUtils.getImagesCachePath() + File.separator + "head_temp_compress.jpg", 80);
                file = new File(tempPath);
            } else {
                file = new File(path);
            }
            // The upload is asynchronous, and its outcome arrives in onUploadSuccess or
            // onUploadError.
            getPresenter().uploadAvatar(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(EditPhotoActivity.this, "上传失败，请稍后重试!");
        }
    }

    @Override
    protected void initData() {
        // The guard keeps a repeated initData from adding duplicate entries, and the order matters
        // because dialog positions 0 and 1 map to these entries.
        if (pickOptions == null) {
            pickOptions = new ArrayList<>();
            pickOptions.add("相册");
            pickOptions.add("拍照");
        }

        photoPath = getIntent().getStringExtra("photo");
        gender = getIntent().getStringExtra("gender");
        userId = getIntent().getStringExtra("userId");

        // A null or empty path falls back to a bundled default drawable and does not send a
        // network request.
        if (TextUtils.isEmpty(photoPath)) {
            if ("10".equals(gender)) {
                mPhotoView.setImageResource(R.drawable.default_head_pic_man);
            } else {
                mPhotoView.setImageResource(R.drawable.default_head_pic_woman);
            }
        } else {
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.example" + photoPath);
            // The error and placeholder images are both the man default, whatever the gender extra
            // holds.
            imageRequest.error(R.drawable.default_head_pic_man);
            imageRequest.placeholder(R.drawable.default_head_pic_man);
            imageRequest.into(mPhotoView);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected ProfileRequest createPresenter() {
        return new ProfileRequest();
    }

    public void openCamera() {
        // The camera result comes back with request code 909. The image is already compressed at
        // quality 80 into the image cache under a name like head_<millis>.jpg, which is why
        // onActivityResult uploads it with needCompress false.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PictureImageEngine())
                .isCompress(true)
                .compressQuality(80)
                .compressSavePath(StorageUtils.getImagesCachePath())
                .setOutputCameraPath(StorageUtils.getImagesCachePath())
                .renameCompressFile("head_" + System.currentTimeMillis() + ".jpg")
                .forResult(909, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

    @OnClick({R.id.ll_back, R.id.tv_select_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_select_photo:
                showPickerDialog();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mTvTitle.setText("个人头像");
    }

    @Override
    public void onUploadSuccess(UploadBean bean) {
        // A null bean or an empty URL counts as a failed upload, so no profile update is sent.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            photoUrl = bean.getUrl();
            getPresenter().updateInfo(photoUrl, userId);
        } else {
            ToastUtils.showToast(EditPhotoActivity.this, "上传失败，请稍后重试!");
        }
    }

    @Override
    public void onUploadError(ApiError error) {
        ToastUtils.showToast(EditPhotoActivity.this, error.message);
    }

    @Override
    public void onPhotoUpdated() {
        ToastUtils.showToast(EditPhotoActivity.this, "修改成功!");
        // The message carries the uploaded URL so that subscribers can refresh the avatar without
        // reloading.
        EventBus.getDefault().post(new ModifyInfoMessage(1009, photoUrl));
        finish();
    }

    @Override
    public void onUpdatePhotoError(ApiError error) {
        ToastUtils.showToast(EditPhotoActivity.this, error.message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No-scheme and file URIs give their path directly, and content URIs are resolved through
        // the DATA column. If the cursor is null, the column is missing or there is no row,
        // photoPath stays null, new File throws, and uploadPhoto shows the failure toast.
        if (requestCode == 11) {//图库
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri photoUri = data.getData();
                    String photoPath = null;
                    String scheme = photoUri.getScheme();
                    if (scheme == null) {
                        photoPath = photoUri.getPath();
                    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                        photoPath = photoUri.getPath();
                    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                photoPath = cursor.getString(columnIndex);
                            }
                            // The cursor is closed whether or not a row was found.
                            cursor.close();
                        }
                    }

                    uploadPhoto(photoPath, false);
                }
            }
        } else if (requestCode == 909) {
            // The result code is not checked here. Only the first item's compressed path is
            // uploaded, and a null or empty list uploads nothing.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia local = selectList.get(0);
                String photo = local.getCompressPath();
                uploadPhoto(photo, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
