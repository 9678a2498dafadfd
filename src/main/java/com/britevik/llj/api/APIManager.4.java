package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.model.BusinessModel;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.model.ClassModel;
import com.britevik.llj.model.ProductDetailModel;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.utils.PrefsUtil;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the server endpoints. Each method builds a JSON body, posts it, and routes the reply to
 * the caller's callback. A code of 1 means success. Any other code calls Failure and then showMsg.
 * onMyFailure calls only Failure and shows no message.
 */
public class APIManager {
    private static final String get_product_list = Global.HOST + "api/Commodity/NewList";// 获取商品列表
    private static final String get_merchant_list = Global.HOST + "api/Business/getRec";// 获取商户列表
    private static final String get_class_list = Global.HOST + "api/Commodityclass/List";// 获取分类列表
    private static final String get_guessyoulove_list = Global.HOST + "api/Commodity/BuyList";// 猜你喜欢
    private static final String get_class_content = Global.HOST + "api/Commodity/List";// 获取商品列表
    private static final String get_product_detail = Global.HOST + "api/Commodity/getCommodity";// 商品详情
    private final String get_service_phone = Global.HOST + "api/BasicSettings/getPublic";// 获取配置信息(客服电话)
    private final String detail_collect = Global.HOST + "api/Commodity/setCollection";// 商品详情\收藏
    private final String merchant_detail_collect = Global.HOST + "api/Business/setCollection";// 商户详情\收藏
    private final String get_commodity_price = Global.HOST + "api/Commodity/getCommoditySKU";// 获取商品价格
    private final String change_num_detail = Global.HOST + "api/ShoppingCart/Change";// 商品详情 ----> 修改购物车数量
    private final String change_num_cart = Global.HOST + "api/ShoppingCart/ShoppingCartChange";// 修改购物车数量
    private final String detail_immediately_pay = Global.HOST + "api/Commodity/CommodityBuy";// 商品详情 --> 立即购买
    private final String get_cart_list = Global.HOST + "api/ShoppingCart/List";// 购物车列表
    private final String dele_cart_data = Global.HOST + "api/ShoppingCart/Del";// 删除购物车数据
    private final String get_default_addr = Global.HOST+"api/MemberAddress/getDefault";//获取默认地址

    /**
     * Callback shapes used by the calls below. The list calls in this class always pass null for
     * PageInfo, so callers cannot read paging from it.
     */
    public interface APIManagerInterface {
        interface no_object{
            void Success(Context context, int status, String msg,String data);
            void Failure(Context context,JSONObject jsonObject);
        }

        interface common_object <T> {
            void Success(Context context, T object);
            void Failure(Context context, JSONObject jsonObject);
        }

        interface common_list<T> {
            void Success(Context context, List<T> datas, PageInfo pageInfo);
            void Failure(Context context, JSONObject jsonObject);
        }

        interface custom_object<T>{
            void Success(Context context, List<T> category,List<T> brand,List<T> color,List<T> size,int status, String msg, String data);
            void Failure(Context context,JSONObject jsonObject);
        }

        interface CertSetInfoList<T>{
            void Success(Context context, List<T> specil, List<T> common, PageInfo pageInfo);
            void Failure(Context context,JSONObject jsonObject);
        }

        /**
         * Unlike the other callbacks, these receive the whole response and its code and do their
         * own parsing.
         */
        interface baseBlock{
            void Success(Context context,JSONObject jsonObject,int Code);
            void Failure(Context context, JSONObject jsonObject,int code);
        }
    }

    /**
     * Requests one page of products. pageindex and pagesize are sent as "page" and "rows", with an
     * empty token. The response "dynamic" is parsed as a ProductModel array.
     */
    public void home_product(final Context context, int pageindex, int pagesize,
            final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {

                try {
                    if (code == 1) {
                        List<ProductModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("dynamic"),ProductModel.class);
                        block.Success(context, list, null);
                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context, response);
            }
        };
        JSONObject param = new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("rows", pagesize);
            data.put("page", pageindex);

            // An empty token is sent even when a user is signed in, so the reply does not depend
            // on the user.
            param.put("token", "");
            param.put("dynamic", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_product_list, param, parseJson);
    }

    /**
     * Posts only an empty token. The response "dynamic" is parsed as a BusinessModel array.
     */
    public void home_merchant(final Context context, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                Log.e("response", response.toString());
                try {
                    if (code == 1) {
                        List<BusinessModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("dynamic"),BusinessModel.class);
                        block.Success(context, list, null);
                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context, response);
            }
        };
        JSONObject param = new JSONObject();
        try {
            param.put("token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_merchant_list, param, parseJson);
    }

    /**
     * Passes the raw response to the caller, which must read the phone number from it.
     */
    public void login_service_phone(final Context context, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code==1){
                    block.Success(context,response,code);
                }else {
                    block.Failure(context,response,code);
                    showMsg(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };
        JSONObject param = new JSONObject();
        try {
            param.put("token","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,get_service_phone, param, parseJson);
    }

    /**
     * pid is sent as "parentid" and selects which level of categories is listed. No token is sent
     * at all.
     */
    public void class_name(final Context context, int pid, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code == 1) {
                        List<ClassModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("dynamic"),ClassModel.class);
                        block.Success(context, list, null);
                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context, response);
            }
        };
        JSONObject param = new JSONObject();
        try {
            JSONObject item=new JSONObject();
            item.put("parentid",pid);
            param.put("dynamic", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, get_class_list, param, parseJson);
    }

    /**
     * Unlike the other list calls, both the request body and the response are encrypted and sent
     * under "dynamic" rather than "data". Any exception from encrypting, decrypting or parsing
     * ends in Failure.
     */
    public void class_guess_you_love(final Context context, int pageindex, int pagesize,final APIManagerInterface.common_list block){
        MyJsonResponse myJsonResponse=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code==1){
                        String decrypt=AESOperator.getInstance().decrypt(response.getString("dynamic"),
                                PrefsUtil.getString(context,Global.IV_XB),
                                PrefsUtil.getString(context,Global.KEY_XB));
                        // A null decrypt result is still reported as Success, with a null list, so
                        // callers must accept a null list as well as an empty one.
                        if (decrypt==null){
                            block.Success(context,null,null);
                        }
                        else {
                            // The decrypted "rows" text is rewritten from CommodityPic to MainPic
                            // before parsing so that it fills the MainPic field of ProductModel.
                            // The replace works on the whole string, so any value that contains
                            // that text is renamed too.
                            List<ProductModel> list = com.alibaba.fastjson.JSONObject.parseArray(new JSONObject(decrypt).getString("rows").replace("CommodityPic","MainPic"),ProductModel.class);
                            block.Success(context,list,null);
                        }
                    }else {
                        block.Failure(context,response);
                        showMsg(context,response);
                    }
                }
                catch (Exception e){
                    block.Failure(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response);
            }
        };
        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("page",pageindex);
            data.put("rows",pagesize);
            // Every call uses the IV and key stored in prefs in the order (text, IV, key), and the
            // server must hold the same pair. If either pref is missing, encrypt or decrypt may
            // throw, and the catch turns that into Failure.
            String encrypt= AESOperator.getInstance().encrypt(data.toString(),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
            param.put("dynamic",encrypt);
            param.put("token", PrefsUtil.getString(context, "token"));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,get_guessyoulove_list,param,myJsonResponse);
    }

    /**
     * All filters are always sent, and the server receives whatever values the caller passes. Page
     * and row counts go in the same "dynamic" object.
     */
    public void class_content(final Context context, int supplierid, int ishot, int classid, String name, int pageindex, int pagesize,
            final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code == 1) {

                        // Here "dynamic" is an object whose "rows" holds the array, unlike
                        // home_product, where "dynamic" is the array itself. The same CommodityPic
                        // to MainPic rename applies.
                        List<ProductModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows").replace("CommodityPic","MainPic"),ProductModel.class);
                        block.Success(context, list, null);
                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context, response);
            }
        };
        JSONObject param = new JSONObject();
        try {
            JSONObject item = new JSONObject();
            item.put("classid", classid);
            item.put("name", name);
            item.put("page", pageindex);
            item.put("rows", pagesize);
            item.put("supplierid", supplierid);
            item.put("ishot", ishot);
            param.put("dynamic", item);
            param.put("token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, get_class_content, param, parseJson);
    }

    /**
     * The stored token is sent with the request, unlike the public list calls, which send an empty
     * one.
     */
    public void product_detail(final Context context, int id, final APIManagerInterface.common_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                Log.e("response", response.toString());
                try {
                    if (code == 1) {
                        // "rows" under "dynamic" holds a single object here, not an array, so
                        // parseObject is used.
                        ProductDetailModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getJSONObject("dynamic").getString("rows"), ProductDetailModel.class);
                        block.Success(context, model);
                    } else {
                        block.Failure(context, response);
                        showMsg(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context, response);
            }
        };
        JSONObject param = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            param.put("dynamic", jsonObject);
            param.put("token", PrefsUtil.getString(context, "token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_product_detail, param, parseJson);
    }

    /**
     * Only the id is encrypted. The token stays in the clear next to it. The same body shape is
     * used by merchant_detail_collect, which posts to the merchant endpoint instead.
     */
    public void detail_collect(final Context context, int id, final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code==1){
                    block.Success(context,response,code);
                }else {
                    block.Failure(context,response,code);
                    showMsg(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };

        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("id",id);
            String enData= AESOperator.getInstance().encrypt(data.toString(),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
            param.put("token",PrefsUtil.getString(context,"token"));
            param.put("data",enData);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,detail_collect,param,parseJson);
    }

    /**
     * Same body as detail_collect, {"id":id} encrypted under "data", but posted to the merchant
     * collection endpoint.
     */
    public void merchant_detail_collect(final Context context, int id, final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code==1){
                    block.Success(context,response,code);
                }else {
                    block.Failure(context,response,code);
                    showMsg(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };

        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("id",id);
            String enData= AESOperator.getInstance().encrypt(data.toString(),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
            param.put("token",PrefsUtil.getString(context,"token"));
            param.put("data",enData);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,merchant_detail_collect,param,parseJson);
    }

    /**
     * The sku array and commodityid are sent as a plain nested object under "data", with no
     * encryption and an empty token. The whole response goes to Success when the code is 1.
     */
    public void detail_commodity_price(final Context context, JSONArray sku, int commodityid, final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                } else {
                    block.Failure(context, response, code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };
        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("commodityid",commodityid);
            data.put("sku",sku);
            param.put("data",data);
            param.put("token","");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,get_commodity_price,param,parseJson);
    }

    /**
     * Changes a quantity in one of two ways, chosen by whether sku is null. With a null sku, id
     * names the cart entry and commodityid is ignored. Otherwise id is ignored.
     */
    public void detail_change_num(final Context context, JSONArray sku, int commodityid, int num, int id, final APIManagerInterface.baseBlock block){
       MyJsonResponse parseJson=new MyJsonResponse(context) {
           @Override
           public void onMySuccess(JSONObject response, int code) {
               if (code==1){
                   block.Success(context,response,code);
               }else {
                   block.Failure(context,response,code);
                   showMsg(context,response);
               }
           }

           @Override
           public void onMyFailure(JSONObject response, int code) {
               block.Failure(context,response,code);
           }
       };
       JSONObject param=new JSONObject();
       try {
           JSONObject data=new JSONObject();
           // without a sku the quantity of an existing cart entry is changed
           if (sku==null){
               data.put("id",id);
           }
           else {
               data.put("commodityid",commodityid);
               data.put("sku",sku);
           }
           data.put("quantity",num);
           String encrypt=AESOperator.getInstance().encrypt(data.toString(), PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
           param.put("data",encrypt);
           param.put("token", PrefsUtil.getString(context,"token"));
       }
       catch (Exception e){
           e.printStackTrace();
       }
       // This repeats the sku test used to build the body, so the id payload always goes to the
       // cart endpoint and the commodityid/sku payload always goes to the detail endpoint. Keep
       // the two tests in step.
       if (sku==null){
           MyAsyncHttpClient.post(context,change_num_cart,param,parseJson);
       }
       else {
           MyAsyncHttpClient.post(context,change_num_detail,param,parseJson);
       }

    }

    /**
     * On success the encrypted "data" field is decrypted and handed over as a JSONObject. Unlike
     * the list calls, a null decrypt result is not checked first, so whatever fails while
     * decrypting or parsing is reported as Failure through the catch.
     */
    public void detail_immediately_pay(final Context context, JSONArray sku, int num, int commodityid, final APIManagerInterface.baseBlock block){
        MyJsonResponse myJsonResponse=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code==1){
                        String decrypt=AESOperator.getInstance().decrypt(response.getString("data"),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
                        block.Success(context,new JSONObject(decrypt),code);
                    }else {
                        block.Failure(context,response,code);
                        showMsg(context,response);
                    }
                }
                catch (Exception e){
                    block.Failure(context,response,code);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };
        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("commodityid",commodityid);
            data.put("sku",sku);
            data.put("quantity",num);
            String encrypt=AESOperator.getInstance().encrypt(data.toString(),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
            param.put("token",PrefsUtil.getString(context,"token"));
            param.put("data",encrypt);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,detail_immediately_pay,param,myJsonResponse);
    }

    /**
     * The page and row counts are sent encrypted. The response "data" is decrypted and its "rows"
     * array is parsed into CartModel.
     */
    public void cart_list(final Context context,int pageindex, int pagesize,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code==1){
                        String decrypt=AESOperator.getInstance().decrypt(response.getString("data"),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
                        List<CartModel> list=com.alibaba.fastjson.JSONObject.parseArray(new JSONObject(decrypt).getString("rows"),CartModel.class);
                        block.Success(context,list,null);
                    }
                    else {
                        block.Failure(context,response);
                        showMsg(context,response);
                    }
                }
                catch (Exception e){
                    block.Failure(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response);
            }
        };
        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("rows",pagesize);
            data.put("page",pageindex);
            String encrypt=AESOperator.getInstance().encrypt(data.toString(),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
            param.put("token",PrefsUtil.getString(context,"token"));
            param.put("data",encrypt);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,get_cart_list,param,parseJson);
    }

    /**
     * id is a JSONArray, so several cart entries can be removed in one request. It is encrypted as
     * {"id":[...]}.
     */
    public void cart_delete(final Context context, JSONArray id, final APIManagerInterface.baseBlock block){
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code==1){
                    block.Success(context,response,code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };
        JSONObject param=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("id",id);
            String encrypt=AESOperator.getInstance().encrypt(data.toString(),PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
            param.put("data",encrypt);
            param.put("token",PrefsUtil.getString(context,"token"));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context,dele_cart_data,param,parseJson);
    }

    /**
     * Fetches the default address for the stored token. The response "data" is encrypted, while
     * the request itself sends only the token.
     */
    public void person_default_addr(final Context context,final APIManagerInterface.common_object block){
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code==1){
                        // A null decrypt result is passed on as Success with a null model, so
                        // callers must handle a missing address without treating it as an error.
                        String decryptStr=AESOperator.getInstance().decrypt(response.getString("data").toString(), PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
                        if (decryptStr!=null){
                            // The decrypted text is parsed with org.json first, so text that is
                            // not a JSON object throws here and is reported as Failure before
                            // fastjson sees it.
                            JSONObject jsonObject=new JSONObject(decryptStr);
                            AddressModel model= com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), AddressModel.class);
                            block.Success(context,model);
                        }
                        else {
                            block.Success(context,null);
                        }
                    }
                    else {
                        block.Failure(context,response);
                        showMsg(context,response);
                    }
                }
                catch (Exception e){
                    block.Failure(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response);
            }
        };
        JSONObject param = new JSONObject();
        try {
            param.put("token", PrefsUtil.getString(context, "token"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, get_default_addr, param, parseJson);
    }
}
