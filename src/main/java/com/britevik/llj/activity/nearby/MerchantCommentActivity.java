/*
 * Lets a member review an order with a star mark, text and up to six photos. On start it shows the
 * name and picture fetched for ID. Photos come back from the picker or the preview screen through
 * onActivityResult, and each newly added one is compressed and uploaded on its own thread. Its
 * server path lands in return_img, keyed by the local path. Submitting gathers those server paths
 * in layout order and sends them with orderid, the mark and the text, and it only goes ahead once
 * every photo in the layout has a server path.
 */
package com.britevik.llj.activity.nearby;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.utils.BitmapHelper;
import com.britevik.llj.utils.ImageUtils;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.britevik.llj.utils.StarBar;
import com.britevik.llj.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own permission callback and photo-layout delegate, so permission results and taps on
 * the add, delete and photo cells all come back into this activity.
 */
@EActivity(R.layout.activity_merchant_comment)
public class MerchantCommentActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate{
    /**
     * Shares the value 1 with REQUEST_CODE_CHOOSE_PHOTO without clashing, because permission
     * results and activity results arrive through separate callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Marks a return from the preview screen, whose result replaces the whole photo list instead
     * of adding to it.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    @ViewById
    BGASortableNinePhotoLayout snpl_moment_add_photos;
    ImageView img;
    @ViewById
    TextView tv_title;
    Map<String,Integer> stringMap = new HashMap<>();
    @ViewById
    StarBar  starbar;
    @ViewById
    EditText ed_content;
    @ViewById
    TextView tv_name;
    @ViewById
    ImageView iv_img;
    @ViewById
    TextView tv_shuxing;
    /**
     * Sent with the review to say which order it is for; ID instead picks the item whose name and
     * picture are shown.
     */
    @Extra
    int orderid;
    @Extra
    int ID;
    @AfterViews
    void initView(){

        // Six must agree with the 6 in choicePhotoWrapper, which asks the picker for only the
        // slots still free.
        snpl_moment_add_photos.setMaxItemCount(6);
        tv_title.setText("评价");
        // With whole-number marks and a preset of 5, a review sent without touching the bar
        // carries the mark 5 through getStarMark.
        starbar.setIntegerMark(true);
        starbar.setStarMark(5);
        loadCommentData();
        // Without this delegate, taps on the cells would not reach the three callbacks at the end
        // of the class.
        snpl_moment_add_photos.setDelegate(this);

    }
   /**
    * Fills the header with the name and picture the server returns for ID; a failed call or a
    * missing field leaves them as laid out, and the JSON error is only printed.
    */
   void loadCommentData(){
       APIManager.getInstance().merchant_get_pic_name(MerchantCommentActivity.this, ID, new APIManager.APIManagerInterface.baseBlock() {
           @Override
           public void Success(Context ctx, JSONObject response, int result) {
               try {
                   tv_name.setText(response.getString("Name"));
                   ImageUtils.setImgUrl(ctx,iv_img,response.getString("Pic"));
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

           @Override
           public void Failure(Context ctx, JSONObject response, int result) {

           }
       });
   }



    /**
     * EasyPermissions calls this again by itself once the request below is granted, which is why
     * onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // The picker may select only the free slots: with 4 photos already in the layout it
            // allows 6 - 4 = 2. Camera shots are saved under BGAPhotoPickerTakePhoto on external
            // storage.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 6 - snpl_moment_add_photos.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // Without both storage and camera permission the picker is not opened; the user is
            // asked first, with this rationale text.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }
    int current_position;
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counted before the result is applied, so the loop below starts at the first photo this
        // result added; for example, 2 photos plus 3 picked gives indexes 2 to 4.
        int uploaded = snpl_moment_add_photos.getItemCount();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            snpl_moment_add_photos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
        // Only the images just added are compressed and uploaded. Each finished upload puts the
        // photo's server path in return_img.
        for(int i = uploaded;i<snpl_moment_add_photos.getData().size();i++)
        {
            // The compressed copy is what gets uploaded, while the layout's own path stays the
            // key, so the reply can be matched back to its cell.
            File file = new File(BitmapHelper.compressImage(snpl_moment_add_photos.getData().get(i)));
            upLoadImage(snpl_moment_add_photos.getData().get(i), file.getPath());
        }
    }
    /**
     * Rebuilt from return_img on each submit, in the layout's order.
     */
    List<String> return_img_copy = new ArrayList<>();
    /**
     * The server path of each uploaded photo, by the photo's path in the layout, so that deleting,
     * previewing or sorting the photos keeps each one with its own upload.
     */
    Map<String,String> return_img = new HashMap<>();
    /**
     * The upload runs on its own thread. When the reply arrives, its "data" field is put in
     * return_img for the photo on the main thread; a reply without one takes the photo out of the
     * layout and says so.
     */
    public void upLoadImage(final String photo, final String filesrc)
    {
        {
            // Read here on the main thread and captured for the worker thread.
            final String token = PrefsUtil.getString(this,"token");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("token",token);
                    params.put("client","an");
                    File file = new File(filesrc);
                    String result = UploadUtil.uploadFile( file, Global.HOST + "api/Tool/UploadImage",params);
                    Log.e("result  --------",result);
                    // Stays null when the reply is not JSON or has no data field, since getString
                    // throws JSONException on a missing key; null is the failure signal used
                    // below.
                    String data = null;
                    try {
                        JSONObject json = new JSONObject(result);
                        data = json.getString("data");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    final String path = data;
                    // return_img and the photo layout are only changed on the main thread, so
                    // these writes don't race with the reads in btn_evanlate.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (path != null) {
                                return_img.put(photo, path);
                            } else if (snpl_moment_add_photos.getData().contains(photo)) {
                                MyToast.showToast(MerchantCommentActivity.this, "图片上传失败");
                                snpl_moment_add_photos.removeItem(snpl_moment_add_photos.getData().indexOf(photo));
                            }
                        }
                    });

                }
            }).start();
        }


    }
    @Click
    void btn_evanlate(){
        // Takes the uploaded path of each photo in the layout, in the layout's order; a photo still
        // uploading holds the review back.
        return_img_copy.clear();
        for (int i=0;i<snpl_moment_add_photos.getData().size();i++){
            String path = return_img.get(snpl_moment_add_photos.getData().get(i));
            if (path == null){
                MyToast.showToast(this, "图片上传中,请稍候");
                return;
            }
            return_img_copy.add(path);
        }
        // The paths go as one string cut from the list's toString: [a, b] becomes "a, b", and no
        // photos gives an empty string.
        APIManager.getInstance().merchant_add_evaluate(MerchantCommentActivity.this,orderid, starbar.getStarMark(),
                ed_content.getText().toString().trim(),
                (return_img_copy.toString().substring(1,return_img_copy.toString().length()-1)), new APIManager.APIManagerInterface.baseBlock() {

            @Override
            public void Success(Context ctx, JSONObject response, int result) {
                    // On success the server's message is shown and the screen closes; if the
                    // message is missing, the JSON error is printed and the screen stays open.
                    hideProgressDialog();
                try {
                    String message = response.getString("message");
                    MyToast.showToast(MerchantCommentActivity.this, message);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context ctx, JSONObject response, int result) {
                // A failure keeps the screen and its photos, so the member can send again.
                hideProgressDialog();
                try {
                    String message = response.getString("message");
                    MyToast.showToast(MerchantCommentActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }



    /**
     * Both close buttons leave without sending; uploads already started keep running on their
     * threads.
     */
    @Click
    void btn_no(){finish();}
    @Click
    void btn_left(){finish();}

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Goes through the permission check each time the add cell is tapped.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Only the cell goes; its return_img entry stays but is ignored, since submission reads
        // paths only for photos still in the layout.
        snpl_moment_add_photos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current list is passed twice, as the selected and the previewed photos, starting at
        // the tapped position; what comes back through REQUEST_CODE_PHOTO_PREVIEW replaces the
        // layout's data.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snpl_moment_add_photos.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);

    }
}
