package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.md5.MakeMD5;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.MerchantModel;
import com.britevik.llj.model.MyNewsModel;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.utils.PrefsUtil;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIManager {

    public static interface APIManagerInterface {
        public static interface baseBlock {
            public void Success(final Context context, final JSONObject response_data, int result);

            public void Failure(final Context context, final JSONObject response_data, int result);
        }




        public static interface common_list<T> {
            public void Success(final Context context,final List<T> Obj, PageInfo page);

            public void Failure(final Context context,JSONObject response);
        }

        public static interface common_object<T> {
            public void Success(final Context context,final T Obj);

            public void Failure(final Context context,JSONObject response);
        }

        public static interface no_object {
            public void Success(final Context context,int count,String Key,String msg);

            public void Failure(final Context context,JSONObject response);
        }
        public static interface CertSetInfoList<T> {
            public void Success(final Context context, final List<T> Obj1, final List<T> Obj2, PageInfo page);

            public void Failure(final Context context,JSONObject response);
        }

        public static interface custom_object<T> {
            public void Success(final Context context, final List<T> Obj1, final List<T> Obj2, final List<T> Obj3, final List<T> Obj4, final int status, final String time, final String key);

            public void Failure(final Context context,JSONObject response);
        }

    }


    private final String MemberEditSave =Global.HOST+ "api/Member/EditSave";
    /**
     * 个人中心-会员编辑
     *
     * @param context
     * @param Head
     * @param UserName
     * @param NickName
     * @param RealName
     * @param Sex
     * @param Birthday
     * @param block
     */
    public void Member_EditSave(final Context context,String Head,String UserName,String NickName,String RealName,int Sex,String Birthday, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("Head",Head);
            json.put("UserName",UserName);
            json.put("NickName",NickName);
            json.put("RealName",RealName);
            json.put("Sex",Sex);
            json.put("Birthday",Birthday);

            String data = AESOperator.getInstance().encrypt(json + "", PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));

            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, MemberEditSave, params, parseJson);
    }


    private final String MemberChangePsd =Global.HOST+ "api/Member/ChangePsd";
//MemberChangePsd	用户修改密码
//传入:   oldpsd 旧密码   newpsd 新密码

    /**
     * 用户修改密码
     *
     * @param context
     * @param old_psd
     * @param new_psd
     * @param block
     */
    public void Member_ChangePsd(final Context context,String old_psd,String new_psd,final APIManagerInterface.baseBlock block)
    {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            String oldpsd="XB" + MakeMD5.makeMD5(MakeMD5.makeMD5(old_psd).substring(2, 32)).substring(0, 30);
            String newpsd="XB" + MakeMD5.makeMD5(MakeMD5.makeMD5(new_psd).substring(2, 32)).substring(0, 30);
            json.put("oldpsd",oldpsd);
            json.put("newpsd",newpsd);
            String data = AESOperator.getInstance().encrypt(json + "", PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));

            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, MemberChangePsd, params, parseJson);
    }

    private final String MessageList =Global.HOST+ "api/Message/List";
    public void Message_List(final Context context,int pageindex,int pagesize,int type,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject json = new JSONObject(data);
                        Log.e("data------消息详情", data);
                        List<MyNewsModel> list = com.alibaba.fastjson.JSONObject.parseArray(json.getString("rows"), MyNewsModel.class);
                        block.Success(context, list, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        block.Failure(context, response);

                        MyJsonResponse.showMsg(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("rows",pagesize);
            jsonObject.put("page",pageindex);
            jsonObject.put("type",type);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, MessageList, params, parseJson);
    }


    private final String MessagegetMessage =Global.HOST+ "api/Message/getMessage";
    /**
     * 获取用户消息
     * @param context
     * @param block
     */
    public void Message_getMessage(final Context context,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject json = new JSONObject(data);
                        Log.e("data------消息", data);
                        List<MyNewsModel> list = com.alibaba.fastjson.JSONObject.parseArray(json.getString("rows"), MyNewsModel.class);
                        block.Success(context, list, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        block.Failure(context, response);

                        MyJsonResponse.showMsg(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("token", PrefsUtil.getString(context,"token"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, MessagegetMessage, params, parseJson);
    }

    private final String BusinessgetBusinessCollectionList =Global.HOST+ "api/Business/getBusinessCollectionList";
    /**
     * 获取收藏商家列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param x
     * @param y
     * @param block
     */
    public void Business_getBusinessCollectionList(final Context context,int pageindex,int pagesize,double x,double y,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject json = new JSONObject(data);
                        Log.e("data------商家收藏列表", data);
                        List<MerchantModel> list = com.alibaba.fastjson.JSONObject.parseArray(json.getString("rows"), MerchantModel.class);
                        block.Success(context, list, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        block.Failure(context, response);

                        MyJsonResponse.showMsg(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("rows",pagesize);
            jsonObject.put("page",pageindex);
            jsonObject.put("x",x);
            jsonObject.put("y",y);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the token is left out of the log
        Log.e("params-----商家",params.optString("data"));
        MyAsyncHttpClient.post(context, BusinessgetBusinessCollectionList, params, parseJson);
    }




    private final String CommoditygetCommodityCollectionList =Global.HOST+ "api/Commodity/getCommodityCollectionList";
    /**
     * 获取收藏商品列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param block
     */
    public void Commodity_getCommodityCollectionList(final Context context,int pageindex,int pagesize,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject json = new JSONObject(data);
                        Log.e("data------商品收藏列表", data);
                        List<ProductModel> list = com.alibaba.fastjson.JSONObject.parseArray(json.getString("rows"), ProductModel.class);
                        block.Success(context, list, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        block.Failure(context, response);

                        MyJsonResponse.showMsg(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("rows",pagesize);
            jsonObject.put("page",pageindex);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));

            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, CommoditygetCommodityCollectionList, params, parseJson);
    }


    private final String CommoditydelCollection =Global.HOST+ "api/Commodity/delCollection";
//    删除商品收藏
    public void Commodity_delCollection(final Context context,JSONArray array,final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("id",array);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, CommoditydelCollection, params, parseJson);

    }


    private final String BusinessdelCollection =Global.HOST+ "api/Business/delCollection";
    /**
     * 删除商家收藏
     * @param context
     * @param array
     * @param block
     */
    public void Businessdel_Collection(final Context context, final JSONArray array, final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {

            JSONObject jsonObject= new JSONObject();
            jsonObject.put("id",array);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, BusinessdelCollection, params, parseJson);
    }

    private final String OrderList=Global.HOST+ "api/Order/List";
    /**
     * 我的订单列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param status
     * @param block
     */
    public void Order_List(final Context context,int pageindex,int pagesize,int status,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject json = new JSONObject(data);
                        Log.e("data------我的订单列表", data);
                        List<MyOrderModel> list = com.alibaba.fastjson.JSONObject.parseArray(json.getString("rows"), MyOrderModel.class);
                        block.Success(context, list, null);
                    } catch (JSONException e) {
                        block.Failure(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        block.Failure(context, response);

                        MyJsonResponse.showMsg(context, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("rows",pagesize);
            jsonObject.put("page",pageindex);
            jsonObject.put("status",status);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, OrderList, params, parseJson);
    }

    private final String OrderCancelOrder=Global.HOST+ "api/Order/CancelOrder";
    /**
     * 取消订单
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_CancelOrder(final Context context,int orderid,final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("orderid",orderid);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, OrderCancelOrder, params, parseJson);
    }

    private final String OrderGoodsOrder=Global.HOST+ "api/Order/GoodsOrder";//GoodsOrder	确认收货
    /**
     * 确认收货
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_GoodsOrder(final Context context,int orderid,final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("orderid",orderid);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, OrderGoodsOrder, params, parseJson);
    }

    private final String OrdergetOrder=Global.HOST+ "api/Order/getOrder";
    /**
     * 取得订单对象
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_getOrder(final Context context,int orderid,final APIManagerInterface.common_object block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data-----订单详情", data);
                        MyOrderModel model= com.alibaba.fastjson.JSONObject.parseObject(data,MyOrderModel.class);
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
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("orderid",orderid);
            String data = AESOperator.getInstance().encrypt(jsonObject.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, OrdergetOrder, params, parseJson);
    }
}
