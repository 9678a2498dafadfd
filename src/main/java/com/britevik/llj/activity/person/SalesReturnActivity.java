/*
 * Lets a user apply for a refund on the order passed in as an extra. It lists the order's detail
 * lines with per-line quantity controls, shows a refund total, collects a reason and up to three
 * photos, and submits them to the server. Quantity and choice clicks on the list change the order
 * model in place and call statistics, which rebuilds list_return_item and the shown total. Photos
 * that are picked or previewed come back through onActivityResult, where each is compressed and
 * uploaded on its own thread, filling return_img. The refund button asks for confirmation.
 * submitReturn then checks the total and the reason before saveReturnMessage sends the lines and
 * the uploaded photo references, and closes the screen on success.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.ReturnOrderDetailAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.model.ReturnModel;
import com.britevik.llj.utils.BitmapHelper;
import com.britevik.llj.utils.MatchUtil;
import com.britevik.llj.utils.MyListView;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.britevik.llj.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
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

@EActivity(R.layout.activity_refund)
public class SalesReturnActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Order whose detail lines are listed and returned; the list's click handlers change its
     * detail objects in place.
     */
    @Extra
    MyOrderModel myOrderModel;
    @ViewById
    ImageButton btn_left;
    @ViewById
    BGASortableNinePhotoLayout snpl_moment_add_photos;
    @ViewById
    ScrollView scrollView;
    @ViewById
    EditText ed_des;
    @ViewById
    Button btn_tuikuan;
    /**
     * Order id sent with the return request, passed as a separate extra from myOrderModel.
     */
    @Extra
    int orderId;
    int id_num;
    /**
     * Uploaded references in layout order, rebuilt from return_img on each submit.
     */
    List<String> return_img_copy = new ArrayList<>();
    /**
     * Refund total, reset to zero and summed again by each statistics call.
     */
    double zongjine = 0;
    @ViewById
    RelativeLayout rl_reset_pwd, rl_version, rl_cache, rl_quit, rl_us;
    @ViewById
    TextView tv_cache,tv_no, tv_jine, tv_title;
    @ViewById
    MyListView lv_shangpin;
    /**
     * One entry per order detail carrying its chosen count (num_copy), rebuilt by statistics.
     */
    List<ReturnModel> list_return_item = new ArrayList<>();

    private CheckBox mTakePhotoCb;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Uploaded image reference by the photo (its path in the layout) it was uploaded for. It is
     * written from background upload threads, so it is a concurrent map.
     */
    Map<String, String> return_img = new ConcurrentHashMap<>();

    @AfterViews
    void init() {
        // Limit of three photos; the picker asks for at most this limit minus the photos already
        // present.
        snpl_moment_add_photos.setMaxItemCount(3);
        snpl_moment_add_photos.setEditable(true);// 设置是否可以编辑
        snpl_moment_add_photos.setPlusEnable(true);// 设置是否显示添加按钮
        snpl_moment_add_photos.setSortable(true);// 设置是否可拖拽排序
        snpl_moment_add_photos.setDelegate(this);
        scrollView.smoothScrollTo(0, 20);
        tv_title.setText("申请退款");
        // The adapter gets the order's details and three callbacks: increase a line's count,
        // decrease it, and toggle whether the line is chosen. Each callback works on the shown
        // count view and the detail at that position.
        final ReturnOrderDetailAdapter myadapter = new ReturnOrderDetailAdapter(this, myOrderModel.getOrderDetail(), R.layout.return_shangp_item_new, new ViewHolder.ViewHolderInterface.common_click_with() {
            @Override
            public void click(Context context, int position, View view, View countView) {// 添加数量
                TextView tv_num = (TextView) countView;
                // The current count is read back from the shown text, so the view, not the model,
                // supplies the starting value.
                int dangqian_num = Integer.parseInt(tv_num.getText().toString());
                if (dangqian_num <= 0) {
                    MyToast.showToast(SalesReturnActivity.this, "此商品已经退完啦");
                } else if (dangqian_num == (myOrderModel.getOrderDetail().get(position).getNum() - myOrderModel.getOrderDetail().get(position).getReturnsNumber())) {
                    MyToast.showToast(SalesReturnActivity.this, "已经达到最大退款数啦");
                } else {
                    dangqian_num += 1;
                    myOrderModel.getOrderDetail().get(position).setNum_copy(dangqian_num);
                    tv_num.setText("" + dangqian_num);
                    statistics();
                }

            }
        }, new ViewHolder.ViewHolderInterface.common_click_with() {
            @Override
            public void click(Context context, int position, View view, View countView) {// 减少数量
                TextView tv_num = (TextView) countView;
                int dangqian_num = Integer.parseInt(tv_num.getText().toString());
                if (dangqian_num <= 0) {
                    MyToast.showToast(SalesReturnActivity.this, "此商品已经退完啦");
                } else {
                    // At 1 the count stays 1 and is stored again, so this button cannot take a
                    // line below one.
                    if (dangqian_num == 1) {
                        myOrderModel.getOrderDetail().get(position).setNum_copy(dangqian_num);
                        tv_num.setText("" + dangqian_num);
                    } else if (dangqian_num > 1) {
                        dangqian_num -= 1;
                        myOrderModel.getOrderDetail().get(position).setNum_copy(dangqian_num);
                        tv_num.setText("" + dangqian_num);
                    } else {
                        MyToast.showToast(SalesReturnActivity.this, "至少有一个商品");
                    }
                    statistics();
                }
            }
        }, new ViewHolder.ViewHolderInterface.common_click() {
            @Override
            public void click(Context context, int position, View vv) {
                // Flips the line's chosen flag, then refreshes the total.
                if (myOrderModel.getOrderDetail().get(position).isChoose()) {
                    myOrderModel.getOrderDetail().get(position).setChoose(false);
                } else {
                    myOrderModel.getOrderDetail().get(position).setChoose(true);
                }
                statistics();
            }
        });
        lv_shangpin.setAdapter(myadapter);
        // Run once here so the total is shown before any click.
        statistics();
    }

    /**
     * Rebuilds list_return_item from every detail's commodity id, SKU id and chosen count. It sums
     * member price times the quantity not yet returned; for example, price 12.5 with 3 bought and
     * 1 returned adds 25. The total is shown through MatchUtil.getBigDecimal.
     */
    public void statistics() {

        list_return_item.clear();
        zongjine=0;
        for (int i = 0; i < myOrderModel.getOrderDetail().size(); i++) {
            MyOrderModel.MyOrderDetail detail = myOrderModel.getOrderDetail().get(i);
            ReturnModel model = new ReturnModel();
            model.setCommodityid(detail.getCommodityID());
            model.setSkuid(detail.getSKUID());
            model.setNum(detail.getNum_copy());
            list_return_item.add(model);
            //该商品的退款金额
            zongjine+=detail.getMemberPrice() * (detail.getNum() - detail.getReturnsNumber());//扣除已退数量

        }
        tv_jine.setText("" + MatchUtil.getBigDecimal(zongjine));
    }

    void submitReturn() {
        // The shown total is parsed back. Zero means every line has already been returned, so
        // nothing is sent.
        if (Double.parseDouble(tv_jine.getText().toString()) == 0) {
            MyToast.showToast(SalesReturnActivity.this, "此订单已经申请退款啦");
            return;
        }

        // A reason is required, but only an exactly empty string is refused.
        if (ed_des.getText().toString().equals("")) {
            MyToast.showToast(SalesReturnActivity.this, "退款原因不能为空");
            return;
        }
        saveReturnMessage();

    }

    @Click
    void btn_tuikuan() {
        // The request is sent only after the user confirms in the dialog, which then calls
        // submitReturn.
        showConfirmDialog();

    }

    void saveReturnMessage() {
        // The loading dialog is hidden in both the success and failure callbacks.
        showDialogLoading();
        JSONArray jsonArray = new JSONArray();
        // Each entry carries the quantity not yet returned, as the total counts it.
        for (int i = 0; i < myOrderModel.getOrderDetail().size(); i++) {
            JSONObject tmpObj = new JSONObject();
            try {
                tmpObj.put("commodityid", myOrderModel.getOrderDetail().get(i).getCommodityID());
                tmpObj.put("skuid", myOrderModel.getOrderDetail().get(i).getSKUID());
                tmpObj.put("num", myOrderModel.getOrderDetail().get(i).getNum() - myOrderModel.getOrderDetail().get(i).getReturnsNumber());
                jsonArray.put(tmpObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The uploaded reference of each photo now in the layout, in layout order; a photo whose
        // upload has not come back (still running or failed) has none and is left out.
        return_img_copy.clear();
        for (int i = 0; i < snpl_moment_add_photos.getItemCount(); i++) {
            if (return_img.containsKey(snpl_moment_add_photos.getData().get(i))) {
                return_img_copy.add(return_img.get(snpl_moment_add_photos.getData().get(i)));
            }
        }
        // List.toString gives "[a, b]"; cutting the first and last characters leaves "a, b". So
        // the photos go as one comma-and-space separated string, and an empty list gives an empty
        // string.
        APIManager.getInstance().Order_ReturnSave(this, orderId, ed_des.getText().toString(), return_img_copy.toString().substring(1, return_img_copy.toString().length() - 1), jsonArray, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // OrderEvent(1) is posted before the toast and finish, so EventBus subscribers
                    // learn of the new return.
                    EventBus.getDefault().post(new OrderEvent(1));
                    String message = response.getString("message");
                    MyToast.showToast(SalesReturnActivity.this, message);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                try {
                    hideProgressDialog();
                    String message = response.getString("message");
                    MyToast.showToast(SalesReturnActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadView() {
    }

    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认要退货吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, then submitReturn runs its checks; a failed check
                // only shows a toast.
                dialog.dismiss();
                submitReturn();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * EasyPermissions calls this again once the permissions for request code 1 are granted, so the
     * picker opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Asks for at most the free slots; with one photo of three present, up to two more can
            // be picked. Camera shots go to takePhotoDir.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing the photo from the layout drops it from submission, because only photos still
        // in the layout are looked up in return_img.
        snpl_moment_add_photos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview over all current photos, all of them selected, starting at the tapped
        // one.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snpl_moment_add_photos.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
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
        // A picker result is added only when the picker returned OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            snpl_moment_add_photos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // A preview result replaces the layout's list with the photos left selected in the
            // preview.
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }

        // After any result, return_img is emptied and every photo now in the layout is compressed
        // and uploaded again, each entry keyed by its photo, so each photo is sent once.
        return_img.clear();
        for (int i = 0; i < snpl_moment_add_photos.getData().size(); i++) {
            // The compressed copy is what gets uploaded; its path comes from
            // BitmapHelper.compressImage.
            File file = new File(BitmapHelper.compressImage(snpl_moment_add_photos.getData().get(i)));
            // The key is the layout path, not the compressed path, because saveReturnMessage looks
            // entries up by layout path.
            upLoadImage(file.getPath(), snpl_moment_add_photos.getData().get(i));
        }
    }

    /**
     * @param filesrc 上传文件
     * @param photo   the photo in the layout that filesrc was made from
     */
    public void upLoadImage(final String filesrc, final String photo) {
        // The token is read on the calling thread before the upload thread starts.
        final String token = PrefsUtil.getString(this, "token");

        // Uploads run on their own threads and finish in any order; each result is kept under its
        // photo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("client", "an");

                File file = new File(filesrc);
                // A blocking upload to the image endpoint, sent with the token and client fields.
                String result = UploadUtil.uploadFile(file, Global.HOST + "api/Tool/UploadImage", params);
                try {

                    JSONObject json = new JSONObject(result);
                    // The response's data field is the stored reference. If the result is not JSON
                    // or has no data, the exception is printed and the photo gets no entry, so it
                    // is left out at submit.
                    return_img.put(photo, json.getString("data"));
                    Log.e("return_img", return_img.toString());
                    Log.e("data", json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //返回
    @Click
    void btn_left() {
        // Closes the screen without sending anything.
        finish();
    }
}
