package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.ClassModel;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.model.IntegralModel;
import com.britevik.llj.model.MaidanModel;
import com.britevik.llj.model.MerchantDetailModel;
import com.britevik.llj.model.NearbyModel;
import com.britevik.llj.utils.PrefsUtil;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method below builds a request object, posts it through MyAsyncHttpClient and reports the
 * outcome through one of the callback interfaces. Payloads are sent either as AES ciphertext under
 * "data" or as a plain object under "data" or "dynamic", depending on the endpoint.
 */
public class APIManager {

    /**
     * Endpoint URLs are built from Global.HOST when each APIManager instance is created, so a host
     * change only reaches instances created after it.
     */
    private final String get_integral_to_money =   Global.HOST+"api/Order/IntegraltoRMB";
    private final String get_send_pay =   Global.HOST+"api/Order/getDispatcherFee";
    private final String add_order =   Global.HOST+"api/Order/Save";
    private final String get_merchant_class =   Global.HOST+"api/Business/getBusinessClass";
    private final String get_area_list =   Global.HOST+"api/Tool/AreaCounty";
    private final String get_merchant =   Global.HOST+"api/Business/getBusinessList";

    private final String getOrderAmount =   Global.HOST+"api/Order/getOrderAmount";
    private final String getMerchantAmount =   Global.HOST+"api/Business/getOrderAmount";

    private final String get_merchant_detail =   Global.HOST+"api/Business/getBusiness";

    private final String OrderPaySX =   Global.HOST+"api/Pay/PayBalance";
    private final String MerchantPaySX =   Global.HOST+"api/Pay/BusinessPayBalance";

    private final String get_product_comment =   Global.HOST+"api/Commodity/CommodityEvaluation";

    private final String get_maidan_data =   Global.HOST+"api/Business/PayPage";

    private final String merchant_add_order =   Global.HOST+"api/Business/BusinessPay";
    private final String merchant_get_pic_and_name =   Global.HOST+"api/Business/getNameLogo";

    /**
     * These callback interfaces carry results back to callers. Every Failure receives the raw
     * server response object, so callers can read the server's own fields.
     */
    public interface APIManagerInterface {
        public interface common_object<T> {
            public void Success(Context activity, T response);

            public void Failure(Context activity, JSONObject error);
        }
        public interface common_list<T> {
            public void Success(Context activity, List<T> body,PageInfo pageinfo);

            public void Failure(Context activity, JSONObject error);
        }
        public interface custom_object<T> {
            public void Success(Context activity,List<T> body,List<T> body2, List<T> body3,List<T> body4, int res_type,String str1, String str2);

            public void Failure(Context activity, JSONObject error);
        }
        /**
         * A variant of the list callback that carries two lists and one PageInfo.
         */
        public interface CertSetInfoList<T> {
            public void Success(Context activity, List<T> body1, List<T> body2,PageInfo pager);

            public void Failure(Context activity, JSONObject error);
        }
        /**
         * A callback for responses carrying a result code, a message and a data string instead of
         * a parsed model.
         */
        public interface no_object{
            public void Success(Context activity, int res_type,String msg,String data);

            public void Failure(Context activity, JSONObject error);
        }
        /**
         * baseBlock passes the server result code to both Success and Failure, which lets callers
         * distinguish success codes such as 1 and 2.
         */
        public interface baseBlock {
            public void Success(Context activity, JSONObject response, int res_type);
            public void Failure(Context activity, JSONObject error, int res_type);
        }



    }

    /**
     * 积分兑换
     *
     */
    public void submit_intefral_to_money(final Context context, float commodityamount, final APIManagerInterface.common_object block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {
                        // The response "data" field is ciphertext. It is decrypted with the IV and
                        // key read from preferences, the same pair used to encrypt the request, so
                        // both must stay in step with the server.
                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        // Parsing into an org.json object first makes non-object plaintext fail
                        // before the fastjson mapping is attempted.
                        JSONObject dynamic = new JSONObject(str);

                        IntegralModel body = com.alibaba.fastjson.JSONObject.parseObject(dynamic.toString(), IntegralModel.class);
                        block.Success(context, body);


                    } else {
                        block.Failure(context, response);
                        // Failure is called before the server message is shown, so the callback
                        // runs first.
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    // Any decrypt or parse exception is reported as Failure with the raw server
                    // response, so the callback sees the same object shape as a server-side error.
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        // If building or encrypting the payload throws, the exception is only logged. The request
        // is still posted with whatever fields were put before the failure.
        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
              objectdata.put("commodityamount",commodityamount);
             // Only the token and the ciphertext travel in the outer object. The parameters
             // themselves are inside the encrypted string.
             String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("token", PrefsUtil.getString(context, "token"));
            object.put("data", str);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The post is asynchronous: this method returns before either callback runs.
        MyAsyncHttpClient.post(context, get_integral_to_money, object, parseJson);
    }

    /**
     * 计算配送费
     */

    public void submit_send_pay(final Context context, int memberaddressid,JSONArray commodity , final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result == 1) {
                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject jsonObject = new JSONObject(str);
                        block.Success(context, jsonObject,result);
                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {

                    block.Failure(context, response,result);
                }
            }

            @Override
            public void onMyFailure(JSONObject response ,int result) {
                block.Failure(context, response, result);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            // The address id and commodities determine the fee. Both go inside the encrypted
            // payload.
            objectdata.put("memberaddressid",memberaddressid);
            // The commodity array is embedded as is, so its element layout is whatever the caller
            // built.
            objectdata.put("commodity",commodity);
            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("token", PrefsUtil.getString(context, "token"));
            object.put("data", str);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_send_pay, object, parseJson);

    }

    /*
 * 提交订单
 *
 */
    public void submit_add_order(final Context context, JSONArray commodity, JSONArray promotion,int memberaddressid,int supplierid, String desc,final APIManagerInterface.baseBlock block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    // Both result 1 and result 2 count as success here, and both have their "data"
                    // decrypted. The result code is passed on so the caller can tell them apart.
                    if (result==1||result==2) {
                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject jsonObject = new JSONObject(str);
                        block.Success(context, jsonObject,result);



                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyFailure(JSONObject response ,int result) {
                block.Failure(context, response, result);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("commodity",commodity);
            objectdata.put("promotion",promotion);
            // The description is sent under the key "des".
            objectdata.put("des",desc);
            objectdata.put("memberaddressid",memberaddressid);
            objectdata.put("supplierid",supplierid);

            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));

            object.put("data",str);
            object.put("token", PrefsUtil.getString(context, "token"));


        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, add_order, object, parseJson);
    }

    /**
     * 获取附近商家的类型
     *
     */
    public void nearby_merchant_class(final Context context, final APIManagerInterface.common_list block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {


                        // This endpoint is not encrypted. The list comes straight from
                        // response.dynamic.rows, and a missing "dynamic" or "rows" ends in
                        // Failure.
                        List<ClassModel> class_list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), ClassModel.class);
                        // No paging information is returned here, so pageinfo is always null for
                        // this callback.
                        block.Success(context, class_list,null);

                    } else {
                        block.Failure(context, response);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        JSONObject object = new JSONObject();
        try {
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_merchant_class, object, parseJson);
    }

    /**
     * 获取商圈列表
     *
     */
    public void nearby_area_list(final Context context, String cityname,final APIManagerInterface.common_list block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {


                        // The area list reuses ClassModel and the same dynamic.rows layout as the
                        // merchant classes.
                        List<ClassModel> class_list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), ClassModel.class);
                        block.Success(context, class_list,null);

                    } else {
                        block.Failure(context, response);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("cityname",cityname);
            // This endpoint reads its plain parameters from "dynamic", not "data". The key must
            // match what the server expects for each endpoint.
            object.put("dynamic",objectdata);
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_area_list, object, parseJson);
    }

    /**
     * 获取附近商家列表
     * x:当前经纬度横坐标X
     * y:当前经纬度纵坐标Y
     * @param pageindex  当前页
     * @param pagesize   页面显示条数
     * @param classid    商家类型ID
     * @param countyid   商圈ID
     * @param businessid 商家ID
     *
     */
    public void nearby_merchant_list(final Context context, String x, String y, int pageindex,
                                     int pagesize, int classid, int countyid,
                                     String name, int businessid, final APIManagerInterface.common_list block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {



                        // The merchant list is read from dynamic.rows, and pageinfo is again
                        // passed as null. Callers track the page themselves through pageindex.
                        List<NearbyModel> class_list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), NearbyModel.class);
                        block.Success(context, class_list,null);

                    } else {
                        block.Failure(context, response);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("name",name);
            // The page index and page size are sent under the keys "page" and "rows".
            objectdata.put("page",pageindex);
            objectdata.put("rows",pagesize);
            objectdata.put("x",x);
            objectdata.put("y",y);
            objectdata.put("classid",classid);
            objectdata.put("countyid",countyid);
            objectdata.put("businessid",businessid);
            // Unlike the encrypted endpoints, the parameters go under "data" as a plain JSON
            // object, not a ciphertext string.
            object.put("data",objectdata);
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_merchant, object, parseJson);
    }

    /***
     * 获取订单金额
     *                 OrderID:订单ID
     *
     */
    public void order_amount(final Context context, int orderID,int type,final APIManagerInterface.baseBlock block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result == 1) {
                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject jsonObject = new JSONObject(str);
                        block.Success(context, jsonObject,result);
                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyFailure(JSONObject response ,int result) {
                block.Failure(context, response, result);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("OrderID",orderID);
            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("data", str);
            object.put("token", PrefsUtil.getString(context, "token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A type of 0 or 1 selects the order amount endpoint, and any other value selects the
        // merchant amount endpoint. Both receive the same encrypted OrderID payload, so only the
        // type decides which server side answers.
        if (type==0||type==1){
            MyAsyncHttpClient.post(context, getOrderAmount, object, parseJson);
        }else {
            MyAsyncHttpClient.post(context, getMerchantAmount, object, parseJson);
        }

    }
    /**
     * 附近商家详情
     * @param ID 商家ID
     * @param X  当前坐标X
     * @param Y  当前坐标Y
     *
     */
    public void nearby_merchant_detail(final Context context,int ID,int type,final double X,final double Y,final APIManagerInterface.common_object block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {
                // The full server response is logged before it is parsed.
                Log.e("response",response.toString());
                try {
                    if (result == 1) {

                        // The detail arrives as a single object under dynamic.rows, not as a list.
                        MerchantDetailModel detail_model = com.alibaba.fastjson.JSONObject.parseObject(response.getJSONObject("dynamic").getString("rows"), MerchantDetailModel.class);
                        block.Success(context, detail_model);

                    } else {
                        block.Failure(context, response);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("id",ID);
           // The type is forwarded unchanged. This method does not route on it the way
           // order_amount and order_pay_sx do.
           objectdata.put("type",type);
            // The coordinates are sent as doubles under the upper-case keys "X" and "Y". The
            // merchant list, by contrast, sends lower-case string "x" and "y".
            objectdata.put("X",X);
            objectdata.put("Y",Y);
            object.put("dynamic",objectdata);
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_merchant_detail, object, parseJson);
    }

    /**
     * 余额支付
     * @param type 0、1 为订单支付，其他为商家支付
     * @param orderID 订单ID
     *
     */
    public void order_pay_sx(final Context context, int orderID,int type,final APIManagerInterface.baseBlock block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {
                        // The balance payment response is passed through as received, with no
                        // decryption of "data".
                        block.Success(context, response,result);
                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyFailure(JSONObject response ,int result) {
                block.Failure(context, response, result);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("OrderID",orderID);
            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("data", str);
            object.put("token", PrefsUtil.getString(context, "token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The routing rule matches order_amount: type 0 or 1 pays an order from the balance, and
        // any other value pays a merchant. Callers must pass the same type to both methods for one
        // order.
        if (type==0 || type==1) {
            MyAsyncHttpClient.post(context, OrderPaySX, object, parseJson);

        }else {
            MyAsyncHttpClient.post(context, MerchantPaySX, object, parseJson);
        }

    }
    /*********
     * 获取商品评论列表
     *                 commodityID：商品ID
     *                page:当前页
     *                rows:页面显示条数
     *                 ispic  是否只看有图评论
     *
     */
    public void detail_comment(final Context context, int pageIndex, int pageSize, int ID,int ispic, final APIManagerInterface.common_object block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {
                        // The comment model is mapped from the whole "dynamic" object rather than
                        // from its "rows" field.
                        CommentModel commentModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("dynamic"), CommentModel.class);

                        block.Success(context, commentModel);

                    } else {
                        block.Failure(context, response);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            // The product id is sent as "commodityid"; the page size and index go as "rows" and
            // "page".
            objectdata.put("commodityid", ID);
            objectdata.put("rows", pageSize);
            objectdata.put("page", pageIndex);
            objectdata.put("ispic", ispic);
            // Paging and the picture filter are sent as a plain object under "data". An ispic
            // value is forwarded as an int.
            object.put("data",objectdata);
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_product_comment, object, parseJson);
    }

    /**********
     * 买单加载数据
     * @param ID businessid 商家ID
     *
     */
    public void buy_maidan_data(final Context context, int ID,final APIManagerInterface.common_object block)
    {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {

                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        // The decrypted plaintext is logged before it is parsed.
                        Log.e("response-----zhekou",str);

                        JSONObject jsonObject = new JSONObject(str);

                        // The decrypted text is first parsed with org.json, so a string that is
                        // not a JSON object throws here and ends in Failure. Only then is it
                        // handed to fastjson to map into MaidanModel.
                        MaidanModel maidanModel = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), MaidanModel.class);

                        block.Success(context, maidanModel);

                    } else {
                        block.Failure(context, response);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response,int result) {
                block.Failure(context, response);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            // The merchant id is the only parameter, and it is sent encrypted under "businessid".
            objectdata.put("businessid", ID);

            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("data", str);
            object.put("token", PrefsUtil.getString(context, "token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_maidan_data, object, parseJson);
    }
    /**********
     * 商家买单下单
     * @param businessid businessid 商家ID
     *
     */

    public void merchant_add_order(final Context context, int businessid,JSONArray promotion , JSONArray category,float notamount , final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    // As in submit_add_order, result 1 and result 2 both take the success path,
                    // and the code is forwarded to the callback.
                    if (result==1||result==2) {

                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));

                        // When decryption yields null, Success is still called but with a null
                        // JSONObject. Callbacks of this method must therefore handle a null
                        // response on success.
                        if (str != null){
                            JSONObject jsonObject = new JSONObject(str);

                            block.Success(context, jsonObject,result);
                        }else {
                        block.Success(context, null,result);
                        }


                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onMyFailure(JSONObject response ,int result) {
                block.Failure(context, response, result);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            // The promotion and category arrays are embedded as JSON arrays inside the payload
            // before the whole payload is encrypted.
            objectdata.put("businessid",businessid);
            objectdata.put("category",category);
            // notamount is a float and is serialized by org.json as a number inside the encrypted
            // payload.
            objectdata.put("notamount",notamount);
            objectdata.put("promotion",promotion);
            // The plaintext payload is written to the log before encryption.
            Log.e("category",objectdata.toString());

            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("data", str);
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, merchant_add_order, object, parseJson);

    }
    /**********
     * 获取商家头像和名称
     * @param businessid 商家ID
     *
     */
    public void merchant_get_pic_name(final Context context, int businessid,final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result==1) {

                        // Only result 1 counts as success here. Unlike merchant_add_order, a null
                        // decryption result is not special-cased before parsing.
                        String str = AESOperator.getInstance().decrypt((response.getString("data")).toString(),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));

                            JSONObject jsonObject = new JSONObject(str);

                            block.Success(context, jsonObject,result);

                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onMyFailure(JSONObject response ,int result) {
                block.Failure(context, response, result);
            }
        };

        JSONObject object = new JSONObject();
        try {
            JSONObject objectdata = new JSONObject();
            objectdata.put("businessid",businessid);

            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("data", str);
            object.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, merchant_get_pic_and_name, object, parseJson);

    }

}
