/*
 * Edits the profile: nickname, gender, birthday, the phone display and the avatar. onCreate first
 * shows the birthday and phone from the intent extras. It then requests the profile with the
 * session token through ApiCall, which reports back to onSuccess or onFailure; a successful
 * profile overwrites those fields. The birthday field holds milliseconds and is what the save
 * callback sends. Changing the avatar chains two activities: the picker's result goes to
 * CropPhotoActivity, which writes into avatarFile, and the crop result starts the upload.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiCall;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.CropPhotoActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Edits the profile: nickname, gender, birthday, and the avatar (picked, cropped, uploaded). Extra
 * "birthday" (ms, 0 = none), or "phoneNumber" and "nickname_updated_time" from a web page; the
 * profile is then loaded from the server.
 */
public class ModifyUserInfoActivity extends BaseActivity implements ImageLoadCallback {

    /**
     * Request codes that tell the picker's result from the crop result in onActivityResult.
     */
    static final int PICK_IMAGE = 1;
    static final int CROP_IMAGE = 2;

    CircularSmartImageView avatarView;
    EditText nicknameEdit;
    RadioGroup genderGroup;
    TextView birthdayText;
    TextView phoneText;
    /**
     * Milliseconds since the epoch; 0 means no birthday is set.
     */
    long birthday;
    File avatarFile;

    public static Intent createIntent(Context context, long birthday) {
        return new Intent(context, ModifyUserInfoActivity.class).putExtra("birthday", birthday);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        initActionBar("编辑资料", "保存", new ModifyUserInfoSaveCallback(this));
        avatarView = (CircularSmartImageView) findViewById(R.id.modify_avatar);
        nicknameEdit = (EditText) findViewById(R.id.modify_nickname);
        genderGroup = (RadioGroup) findViewById(R.id.modify_gender);
        birthdayText = (TextView) findViewById(R.id.modify_birthday);
        phoneText = (TextView) findViewById(R.id.modify_phone);
        // A fixed cache path reused for every crop, so each new avatar overwrites the previous
        // one.
        avatarFile = new File(getCacheDir(), "avatar.png");
        avatarView.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        birthdayText.setOnClickListener(v -> pickBirthday());
        showBirthday(getIntent().getLongExtra("birthday", 0L));
        showPhone(getIntent().getStringExtra("phoneNumber"));
        final String token = UserSession.getToken();
        // The token is held in a final local, so the lambda uses the value read here.
        ApiCall.run(() -> ApiClient.getApi().getUserInfo(token), this);
    }

    /** The loaded profile fills the fields. */
    @Override
    public void onSuccess(Object result) {
        UserInfo info = (UserInfo) result;
        // A result that is not ok leaves the values from the intent on screen.
        if (info.isOk()) {
            avatarView.setImageUrl(info.getAvatar(), R.drawable.avatar_default);
            nicknameEdit.setText(info.getNickname());
            // Any gender other than male or female passes -1, which clears the group's selection.
            genderGroup.check("male".equals(info.getGender()) ? R.id.modify_gender_male
                    : "female".equals(info.getGender()) ? R.id.modify_gender_female : -1);
            showBirthday(info.getBirthday());
            showPhone(info.getMobile());
        }
    }

    @Override
    public void onFailure(Object result) {
    }

    void showBirthday(long ms) {
        birthday = ms;
        // 0 shows 未设置. Any other value shows the date as yyyy-MM-dd in the device's time zone.
        birthdayText.setText("生日：" + (ms == 0L ? "未设置" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms))));
    }

    void showPhone(String phone) {
        phoneText.setText("手机号：" + (phone == null || phone.isEmpty() ? "未绑定" : phone));
    }

    String selectedGender() {
        int id = genderGroup.getCheckedRadioButtonId();
        // Maps the checked button back to the same strings onSuccess reads. With nothing checked
        // it returns an empty string.
        return id == R.id.modify_gender_male ? "male" : id == R.id.modify_gender_female ? "female" : "";
    }

    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // With no birthday set, the picker opens on today's date.
        if (birthday != 0L) {
            calendar.setTimeInMillis(birthday);
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear drops the time of day, so the stored value is local midnight of the picked
            // day. The picker's month is zero-based like Calendar's, so it is passed through
            // unchanged.
            picked.clear();
            picked.set(year, month, day);
            showBirthday(picked.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop stops here with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null) {
            // The picked image's URI goes to the cropper, with avatarFile as the output target
            // that the upload later reads.
            startActivityForResult(new Intent(this, CropPhotoActivity.class).setData(data.getData())
                    .putExtra("output", Uri.fromFile(avatarFile)), CROP_IMAGE);
        } else if (requestCode == CROP_IMAGE) {
            // The crop's result intent is not read; the upload uses the file given as the output
            // extra.
            new UploadAvatarTask(this).start(UserSession.getToken(), avatarFile);
        }
    }
}
