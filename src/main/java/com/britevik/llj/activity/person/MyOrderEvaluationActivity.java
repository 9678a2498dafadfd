/*
 * Lets the user rate and review each line of an order, attach up to six photos per line, and
 * submit every line in one request. getDataList loads the unrated lines and wires three adapter
 * callbacks; each records which line and photo grid is in use, and then either opens the picker or
 * removes a photo. onActivityResult puts the chosen images into that grid, records the line's
 * photo count, and uploads each image on its own thread, which stores the returned URL against the
 * line. saveEvaluation later joins those URLs and counts with each line's score and content to
 * build the JSON array it posts.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.EvaluateAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.utils.BitmapHelper;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.britevik.llj.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.activity_evaluation)
public class MyOrderEvaluationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    /**
     * Order whose unrated lines are loaded and whose evaluation is posted.
     */
    @Extra
    int orderId;
    @ViewById
    Button btn_save;
    @ViewById
    ListView lv_list;

    EvaluateAdapter evaluateAdapter = null;

    /**
     * Set only by a successful load; btn_save returns early while it is null, and onActivityResult
     * expects it to be set.
     */
    MyOrderModel myOrderModel;



    /**
     * Photo grid of the line last touched, set by every adapter callback; the picker and
     * onActivityResult both read it, so a callback must run before the picker opens.
     */
    BGASortableNinePhotoLayout snpl_moment_add_photos;

    /**
     * Both request codes are 1, but one is matched only in the permission callbacks and the other
     * only in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;//图片编辑

    /**
     * Index into the order's line list for the grid in use; onActivityResult updates that line,
     * and upLoadImage captures it for each upload.
     */
    int current_position;

    /**
     * Placeholder image for a line, hidden once its grid holds a photo; only the first adapter
     * callback sets it.
     */
    ImageView img;

    List<String> return_img=new ArrayList<>();
    /**
     * Paths chosen in the latest picker result; each result replaces the list.
     */
    List<String> return_img_copy=new ArrayList<>();
    /**
     * Uploaded image URL (the "data" field of the upload response) mapped to the line position it
     * was picked for. It is written from background upload threads, so it is a concurrent map.
     */
    Map<String,Integer> lineByUrl=new ConcurrentHashMap<>();
    /**
     * Maps a line position to the number of photos its grid shows, refreshed after each add,
     * removal and picker result; saveEvaluation uses it to cap how many URLs each line sends.
     */
    Map<Integer,Integer> photoCountByLine=new HashMap<>();


    @AfterViews
    void init() {
        tv_title.setText("评价");
        getDataList();

    }


    void getDataList() {
        // Both callbacks hide the loading dialog.
        showDialogLoading();
        APIManager.getInstance().Order_noEvaluationList(this, orderId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                myOrderModel = (MyOrderModel) object;
                // The adapter is built only after the order arrives, because its rows are the
                // order's lines and its callbacks write back into them.
                evaluateAdapter = new  EvaluateAdapter(MyOrderEvaluationActivity.this, myOrderModel.getOrderDetail(), R.layout.activity_no_evaluation_item, new ViewHolder.ViewHolderInterface.common_click_with() {
                    @Override
                    public void click(Context context, int position, View imageView, View photoLayout) {
                        current_position = position;
                        snpl_moment_add_photos = (BGASortableNinePhotoLayout) photoLayout;
                        // Caps the grid at six photos, the same total from which
                        // choicePhotoWrapper subtracts the current count.
                        snpl_moment_add_photos.setMaxItemCount(6);
                        img = (ImageView) imageView;
                        choicePhotoWrapper();
                    }
                }, new ViewHolder.ViewHolderInterface.common_itemClick() {// 照片添加
                    @Override
                    public void itemClick(Context context, int position, int parentPosition, View photoLayout) {
                        snpl_moment_add_photos = (BGASortableNinePhotoLayout) photoLayout;
                        current_position = parentPosition;
                        choicePhotoWrapper();

                        // The picker opens asynchronously, so this count is taken before any new
                        // photo is added; onActivityResult records it again after the pick.
                        myOrderModel.getOrderDetail().get(current_position).setImgCount(snpl_moment_add_photos.getItemCount());
                        photoCountByLine.put(current_position,snpl_moment_add_photos.getItemCount());

                    }
                }, new ViewHolder.ViewHolderInterface.common_itemClick() {
                    @Override
                    public void itemClick(Context context, int position, int parentPosition, View photoLayout) {
                        snpl_moment_add_photos = (BGASortableNinePhotoLayout) photoLayout;
                        current_position = parentPosition;
                        // The photo is removed at once, so the counts stored below already reflect
                        // the removal.
                        snpl_moment_add_photos.removeItem(position); //移除图片

                        myOrderModel.getOrderDetail().get(current_position).setImgCount(snpl_moment_add_photos.getItemCount());
                        photoCountByLine.put(current_position,snpl_moment_add_photos.getItemCount());
                    }
                });

                lv_list.setAdapter(evaluateAdapter);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_save() {
        // Nothing to save until the order's lines have loaded.
        if (myOrderModel == null) {
            return;
        }
        Log.e("data----评价", myOrderModel.getOrderDetail().toString());
        saveEvaluation();
    }


    void saveEvaluation() {
        showDialogLoading();

        JSONArray jsonArray = new JSONArray();
        // Builds one JSON object per order line, in list order; index i is also the line position
        // used as the key in lineByUrl and photoCountByLine.
        for (int i = 0; i < myOrderModel.getOrderDetail().size(); i++) {
            JSONObject tmpObj = new JSONObject();
            try {
                tmpObj.put("commodityid", myOrderModel.getOrderDetail().get(i).getCommodityID());
                tmpObj.put("skuid", myOrderModel.getOrderDetail().get(i).getSKUID());
                tmpObj.put("score", myOrderModel.getOrderDetail().get(i).getScore());
                tmpObj.put("content", myOrderModel.getOrderDetail().get(i).getContent());

                List<String> pic_list=new ArrayList<>();
                List<String> pic_list_copy=new ArrayList<>();

                for (Map.Entry entry : lineByUrl.entrySet()) {
                    // lineByUrl holds only uploads that have already finished, so an image still
                    // uploading when save is pressed is left out.
                    if (entry.getValue().equals(i)){
                        // pic_list gathers the URLs uploaded for this line, in HashMap
                        // iteration order.
                        pic_list.add(entry.getKey().toString());
                    }
                }

                // For the entry keyed by this line, takes as many URLs from pic_list as the line's
                // stored photo count, or as many as have been uploaded if that is fewer.
                for (Map.Entry<Integer, Integer> entry : photoCountByLine.entrySet()) {

                    Collections.reverse(pic_list);
                    if (entry.getKey() == i) {
                        for(int k=0;k<entry.getValue()&&k<pic_list.size();k++){
                            pic_list_copy.add(pic_list.get(k));
                        }
                    }
                    Log.e("img-position","Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }

                // Sends the chosen URLs as one comma-separated string by stripping the list's
                // brackets, e.g. [u1, u2] becomes "u1, u2" and [] becomes an empty string.
                tmpObj.put("pic",pic_list_copy.toString().substring(1,pic_list_copy.toString().length()-1));


                jsonArray.put(tmpObj);
                Log.e("jsonArray", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        APIManager.getInstance().Order_AddOrderEvaluation(this, orderId, jsonArray, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // The event is posted before the message is read; if the response has no
                    // message, the exception also skips finish and the screen stays open.
                    EventBus.getDefault().post(new OrderEvent(1));
                    String message = response.getString("message");
                    MyToast.showToast(MyOrderEvaluationActivity.this, message);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // On failure the screen stays open, keeping the entered ratings and the
                    // uploaded URLs for another save.
                    String message = response.getString("message");
                    MyToast.showToast(MyOrderEvaluationActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }

    /**
     * When permissions are missing, EasyPermissions asks for them, and on grant the annotation
     * runs this method again, which then opens the picker.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 调用相册
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera are saved in this folder on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // Lets the user pick only as many photos as still fit in the grid, e.g. with 4 photos
            // shown, up to 6 - 4 = 2 more.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 6 - snpl_moment_add_photos.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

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
        // Only images chosen in this result are uploaded below; a cancelled pick uploads none.
        return_img_copy = new ArrayList<>();
        // A confirmed pick is appended to the grid, while a preview result replaces the grid's
        // data.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
           return_img_copy = BGAPhotoPickerActivity.getSelectedImages(data);
            myOrderModel.getOrderDetail().get(current_position).setShowPic(BGAPhotoPickerActivity.getSelectedImages(data));
            snpl_moment_add_photos.addMoreData(myOrderModel.getOrderDetail().get(current_position).getShowPic());
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            myOrderModel.getOrderDetail().get(current_position).setShowPic(BGAPhotoPickerActivity.getSelectedImages(data));
            return_img_copy = BGAPhotoPickerActivity.getSelectedImages(data);
            snpl_moment_add_photos.setData(myOrderModel.getOrderDetail().get(current_position).getShowPic());
        }

        // Runs for every result, a cancelled pick included, so the stored count always matches the
        // grid.
        myOrderModel.getOrderDetail().get(current_position).setImgCount(snpl_moment_add_photos.getItemCount());
        photoCountByLine.put(current_position,snpl_moment_add_photos.getItemCount());

        // Once the grid holds any photo, it is shown in place of the placeholder image.
        if (snpl_moment_add_photos.getData().size() > 0) {
            snpl_moment_add_photos.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
        }

        // Each newly chosen image is compressed and uploaded on its own; the URLs reach lineByUrl
        // asynchronously.
        for(int i=0;i<return_img_copy.size();i++){
            // Uploads the compressed copy made by BitmapHelper, not the picked file itself.
            File file = new File(BitmapHelper.compressImage(return_img_copy.get(i)));
            upLoadImage(file.getPath());
        }

    }

    public void upLoadImage(String filesrc) {
        // The token is read here on the calling thread and captured by the worker.
        String token = PrefsUtil.getString(this, "token");

        // Blocking network upload runs off the main thread. The line is taken now, as the user may
        // pick photos for another line before the response arrives.
        int position = current_position;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("client", "an");
                File file = new File(filesrc);

                String result = UploadUtil.uploadFile(file, Global.HOST + "api/Tool/UploadImage", params);
                try {
                    JSONObject json = new JSONObject(result);
                    // The response's data field is taken as the image URL; if the response is not
                    // JSON or lacks that field, the error is only logged, no URL is recorded, and
                    // the image is never sent.
                    lineByUrl.put(json.getString("data"),position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
