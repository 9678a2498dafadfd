package com.britevik.llj.api;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.BankModel;
import com.britevik.llj.model.BorrowModel;
import com.britevik.llj.model.CouponModel;
import com.britevik.llj.model.MessageModel;
import com.britevik.llj.model.RelationModel;
import com.britevik.llj.model.TimeStampModel;
import com.britevik.llj.model.UserModel;

import java.io.File;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 网络请求管理
 */
public class APIManager {

    /**
     * 请求结果回调
     */
    public interface APIManagerInterface {
        /**
         * One Success call carries four lists, a result code and two strings; which list holds
         * what is set by whoever invokes it.
         */
        interface custom_object<T> {
            void Failure(Context context, JSONObject response);

            void Success(Context context, List<T> list1, List<T> list2, List<T> list3, List<T> list4, int result, String text1, String text2);
        }

        interface CertSetInfoList<T> {
            void Failure(Context context, JSONObject response);

            void Success(Context context, List<T> list1, List<T> list2, PageInfo pageInfo);
        }

        interface common_object<T> {
            void Failure(Context context, JSONObject response);

            void Success(Context context, T model);
        }

        /**
         * Every method in this class that uses this callback passes null for pageInfo, so callers
         * cannot take paging data from it.
         */
        interface common_list<T> {
            void Failure(Context context, JSONObject response);

            void Success(Context context, List<T> list, PageInfo pageInfo);
        }

        /**
         * Both branches get the raw response and the server's integer result, so the caller
         * decides what each result code means.
         */
        interface baseBlock {
            void Failure(Context context, JSONObject response, int result);

            void Success(Context context, JSONObject response, int result);
        }

        interface no_object {
            void Failure(Context context, JSONObject response);

            void Success(Context context, int result, String text1, String text2);
        }
    }

    /**
     * Created lazily by getInstance and then reused. Its instance fields hold only fixed strings,
     * so one object serves every caller.
     */
    private static APIManager manager = null;

    /**
     * Every path here is joined to Global.HOST as written. Some paths start with "/" and some do
     * not, so each string is the exact text appended and a slash cannot be added or removed in
     * only one place.
     */
    private static final String url_TimeStamp = Global.HOST + "api/Tool/TimeStamp";


    private static final String url_toolSinglePage = Global.HOST + "api/Content/getTitleContent"; //获取单页面信息

    private static final String url_toolTermInfo = Global.HOST + "Tool/TermInfo";//获取条款信息
    private static final String url_toolBankInfo = Global.HOST + "Tool/BankInfo";//获取银行卡信息
    private static final String url_memberInfo = Global.HOST + "Member/MemberInfo";//获取会员信息
    private static final String url_login = Global.HOST + "api/Member/Login";//登录
    private static final String url_register = Global.HOST + "Member/Reg";//注册
    private static final String url_SendCode = Global.HOST + "Tool/SendCode";//发送手机短信
    private static final String url_resetQR = Global.HOST + "Member/ResetQR";//重置APPsgin
    private static final String url_resetPWD = Global.HOST + "Member/ResetPwd";//重置登录密码
    private static final String Uploadhead_url = Global.HOST + "/Member/Uploadhead";//上传头像
    private static final String certStatus_url = Global.HOST + "/Cert/CertStatus";//获取认证状态

    private static final String certSetInfo_url = Global.HOST + "/Cert/CertSetInfo";//获取认证配置

    private static final String cert_truename_url = Global.HOST + "/Cert/TrueNameCert";//认证：真实姓名

    private static final String cert_zfb_url = Global.HOST + "/Cert/AddZFBInfo";//认证：支付宝

    private static final String cert_card_url = Global.HOST + "/Cert/CardCert";//认证：身份证

    private static final String url_tool_uploadimg = Global.HOST + "/Tool/UploadImage";//限制：上传图片

    private static final String url_addtbinfo = Global.HOST + "/Cert/AddTBInfo";//认证：提交淘宝

    private static final String url_loaninfo = Global.HOST + "/Loan/LoanInfo";//贷款额度信息

    private static final String url_terminfo = Global.HOST + "/Loan/TermInfo";//贷款期限

    private static final String url_RenewSetInfo = Global.HOST + "/Loan/RenewSetInfo";//延期设置

    private static final String url_applyLoan = Global.HOST + "/Loan/ApplyLoan";//申请贷款

    private static final String url_applyStatus = Global.HOST + "/Loan/ApplyLoanStatus";//申请贷款中心

    private static final String url_MyLoanApply = Global.HOST + "/Member/MyLoanApply";//我的借款信息

    private static final String url_toolMsg = Global.HOST + "/Tool/AddLeaveMsg";//工单提交

    private static final String url_xuexinLoginInfo = Global.HOST + "/Cert/LNetLoginInfo";//学信网：登录情况

    private static final String url_xuexinLogin = Global.HOST + "/Cert/IsLNet";//学信网：登录

    private static final String url_coupon = Global.HOST + "Loan/CouponInfo";//用户优惠券

    private static final String url_Advertising = Global.HOST + "Tool/Advertising";//! 根据广告管理标识，获取对应的广告

    private static final String url_toolBasicInfo = Global.HOST + "Tool/BasicInfo";//! 基础问题 数据

    private static final String url_MySysMessage = Global.HOST + "Tool/MySysMessage";//! 系统信息 数据

    private static final String url_BankQYSet = Global.HOST + "/Cert/BankQYSet";//显示网银设置

    private static final String url_UpdateMember = Global.HOST + "Member/UpdateMember";//更新用户信息-修改手机号

    private static final String url_uppwd = Global.HOST + "Member/UpPwd";//修改密码

    //获取手机运营商
    private static final String url_CheckMobileData = Global.HOST + "/Cert/CheckMobileData";
    //发送手机验证码问题
    private static final String url_SnedMobileCodeYZ = Global.HOST + "/Cert/SendMobileCodeYZ";

    //! 手机认证
    private static final String url_phonechannels = Global.HOST + "/Cert/Channels";  //获取手机运营商

    private static final String url_mobileCert = Global.HOST + "/Cert/MobileCert"; //提交手机数据

    private static final String url_MobileCaiJiWithTaskID = Global.HOST + "/Cert/MobileCaiJi";


    private static final String url_SendMobileCodeYZ = Global.HOST + "/Cert/SendMobileCodeYZ";//发送手机验证码问题

    private static final String url_sendMobileCodeWithTaskID = Global.HOST + "/Cert/sendMobileCode";//发送手机验证码问题

    private static final String url_SesameLetterCert = Global.HOST + "/Cert/SesameLetterCert";//芝麻信用认证

    private static final String url_saveSocialInfo = Global.HOST + "/Cert/SaveSocialInfo";//保存社保

    private static final String url_memberinfoCert = Global.HOST + "/Cert/MemberInfoCert";//会员信息认证

    private static final String url_bankCert = Global.HOST + "/Cert/BankCert";//需要银行卡验证

    private static final String url_saveSocialCert = Global.HOST + "/Cert/SaveSocialCert";//提交社保认证

    private static final String url_SocialInfo = Global.HOST + "/Cert/SocialInfo";//社保信息

    private static final String url_DeleteSocialInfo = Global.HOST + "/Cert/DelSocialCert";//删除社保信息

    private static final String url_toolFAQ = Global.HOST + "/Tool/FAQ";//帮助

    private static final String url_myApplyLoan = Global.HOST + "Loan/MyApplyLoan";//我的申请列表

    private static final String url_LoanSetInfo = Global.HOST + "Loan/LoanSetInfo";//合同签订确定

    private static final String url_RepaymentLoan = Global.HOST + "Loan/RepaymentLoan";//获取还款信息

    private static final String url_CancelLoan = Global.HOST + "Loan/CancelLoanApply";//取消申请接口

    private static final String url_ApplyRenew = Global.HOST + "Loan/ApplyRenew";//续期申请接口

    private static final String url_RenewPay = Global.HOST + "Loan/RenewPay";//续期

    private static final String get_version = Global.HOST + "Home/GetMaxVersion";

    // 首页接口
    // 轮播图
    private static final String get_banner_list = Global.HOST + "api/Banner/List";
    // 首页数据
    private static final String get_home_info = Global.HOST + "api/Home/getInfo";
    // 商品列表
    private static final String get_product_list = Global.HOST + "api/Commodity/NewList";
    // 商家列表
    private static final String get_merchant_list = Global.HOST + "api/Business/getRec";
    // 分类列表
    private static final String get_class_list = Global.HOST + "api/Commodityclass/List";
    // 你可能喜欢列表
    private static final String get_guessyoulove_list = Global.HOST + "api/Commodity/BuyList";
    // 分类商品 列表（积分、热购、新品、普通）
    private static final String get_class_content = Global.HOST + "api/Commodity/List";
    // 商品详情
    private static final String get_product_detail = Global.HOST + "api/Commodity/getCommodity";
    private static final String url_area = Global.HOST + "api/Tool/Area";//! 区域 数据

    //商品或商家无登录提交点击次数
    private static final String ToolNoLogin = Global.HOST + "api/Tool/NoLogin";

    private String strPageIndex = "pageIndex";
    private String strPageSize = "pageSize";




    //详情页接口
    // 客服电话
    private final String get_service_phone =  Global.HOST + "api/BasicSettings/getPublic";
    //商品详情页 、商家详情页收藏
    private final String detail_collect =  Global.HOST + "api/Commodity/setCollection";
    private final String merchant_detail_collect =  Global.HOST + "api/Business/setCollection";
    //商品详情页 获得商品规格价格
    private final String get_commodity_price =  Global.HOST + "api/Commodity/getCommoditySKU";
    // 商品详情页 、购物车数量增加或减少
    private final String change_num_detail =  Global.HOST + "api/ShoppingCart/Change";
    private final String change_num_cart =  Global.HOST + "api/ShoppingCart/ShoppingCartChange";
    // 商品详情页 立即购买
    private final String detail_immediately_pay =  Global.HOST + "api/Commodity/CommodityBuy";


    //购物车
    // 获取购物车列表
    private final String get_cart_list =  Global.HOST + "api/ShoppingCart/List";
    // 删除购物车中的数据
    private final String dele_cart_data =  Global.HOST + "api/ShoppingCart/Del";


    //结算页
    // 获取默认地址
    private final String get_default_addr =  Global.HOST + "api/MemberAddress/getDefault";
    //  积分转金额
    private final String get_integral_to_money =  Global.HOST + "api/Order/IntegraltoRMB";
    // 收货地址改变，获取运费
    private final String get_send_pay =  Global.HOST + "api/Order/getDispatcherFee";
    // 提交订单
    private final String add_order =  Global.HOST + "api/Order/Save";


    //商家列表
    //获取商家列表分类
    private final String get_merchant_class =  Global.HOST + "api/Business/getBusinessClass";
    //获取区域
    private final String get_area_list =  Global.HOST + "api/Tool/AreaCounty";
    //获取商家列表
    private final String get_merchant =  Global.HOST + "api/Business/getBusinessList";



    //商品订单评价页
    //统计提交状况
    private final String getOrderAmount =  Global.HOST + "api/Order/getOrderAmount";
    //获取商家状况
    private final String getMerchantAmount =  Global.HOST + "api/Business/getOrderAmount";



    //商家详情页
    //获取商家详情
    private final String get_merchant_detail =  Global.HOST + "api/Business/getBusiness";



    //商家结算页
    //商家结算页 支付前获得赊购时间
    private final String OrderPaySX =  Global.HOST + "api/Pay/PayBalance";
    private final String MerchantPaySX =  Global.HOST + "api/Pay/BusinessPayBalance";


    // 商品评论
    private final String get_product_comment =  Global.HOST + "api/Commodity/CommodityEvaluation";


    //订单支付页
    //三方支付获得码单数据
    private final String get_maidan_data =  Global.HOST + "api/Business/PayPage";
    //订单提交
    private final String merchant_add_order =  Global.HOST + "api/Business/BusinessPay";




    //扫一扫页面
    //获得扫一扫页面的图片和商标id
    private final String merchant_get_pic_and_name =  Global.HOST + "api/Business/getNameLogo";
    //提交扫一扫的评价数据
    private final String merchant_add_evaluate =  Global.HOST + "api/Business/AddOrderEvaluation";



    //商家商品评价
    //获取商家下商品评价
    private final String get_merchant_comment =  Global.HOST + "api/Business/BusinessEvaluation";




    //商家账单列表
    //获取账单列表
    private final String get_paybill_list =  Global.HOST + "api/Business/BusinessPayList";
    //三方支付商家账单列表退款
    private final String merchant_return_money =  Global.HOST + "api/Business/setBusinessPayRefund";




    // 我的地址 列表
    private final String MemberAddress_List  = Global.HOST + "api/MemberAddress/List";
    // 默认地址 设置
    private final String MemberAddressSetDefault  = Global.HOST + "api/MemberAddress/setDefault";
    // 地址删除
    private final String MemberAddressDel  = Global.HOST + "api/MemberAddress/Del";
    // 地址 详情
    private final String MemberAddressShow  = Global.HOST + "api/MemberAddress/Show";
    // 新增 地址
    private final String MemberAddressSave  = Global.HOST + "api/MemberAddress/Save";
    // 我的信用额度流水
    private final String LogCreditList  = Global.HOST + "api/LogCredit/List";
    // 我的 金币流水
    private final String LogIntegralList  = Global.HOST + "api/LogIntegral/List";
    // 我的 福利币 流水
    private final String LogWelfareList  = Global.HOST + "api/LogWelfare/List";
    // 获取 我的信息
    private final String MembergetMemberInfo  = Global.HOST + "api/Member/getMemberInfo";
    // 编辑 我的信息
    private final String MemberEditSave  = Global.HOST + "api/Member/EditSave";
    // 修改 密码
    private final String MemberChangePsd  = Global.HOST + "api/Member/ChangePsd";
    // 站内信 列表
    private final String MessageList  = Global.HOST + "api/Message/List";
    // 站内信 详情
    private final String MessagegetMessage  = Global.HOST + "api/Message/getMessage";
    // 我的商家 收藏列表
    private final String BusinessgetBusinessCollectionList  = Global.HOST + "api/Business/getBusinessCollectionList";
    // 我的商品 收藏列表
    private final String CommoditygetCommodityCollectionList  = Global.HOST + "api/Commodity/getCommodityCollectionList";
    // 我的商品  删除收藏
    private final String CommoditydelCollection  = Global.HOST + "api/Commodity/delCollection";
    // 我的商家  删除收藏
    private final String BusinessdelCollection  = Global.HOST + "api/Business/delCollection";
    //! 订单 订单列表
    private final String OrderList  = Global.HOST + "api/Order/List";
    // 我的订单 取消订单
    private final String OrderCancelOrder  = Global.HOST + "api/Order/CancelOrder";
    // 我的订单 置空货物信息
    private final String OrderGoodsOrder  = Global.HOST + "api/Order/GoodsOrder";
    // 订单 订单信息
    private final String OrdergetOrder  = Global.HOST + "api/Order/getOrder";
    //! 订单 售后单列表
    private final String OrderReturnList  = Global.HOST + "api/OrderReturn/List";
    // 售后订单 信息
    private final String OrderReturngetOrderReturn  = Global.HOST + "api/OrderReturn/getOrderReturn";
    // 订单 售后单提交
    private final String OrderReturnSave  = Global.HOST + "api/OrderReturn/Save";
    // 订单 评价提交
    private final String OrderAddOrderEvaluation  = Global.HOST + "api/Order/AddOrderEvaluation";
    // 订单 获得商品的评价列表
    private final String OrderOrderEvaluation  = Global.HOST + "api/Order/OrderEvaluation";
    // 待评论订单
    private final String OrdernoEvaluationList  = Global.HOST + "api/Order/noEvaluationList";
    // 获取当前授权用户的详情
    private final String MembergetInfo  = Global.HOST + "api/Member/getInfo";
    // 签到 获得积分
    private final String CheckRecordGetIntegral  = Global.HOST + "api/CheckRecord/GetIntegral";
    // 签到
    private final String CheckRecordAdd  = Global.HOST + "api/CheckRecord/Add";
    // 新增商家
    private final String BusinessaddBusiness  = Global.HOST + "api/Business/addBusiness";
    // 获取配送信息
    private final String OrdergetDispatcher  = Global.HOST + "api/Order/getDispatcher";


    /**
     * Synchronized, so two threads racing on the first call cannot each build an instance; every
     * later call still takes the lock just to read the field.
     */
    public static synchronized APIManager getInstance() {
        if (manager == null)
            manager = new APIManager();
        return manager;
    }

    /**
     * 上传图片
     */
    public void tool_upload(final Context context, File file, final APIManagerInterface.baseBlock block) {

        // Forwards both outcomes to block unchanged, without checking result.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                block.Success(context, response, result);
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };


    }

    /**
     * 获取借款信息
     *
     * @param context
     * @param pageIndex
     * @param pageSize
     * @param block
     */
    public void user_myLoanInfo(final Context context, final int pageIndex, final int pageSize, final int status, final int type, final APIManagerInterface.common_list block) {
        // No check of result here: any response that reaches onMySuccess is parsed as a list,
        // whatever its result code.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // The rows sit under "dynamic". A missing "dynamic" or "rows" key throws
                    // org.json's JSONException and ends in Failure. A fastjson parse error is
                    // fastjson's own runtime exception, which this catch does not handle.
                    List<BorrowModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), BorrowModel.class);
                    // pageInfo is always null here, even though the request is paged.
                    block.Success(context, list, null);
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The server's names differ from the parameters: "row" is the page size and "page" is
            // the index. For example, pageIndex 2 and pageSize 10 send {"row":10,"page":2,...}.
            params.put("row", pageSize);
            params.put("page", pageIndex);
            params.put("status", status);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_MyLoanApply, params, parseJson);
    }

    /**
     * 获取优惠券列表
     *
     * @param context
     * @param block
     */
    public void getCouponInfo(final Context context, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // This list is read from a top-level "list" key, not from "dynamic.rows" as in
                    // the loan and message lists.
                    List<CouponModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"), CouponModel.class);
                    block.Success(context, list, null);
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // type is always sent as -1; this method has no parameter to change it.
            params.put("type", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_coupon, params, parseJson);
    }


    /**
     * 发送头像文件
     *
     * @param context
     */
    public void user_uploadHead(final Context context, String file, final APIManagerInterface.baseBlock block) {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                // Only result 1 counts as success. For any other code, Failure runs first and then
                // the server's message is shown, so the callback fires before the toast appears.
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    MyJsonResponse.showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                // A failure at the transport level shows no message here; surfacing it is left to
                // the block.
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The string argument is sent under "head" exactly as passed; no file is read or
            // encoded here.
            params.put("head", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, Uploadhead_url, params, parseJson);
    }

    /**
     * 获得单页面信息
     *
     * @param context
     * @param block
     */
    public void getSinglePage(final Context context, int data, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                // Same rule as the avatar upload: any result other than 1 calls Failure and then
                // shows the server message.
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
            params.put("data", data);
            params.put("token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_toolSinglePage, params, parseJson);
    }

    /**
     * 获取合同详情
     *
     * @param context
     * @param block
     */
    public void getLoanContract(final Context context, int loanId, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                // Same result-1 rule, with the message shown after Failure.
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
            params.put("loanid", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This path is built inline instead of from a constant, so it must be changed here
        // directly.
        MyAsyncHttpClient.post(context, Global.HOST + "/Loan/LoanContract", params, parseJson);
    }

    /**
     * 根据广告管理标识，获取对应的广告
     *
     * @param context
     * @param adid
     * @param block
     */
    public void tool_Advertising(final Context context, final int adid, final APIManagerInterface.baseBlock block) {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                // Unlike its siblings, a result other than 1 shows no message, so the caller must
                // report it if needed.
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("adid", adid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_Advertising, params, parseJson);

    }

    /**
     * 基础问题 数据
     *
     * @param context
     */
    public void getBasicInfo(final Context context, final APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    // Same result-1 rule, with the message shown after Failure.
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
        // Sent with null params; the endpoint takes no arguments from this call.
        MyAsyncHttpClient.post(context, url_toolBasicInfo, null, parseJson);
    }

    /**
     * 获取条款信息
     */
    public void tool_TermInfo(final Context context, final int type, final int proid, final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                // No result check here either: the "list" key is parsed whatever the result code,
                // and a missing key ends in Failure.
                try {
                    List<RelationModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"), RelationModel.class);
                    block.Success(context, list, null);
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("propertyid", proid);
            params.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_toolTermInfo, params, parseJson);
    }

    /**
     * 获取站内消息
     */
    public void getMessage(final Context context, final int pageIndex, final int pageSize, final APIManagerInterface.common_list block) {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // This reads "result" from the response body rather than the result argument.
                    // If the field is missing, getInt throws and the catch routes the call to
                    // Failure.
                    if (response.getInt("result") == 1) {

                        List<MessageModel> cList = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), MessageModel.class);

                        block.Success(context, cList, null);
                    } else {
                        block.Failure(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // Same naming as the loan list: "page" is the index and "row" is the page size.
            params.put("page", pageIndex);
            params.put("row", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_MySysMessage, params, parseJson);
    }

    /**
     * 获取银行卡信息
     */
    public void getBankInfo(final Context context, final APIManagerInterface.common_list block) {

        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // The body's "result" must equal 1 before the list is parsed; any other value
                    // goes to Failure without a message.
                    if (response.getInt("result") == 1) {

                        List<BankModel> cList = com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"), BankModel.class);
                        for (BankModel cModel : cList) {
                            // Splits the comma-separated prefix string into an array on each
                            // model. Under String.split, "a,b," gives two entries, since trailing
                            // empty entries are dropped, while "" gives one empty entry.
                            cModel.setBinArray(cModel.getBankNOQZ().split(","));
                        }
                        // pageInfo is null; the bank list is not paged.
                        block.Success(context, cList, null);
                    } else {
                        block.Failure(context, response);
                    }
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        // Sent with null params, like the basic-info request.
        MyAsyncHttpClient.post(context, url_toolBankInfo, null, parseJson);
    }

    /**
     * 获取时间戳
     */
    public void getTimeStamp(final Context context, final APIManagerInterface.common_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // The timestamp is read from the "model" key. If the key is missing, org.json
                    // throws and the call goes to Failure.
                    TimeStampModel versionModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("model"), TimeStampModel.class);
                    // No result code is checked, so any response with a "model" key reaches
                    // Success.
                    block.Success(context, versionModel);
                } catch (JSONException e) {
                    block.Failure(context, response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        MyAsyncHttpClient.post(context, url_TimeStamp, null, parseJson);
    }


    /**
     * 会员信息
     *
     * @param context
     */
    public void member_MemberInfo(final Context context, final APIManagerInterface.common_object block) {
        MyJsonResponse<JSONObject> parseJson = new MyJsonResponse<JSONObject>(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // Member data is read from "data", not "model" as in the timestamp call. If
                    // the key is missing, the call goes to Failure.
                    UserModel userModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data"), UserModel.class);
                    block.Success(context, userModel);
                } catch (JSONException e) {
                    block.Failure(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response);
            }
        };
        // Sent with null params; the request carries no arguments from this method.
        MyAsyncHttpClient.post(context, url_memberInfo, null, parseJson);
    }
}
