package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.EvaluationModel;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.model.PersonCenterModel;
import com.britevik.llj.model.ReturnDetailsModel;
import com.britevik.llj.model.ReturnDetailsStatusModel;
import com.britevik.llj.model.SignInModel;
import com.britevik.llj.model.WuLiuModel;
import com.britevik.llj.utils.PrefsUtil;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method follows the same pattern: it builds a response handler, builds the request
 * body, then posts asynchronously. It returns before any callback runs. Only server status 1
 * counts as success. Any other server status calls Failure and then shows the server message. A
 * failure reported through onMyFailure calls Failure without showing anything here.
 */
public class APIManager {

    /**
     * 请求结果回调接口
     */
    public interface APIManagerInterface {
        /**
         * Used for paged lists. In the shown callers pageInfo is always passed as null.
         */
        interface common_list<T> {
            void Success(Context context, List<T> List, PageInfo pageInfo);

            void Failure(Context context, JSONObject response);
        }

        interface custom_object<T> {
            void Success(Context context, List<T> List1, List<T> List2, List<T> List3, List<T> List4, int pagecount, String text, String num);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Success receives one model bound from the decrypted "data" field. Failure receives the
         * raw response.
         */
        interface common_object<T> {
            void Success(Context context, T model);

            void Failure(Context context, JSONObject response);
        }

        interface no_object {
            void Success(Context context, int status, String message, String data);

            void Failure(Context context, JSONObject response);
        }

        /**
         * Unlike the other callbacks, both branches receive the raw response and the status code.
         * The status is also passed through from onMyFailure.
         */
        interface baseBlock {
            void Success(Context context, JSONObject response, int result);

            void Failure(Context context, JSONObject response, int result);
        }

        interface CertSetInfoList<T> {
            void Success(Context context, List<T> List, List<T> List2, PageInfo pageInfo);

            void Failure(Context context, JSONObject response);
        }
    }

//NoLogin
    private static final String ToolNoLogin = Global.HOST + "api/Tool/NoLogin";

    /**
     * The dynamic object is sent as-is under "dynamic". It is not encrypted and no token is added.
     */
    public void Tool_NoLogin( final Context context, JSONObject dynamic, final APIManagerInterface.baseBlock block) {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("dynamic", dynamic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    block.Success(context, response, status);
                } else {
                    block.Failure(context, response, status);
                    // Failure runs before the server message is shown. The message appears only
                    // for server-reported errors, not on the onMyFailure path.
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response, status);
            }
        };
        MyAsyncHttpClient.post(context, ToolNoLogin, paramsObj, mResp);
    }

    /*个人中心*/
    private final String MembergetInfo = Global.HOST + "api/Member/getInfo";
    /**
     * 个人中心
     */
    public void Member_getInfo(final Context context,
                               final APIManagerInterface.common_object<PersonCenterModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        // The IV and key are read from preferences on every call. They must be the
                        // same pair used to encrypt requests, or decryption of "data" fails.
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----个人中心", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
                        // If the decrypted text is not a JSON object, the check above throws. The
                        // generic catch only prints it, so block receives neither Success nor
                        // Failure.
                        PersonCenterModel model = com.alibaba.fastjson.JSONObject.parseObject(data, PersonCenterModel.class);
                        block.Success(context, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            // This request carries only the token, with no encrypted "data" field. The same
            // applies to both sign-in calls.
            paramsObj.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler is created before the body. Neither runs anything until the post completes.
        MyAsyncHttpClient.post(context, MembergetInfo, paramsObj, mResp);
    }

    /**
     * 个人中心--结束
     */
    private final String CheckRecordGetIntegral = Global.HOST + "api/CheckRecord/GetIntegral";
    //签到
    public void Check_RecordGetIntegral(final Context context, final APIManagerInterface.common_object<SignInModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----签到", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
                        // This replaces every occurrence of "isCheck" in the decrypted text,
                        // including inside values, before binding to SignInModel. CheckRecord_Add
                        // binds the same model without this rename, so the two responses map that
                        // field differently.
                        SignInModel model = com.alibaba.fastjson.JSONObject.parseObject(data.replace("isCheck", "check"), SignInModel.class);
                        block.Success(context, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, CheckRecordGetIntegral, paramsObj, mResp);
    }

    private final String CheckRecordAdd = Global.HOST + "api/CheckRecord/Add";
    /*************************************签到********************************************/
    public void CheckRecord_Add(final Context context, final APIManagerInterface.common_object<SignInModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        // A decrypt error or a result that is not an object is printed only, and
                        // block gets no callback.
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----签到---", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
                        SignInModel model = com.alibaba.fastjson.JSONObject.parseObject(data, SignInModel.class);
                        block.Success(context, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, CheckRecordAdd, paramsObj, mResp);
    }

    /**
     * 签到--结束
     */
    private final String BusinessaddBusiness = Global.HOST + "api/Business/addBusiness";
    public void Business_addBusiness(final Context context, String Name, String Tel, int ProvinceID, int CityID,
                                     int CountyID, String Address, String LegalPerson, String BusinessLicense, String BankCard, String DoorHead, String IDCard, final APIManagerInterface.baseBlock block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    block.Success(context, response, status);
                } else {
                    block.Failure(context, response, status);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response, status);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("OrderID", Name);
            object.put("Tel", Tel);
            object.put("ProvinceID", ProvinceID);  //省份ID
            object.put("CityID", CityID); // 城市ID
            object.put("CountyID", CountyID); // 区县ID
            object.put("Address", Address);  //详细地址
            object.put("LegalPerson", LegalPerson); // 法人姓名
            object.put("BusinessLicense", BusinessLicense); //营业执照
            object.put("BankCard", BankCard);  //银行卡
            object.put("DoorHead", DoorHead); // 门头照
            object.put("IDCard", IDCard);  // 身份证
            // The whole object is serialized and encrypted as one string with the stored IV and
            // key. The token is sent beside it in clear form, not inside the payload.
            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption or a put throws, the remaining puts are skipped. The post still goes out,
        // possibly without token or data.
        MyAsyncHttpClient.post(context, BusinessaddBusiness, paramsObj, mResp);
    }

    /*************************************物流********************************************/
    private final String OrdergetDispatcher = Global.HOST + "api/Order/getDispatcher";

    public void Order_getDispatcher(final Context context, int orderid,
                                    final APIManagerInterface.common_object<WuLiuModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----wuliu---", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
                        // A decrypt error or a result that is not an object is printed only, and
                        // block gets no callback.
                        WuLiuModel model = com.alibaba.fastjson.JSONObject.parseObject(data, WuLiuModel.class);
                        block.Success(context, model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            // The key is spelled "OrderID" here, while the refund and evaluation requests use
            // "orderid". Each spelling is sent verbatim, so keep it per endpoint.
            object.put("OrderID", orderid);
            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));

            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrdergetDispatcher, paramsObj, mResp);
    }

//退款
    private final String OrderReturnList = Global.HOST + "api/OrderReturn/List";
    private final String OrderReturngetOrderReturn = Global.HOST + "api/OrderReturn/getOrderReturn";
    private final String OrderReturnSave = Global.HOST + "api/OrderReturn/Save";
    /**
     * 我的退款
     */
    public void Order_ReturnList(final Context context, int pageindex, int pagesize, int status,
                                 final APIManagerInterface.common_list<ReturnDetailsModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject dataObj = new JSONObject(data);
                        Log.e("data------我的退款列表", data);
                        // In the response, "rows" holds the array of records. In the request,
                        // "rows" is the page size.
                        List<ReturnDetailsModel> returns = com.alibaba.fastjson.JSONObject.parseArray(dataObj.getString("rows"), ReturnDetailsModel.class);
                        // PageInfo is always null here, so callers must not dereference it and
                        // must detect the last page some other way, for example a short or empty
                        // list.
                        block.Success(context, returns, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            // Page 1 with 10 per page sends rows 10 and page 1 inside the encrypted payload, along
            // with the status filter.
            object.put("rows", pagesize);
            object.put("page", pageindex);
            object.put("status", status);

            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));

            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrderReturnList, paramsObj, mResp);
    }

    /**
     * 我的退款
     * 查询退款内容
     */
    public void Order_ReturngetOrderReturn(final Context context, int orderid,
                                           final APIManagerInterface.common_object<ReturnDetailsStatusModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data------我的退款id", data);
                        // There is no JSON object check here. Fastjson parse errors are not
                        // org.json.JSONException, so they reach the generic catch and no callback
                        // fires. The JSONException branch mainly sees a missing "data" field from
                        // getString.
                        ReturnDetailsStatusModel model = com.alibaba.fastjson.JSONObject.parseObject(data, ReturnDetailsStatusModel.class);
                        block.Success(context, model);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("orderid", orderid);

            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));

            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrderReturngetOrderReturn, paramsObj, mResp);
    }

    /**
     * 退款申请
     *
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_ReturnSave(final Context context, int orderid, String des, String Pic, JSONArray commodity,
                                 final APIManagerInterface.baseBlock block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    // Success receives the whole response, not decrypted data. Callers read any
                    // result fields themselves.
                    block.Success(context, response, status);

                } else {
                    block.Failure(context, response, status);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response, status);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("orderid", orderid);
            object.put("des", des);
            object.put("Pic", Pic);
            // commodity is stored as a nested JSON array, so it is serialized into the payload as
            // an array rather than as a quoted string.
            object.put("commodity", commodity);

            Log.e("jsonObject--------", object.toString());
            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrderReturnSave, paramsObj, mResp);
    }

    /**
     * 我的退款---结束
     */
//评论
    private final String OrderAddOrderEvaluation = Global.HOST + "api/Order/AddOrderEvaluation";
    private final String OrderOrderEvaluation = Global.HOST + "api/Order/OrderEvaluation";

    /**
     * 提交评价
     */
    public void Order_AddOrderEvaluation(final Context context, int orderid, JSONArray commodity,
                                         final APIManagerInterface.baseBlock block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    block.Success(context, response, status);
                } else {
                    block.Failure(context, response, status);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response, status);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("orderid", orderid);
            object.put("commodity", commodity);

            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrderAddOrderEvaluation, paramsObj, mResp);
    }

    /**
     * 评论列表
     */
    public void Order_OrderEvaluation(final Context context, int orderid, int pageindex, int pagesize,
                                      final APIManagerInterface.common_list<EvaluationModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data------我的pingjia列表", data);
                        JSONObject dataObj = new JSONObject(data);
                        // The "rows" field of the response holds the evaluation records. PageInfo
                        // is passed as null.
                        List<EvaluationModel> classes = com.alibaba.fastjson.JSONObject.parseArray(dataObj.getString("rows"), EvaluationModel.class);
                        block.Success(context, classes, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("orderid", orderid);
            object.put("rows", pagesize);
            // Request "rows" is the page size and "page" is the page index, both inside the
            // encrypted payload.
            object.put("page", pageindex);

            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));

            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrderOrderEvaluation, paramsObj, mResp);
    }

    /**
     * 查询待评价内容
     */
    private final String OrdernoEvaluationList = Global.HOST + "api/Order/noEvaluationList";

    public void Order_noEvaluationList(final Context context, int orderid,
                                       final APIManagerInterface.common_object<MyOrderModel> block) {
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        // As in Order_ReturngetOrderReturn, only a missing "data" field reaches
                        // Failure. A decrypt or fastjson error is printed and block gets no
                        // callback.
                        MyOrderModel model = com.alibaba.fastjson.JSONObject.parseObject(data, MyOrderModel.class);
                        block.Success(context, model);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    block.Failure(context, response);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int status) {
                block.Failure(context, response);
            }
        };
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("orderid", orderid);
            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));

            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrdernoEvaluationList, paramsObj, mResp);
    }

    /**
     * 我的评论---结束
     */

}
