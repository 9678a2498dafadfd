/*
 * Collects a shop recommendation form (text fields, a province/city/county choice and four
 * pictures) and submits it through APIManager.Business_addBusiness. On start, init loads the area
 * list into provinceModels, which layout_province passes to AddressPickTask to fill ProvinceID,
 * CityID, CountyID and the area label. Each picture click stores a slot number in status and opens
 * a bottom menu; takePhoto checks permissions and launches the camera or gallery, onActivityResult
 * crops and previews the image, and upLoadImage posts a compressed copy on a background thread and
 * stores the returned "data" string in that slot's field. save calls saveData only once every text
 * field is filled and all four upload fields are non-empty, so submitting waits on the uploads.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.britevik.common.Global;
import com.britevik.common.LoginEditText;
import com.britevik.common.model.PageInfo;
import com.britevik.common.photopick.CameraPhotoUtil;
import com.britevik.common.ui.BaseActivity;
import com.britevik.common.util.FileUtil;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.ProvinceModel;
import com.britevik.llj.utils.AddressPickTask;
import com.britevik.llj.utils.BitmapHelper;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.britevik.llj.utils.UploadUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_recommend_businessman)
public class RecommendBusinessmanActivity  extends BaseActivity {
    @ViewById
    ImageButton btn_left;
    @ViewById
    Button btn_confirm;

    @ViewById
    TextView tv_title,edit_province;
    @ViewById
    LoginEditText edit_name,edit_phone,edit_addr,edit_farendaibiao;
    @ViewById
    ImageView iv_yingyezhizhao,iv_yinghangka,iv_mentou,iv_shenfenzheng;
    @ViewById
    LinearLayout layout_province;

    /**
     * Filled only by getArea's success callback. It stays empty if that request fails or has not
     * returned yet, and layout_province hands this same list to the picker.
     */
    List<ProvinceModel> provinceModels =new ArrayList<>();
    /**
     * The photo-source menu currently shown. The menu handlers set it to null after dismissing it,
     * so the cancel handler's null check turns later touches into no-ops.
     */
    private PopupWindow popupWindow;

    /**
     * The crop step uses its own request code so onActivityResult can tell a crop result apart
     * from a capture or pick.
     */
    int RESULT_REQUEST_PHOTO_CROP = 2;
    /**
     * Camera and gallery both use this code, so their results take the same branch in
     * onActivityResult.
     */
    int RESULT_REQUEST_PHOTO = 1;
    /**
     * Source image for the crop: the camera's output file, or the gallery Uri once a pick returns.
     */
    Uri fileUri;
    /**
     * Output file the crop writes to; onActivityResult reads it back when the crop returns.
     */
    Uri fileCropUri;
    /**
     * Written by the four image click handlers before the picker opens, and read later in
     * onActivityResult and when an upload starts to choose which preview and which field get the
     * result.
     */
    int status=0;//1营业执照 2银行卡 3门头 4身份证

    /**
     * Upload results, written on the upload thread and read on the main thread by save; volatile
     * makes those writes visible there. An empty string means that picture has not been uploaded.
     */
    volatile String BusinessLicense,//营业执照
     BankCard,//银行卡
     DoorHead,//门头
      IDCard;//身份证



    @AfterViews
    void init(){
        tv_title.setText("推荐商家");
        // Starting from empty strings rather than null lets the equals checks in save run, and
        // each picture counts as missing until its upload succeeds.
        BusinessLicense="";
        BankCard="";
        DoorHead="";
        IDCard="";
        getArea();

    }

    /**
     * Checks run in order, and the first failure shows its message and returns without sending.
     * The contact must be 11 or 12 characters long: a 10-character entry is rejected, an
     * 11-character one passes.
     */
    void save(){
        if (edit_name.getText().toString().equals("")) {
            MyToast.showToast(this, "店铺名称不能为空");
            return;
        }
        if (edit_phone.getText().toString().equals("")) {
            MyToast.showToast(this, "联系方式不能为空");
            return;
        }
        if (edit_phone.getText().toString().length() != 11&&edit_phone.getText().toString().length() != 12) {
            MyToast.showToast(this, "请输入正确的联系方式");
            return;
        }
        // The label keeps its prompt text until layout_province sets it, which happens only after
        // all three area ids were stored. So this check also ensures ProvinceID, CityID and
        // CountyID hold a picked area.
        if (edit_province.getText().toString().equals("请选择省市")) {
            MyToast.showToast(this, "省市不能为空");
            return;
        }
        if (edit_addr.getText().toString().equals("")) {
            MyToast.showToast(this, "详细地址不能为空");
            return;
        }
        if (edit_farendaibiao.getText().toString().equals("")) {
            MyToast.showToast(this, "法人代表不能为空");
            return;
        }
        // A field stays empty while its upload is still running or if the response failed to
        // parse, so the form is refused until every upload has come back with data.
        if (BusinessLicense.equals("")) {
            MyToast.showToast(this, "营业执照不能为空");
            return;
        }
        if (BankCard.equals("")) {
            MyToast.showToast(this, "银行卡不能为空");
            return;
        }
        if (DoorHead.equals("")) {
            MyToast.showToast(this, "店铺门头不能为空");
            return;
        }
        if (IDCard.equals("")) {
            MyToast.showToast(this, "身份证不能为空");
            return;
        }

        saveData();
    }

    void saveData(){
        showBlackLoading();
        // Both callbacks hide the loading dialog and show the server's "message". Only success
        // closes the screen; if "message" is missing, the exception is printed and the screen
        // stays open.
        APIManager.getInstance().Business_addBusiness(this, edit_name.getText().toString(),edit_phone.getText().toString(),
                ProvinceID,CityID,CountyID,edit_addr.getText().toString(),edit_farendaibiao.getText().toString(),BusinessLicense,BankCard,
                DoorHead,IDCard,
                new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject json, int total) {
                        hideProgressDialog();
                        try {
                            String message = json.getString("message");
                            MyToast.showToast(RecommendBusinessmanActivity.this, message);
                            RecommendBusinessmanActivity.this.finish();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject json, int code) {
                        hideProgressDialog();
                        try {
                            String message = json.getString("message");
                            MyToast.showToast(RecommendBusinessmanActivity.this, message);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Click
    void btn_confirm(){
        save();
    }


    void getArea(){
        APIManager.getInstance().getArea(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Clearing first keeps a repeated load from appending a second copy. An empty or
                // null list leaves it empty, and a failed request leaves it as it was.
                provinceModels.clear();
                if(list!=null&&list.size()>0)
                    provinceModels.addAll(list);
            }

            @Override
            public void Failure(Context context, JSONObject json) {

            }
        });
    }
    int ProvinceID;
    int CityID;
    int CountyID;
    @Click
    void layout_province() {
        // Builds the picker from the list loaded by getArea, with both the province and county
        // levels shown, so a pick returns all three levels.
        AddressPickTask task = new AddressPickTask(this,provinceModels );

        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county the ids and the label stay unchanged, so save keeps rejecting
                // the form until a full pick is made.
                if (county == null) {
                    MyToast.showToast(RecommendBusinessmanActivity.this,"请选择省市区");
                } else {

                    // Area ids arrive as strings and are parsed to int. The label below is set
                    // only after all three ids parse.
                    ProvinceID = Integer.parseInt(province.getAreaId());
                    CityID = Integer.parseInt(city.getAreaId());
                    CountyID = Integer.parseInt(county.getAreaId());

                    Log.e("ProvinceID",""+ProvinceID+",CityID"+CityID+",CountyID"+CountyID);

                    // The three names are joined with no separator.
                    edit_province.setText(province.getAreaName()+city.getAreaName()+county.getAreaName());
                }
            }
        });
        task.execute();
    }




    @Click
    void btn_left(){
        finish();
    }

    @Click
    void iv_yingyezhizhao(){
        // Slot numbers pick both the field the upload fills (1 BusinessLicense, 2 BankCard, 3
        // DoorHead, 4 IDCard) and the preview view in onActivityResult. The value must be set
        // before the menu opens.
        status=1;
        showPhotoPopupWindow();
    }
    @Click
    void iv_mentou(){
        status=3;
        showPhotoPopupWindow();
    }
    @Click
    void iv_yinghangka(){
        status=2;
        showPhotoPopupWindow();
    }
    @Click
    void iv_shenfenzheng(){
        status=4;
        showPhotoPopupWindow();
    }

    /**
     * Dims the screen to half alpha and shows the menu at the bottom. The camera item calls
     * takePhoto(1) and the gallery item calls takePhoto(2); each one restores the alpha and drops
     * the window.
     */
    private void showPhotoPopupWindow() {
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1);
                backgroundAlpha(1);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2);
                backgroundAlpha(1);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // A touch listener fires on the first touch event, usually the press. Returning false
        // passes the event on, and the null and isShowing check ignores the events that follow
        // once the menu is closed.
        tv_quxiao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 makes it half transparent behind the
        // menu, and 1 makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Both the camera and the storage permission are required, even for the gallery. If either is
     * missing, only that one is requested and nothing is launched on this call, so the user must
     * pick again after granting.
     */
    void takePhoto(int index) {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA  );

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            int storagePermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE  );
            if (storagePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (index == 1) {
                    camera();
                    return;
                } else {
                    photo();
                    return;
                }
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        7);
            }
        } else {
            MyToast.showToast(this, "请到权限管理里打开拍照权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }

    }

    void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is created before launching so onActivityResult can crop it even when
        // the camera returns no Uri.
        fileUri = CameraPhotoUtil.getOutputMediaFileUri(); // create a file to save the image
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
        startActivityForResult(intent, RESULT_REQUEST_PHOTO);
    }

    void photo() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_REQUEST_PHOTO);

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Camera and gallery share this request code. The camera usually returns no data or no
        // Uri, so fileUri keeps the value set in camera(). The gallery supplies the picked image's
        // Uri in data.
        if (requestCode == RESULT_REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {

                if (data != null && data.getData() != null) {
                    fileUri = data.getData();
                }
                // Each crop gets a new output file and asks for a 640 by 640 result.
                fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
                Global.cropImageUri(this, fileUri, fileCropUri, 640, 640,
                        RESULT_REQUEST_PHOTO_CROP);
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO_CROP) {
            if (resultCode == RESULT_OK) {
                try {
                    String filePath = FileUtil.getPath(this, fileCropUri);
                    // compressImage returns the path of a compressed copy, and only that copy is
                    // uploaded. The preview below loads the uncompressed crop at filePath.
                    File file = new File(BitmapHelper.compressImage(filePath));
                    // The upload reads status at this moment, so it matches the preview chosen
                    // below.
                    upLoadImage(file.getPath());

                    if(status==1){
                        Glide.with(this).load(new File(filePath)).into(iv_yingyezhizhao);
                    }else if(status==2){
                        Glide.with(this).load(new File(filePath)).into(iv_yinghangka);
                    }else if(status==3){
                        Glide.with(this).load(new File(filePath)).into(iv_mentou);
                    }else if(status==4){
                        Glide.with(this).load(new File(filePath)).into(iv_shenfenzheng);
                    }
                } catch (Exception e) {
                    // Any failure here is logged. There is no preview then, and the upload may not
                    // have started, so the field stays as it was.
                    Global.errorLog(e);
                }
            }
        }
    }

    public void upLoadImage(final String filesrc) {

        final String token = PrefsUtil.getString(this,"token");
        final int slot = status;


        // The network upload runs off the main thread. The token and the slot are read
        // beforehand, on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is posted with the stored token and a fixed client value as extra form
                // fields, to Global.HOST plus "api/Tool/UploadImage".
                Map<String,String> map=new HashMap<String,String>();
                map.put("token",token);
                map.put("client","an");
                File file=new File(filesrc);
                String result = UploadUtil.uploadFile(file, Global.HOST+"api/Tool/UploadImage", map);
                try {
                    // The response must be JSON with a "data" string. If parsing fails, the slot
                    // keeps its previous value, so an empty slot still blocks save.
                    JSONObject jsonObject=new JSONObject(result);
                    // The slot is the one chosen when the upload started, even if another
                    // picture has been chosen since.
                    if (slot==1){
                        BusinessLicense=jsonObject.getString("data");
                    }else if (slot==2){
                        BankCard=jsonObject.getString("data");
                    }else if (slot==3){
                        DoorHead=jsonObject.getString("data");
                    }else if (slot==4){
                        IDCard=jsonObject.getString("data");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
