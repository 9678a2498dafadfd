/*
 * Edits the member's basic profile. init fetches the profile and fills the fields. A gallery pick
 * is copied to the cache and uploaded, and the returned URL is kept in head. Save then sends head
 * together with the edited fields. head is the state these paths share: whatever it holds when
 * save is pressed is submitted, which is the loaded value if no new picture was uploaded.
 */
package com.britevik.llj.activity.person;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.model.EssentialInformationModel;
import com.britevik.llj.utils.ImageUtils;
import com.britevik.llj.utils.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 基本信息: the member's avatar, user name, nickname, real name, sex (1 男, 2 女) and birthday,
 * loaded with Member_getMemberInfo and saved with Member_EditSave. A picked avatar is uploaded
 * first; its URL is what gets saved.
 */
@EActivity(R.layout.activity_essential_information)
public class EssentialInformationActivity extends BaseActivity {
    /**
     * Request code used both to start the gallery pick and to route its result to onHeadPicked.
     */
    static final int PICK_HEAD = 1;

    @ViewById
    TextView tv_title;
    @ViewById
    ImageView img_head;
    @ViewById
    EditText edt_username, edt_nickname, edt_realname;
    @ViewById
    RadioButton rb_man, rb_woman;
    @ViewById
    TextView tv_birthday;

    /**
     * Starts empty, so a save made before the profile loads sends an empty avatar rather than
     * null.
     */
    String head = "";

    @AfterViews
    void init() {
        tv_title.setText("基本信息");
        showDialogLoading();
        APIManager.getInstance().Member_getMemberInfo(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                EssentialInformationModel model = (EssentialInformationModel) object;
                if (model == null) return;
                // A null avatar from the server is stored as an empty string, so head does not
                // become null here.
                head = model.getHead() == null ? "" : model.getHead();
                ImageUtils.setRoundImgUrl(context, img_head, head, 70);
                edt_username.setText(model.getUserName());
                edt_nickname.setText(model.getNickName());
                edt_realname.setText(model.getRealName());
                // Sex 1 checks 男 and 2 checks 女; any other value leaves both unchecked.
                rb_man.setChecked(model.getSex() == 1);
                rb_woman.setChecked(model.getSex() == 2);
                tv_birthday.setText(model.getBirthday());
            }

            @Override
            public void Failure(Context context, JSONObject object) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }

    @Click
    void img_head() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_HEAD);
    }

    @OnActivityResult(PICK_HEAD)
    void onHeadPicked(int resultCode, Intent data) {
        // A cancelled pick, or a result with no image Uri, is ignored and the current avatar is
        // kept.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // Every pick is copied to the same cache file, so each one overwrites the last before it
        // is uploaded.
        File file = new File(getCacheDir(), "head.jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.close();
            in.close();
        } catch (Exception e) {
            MyToast.showToast(this, "读取图片失败");
            return;
        }
        showDialogLoading("上传中...");
        APIManager.getInstance().tool_upload(this, file, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // Only result 1 counts as success; the URL in the response's data field then
                // replaces head and the preview.
                if (result == 1) {
                    head = response.optString("data");
                    ImageUtils.setRoundImgUrl(context, img_head, head, 70);
                } else {
                    MyToast.showToast(context, "上传失败");
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                MyToast.showToast(context, "上传失败");
            }
        });
    }

    @Click
    void tv_birthday() {
        Calendar c = Calendar.getInstance();
        // The current text seeds the picker. For 1990-05-17 00:00:00, the split gives three parts,
        // month 05 becomes Calendar index 4, and only the first two characters of the day part are
        // used, so the day reads as 17.
        String[] ymd = tv_birthday.getText().toString().split("-");
        if (ymd.length == 3) {
            try {
                c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2].substring(0, Math.min(2, ymd[2].length()))));
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months run 0 to 11, so 1 is added; the text is always zero-padded
                // yyyy-MM-dd.
                tv_birthday.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Click
    void btn_save() {
        String nickName = edt_nickname.getText().toString().trim();
        // Nickname is the only required field; an empty or blank one stops the save with a toast.
        if (nickName.isEmpty()) {
            MyToast.showToast(this, "请输入昵称");
            return;
        }
        // If neither button is checked, sex is sent as 0.
        int sex = rb_man.isChecked() ? 1 : rb_woman.isChecked() ? 2 : 0;
        showDialogLoading();
        APIManager.getInstance().Member_EditSave(this, head, edt_username.getText().toString().trim(), nickName,
                edt_realname.getText().toString().trim(), sex, tv_birthday.getText().toString(),
                new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {
                        hideProgressDialog();
                        MyToast.showToast(context, "保存成功");
                        // Status 3 makes the mine tab reload the profile.
                        EventBus.getDefault().post(new OrderEvent(3));
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        // On failure only the dialog closes; the screen stays open with the edits.
                        hideProgressDialog();
                    }
                });
    }
}
