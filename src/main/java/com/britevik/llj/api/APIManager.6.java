package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.model.EssentialInformationModel;
import com.britevik.llj.model.PayBillRecordModel;
import com.britevik.llj.model.ProvinceModel;
import com.britevik.llj.utils.PrefsUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON处理模块
 */
public class APIManager {
    /**
     * This constant is static, while every other endpoint URL is a per-instance field.
     */
    private static final String url_area = Global.HOST + "api/Tool/Area";
    //评价接口---------------------------------------------
    private final String merchant_add_evaluate= Global.HOST + "api/Business/AddOrderEvaluation";// 商家评价
    private final String get_merchant_comment= Global.HOST + "api/Business/BusinessEvaluation";// 获取商家评论
    private final String get_paybill_list= Global.HOST + "api/Business/BusinessPayList";// 获取当前用户购买记录
    private final String merchant_return_money= Global.HOST + "api/Business/setBusinessPayRefund";// 申请退款

    /**
     * The address endpoints all take the token plus an encrypted "data" string.
     */
    private final String MemberAddress_List= Global.HOST + "api/MemberAddress/List";// 收货地址 列表
    private final String MemberAddressSetDefault= Global.HOST + "api/MemberAddress/setDefault";// 收货地址 设置默认
    private final String MemberAddressDel= Global.HOST + "api/MemberAddress/Del";// 收货地址 删除
    private final String MemberAddressShow= Global.HOST + "api/MemberAddress/Show";// 收货地址 详情
    private final String MemberAddressSave= Global.HOST + "api/MemberAddress/Save";// 收货地址 修改/新增

    private final String LogCreditList= Global.HOST + "api/LogCredit/List";// 积分变更通知

    private final String LogIntegralList= Global.HOST + "api/LogIntegral/List";// 积分变更通知

    private final String LogWelfareList= Global.HOST + "api/LogWelfare/List";// 福利豆变更通知

    /**
     * User info is requested with the token alone.
     */
    private final String MembergetMemberInfo= Global.HOST + "api/Member/getMemberInfo";// 用户基本信息

    // 数据返回 回调接口
    public interface APIManagerInterface {

        //带有标示的
        interface baseBlock {
            //请求成功----flag为标示
            void Success(Context mcontext, JSONObject data, int flag);

            //请求失败
            void Failure(Context mcontext, JSONObject data, int flag);
        }

        /**
         * Every caller in this class passes pInfo as null, so paging has to be tracked from the
         * page index the caller sent.
         */
        interface common_list<T> {
            //请求成功有返回数据----objs为T类数据集
            void Success(Context mcontext, List<T> objs, PageInfo pInfo);

            //请求失败
            void Failure(Context mcontext, JSONObject data);
        }

        interface common_object<T> {
            //请求成功有返回数据----obj为T类数据
            void Success(Context mcontext, T obj);

            //请求失败
            void Failure(Context mcontext, JSONObject data);
        }

        //无返回对象的请求
        interface no_object {
            //请求成功
            void Success(Context mcontext, int status, String msg, String dic);

            //请求失败
            void Failure(Context mcontext, JSONObject data);
        }


        /**
         * page is an int while totalPage is a String, so the two need converting before they can
         * be compared.
         */
        interface custom_object<T> {
            //请求成功有返回数据----objs为T类数据集 page 当前页 ，totalPage 总页数
            void Success(Context mcontext, List<T> objs, List<T> otherObjs, List<T> otherObjs2, List<T> otherObjs3, int page, String totalPage, String userid);

            //请求失败
            void Failure(Context mcontext, JSONObject data);
        }

        /**
         * objs and otherObjs are two separate lists of the same element type.
         */
        interface CertSetInfoList<T> {
            //请求成功有返回数据----objs、otherObjs为T类数据集
            void Success(Context mcontext, List<T> objs, List<T> otherObjs, PageInfo pInfo);

            //请求失败
            void Failure(Context mcontext, JSONObject data);
        }
    }

    // 评价接口 -----------------------------------------------------------------------------------

    /**
     * 商家 评论
     *
     * @param mcontext 上下文
     * @param block
     */
    public void merchant_add_evaluate(final Context mcontext, int orderid, float score, String content, String pics, final APIManagerInterface.baseBlock block) {
        // All handlers follow one pattern. Flag 1 goes to Success; any other flag calls Failure
        // first and only then showMsg. onMyFailure reports Failure without showing a message.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        block.Success(mcontext, json, flag);
                    } else {
                        block.Failure(mcontext, json, flag);
                        showMsg(mcontext, json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("orderid", orderid);
            data.put("score", score);
            data.put("content", content);
            // The pics string is sent under the singular key "pic".
            data.put("pic", pics);
            // The JSON text is encrypted with the IV and key read from prefs. The IV is passed
            // before the key.
            String decry = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB), PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("data", decry);
            params.put("token", PrefsUtil.getString(mcontext, "token"));
        } catch (Exception el) {
            el.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, merchant_add_evaluate, params, parseJson);
    }

    /**
     * 商家 评论 获取
     *
     * @param mcontext 上下文
     * @param block
     */
    public void merchant_comment(final Context mcontext, int pageindex, int pagesize, int ID, int ispic, final APIManagerInterface.common_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        // The comment model is parsed from the plain "dynamic" field; no
                        // decryption is applied.
                        CommentModel list = com.alibaba.fastjson.JSONObject.parseObject(
                                json.getString("dynamic"),
                                CommentModel.class);
                        block.Success(mcontext, list);
                    } else {
                        block.Failure(mcontext, json);
                        showMsg(mcontext, json);
                    }
                } catch (Exception e) {
                    // Any parse failure here, including a missing "dynamic" field, is reported
                    // through Failure.
                    block.Failure(mcontext, json);
                }
            }
            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("businessid", ID);
            // "rows" carries the page size and "page" the page index.
            data.put("rows", pagesize);
            data.put("page", pageindex);
            data.put("ispic", ispic);
            // Unlike most requests here, data is nested as a plain JSON object rather than an
            // encrypted string, and the reply is read from "dynamic" instead of a decrypted "data"
            // field.
            params.put("data", data);
            params.put("token", PrefsUtil.getString(mcontext, "token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, get_merchant_comment, params, parseJson);
    }

    /**
     * 获取交易记录
     *
     * @param mcontext  上下文
     * @param pageindex 当前页面
     * @param pagesize  数量
     * @param block
     */
    public void nearby_paybill_list(final Context mcontext, int pageindex, int pagesize, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        // A null decrypt result is reported as Success with a null list, so
                        // callers must accept a null objs as well as an empty one.
                        if(decry == null){
                            block.Success(mcontext, null, null);
                        }else {
                            List<PayBillRecordModel> list = com.alibaba.fastjson.JSONObject.parseArray(
                                    new JSONObject(decry).getString("rows"),
                                    PayBillRecordModel.class);
                            block.Success(mcontext, list, null);
                        }


                    } else {
                        block.Failure(mcontext, json);
                        showMsg(mcontext, json);
                    }
                } catch (Exception e) {
                    block.Failure(mcontext, json);
                }
            }
            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("page", pageindex);
            data.put("rows", pagesize);
            String decry = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("data", decry);
            params.put("token", PrefsUtil.getString(mcontext, "token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, get_paybill_list, params, parseJson);
    }

    /**申请退款
     * @param mcontext  上下文
     *  @param orderid  单号  money金额
     */
    public void merchant_return_money(final Context mcontext, int orderid, String money, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        block.Success(mcontext, json, flag);
                    } else {
                        block.Failure(mcontext, json, flag);
                        showMsg(mcontext, json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("orderid", orderid);
            // The amount is sent exactly as the given string, with no numeric conversion; for
            // example, "12.50" stays "12.50".
            data.put("refundamount", money);
            String decry = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("data", decry);
            params.put("token", PrefsUtil.getString(mcontext, "token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, merchant_return_money, params, parseJson);
    }

    /**
     * 收货地址 列表
     *
     * @param mcontext  上下文
     * @param pageindex 当前页面
     * @param pagesize  数量
     * @param block
     */
    public void get_MemberAddress_List(final Context mcontext, int pageindex, int pagesize, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        List<AddressModel> list = com.alibaba.fastjson.JSONObject.parseArray(
                                new JSONObject(decry).getString("rows"),
                                AddressModel.class);
                        block.Success(mcontext, list, null);
                    } else {
                        block.Failure(mcontext, json);
                        showMsg(mcontext, json);
                    }
                } catch (JSONException e) {
                    block.Failure(mcontext, json);
                } catch (Exception el) {
                    el.printStackTrace();
                }
            }
            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("rows", pagesize);
            data.put("page", pageindex);
            // isdefault is fixed at 0 for this list request.
            data.put("isdefault", 0);
            String decry = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            // Key order inside params carries no meaning, so token may be put before data here.
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MemberAddress_List, params, parseJson);
    }

    /**
     * 收货地址 设置默认
     *
     * @param mcontext 上下文
     * @param block
     */
    public void MemberAddress_setDefault(final Context mcontext, int ID, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                // There is no try block in this handler. On success the raw response JSON is
                // passed through unchanged.
                if (flag == 1) {// 通过flag判断是否成功
                    block.Success(mcontext, json, flag);
                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The payload is the bare ID as text, not a JSON object; for example, ID 42 is
            // encrypted as the string "42".
            String decry = AESOperator.getInstance().encrypt(ID + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MemberAddressSetDefault, params, parseJson);
    }

    /**
     * 收货地址 删除
     *
     * @param mcontext 上下文
     * @param block
     */
    public void MemberAddress_Del(final Context mcontext, int ID, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    block.Success(mcontext, json, flag);
                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // Same bare-ID payload as MemberAddress_setDefault.
            String decry = AESOperator.getInstance().encrypt(ID + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MemberAddressDel, params, parseJson);
    }

    /**
     * 收货地址 详情
     *
     * @param mcontext 上下文
     * @param block
     */
    public void MemberAddress_Show(final Context mcontext, int Id, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        // On flag 1, Success receives the decrypted object rather than the raw
                        // response. If decrypt or the JSON parse throws, the exception is only
                        // printed and no callback fires.
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        JSONObject data = new JSONObject(decry);
                        block.Success(mcontext, data, flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // Same bare-ID payload as MemberAddress_setDefault.
            String decry = AESOperator.getInstance().encrypt(Id + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MemberAddressShow, params, parseJson);
    }

    /**
     * 收货地址 修改/新增
     *
     * @param mcontext 上下文
     * @param block
     */
    public void MemberAddress_Save(final Context mcontext, int ID, String Name, String Mobile, int ProvinceID, int CityID, int CountyID, String Address, String ZipCode, int isDefault,
                                   final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    block.Success(mcontext, json, flag);
                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("ID", ID);
            data.put("Name", Name);
            data.put("Mobile", Mobile);
            data.put("ProvinceID", ProvinceID);
            data.put("CityID", CityID);
            data.put("CountyID", CountyID);
            data.put("Address", Address);
            data.put("ZipCode", ZipCode);
            data.put("isDefault", isDefault);

            // data + "" yields the object's JSON text, the same as data.toString().
            String decry = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MemberAddressSave, params, parseJson);
    }

    /**
     * 积分变更通知
     *
     * @param mcontext 上下文
     * @param block
     */
    public void LogCredit_List(final Context mcontext, int pageIndex, int pageSize, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        JSONObject data = new JSONObject(decry);
                        block.Success(mcontext, data, flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // Page size (key "row", singular) and page index go into the outer params unencrypted.
            // Only changetype travels inside the encrypted data.
            params.put("row", pageSize);
            params.put("page", pageIndex);
            // changetype is 0 here and in LogIntegral_List, but 1 in LogWelfare_List. Apart from
            // that and the URL, the three log requests are built the same way.
            data.put("changetype", 0);
            String decry = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, LogCreditList, params, parseJson);
    }
    /**
     * 积分变更
     *
     * @param mcontext 上下文
     * @param block
     */
    public void LogIntegral_List(final Context mcontext, int pageIndex, int pageSize, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        // Writes the decrypted payload to the error log on every successful
                        // response.
                        Log.e("data-----积分", decry);
                        JSONObject data = new JSONObject(decry);
                        block.Success(mcontext, data, flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            params.put("row", pageSize);
            params.put("page", pageIndex);
            data.put("changetype", 0);
            String decry = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, LogIntegralList, params, parseJson);
    }

    /**
     * 福利豆变更
     *
     * @param mcontext 上下文
     * @param block
     */
    public void LogWelfare_List(final Context mcontext, int pageIndex, int pageSize, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        JSONObject data = new JSONObject(decry);
                        block.Success(mcontext, data, flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(mcontext, json, flag);
                    showMsg(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json, flag);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            params.put("row", pageSize);
            params.put("page", pageIndex);
            // changetype 1 here, versus 0 for the credit and integral logs.
            data.put("changetype", 1);
            String decry = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", decry);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, LogWelfareList, params, parseJson);
    }

    //地区---------------------------------------------------------------------------------------------------------------------
    /**
     * 获取地区  内容
     *
     * @param mcontext 上下文
     * @param block
     */
    public void getArea(final Context mcontext, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                // There is no flag check here. Every onMySuccess response is parsed directly from
                // "dynamic" then "rows", with no decryption step.
                try {
                    List<ProvinceModel> list = com.alibaba.fastjson.JSONObject.parseArray(
                            json.getJSONObject("dynamic").getString("rows"),
                            ProvinceModel.class);
                    block.Success(mcontext, list, null);
                } catch (JSONException e) {
                    block.Failure(mcontext, json);
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject dynamic = new JSONObject();
            // The area filters are sent as empty strings in a plain "dynamic" object, with no
            // token and no encrypted data. This is the only request in the class built without a
            // token.
            dynamic.put("provinceid", "");
            dynamic.put("status", "");
            dynamic.put("name", "");
            params.put("dynamic", dynamic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, url_area, params, parseJson);
    }
    /**
     * 用户基本信息-------------------
     *
     * @param mcontext 上下文
     * @param block
     */
    public void Member_getMemberInfo(final Context mcontext, final APIManagerInterface.common_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data").toString(),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        Log.e("data---------基本信息", decry);
                        // The decrypted text is parsed directly as the model; it is not wrapped in
                        // "rows".
                        EssentialInformationModel modle = com.alibaba.fastjson.JSONObject.parseObject(decry,EssentialInformationModel.class);
                        block.Success(mcontext, modle);
                    } else {
                        block.Failure(mcontext, json);
                        showMsg(mcontext, json);
                    }
                } catch (JSONException e) {
                    block.Failure(mcontext, json);
                } catch (Exception el) {
                    el.printStackTrace();
                }
            }

            @Override
            public void onMyFailure(JSONObject json, int flag) {
                block.Failure(mcontext, json);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // This request carries only the token; no data field is sent.
            params.put("token", PrefsUtil.getString(mcontext, "token"));
        } catch (Exception el) {
            el.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MembergetMemberInfo, params, parseJson);
    }
}
