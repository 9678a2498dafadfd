/*
 * Builds and sends the app's server requests through one lazily created APIManager. Each public
 * method wraps the caller's APIManagerInterface callback in an anonymous MyJsonResponse, fills a
 * JSON parameter object, and hands both to MyAsyncHttpClient.post (or upload) with an endpoint
 * made from Global.HOST plus a path. When a reply arrives, most handlers treat result code 1 as
 * success, map the payload with fastjson into models or lists, and call Success; other codes call
 * Failure and usually pass the response to showMsg. The shop and member endpoints send an
 * AES-encrypted "data" string next to a "token", both read from PrefsUtil, and decrypt the reply's
 * "data" with the same IV and key. Fields hold only endpoint strings, two unused-looking name
 * strings and the singleton, so no request state is kept between calls.
 */
package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.md5.AESOperator;
import com.britevik.common.md5.MakeMD5;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.model.AdverModel;
import com.britevik.llj.model.AlipayModel;
import com.britevik.llj.model.AuthenModel;
import com.britevik.llj.model.BankCertModel;
import com.britevik.llj.model.BankModel;
import com.britevik.llj.model.BannerModel;
import com.britevik.llj.model.BorrowModel;
import com.britevik.llj.model.BusinessModel;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.model.CertificationModel;
import com.britevik.llj.model.ClassModel;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.model.CouponModel;
import com.britevik.llj.model.EssentialInformationModel;
import com.britevik.llj.model.EvaluationModel;
import com.britevik.llj.model.FAQModel;
import com.britevik.llj.model.IntegralModel;
import com.britevik.llj.model.LoanBaseInfoModel;
import com.britevik.llj.model.LoanModel;
import com.britevik.llj.model.LoanTermModel;
import com.britevik.llj.model.MaidanModel;
import com.britevik.llj.model.MerchantDetailModel;
import com.britevik.llj.model.MerchantModel;
import com.britevik.llj.model.MessageModel;
import com.britevik.llj.model.MyNewsModel;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.model.NearbyModel;
import com.britevik.llj.model.NoticeModel;
import com.britevik.llj.model.PayBillRecordModel;
import com.britevik.llj.model.PersonCenterModel;
import com.britevik.llj.model.ProductDetailModel;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.model.ProvinceModel;
import com.britevik.llj.model.RelationModel;
import com.britevik.llj.model.RepayModel;
import com.britevik.llj.model.ReturnDetailsModel;
import com.britevik.llj.model.ReturnDetailsStatusModel;
import com.britevik.llj.model.SignInModel;
import com.britevik.llj.model.SocialModel;
import com.britevik.llj.model.TaoBaoModel;
import com.britevik.llj.model.TimeStampModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.model.WuLiuModel;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 网络请求管理
 */
public class APIManager {

    /**
     * Groups the callback shapes that request methods accept. Each method picks one by what its
     * handler can produce: raw JSON with a code, one parsed object, a parsed list, two split
     * lists, or the home-page bundle.
     */
    public interface APIManagerInterface {
        /**
         * Raw callback. Success gets the reply (or, for encrypted endpoints, the decrypted object)
         * plus the integer result code, so the caller reads fields itself. Failure gets the same
         * kind of code, so callers can tell transport failures from non-1 server codes.
         */
        interface baseBlock {
            void Success(Context context, JSONObject object, int ret);

            void Failure(Context context, JSONObject object,int ret);
        }
        /**
         * Callback for one mapped model. Failure receives only the raw response, with no code.
         * Several handlers call Success with a null object when decryption returns null, so
         * implementations must accept null.
         */
        interface common_object<T> {
            void Success(Context context,T object);
            void Failure(Context context,JSONObject object);
        }
        /**
         * List callback. Every method in this class passes null for pageInfo, so the caller keeps
         * its own page index and decides when to stop. class_guess_you_love and
         * nearby_paybill_list can also pass a null list.
         */
        interface common_list<T> {
            void Success(Context context, List<T> datas, PageInfo pageInfo);

            void Failure(Context context, JSONObject object);
        }

        /**
         * 返回认证列表的list（分两组）
         * @param <T>
         */
        interface CertSetInfoList<T>{
            /**
             * Filled only by cert_CertSetInfo, which sorts the shown certification items into two
             * lists by their isCert flag before calling it.
             */
            void Success(Context context, List<T> bblist , List<T> kxlist, PageInfo pageInfo);
            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * Used only by home_info.
         */
        interface custom_object<T> {
            /**
             * Argument order matches the reads in home_info: ClassList, AnnouncementList, HalfBar
             * and AllfBar lists, then MessageCount, HomeText and HomePic from the same dynamic
             * object.
             */
            void Success(Context context, List<T> list_class, List<T> list_notice,List<T> list_half,List<T> list_allf,  int messagecount, String hometext, String homepic);
            void Failure(Context context,JSONObject object);
        }
        /**
         * Callback shape with a code, a message string and an image URL and no parsed model. No
         * method in this class calls it.
         */
        interface no_object {
            void Success(Context context,int ret,String msg, String imageUrl);
            void Failure(Context context,JSONObject object);
        }
    }

    /**
     * Single shared instance; stays null until the first getInstance call creates it.
     */
    private static APIManager manager = null;

    /**
     * Read by getTimeStamp. The TimeStampModel it yields carries the ID and value that
     * user_register sends as ticksid and ticks.
     */
    private static final String url_TimeStamp = Global.HOST + "api/Tool/TimeStamp";


    /**
     * Posted to by getSinglePage with an empty token, so no logged-in token is read for
     * single-page content.
     */
    private static final String url_toolSinglePage = Global.HOST + "api/Content/getTitleContent"; //获取单页面信息

    /**
     * Used by tool_TermInfo, which sends propertyid and type and reads a top-level list.
     */
    private static final String url_toolTermInfo = Global.HOST + "Tool/TermInfo";//获取条款信息
    /**
     * Used by getBankInfo, which posts no parameters and splits each bank's prefix string into an
     * array.
     */
    private static final String url_toolBankInfo = Global.HOST + "Tool/BankInfo";//获取银行卡信息
    /**
     * Used by member_MemberInfo, which maps the reply's data field to UserModel.
     */
    private static final String url_memberInfo = Global.HOST + "Member/MemberInfo";//获取会员信息
    /**
     * Used by user_login. The member JSON goes under dynamic and the token beside it.
     */
    private static final String url_login = Global.HOST + "api/Member/Login";//登录
    /**
     * Used by user_register, whose request needs a TimeStampModel from getTimeStamp.
     */
    private static final String url_register = Global.HOST + "Member/Reg";//注册
    /**
     * Used by tool_SendCodeWith, which posts type and mobile.
     */
    private static final String url_SendCode = Global.HOST + "Tool/SendCode";//发送手机短信
    /**
     * Used by member_resetQR. member_resetPwd sends the same code and mobile plus pwd to
     * url_resetPWD.
     */
    private static final String url_resetQR = Global.HOST + "Member/ResetQR";//重置APPsgin
    private static final String url_resetPWD = Global.HOST + "Member/ResetPwd";//重置登录密码
    /**
     * Used by user_uploadHead, which sends the caller's head string, not a file.
     */
    private static final String Uploadhead_url = Global.HOST + "/Member/Uploadhead";//上传头像
    /**
     * Used by cert_CertStatus, which maps data to AuthenModel.
     */
    private static final String certStatus_url = Global.HOST + "/Cert/CertStatus";//获取认证状态

    /**
     * Used by cert_CertSetInfo, which splits the returned list into two groups.
     */
    private static final String certSetInfo_url = Global.HOST + "/Cert/CertSetInfo";//获取认证配置

    private static final String cert_truename_url = Global.HOST + "/Cert/TrueNameCert";//认证：真实姓名

    private static final String cert_zfb_url = Global.HOST + "/Cert/AddZFBInfo";//认证：支付宝

    private static final String cert_card_url = Global.HOST + "/Cert/CardCert";//认证：身份证

    /**
     * The only endpoint sent through MyAsyncHttpClient.upload rather than post (see tool_upload).
     */
    private static final String url_tool_uploadimg = Global.HOST + "/Tool/UploadImage";//限制：上传图片

    /**
     * Used by cert_tb, which sends the model list's toString text under dynamic.
     */
    private static final String url_addtbinfo = Global.HOST + "/Cert/AddTBInfo";//认证：提交淘宝

    /**
     * Used by load_getLoanInfo. Its list is parsed into LoanTermModel, the same type
     * load_getTermInfo reads from url_terminfo.
     */
    private static final String url_loaninfo = Global.HOST + "/Loan/LoanInfo";//贷款额度信息

    private static final String url_terminfo = Global.HOST + "/Loan/TermInfo";//贷款期限

    /**
     * Used by loan_RenewSetInfo, mapped to LoanBaseInfoModel.
     */
    private static final String url_RenewSetInfo = Global.HOST + "/Loan/RenewSetInfo";//延期设置

    /**
     * Used by loan_applyLoan, which copies eight LoanModel values into the body.
     */
    private static final String url_applyLoan = Global.HOST + "/Loan/ApplyLoan";//申请贷款

    /**
     * Used by loan_applyLoanStatus, which forwards any code to Success.
     */
    private static final String url_applyStatus = Global.HOST + "/Loan/ApplyLoanStatus";//申请贷款中心

    /**
     * Used by user_myLoanInfo, which sends row, page, status and type.
     */
    private static final String url_MyLoanApply = Global.HOST + "/Member/MyLoanApply";//我的借款信息

    /**
     * Used by tool_addMsg, which sends the text under the key remark.
     */
    private static final String url_toolMsg = Global.HOST + "/Tool/AddLeaveMsg";//工单提交

    /**
     * Used by cert_getXueXinLoginInfo, which posts no parameters.
     */
    private static final String url_xuexinLoginInfo = Global.HOST + "/Cert/LNetLoginInfo";//学信网：登录情况

    /**
     * Used by cert_LoginToXueXin, which sends lnetact, lnetpsd, lt and yzm as passed.
     */
    private static final String url_xuexinLogin = Global.HOST + "/Cert/IsLNet";//学信网：登录

    /**
     * Used by getCouponInfo, which fixes type at -1.
     */
    private static final String url_coupon = Global.HOST + "Loan/CouponInfo";//用户优惠券

    /**
     * Used by tool_Advertising; the adid argument selects the entry.
     */
    private static final String url_Advertising = Global.HOST + "Tool/Advertising";//! 根据广告管理标识，获取对应的广告

    private static final String url_toolBasicInfo = Global.HOST + "Tool/BasicInfo";//! 基础问题 数据

    /**
     * Used by getMessage, which checks the reply's own result field rather than the handler's
     * code.
     */
    private static final String url_MySysMessage = Global.HOST + "Tool/MySysMessage";//! 系统信息 数据

    /**
     * Used by cert_BankQYSet with no parameters.
     */
    private static final String url_BankQYSet = Global.HOST + "/Cert/BankQYSet";//显示网银设置

    /**
     * Used by member_UpdateMember, which posts the caller's object unchanged.
     */
    private static final String url_UpdateMember = Global.HOST + "Member/UpdateMember";//更新用户信息-修改手机号

    /**
     * Used by member_UpPwd with the stored token and both passwords as given.
     */
    private static final String url_uppwd = Global.HOST + "Member/UpPwd";//修改密码

    //获取手机运营商
    private static final String url_CheckMobileData = Global.HOST + "/Cert/CheckMobileData";

    //! 手机认证
    private static final String url_phonechannels = Global.HOST + "/Cert/Channels";  //获取手机运营商

    /**
     * Used by cert_MobileCert, which posts only password.
     */
    private static final String url_mobileCert = Global.HOST + "/Cert/MobileCert"; //提交手机数据

    /**
     * Used by cert_MobileCaiJiWithTaskID, which posts taskid.
     */
    private static final String url_MobileCaiJiWithTaskID = Global.HOST + "/Cert/MobileCaiJi";


    /**
     * Posted to by both cert_SendMobileCodeYZ and cert_sendMobileCodeYZWithTaskID. Both send
     * taskid and code, but they handle the reply differently.
     */
    private static final String url_SendMobileCodeYZ = Global.HOST + "/Cert/SendMobileCodeYZ";//发送手机验证码问题

    /**
     * Used by cert_sendMobileCodeWithTaskID, which sends taskid and a string type.
     */
    private static final String url_sendMobileCodeWithTaskID = Global.HOST + "/Cert/sendMobileCode";//发送手机验证码问题

    /**
     * Used by cert_SesameLetter with name and cardno.
     */
    private static final String url_SesameLetterCert = Global.HOST + "/Cert/SesameLetterCert";//芝麻信用认证

    /**
     * Used by cert_SaveSocialInfo. The model's property and parameter ids go out as proid and
     * paramid.
     */
    private static final String url_saveSocialInfo = Global.HOST + "/Cert/SaveSocialInfo";//保存社保

    /**
     * Used by cert_MemberInfoCert, which sends type 0 and two address groups.
     */
    private static final String url_memberinfoCert = Global.HOST + "/Cert/MemberInfoCert";//会员信息认证

    /**
     * Used by cert_bankCert with ten BankCertModel fields.
     */
    private static final String url_bankCert = Global.HOST + "/Cert/BankCert";//需要银行卡验证

    /**
     * Used by cert_SaveSocialCert, which puts the whole list under dynamic.
     */
    private static final String url_saveSocialCert = Global.HOST + "/Cert/SaveSocialCert";//提交社保认证

    /**
     * Used by cert_socialInfo. The reply's data array is mapped to SocialModel.
     */
    private static final String url_SocialInfo = Global.HOST + "/Cert/SocialInfo";//社保信息

    /**
     * Used by cert_delete_social with a single id.
     */
    private static final String url_DeleteSocialInfo = Global.HOST + "/Cert/DelSocialCert";//删除社保信息

    /**
     * Used by tool_faq, which fixes categoryid at 11.
     */
    private static final String url_toolFAQ = Global.HOST + "/Tool/FAQ";//帮助

    /**
     * Used by loan_MyApplyLoan. The RepayModel it yields is the input type of loan_RepaymentLoan
     * and loan_ApplyRenew.
     */
    private static final String url_myApplyLoan = Global.HOST + "Loan/MyApplyLoan";//我的申请列表

    /**
     * Used by loan_SetInfo with no parameters.
     */
    private static final String url_LoanSetInfo = Global.HOST + "Loan/LoanSetInfo";//合同签订确定

    /**
     * Used by loan_RepaymentLoan. backm there is a sum of two model values.
     */
    private static final String url_RepaymentLoan = Global.HOST + "Loan/RepaymentLoan";//获取还款信息

    /**
     * Used by loan_CancelLoan with loanid.
     */
    private static final String url_CancelLoan = Global.HOST + "Loan/CancelLoanApply";//取消申请接口

    /**
     * Used by loan_ApplyRenew, which sends ten RepayModel-derived values.
     */
    private static final String url_ApplyRenew = Global.HOST + "Loan/ApplyRenew";//续期申请接口

    /**
     * Used by loan_RenewPayWithRenewid.
     */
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
    /**
     * Used by getArea, which sends empty provinceid, status and name filters under dynamic.
     */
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
    /**
     * Used by merchant_detail_collect. It has the same encrypted id body as detail_collect and
     * differs only in path.
     */
    private final String merchant_detail_collect =  Global.HOST + "api/Business/setCollection";
    //商品详情页 获得商品规格价格
    private final String get_commodity_price =  Global.HOST + "api/Commodity/getCommoditySKU";
    // 商品详情页 、购物车数量增加或减少
    private final String change_num_detail =  Global.HOST + "api/ShoppingCart/Change";
    /**
     * detail_change_num posts here when its sku argument is null and to change_num_detail
     * otherwise, so both cart and detail-page quantity changes share one method.
     */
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
    /**
     * order_pay_sx and order_amount send every type other than 0 or 1 to the business endpoints,
     * MerchantPaySX and getMerchantAmount respectively.
     */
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
     * Lazy singleton. synchronized makes the null check and the creation one step, so two threads
     * calling at once cannot both see null and build two managers.
     */
    public static synchronized APIManager getInstance() {
        if (manager == null)
            manager = new APIManager();
        // Later calls get this same instance. Since the instance fields are constant strings,
        // sharing it across screens carries no per-request state.
        return manager;
    }

    /**
     * 上传图片
     */
    public void tool_upload(final Context context, File file, final APIManagerInterface.baseBlock block) {

        // Uploads one image file. Unlike most methods, neither callback checks the code here:
        // whatever code onMySuccess receives goes straight to block.Success, so the caller must
        // test it.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                // A non-1 code also lands here, because no result comparison is made in this
                // handler.
                block.Success(context, response, result);
            }

            @Override
            public void onMyFailure(JSONObject response, int result) {
                block.Failure(context, response, result);
            }
        };

        // No JSON parameters, token or encryption are built. The file and the handler are the only
        // inputs to upload.
        MyAsyncHttpClient.upload(context, url_tool_uploadimg, file, parseJson);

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
        // Maps the loan list out of the reply. No code comparison is made, so any reply that
        // reaches onMySuccess and holds dynamic.rows counts as a success.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // getJSONObject("dynamic") throws JSONException if dynamic is missing or not
                    // an object, and getString("rows") does the same for rows. Either way the
                    // catch below turns it into Failure with the raw response.
                    List<BorrowModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), BorrowModel.class);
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
        // The server keys are row (singular) for the page size and page for the index. For
        // example, pageIndex 2 and pageSize 10 send {row:10, page:2, status, type}.
        JSONObject params = new JSONObject();
        try {
            params.put("row", pageSize);
            params.put("page", pageIndex);
            params.put("status", status);
            params.put("type", type);
        } catch (JSONException e) {
            // A failing put is only logged. The post below still runs with whatever fields were
            // added before the failure.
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
        // Reads the top-level list array into CouponModel. As in user_myLoanInfo, only the parse
        // decides between Success and Failure; the code is not checked.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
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
            // type is hard-coded to -1; this method has no parameter that changes which coupons
            // are requested.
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

        // Sends the avatar as the string field head, so the caller supplies an already prepared
        // value, not a File. Code 1 goes to Success; any other code calls Failure and then passes
        // the response to showMsg.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    block.Success(context, response, result);
                } else {
                    block.Failure(context, response, result);
                    // showMsg runs after Failure returns, so anything the caller's Failure does
                    // happens first.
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
        // Requests one content page by the numeric id passed as data. The same code-1 rule
        // applies: otherwise Failure, then showMsg.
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
            params.put("data", data);
            // The token is sent as an empty string, not read from PrefsUtil, so the request is the
            // same whether or not a user is logged in.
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
        // Loads a contract by loan id. It is the only method whose URL is built inline instead of
        // from a field, and it follows the code-1, Failure-then-showMsg pattern.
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
            params.put("loanid", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is concatenated on every call, so it picks up Global.HOST the same way the
        // constant fields do.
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

        // Returns the configuration for one adid. Unlike its neighbours, it does not call showMsg
        // on a non-1 code, so a failed ad lookup produces no message unless the caller shows one.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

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
            // adid is the only field. Both callbacks receive the raw response, so the caller
            // parses the ad entries itself.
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
        // Posts with null params. Code 1 yields Success with the raw reply; other codes yield
        // Failure followed by showMsg.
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
        // null is passed as the parameter object; what MyAsyncHttpClient sends for null is decided
        // inside that class.
        MyAsyncHttpClient.post(context, url_toolBasicInfo, null, parseJson);
    }

    /**
     * 获取条款信息
     */
    public void tool_TermInfo(final Context context, final int type, final int proid, final APIManagerInterface.common_list block) {
        // Sends the caller's proid under the key propertyid, plus type. The top-level list is
        // mapped to RelationModel without a code check.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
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

        // Lists site messages. This handler ignores the code argument and reads the reply's own
        // result field; a reply without that field throws JSONException and ends in Failure.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    if (response.getInt("result") == 1) {

                        // Only when result is 1 are dynamic.rows mapped to MessageModel. For other
                        // values Failure gets the whole response, with no showMsg call.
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
        // Uses the same page and row keys as user_myLoanInfo, e.g. page 1 with 20 items sends
        // {page:1, row:20}.
        JSONObject params = new JSONObject();
        try {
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

        // Loads bank definitions with no request parameters. This handler also checks the reply's
        // result field itself before mapping list to BankModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    if (response.getInt("result") == 1) {

                        List<BankModel> cList = com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"), BankModel.class);
                        // Each bank's comma-separated getBankNOQZ string is split into an array
                        // and stored with setBinArray before any caller sees the list. For
                        // example, "62,65" becomes the two entries "62" and "65".
                        for (BankModel cModel : cList) {
                            cModel.setBinArray(cModel.getBankNOQZ().split(","));
                        }
                        // The list is delivered only after every model has its array set, so
                        // callers can read it immediately.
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
        MyAsyncHttpClient.post(context, url_toolBankInfo, null, parseJson);
    }

    /**
     * 获取时间戳
     */
    public void getTimeStamp(final Context context, final APIManagerInterface.common_object block) {
        // Fetches the server timestamp pair. It maps the reply's model field to TimeStampModel
        // regardless of the code; user_register reads getID and getVal from that model.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    TimeStampModel versionModel = com.alibaba.fastjson.JSONObject.parseObject(response.getString("model"), TimeStampModel.class);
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
        // Loads the member profile by mapping data to UserModel. It uses the generic
        // MyJsonResponse<JSONObject> form where most methods use the raw type, and it does not
        // compare the code.
        MyJsonResponse<JSONObject> parseJson = new MyJsonResponse<JSONObject>(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {

                try {
                    // A reply without data throws JSONException here and is reported through
                    // Failure.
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
        MyAsyncHttpClient.post(context, url_memberInfo, null, parseJson);
    }


    /**
     * 获取认证状态
     */

    public void cert_CertStatus(final Context context, final APIManagerInterface.common_object block){
        // Maps data to AuthenModel without a code check, so the caller gets Success whenever data
        // is present.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    AuthenModel model = com.alibaba.fastjson.JSONObject.parseObject(response.getString("data") , AuthenModel.class);
                    block.Success(context,  model);
                } catch (JSONException e) {
                    block.Failure(context,response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, certStatus_url, null, handler);
    }

    /**
     * 获取借款状态
     */
    public void loan_applyLoanStatus(final Context context, final APIManagerInterface.baseBlock block){
        // Forwards the raw reply and the code in both directions and calls no showMsg.
        // Interpreting each status code is left to the caller.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                block.Success(context,response,code);
            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_applyStatus, null, handler);
    }


    /**
     * 身份证上传
     */
    public void cert_idcard(final Context context, String cardzmurl, String cardfmurl, String cardurl, final APIManagerInterface.baseBlock block){

        // Submits three identity-card image URL strings exactly as passed. Code 1 is success;
        // other codes call Failure and then the inherited showMsg, here called without the class
        // prefix.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject response, int code) {
                block.Failure(context,response,code);
            }
        };

        // All three values are added before posting; a null argument is simply left out by the
        // put, depending on org.json's handling of null values.
        JSONObject params = new JSONObject();
        try {
            params  .put("cardzmurl", cardzmurl);
            params  .put("cardfmurl", cardfmurl);
            params  .put("cardurl", cardurl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, cert_card_url, params, handler);
    }

    /**
     * 实名认证
     */
    public void cert_trueName(final Context context, String truename, String cardno, final APIManagerInterface.baseBlock block){

        // Submits the real name and card number. The code-1 rule applies, with showMsg after
        // Failure on other codes.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        JSONObject params = new JSONObject();
        try {
            params.put("truename", truename);
            params.put("cardno", cardno);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, cert_truename_url, params, handler);
    }

    /**
     * 支付宝认证
     */
    public void cert_alipay(final Context context, AlipayModel alipayModel, final APIManagerInterface.baseBlock block){

        // Submits Alipay details. Code 1 is success; other codes call Failure, then showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        // Only name, email, mobile and tbName come from the model. balance, quota, repayquota and
        // availquota are sent as the literal 0 on every call.
        JSONObject params = new JSONObject();
        try {
            params.put("truename", alipayModel.getName());
            params.put("balance", 0);
            params.put("email", alipayModel.getEmail());
            params.put("mobile", alipayModel.getMobile());
            params.put("quota", 0);
            params.put("repayquota", 0);
            params.put("availquota", 0);
            params.put("tbName", alipayModel.getTBName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, cert_zfb_url, params, handler);
    }
    /**
     * 提交淘宝
     */
    public void cert_tb(final Context context, List<TaoBaoModel> models, final APIManagerInterface.baseBlock block){

        // Submits Taobao records. The code-1 rule applies as in the other certification calls.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        JSONObject params = new JSONObject();
        try {
            // What goes under dynamic is the string from models.toString(), not a JSON array built
            // from the models, so the text format depends on TaoBaoModel's own toString.
            params.put("dynamic", models.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_addtbinfo, params, handler);
    }

/**

*获取可用银行卡列表

        */

    public void  cert_BankQYSet(final Context context, final APIManagerInterface.baseBlock block){

        // Fetches bank settings with no parameters. Code 1 gives Success with the raw reply; other
        // codes give Failure and showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_BankQYSet, null, handler);
    }

    /**
    * 获取认证项目列表
     */

    public void cert_CertSetInfo(final Context context, final APIManagerInterface.CertSetInfoList block){
        // Fetches certification items and splits them into two lists before calling back. The code
        // is not compared with 1, so only a parse error leads to Failure.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    List<CertificationModel> listmodel =
                            com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"),CertificationModel.class);
                    List<CertificationModel> kxmodels =  new ArrayList<CertificationModel>();
                    List<CertificationModel> bbmodels = new ArrayList<CertificationModel>();
                    // Only items whose isShow is 0 are kept. For example, items (isShow 0, isCert
                    // 1), (0, 0) and (1, 1) put the first in bbmodels, the second in kxmodels, and
                    // drop the third from both.
                    for (CertificationModel certModel : listmodel){
                        if (certModel.getIsShow() == 0){
                            // isCert 1 goes to bbmodels; every other isCert value goes to
                            // kxmodels, so the two lists never share an item.
                            if (certModel.getIsCert() == 1){
                                bbmodels.add(certModel);
                            }else {
                                kxmodels.add(certModel);
                            }
                        }
                    }

                    // The argument order must match CertSetInfoList.Success(bblist, kxlist, ...):
                    // isCert == 1 items first. There is no paging, so pageInfo is always null.
                    block.Success(context, bbmodels, kxmodels, null);
                } catch (JSONException e) {
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, certSetInfo_url, null, handler);
    }


    /**
     * 登陆
     */
    public void user_login(final Context context, JSONObject member , String token,  final APIManagerInterface.baseBlock block){
        // The parameters are built before the handler; the order does not matter because nothing
        // is sent until post at the end.
        JSONObject params = new JSONObject();
        try {
            // The caller's member object is nested whole under dynamic, with the token as a
            // sibling field.
            params.put("dynamic", member);
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 1 yields Success with the raw reply, from which the caller reads login data; other
        // codes give Failure and then showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_login, params, handler);
    }

    /**
     * 注册接口
     */
    public void user_register(final Context context, TimeStampModel timeStampModel, String mobile, String pwd,String  code,
                               final APIManagerInterface.baseBlock block){

        // Registration needs a TimeStampModel first; a null model throws NullPointerException at
        // getID, outside the JSONException catch.
        JSONObject params = new JSONObject();
        try {
            params.put("ticksid", timeStampModel.getID());
            params.put("ticks", timeStampModel.getVal());
            params.put("mobile", mobile);
            // pwd and code go out exactly as passed. No hashing is done here, unlike
            // Member_ChangePsd.
            params.put("pwd", pwd);
            params.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same code-1 rule: otherwise Failure, then showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_register, params, handler);
    }


    /**
     * 发送验证码
     */
    public void tool_SendCodeWith(final Context context, int type, String mobile,  final APIManagerInterface.baseBlock block){
        // type and mobile are sent unchanged; the server decides what the type value selects.
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 1 means the send request was accepted; other codes call Failure and then showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_SendCode, params, handler);
    }

    /**
     * 忘记密码：提交验证码和手机号
     */
    public void member_resetQR(final Context context, String code, String mobile,  final APIManagerInterface.baseBlock block){
        // Posts the verification code and mobile. member_resetPwd later sends the same pair with
        // the new pwd to a different path.
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_resetQR, params, handler);
    }

    /**
     * 重置密码
     */
    public void member_resetPwd(final Context context, String code, String mobile, String pwd, final APIManagerInterface.baseBlock block){
        // Sends code, mobile and the new pwd together, so the code checked by member_resetQR has
        // to be passed again here.
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("mobile", mobile);
            params.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_resetPWD, params, handler);
    }

    /**
     * 丰富用户资料
     */
    public void member_UpdateMember(final Context context, JSONObject params, final APIManagerInterface.baseBlock block){
        // The caller builds the whole parameter object. Nothing is added, not even the stored
        // token, and it is posted as is.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_UpdateMember, params, handler);
    }

    /**
     * 修改密码
     */
    public void member_UpPwd(final Context context, String oldpwd, String newpwd,  final APIManagerInterface.baseBlock block){
        // Adds the stored token from the PrefsUtil key token ahead of the old and new passwords,
        // which are sent as passed. Member_ChangePsd is the hashed and encrypted counterpart on
        // another path.
        JSONObject params = new JSONObject();
        try {
            params.put("token", PrefsUtil.getString(context, "token"));
            params.put("oldpwd", oldpwd);
            params.put("newpwd", newpwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_uppwd, params, handler);
    }


    /**
     * 申请借款
     */
    public void  loan_applyLoan(final Context context, LoanModel model,  final APIManagerInterface.baseBlock block){
        // Copies eight LoanModel values one-to-one into the body. The model is not validated, so
        // its getters' current values are sent as they are.
        JSONObject params = new JSONObject();
        try {
            params.put("money", model.getMoney());
            params.put("days", model.getDays());
            params.put("applyfee", model.getApplyfee());
            params.put("userfee", model.getUserfee());
            params.put("interest", model.getInterest());
            params.put("backm", model.getBackm());
            params.put("couponid", model.getCouponid());
            params.put("comoney", model.getComoney());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Code 1 yields Success; other codes yield Failure and then showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        MyAsyncHttpClient.post(context, url_applyLoan, params, handler);
    }

    /**
     * 获取展期信息
     */
    public void loan_RenewSetInfo(final Context context, final APIManagerInterface.common_list block){
        // Maps the top-level list to LoanBaseInfoModel without a code check and posts no
        // parameters.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    List<LoanBaseInfoModel> listmodel =
                            com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"),LoanBaseInfoModel.class);
                    block.Success(context, listmodel, null);
                } catch (JSONException e) {
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_RenewSetInfo, null, handler);
    }

    /**
     * 获取借款信息（借款界面的）
     */
    public void load_getLoanInfo(final Context context, final APIManagerInterface.common_list block){
        // Reads the same top-level list into LoanTermModel as load_getTermInfo; the two differ
        // only in the endpoint posted to.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    List<LoanTermModel> listmodel =
                            com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"),LoanTermModel.class);
                    block.Success(context, listmodel, null);
                } catch (JSONException e) {
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_loaninfo, null, handler);
    }

    /**
     * 获取期限信息
     */
    public void load_getTermInfo(final Context context, final APIManagerInterface.common_list block){
        // Term options arrive as a list parsed into LoanTermModel. A missing list key throws
        // JSONException, which becomes Failure.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    List<LoanTermModel> listmodel =
                            com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"),LoanTermModel.class);
                    block.Success(context, listmodel, null);
                } catch (JSONException e) {
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject);
            }
        };
        MyAsyncHttpClient.post(context, url_terminfo, null, handler);
    }

    /**
     * 获取登录到学信网的必要信息
     */
    public void cert_getXueXinLoginInfo(final Context context, final APIManagerInterface.baseBlock block){
        // Posts no parameters. On code 1 the caller reads the login details from the raw reply;
        // otherwise Failure and showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };
        MyAsyncHttpClient.post(context, url_xuexinLoginInfo, null, handler);
    }

    /**
     * 登录学信网
     */
    public void  cert_LoginToXueXin(final Context context, String lnetact, String lnetpsd, String lt, String  yzm,
                                    final APIManagerInterface.baseBlock block){
        // Sends the four login values exactly as given. The code-1 rule with showMsg on failure
        // applies.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        JSONObject params = new JSONObject();
        try {
            params.put("lnetact", lnetact);
            params.put("lnetpsd", lnetpsd);
            params.put("lt", lt);
            params.put("yzm", yzm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_xuexinLogin, params, handler);
    }

    /**
     * 提交手机任务
     */
    public void cert_CheckMobileData(final Context context, String taskid,
                                   final APIManagerInterface.baseBlock block){
        // Forwards any code to Success, so the caller must check it; only transport-level failures
        // reach Failure.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                block.Success(context, response, code);

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        // taskid is the only field.
        JSONObject params = new JSONObject();
        try {
            params.put("taskid", taskid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_CheckMobileData, params, handler);
    }

    /**
     * 上传短信验证码至服务器
     */
    public void  cert_SendMobileCodeYZ(final Context context, String taskid, String code,
                                    final APIManagerInterface.baseBlock block){
        // Sends taskid and the SMS code. Code 1 is Success; other codes give Failure and showMsg.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        JSONObject params = new JSONObject();
        try {
            params.put("taskid", taskid);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_SendMobileCodeYZ, params, handler);
    }
    /**
     * 获取手机通道
     */
    public void cert_MobileChannels(final Context context,
                                     final APIManagerInterface.baseBlock block){
        // Posts no parameters and forwards the reply with any code to Success.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                block.Success(context, response, code);

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        MyAsyncHttpClient.post(context, url_phonechannels, null, handler);
    }

    /**
     * Posts only password and forwards every code to Success without calling showMsg.
     */
    public void cert_MobileCert(final Context context, String password,
                                  final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                block.Success(context, response, ret);
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_mobileCert, params, parseJson);
    }

    /**
     * Posts taskid and passes any code through to Success, leaving status handling to the caller.
     */
    public void cert_MobileCaiJiWithTaskID(final Context context, String taskID,
                                final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                block.Success(context, response, ret);
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response, ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("taskid",taskID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_MobileCaiJiWithTaskID, params, parseJson);
    }
    /**
     * Builds the same body as cert_SendMobileCodeYZ and posts to the same endpoint, but forwards
     * every code to Success without showMsg.
     */
    public void cert_sendMobileCodeYZWithTaskID(final Context context, String taskId,String code,
                                                           final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                block.Success(context, response, ret);
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("taskid",taskId);
            params.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_SendMobileCodeYZ, params, parseJson);

    }
    /**
     * Unlike the other mobile calls, type is a String here and goes out as text.
     */
    public void cert_sendMobileCodeWithTaskID(final Context context, String taskID,String type,
                                                     final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                block.Success(context, response, ret);
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("taskid",taskID);
            params.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_sendMobileCodeWithTaskID, params, parseJson);
    }
    /**
     * Sends name and cardno. Code 1 is Success; other codes call Failure, then showMsg.
     */
    public void cert_SesameLetter(final Context context, String name,String cardno,
                                                 final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("name",name);
            params.put("cardno",cardno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_SesameLetterCert, params, parseJson);
    }
    /**
     * Saves one social-insurance entry. Model getters fill name, mobile, proid and paramid, and
     * the code-1 rule applies.
     */
    public void cert_SaveSocialInfo(final Context context, SocialModel model,
                                          final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("name",model.getName());
            params.put("mobile",model.getMobile());
            params.put("proid",model.getPropertyID());
            params.put("paramid",model.getProParamID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_saveSocialInfo, params, parseJson);
    }
    /**
     * Submits member details. type is fixed at 0, followed by a company name and two groups of
     * province, city and dis ids with address text, prefixed jt and gz.
     */
    public void cert_MemberInfoCert(final Context context, UserModel model,
                                       final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        // The model's getters are called one after another; whatever they return, including null,
        // is handed to put.
        JSONObject params = new JSONObject();
        try {
            params.put("type",0);
            params.put("companyname",model.getCompanyName());
            params.put("jtprovinceid",model.getJTProvinceID());
            params.put("jtcityid",model.getJTCityID());
            params.put("jtdisid",model.getJTDisID());
            params.put("jtaddress",model.getJTAddress());
            params.put("gzprovinceid",model.getGZProvinceID());
            params.put("gzcityid",model.getGZCityID());
            params.put("gzdisid",model.getGZDisID());
            params.put("gzaddress",model.getGZAddress());
            params.put("educationid",model.getEducationID());
            params.put("incomeid",model.getInComeID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_memberinfoCert, params, parseJson);
    }

    /**
     * Sends ten BankCertModel values, including the bank id, the three region ids and the
     * opening-branch name.
     */
    public void cert_bankCert(final Context context, BankCertModel model,
                                       final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("name",model.getName());
            params.put("cardno",model.getCardno());
            params.put("mobile",model.getMobile());
            params.put("bankid",model.getBankID());
            params.put("provinceid",model.getProvinceID());
            params.put("cityid",model.getCityID());
            params.put("disid",model.getDisID());
            params.put("address",model.getAddress());
            params.put("openbankname",model.getOpenBankName());
            params.put("bankno",model.getBankNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_bankCert, params, parseJson);
    }
    /**
     * The list object itself goes under dynamic instead of a converted JSONArray, so its
     * serialisation is left to org.json.
     */
    public void cert_SaveSocialCert(final Context context, List<SocialModel> model,
                                         final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("dynamic",model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_saveSocialCert, params, parseJson);
    }
    /**
     * Loads saved social-insurance entries. On code 1 the data array is mapped to SocialModel;
     * other codes give Failure without showMsg.
     */
    public void cert_socialInfo(final Context context,
                                                      final APIManager.APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                if(ret==1){
                    try {
                        List<SocialModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), SocialModel.class);
                        block.Success(context,list,null);
                    } catch (JSONException e) {
                        // A parse error here is shown as a toast of the exception message, and
                        // neither callback runs.
                        MyToast.showToast(context, e.getMessage());
                    }
                }else{
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response);
            }
        };
        MyAsyncHttpClient.post(context,url_SocialInfo,null, parseJson);
    }
    /**
     * Sends only the id of the entry to delete. The code-1 rule applies, with showMsg after
     * Failure.
     */
    public void cert_delete_social(final Context context,int id,
                                        final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {


            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("id",id);
        } catch (JSONException e) {

        }
        MyAsyncHttpClient.post(context, url_DeleteSocialInfo,json, parseJson);
    }
    /**
     * Loads help entries. categoryid is fixed at 11, and dynamic.rows map to FAQModel when the
     * code is 1.
     */
    public void tool_faq(final Context context,
                                               final APIManager.APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                if(ret==1){
                    try {
                        List<FAQModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), FAQModel.class);
                        block.Success(context,list,null);
                    } catch (JSONException e) {
                        // As in cert_socialInfo, a JSONException here becomes a toast of its
                        // message rather than a callback.
                        MyToast.showToast(context, e.getMessage());
                    }
                }else{
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("categoryid", 11);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_toolFAQ, params, parseJson);
    }
    /**
     * Sends the text under remark. Code 1 is Success; other codes call Failure and showMsg.
     */
    public void tool_addMsg(final Context context, String msg,
                                            final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("remark", msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_toolMsg, params, parseJson);
    }

    /**
     * Loads one loan's repayment view by mapping data to RepayModel without a code check. That
     * model is the input that loan_RepaymentLoan and loan_ApplyRenew read.
     */
    public void loan_MyApplyLoan(final Context context, int loanId,
                                  final APIManager.APIManagerInterface.common_object block) {
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                try {
                    RepayModel model=com.alibaba.fastjson.JSONObject.parseObject(
                            response.getString("data"),RepayModel.class);
                    block.Success(context,model);
                }catch (JSONException e) {
                    block.Failure(context,response);
                }
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response);
            }
        };
        JSONObject params=new JSONObject();
        try {
            params.put("loanid",loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_myApplyLoan,params,parseJson);
    }
    /**
     * Posts no parameters and forwards the raw reply and any code to Success.
     */
    public void loan_SetInfo(final Context context,
                                             final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                block.Success(context,response,ret);
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response,ret);
            }
        };
        MyAsyncHttpClient.post(context, url_LoanSetInfo,null,parseJson);
    }

    /**
     * Submits a repayment built from a RepayModel. Code 1 is Success; other codes call Failure and
     * then showMsg.
     */
    public void loan_RepaymentLoan(final Context context, RepayModel repayModel,
                                   final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("money", repayModel.getAdoptMoney());
            // backm is computed here as getAdoptBackM plus getFinePayable. For example, 500 due
            // plus a 20 fine sends 520.
            params.put("backm", repayModel.getAdoptBackM()+repayModel.getFinePayable());
            // The loan id from the model goes out under the key recordid, not loanid.
            params.put("recordid", repayModel.getLoanid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_RepaymentLoan, params, parseJson);
    }

    /**
     * Sends loanid. The code-1 rule applies, with showMsg after Failure.
     */
    public void loan_CancelLoan(final Context context, int loanid,
                                          final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("loanid", loanid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_CancelLoan, params, parseJson);
    }
    /**
     * Applies for a renewal from a RepayModel. The code-1 rule with showMsg on failure applies.
     */
    public void loan_ApplyRenew(final Context context, RepayModel repayModel,
                                       final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("money",repayModel.getAdoptMoney());
            params.put("loanid", repayModel.getLoanid());
            params.put("days",repayModel.getDays() );
            // The fee fields come from the Xq-prefixed getters, while money, backm and paymoney
            // use the plain ones.
            params.put("applyfee", repayModel.getXqApplyfee());
            params.put("userfee",repayModel.getXqUserfee());
            params.put("interest",repayModel.getXqInterestfee());
            params.put("backm", repayModel.getBackm());
            params.put("paymoney",repayModel.getPaymoney());
            // time is sent one higher than the model value; adding 1.0F makes the sum a floating
            // value, e.g. 2 becomes 3.0.
            params.put("time", repayModel.getTime()+ 1.0F);
            params.put("servicecost",repayModel.getServiceCost());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_ApplyRenew, params, parseJson);
    }
    /**
     * Pays a renewal. renewid, paymoney, paytype, remark and type pass straight through; code 1 is
     * Success, otherwise Failure and showMsg.
     */
    public void loan_RenewPayWithRenewid(final Context context, int renewid,float paymoney,int paytype,String remark,int type,
                                     final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                if(ret==1){
                    block.Success(context, response, ret);
                }else{
                    block.Failure(context, response,ret);
                    showMsg(context,response);
                }

            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context, response,ret);
            }
        };
        JSONObject params = new JSONObject();
        try {
            params.put("renewid", renewid);
            params.put("paymoney", paymoney);
            params.put("paytype",paytype );
            params.put("remark", remark);
            params.put("type",type);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_RenewPay, params, parseJson);
    }

    public void get_version(final Context context,
                                        final APIManager.APIManagerInterface.common_object block) {

    }
    /**
     * Loads home banners. On code 1, dynamic.rows map to BannerModel; other codes give Failure and
     * showMsg.
     */
    public void home_banner(final Context context,
                                            final APIManager.APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                try {
                    if(ret==1){
                        List<BannerModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), BannerModel.class);
                        block.Success(context,list,null);
                    }else{
                        block.Failure(context,response);
                        showMsg(context,response);
                    }
                } catch (JSONException e) {
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response);
            }
        };
        // An empty JSONObject is posted rather than null, so a body is sent even with no fields.
        JSONObject params = new JSONObject();
        MyAsyncHttpClient.post(context, get_banner_list, params, parseJson);
    }
    /**
     * Loads the home page. On code 1 all seven values are read from the reply's dynamic object and
     * passed to the single custom_object callback.
     */
    public void home_info(final Context context,
                                          final APIManager.APIManagerInterface.custom_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                try {
                    if(ret==1){
                        Log.e("response------首页",response.toString());
                        // dynamic is fetched again for each of the seven reads. A missing key
                        // anywhere throws JSONException before Success, so the caller gets either
                        // all values or a Failure.
                        List<ClassModel> list_class = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("ClassList"), ClassModel.class);
                        List<NoticeModel> list_notice = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("AnnouncementList"), NoticeModel.class);
                        List<AdverModel> list_half = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("HalfBar"), AdverModel.class);
                        List<AdverModel> list_allf = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("AllfBar"), AdverModel.class);
                        // getInt throws if MessageCount is absent or not numeric, failing the
                        // whole home load.
                        int MessageCount = response.getJSONObject("dynamic").getInt("MessageCount");
                        String HomeText = response.getJSONObject("dynamic").getString("HomeText");
                        String HomePic = response.getJSONObject("dynamic").getString("HomePic");
                        block.Success(context,list_class, list_notice,list_half,list_allf,MessageCount,HomeText,HomePic);
                    }else{
                        block.Failure(context,response);
                        showMsg(context,response);
                    }
                } catch (JSONException e) {
                    block.Failure(context,response);
                }

            }

            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response);
            }
        };
        JSONObject params = new JSONObject();
        try {
            // The token is read from PrefsUtil, so a logged-in user's home request differs from an
            // anonymous one only by this field.
            params.put("token", PrefsUtil.getString(context, "token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, get_home_info, params, parseJson);
    }

    /**
     * Loads a product page. On code 1 the dynamic value itself is the array, with no rows wrapper,
     * and is mapped to ProductModel.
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
            // Paging goes inside a nested dynamic object with the keys rows and page, e.g. page 3
            // of 12 items sends {rows:12, page:3}, and the token is empty.
            JSONObject data=new JSONObject();
            data.put("rows", pagesize);
            data.put("page", pageindex);

            param.put("token", "");
            param.put("dynamic", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_product_list, param, parseJson);
    }

    /**
     * Loads recommended merchants. As in home_product, dynamic is the array itself and maps to
     * BusinessModel.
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
            // Only an empty token is sent.
            param.put("token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_merchant_list, param, parseJson);
    }

    /**
     * Fetches the public settings used for the service phone with an empty token. Code 1 returns
     * the raw reply to the caller.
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
     * Lists product classes under one parent. pid goes out as parentid inside dynamic, and the
     * dynamic array maps to ClassModel.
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
     * Encrypted both ways. The page request is encrypted into dynamic, and on code 1 the reply's
     * dynamic string is decrypted with the same stored IV and key.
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
                        // A null decryption result is delivered as Success with a null list, so
                        // the caller's Success must accept datas == null.
                        if (decrypt==null){
                            block.Success(context,null,null);
                        }
                        else {
                            // Every occurrence of CommodityPic in the decrypted text is renamed
                            // MainPic before fastjson maps rows into ProductModel. The replace
                            // works on raw text, so values containing that word change too.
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
            // The IV and key are read from PrefsUtil on every call, so a change to either takes
            // effect on the next request.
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
     * Loads a filtered product page. On code 1, dynamic.rows are mapped after the same
     * CommodityPic-to-MainPic rename used by class_guess_you_love.
     */
    public void class_content(final Context context, int supplierid, int ishot, int classid, String name, int pageindex, int pagesize,
            final APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code == 1) {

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
            // All six filters always go inside dynamic, and the caller supplies a value for each,
            // e.g. classid 5, name "", page 1, rows 10, supplierid 0, ishot 0.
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
     * Loads one product. On code 1, dynamic.rows hold a single object, not an array, mapped to
     * ProductDetailModel.
     */
    public void product_detail(final Context context, int id, final APIManagerInterface.common_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {

            @Override
            public void onMySuccess(JSONObject response, int code) {
                Log.e("response", response.toString());
                try {
                    if (code == 1) {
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
            // The id goes inside dynamic, and the stored token rides beside it.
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
     * Toggles or sets a product favourite. The id is encrypted into data, and the code-1 rule with
     * showMsg on failure applies.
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
            // The body is {"id":n} serialised and then encrypted. If encryption throws, the catch
            // skips both puts and the request goes out with no token or data.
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
     * Same encrypted id body as detail_collect, sent to the business favourite endpoint.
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
     * Asks for the price of one SKU selection. Here data is a plain nested object, not encrypted,
     * and the token is empty.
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
     * Changes a quantity, either by cart entry id or by product and SKU.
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
               // Example: sku null, id 7, num 3 builds {"id":7,"quantity":3}, which is posted to
               // change_num_cart below.
               data.put("id",id);
           }
           else {
               // Example: with a sku array, commodityid 42 and num 2, the body is
               // {"commodityid":42,"sku":[...],"quantity":2}, posted to change_num_detail.
               data.put("commodityid",commodityid);
               data.put("sku",sku);
           }
           data.put("quantity",num);
           // The choice of branch only shapes the plaintext. Both bodies are encrypted the same
           // way and sent under data with the token.
           String encrypt=AESOperator.getInstance().encrypt(data.toString(), PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
           param.put("data",encrypt);
           param.put("token", PrefsUtil.getString(context,"token"));
       }
       catch (Exception e){
           e.printStackTrace();
       }
       // The endpoint test repeats the sku null check made while building the body, so the body
       // shape and the path always match.
       if (sku==null){
           MyAsyncHttpClient.post(context,change_num_cart,param,parseJson);
       }
       else {
           MyAsyncHttpClient.post(context,change_num_detail,param,parseJson);
       }

    }

    /**
     * Buys a product directly. On code 1 the reply's data is decrypted and handed to Success as a
     * new JSONObject together with the code.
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
                    // Any exception from decrypting or parsing ends here as Failure with the
                    // original encrypted reply.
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
     * Loads a cart page. The encrypted reply holds a rows array mapped to CartModel.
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
            // Paging uses rows and page, encrypted as one JSON string under data.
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
     * Deletes cart entries. The caller's JSONArray of ids goes under id before encryption, so one
     * call can remove several entries.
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
     * Fetches the default address. On code 1 data is decrypted, and a null result is delivered as
     * Success with a null model.
     */
    public void person_default_addr(final Context context,final APIManagerInterface.common_object block){
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    if (code==1){
                        String decryptStr=AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context,Global.KEY_XB));
                        if (decryptStr!=null){
                            // The decrypted text is parsed with org.json and reserialised before
                            // fastjson maps it, so malformed text fails here and reaches the catch
                            // as Failure.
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

    /**
     * 积分兑换
     *
     */
    public void submit_integral_to_money(final Context context, float commodityamount, final APIManagerInterface.common_object block)
    {

        // Converts points to money for an order amount. On code 1 the decrypted data is mapped to
        // IntegralModel; other codes give Failure and showMsg.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {
                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject dynamic = new JSONObject(str);

                        IntegralModel body = com.alibaba.fastjson.JSONObject.parseObject(dynamic.toString(), IntegralModel.class);
                        block.Success(context, body);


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
              // commodityamount is the only field and goes out as a float, e.g. 99.5F.
              objectdata.put("commodityamount",commodityamount);
             String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("token", PrefsUtil.getString(context, "token"));
            object.put("data", str);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, get_integral_to_money, object, parseJson);
    }

    /**
     * 计算配送费
     */

    public void submit_send_pay(final Context context, int memberaddressid,JSONArray commodity , final APIManagerInterface.baseBlock block){
        // Computes the shipping fee for an address and a set of goods. On code 1 the decrypted
        // object goes to Success with the code.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result == 1) {
                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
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
            // memberaddressid and the caller's commodity array are encrypted together under data.
            objectdata.put("memberaddressid",memberaddressid);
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

        // Submits an order. Both code 1 and code 2 count as success, and the code is passed to
        // Success so the caller can tell them apart.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    // For code 1 or 2, data is decrypted and parsed. A null or invalid decryption
                    // throws, which is caught below and reported as Failure with that code.
                    if (result==1||result==2) {
                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject jsonObject = new JSONObject(str);
                        block.Success(context, jsonObject,result);



                    } else {
                        block.Failure(context, response,result);
                        MyJsonResponse.showMsg(context,response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    block.Failure(context, response, result);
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
            // The note text is sent under the key des, not desc.
            objectdata.put("commodity",commodity);
            objectdata.put("promotion",promotion);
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

        // Loads merchant categories. On code 1, dynamic.rows map to ClassModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {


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

        // Lists areas for a city name; the same ClassModel type carries these rows.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {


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
            // cityname goes inside a plain dynamic object, not encrypted.
            objectdata.put("cityname",cityname);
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

        // Loads nearby merchants. On code 1, dynamic.rows map to NearbyModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {



                        List<NearbyModel> merchant_list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), NearbyModel.class);
                        block.Success(context, merchant_list,null);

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
            // All eight filters go into a plain object under data with no encryption. x and y are
            // strings here, while nearby_merchant_detail sends doubles.
            JSONObject objectdata = new JSONObject();
            objectdata.put("name",name);
            objectdata.put("page",pageindex);
            objectdata.put("rows",pagesize);
            objectdata.put("x",x);
            objectdata.put("y",y);
            objectdata.put("classid",classid);
            objectdata.put("countyid",countyid);
            objectdata.put("businessid",businessid);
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

        // Fetches an order amount. On code 1 the decrypted data goes to Success as an object.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result == 1) {
                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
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
            // The key is OrderID with capitals, unlike the lowercase orderid used by the Order_
            // methods.
            objectdata.put("OrderID",orderID);
            String str =   AESOperator.getInstance().encrypt(objectdata.toString(),
                    PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
            object.put("data", str);
            object.put("token", PrefsUtil.getString(context, "token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type 0 or 1 selects the order endpoint; any other value, e.g. 2, selects the business
        // endpoint.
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

        // Loads one merchant's detail. On code 1, dynamic.rows hold a single object mapped to
        // MerchantDetailModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {
                Log.e("response",response.toString());
                try {
                    if (result == 1) {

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
           // id, type and the two coordinates go inside a plain dynamic object.
           objectdata.put("type",type);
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

        // Pays an order from balance. On code 1 the raw reply goes to Success.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {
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

        // Routing matches order_amount: for example, type 1 posts to OrderPaySX and type 3 to
        // MerchantPaySX.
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

        // Loads a product's reviews. On code 1 the whole dynamic value is mapped to one
        // CommentModel, not a list.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {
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
            // ispic is passed through with commodityid and the paging fields in a plain data
            // object.
            objectdata.put("commodityid", ID);
            objectdata.put("rows", pageSize);
            objectdata.put("page", pageIndex);
            objectdata.put("ispic", ispic);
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

        // Loads the pay-at-merchant page. The decrypted data is parsed twice, by org.json then
        // fastjson, before the MaidanModel reaches Success.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {
                    if (result == 1) {

                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("response-----zhekou",str);

                        JSONObject jsonObject = new JSONObject(str);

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
            // businessid is the only field inside the encrypted body.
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
        // Places a pay-at-merchant order. As with submit_add_order, codes 1 and 2 both count as
        // success.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result==1||result==2) {

                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
                                PrefsUtil.getString(context,Global.IV_XB),PrefsUtil.getString(context, Global.KEY_XB));

                        // A null decryption result still calls Success, with a null object and the
                        // code, so callers must check for null before reading fields.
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
                    block.Failure(context, response, result);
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
            // businessid, category, notamount and promotion are encrypted together; the two arrays
            // go in as the caller built them.
            objectdata.put("businessid",businessid);
            objectdata.put("category",category);
            objectdata.put("notamount",notamount);
            objectdata.put("promotion",promotion);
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
        // Fetches a merchant's logo and name. On code 1 the decrypted object goes to Success with
        // the code.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response,int result) {

                try {

                    if (result==1) {

                        String str = AESOperator.getInstance().decrypt(response.getString("data"),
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

    // 评价接口 -----------------------------------------------------------------------------------

    /**
     * 商家 评论
     *
     * @param mcontext 上下文
     * @param block
     */
    public void merchant_add_evaluate(final Context mcontext, int orderid, float score, String content, String pics, final APIManagerInterface.baseBlock block) {
        // Submits a merchant review. Code 1 is Success; other codes call Failure, then showMsg.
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
            // The score is a float and the pictures go as one string under pic; all four fields
            // are encrypted under data.
            data.put("orderid", orderid);
            data.put("score", score);
            data.put("content", content);
            data.put("pic", pics);
            String encrypted = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB), PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("data", encrypted);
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
        // Loads a merchant's reviews. On code 1 the whole dynamic value maps to one CommentModel,
        // like detail_comment but keyed by businessid.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        CommentModel commentModel = com.alibaba.fastjson.JSONObject.parseObject(
                                json.getString("dynamic"),
                                CommentModel.class);
                        block.Success(mcontext, commentModel);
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
            data.put("businessid", ID);
            data.put("rows", pagesize);
            data.put("page", pageindex);
            data.put("ispic", ispic);
            // The paging body goes out as a plain object under data, not encrypted.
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
        // Loads payment records. The encrypted reply's rows map to PayBillRecordModel.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        // A null decryption result becomes Success with a null list instead of
                        // Failure.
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
            String encrypted = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("data", encrypted);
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
        // Requests a refund. Code 1 is Success; other codes give Failure and showMsg.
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
            // The amount is a String here and goes out as refundamount.
            data.put("refundamount", money);
            String encrypted = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("data", encrypted);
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
        // Loads a page of saved addresses. The decrypted rows map to AddressModel.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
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
            // isdefault is fixed at 0 along with the paging fields.
            data.put("isdefault", 0);
            String encrypted = AESOperator.getInstance().encrypt(data.toString(),
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Marks one address as the default. Code 1 is Success; other codes give Failure and
        // showMsg.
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
            // The encrypted payload is the bare id text, not a JSON object. For example, ID 15
            // encrypts "15".
            String encrypted = AESOperator.getInstance().encrypt(ID + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Deletes one address; like setDefault, it encrypts just the id text.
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
            String encrypted = AESOperator.getInstance().encrypt(ID + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Loads one address. On code 1 the decrypted object goes to Success with the code.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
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
            String encrypted = AESOperator.getInstance().encrypt(Id + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Saves an address. Code 1 is Success; other codes give Failure and showMsg.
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
            // The keys use capitalised names such as ID, ProvinceID and isDefault, unlike the
            // lowercase keys of most other calls.
            data.put("ID", ID);
            data.put("Name", Name);
            data.put("Mobile", Mobile);
            data.put("ProvinceID", ProvinceID);
            data.put("CityID", CityID);
            data.put("CountyID", CountyID);
            data.put("Address", Address);
            data.put("ZipCode", ZipCode);
            data.put("isDefault", isDefault);

            // data + "" gives the same text as data.toString(), so the JSON text is what gets
            // encrypted.
            String encrypted = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Loads credit log entries. On code 1 the decrypted object goes to Success with the code.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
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
            // row and page are put on the outer params, beside the token and outside the encrypted
            // part; only changetype goes into data.
            params.put("row", pageSize);
            params.put("page", pageIndex);
            data.put("changetype", 0);
            String encrypted = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Loads points log entries with changetype 0 in the encrypted part; paging again sits on
        // the outer params.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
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
            String encrypted = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Same request shape as LogIntegral_List, but the encrypted changetype is 1, sent to the
        // welfare log path.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                if (flag == 1) {// 通过flag判断是否成功
                    try {
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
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
            data.put("changetype", 1);
            String encrypted = AESOperator.getInstance().encrypt(data + "",
                    PrefsUtil.getString(mcontext, Global.IV_XB),
                    PrefsUtil.getString(mcontext, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(mcontext, "token"));
            params.put("data", encrypted);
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
        // Loads areas. dynamic.rows map to ProvinceModel without a code check, so a parse error is
        // the only route to Failure.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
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
            // The three filters are sent as empty strings inside dynamic, and no token is added.
            JSONObject dynamic = new JSONObject();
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
        // Loads member info. On code 1 the decrypted text is mapped directly to
        // EssentialInformationModel, with no rows wrapper.
        MyJsonResponse parseJson = new MyJsonResponse(mcontext) {
            @Override
            public void onMySuccess(JSONObject json, int flag) {
                try {
                    if (flag == 1) {// 通过flag判断是否成功
                        String decry = AESOperator.getInstance().decrypt(
                                json.getString("data"),
                                PrefsUtil.getString(mcontext, Global.IV_XB),
                                PrefsUtil.getString(mcontext, Global.KEY_XB));
                        Log.e("data---------基本信息", decry);
                        EssentialInformationModel model = com.alibaba.fastjson.JSONObject.parseObject(decry,EssentialInformationModel.class);
                        block.Success(mcontext, model);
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
            params.put("token", PrefsUtil.getString(mcontext, "token"));
        } catch (Exception el) {
            el.printStackTrace();
        }
        MyAsyncHttpClient.post(mcontext, MembergetMemberInfo, params, parseJson);
    }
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
        // Edits profile fields. Code 1 is Success; other codes give Failure and showMsg.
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
            // Six profile fields are encrypted together under data; Sex goes as an int and
            // Birthday as the string passed in.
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
        // Changes the password with hashed values. Code 1 is Success; other codes give Failure and
        // showMsg.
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
            // The old password is hashed, 30 characters from index 2 are hashed again, and the
            // first 30 of that digest follow the prefix XB. For a 32-character digest the result
            // is 2 + 30 = 32 characters.
            String oldpsd="XB" + MakeMD5.makeMD5(MakeMD5.makeMD5(old_psd).substring(2, 32)).substring(0, 30);
            // The new password is derived the same way as the old one, so the server can compare
            // both in the same form.
            String newpsd="XB" + MakeMD5.makeMD5(MakeMD5.makeMD5(new_psd).substring(2, 32)).substring(0, 30);
            json.put("oldpsd",oldpsd);
            json.put("newpsd",newpsd);
            // The two derived strings are then encrypted as one JSON object under data.
            String data = AESOperator.getInstance().encrypt(json + "", PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            params.put("token", PrefsUtil.getString(context,"token"));

            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, MemberChangePsd, params, parseJson);
    }
    /**
     * Loads a page of messages by type. The decrypted rows map to MyNewsModel.
     */
    public void Message_List(final Context context,int pageindex,int pagesize,int type,final APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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
            // rows, page and type are encrypted together, e.g. {"rows":10,"page":1,"type":0}.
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
    /**
     * 获取用户消息
     * @param context
     * @param block
     */
    public void Message_getMessage(final Context context,final APIManagerInterface.common_list block){
        // Loads messages without paging, sending only the token. The decrypted rows map to
        // MyNewsModel as in Message_List.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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
        // Loads saved merchants. The decrypted rows map to MerchantModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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
            // x and y go into the encrypted body as doubles, beside rows and page.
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
    /**
     * 获取收藏商品列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param block
     */
    public void Commodity_getCommodityCollectionList(final Context context,int pageindex,int pagesize,final APIManagerInterface.common_list block){
        // Loads saved products. The decrypted rows map to ProductModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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
//    删除商品收藏
    public void Commodity_delCollection(final Context context,JSONArray array,final APIManagerInterface.baseBlock block){
        // Removes product favourites. The caller's JSONArray goes under id before encryption, so
        // one call can remove several.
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
    /**
     * 删除商家收藏
     * @param context
     * @param array
     * @param block
     */
    public void Businessdel_Collection(final Context context, final JSONArray array, final APIManagerInterface.baseBlock block){
        // Removes merchant favourites. It has the same encrypted id-array body as
        // Commodity_delCollection.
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
    /**
     * 我的订单列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param status
     * @param block
     */
    public void Order_List(final Context context,int pageindex,int pagesize,int status,final APIManagerInterface.common_list block){
        // Loads a page of orders filtered by status. The decrypted rows map to MyOrderModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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
            // status is encrypted together with the paging fields.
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
    /**
     * 取消订单
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_CancelOrder(final Context context,int orderid,final APIManagerInterface.baseBlock block){
        // Cancels one order. The encrypted body holds orderid; code 1 is Success, otherwise
        // Failure and showMsg.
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
    /**
     * 确认收货
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_GoodsOrder(final Context context,int orderid,final APIManagerInterface.baseBlock block){
        // Confirms receipt of one order, with the same encrypted orderid body as
        // Order_CancelOrder.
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
    /**
     * 取得订单对象
     * @param context
     * @param orderid
     * @param block
     */
    public void Order_getOrder(final Context context,int orderid,final APIManagerInterface.common_object block){
        // Loads one order. The decrypted text maps straight to MyOrderModel.
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int result) {
                if (result == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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

//NoLogin


    public void Tool_NoLogin( final Context context, JSONObject dynamic, final APIManagerInterface.baseBlock block) {
        // Sends the caller's object under dynamic with no token and no encryption, so it works
        // before login.
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("dynamic", dynamic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 1 is Success; other codes give Failure and showMsg.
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
        MyAsyncHttpClient.post(context, ToolNoLogin, paramsObj, mResp);
    }

    /*个人中心*/

    /**
     * 个人中心
     */
    public void Member_getInfo(final Context context,
                               final APIManagerInterface.common_object<PersonCenterModel> block) {
        // Loads the personal center. The typed callback receives a PersonCenterModel mapped from
        // the decrypted text.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----个人中心", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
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
            paramsObj.put("token", PrefsUtil.getString(context, "token"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, MembergetInfo, paramsObj, mResp);
    }

    /**
     * 个人中心--结束
     */

    //签到
    public void Check_RecordGetIntegral(final Context context, final APIManagerInterface.common_object<SignInModel> block) {
        // Loads sign-in points. On code 1 the decrypted text is mapped to SignInModel.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----签到", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
                        // The text is changed before mapping, e.g. {"isCheck":1} becomes
                        // {"check":1}. Because the replace is textual, every occurrence of isCheck
                        // changes.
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
    /*************************************签到********************************************/
    public void CheckRecord_Add(final Context context, final APIManagerInterface.common_object<SignInModel> block) {
        // Signs in. Unlike Check_RecordGetIntegral, the decrypted text is mapped to SignInModel
        // without the isCheck rename.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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

    public void Business_addBusiness(final Context context, String Name, String Tel, int ProvinceID, int CityID,
                                     int CountyID, String Address, String LegalPerson, String BusinessLicense, String BankCard, String DoorHead, String IDCard, final APIManagerInterface.baseBlock block) {
        // Registers a business. Code 1 is Success; other codes give Failure and showMsg.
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
            object.put("Name", Name);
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
            // All eleven fields are encrypted together under data; the image and card fields are
            // strings the caller prepared.
            String data = AESOperator.getInstance().encrypt(object.toString(), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
            paramsObj.put("token", PrefsUtil.getString(context, "token"));
            paramsObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, BusinessaddBusiness, paramsObj, mResp);
    }

    /*************************************物流********************************************/


    public void Order_getDispatcher(final Context context, int orderid,
                                    final APIManagerInterface.common_object<WuLiuModel> block) {
        // Loads shipping details. The decrypted text maps to WuLiuModel.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data----wuliu---", data);
                        // 校验解密结果为合法 JSON
                        new JSONObject(data);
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
            // The key is OrderID with capitals, as in order_amount.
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

    /**
     * 我的退款
     */
    public void Order_ReturnList(final Context context, int pageindex, int pagesize, int status,
                                 final APIManagerInterface.common_list<ReturnDetailsModel> block) {
        // Loads refund orders. Inside onMySuccess the name status means the result code and hides
        // the method's status argument, which only feeds the request body.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        JSONObject dataObj = new JSONObject(data);
                        Log.e("data------我的退款列表", data);
                        // The decrypted rows map to ReturnDetailsModel.
                        List<ReturnDetailsModel> returns = com.alibaba.fastjson.JSONObject.parseArray(dataObj.getString("rows"), ReturnDetailsModel.class);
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
            object.put("rows", pagesize);
            object.put("page", pageindex);
            // This status is the method argument, since the handler's parameter of the same name
            // is not in scope here.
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
        // Loads one refund. The decrypted text maps to ReturnDetailsStatusModel.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data------我的退款id", data);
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
        // Submits a refund request. Code 1 is Success; other codes give Failure and showMsg.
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
            object.put("des", des);
            // The picture string goes under Pic with a capital P; the commodity array goes in as
            // built by the caller.
            object.put("Pic", Pic);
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


    /**
     * 提交评价
     */
    public void Order_AddOrderEvaluation(final Context context, int orderid, JSONArray commodity,
                                         final APIManagerInterface.baseBlock block) {
        // Submits order reviews. The encrypted body holds orderid and the caller's commodity
        // array.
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
        // Loads an order's reviews. The decrypted rows map to EvaluationModel.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
                        Log.e("data------我的pingjia列表", data);
                        JSONObject dataObj = new JSONObject(data);
                        List<EvaluationModel> evaluations = com.alibaba.fastjson.JSONObject.parseArray(dataObj.getString("rows"), EvaluationModel.class);
                        block.Success(context, evaluations, null);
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
            // orderid, rows and page are encrypted together, e.g.
            // {"orderid":8,"rows":10,"page":1}.
            object.put("orderid", orderid);
            object.put("rows", pagesize);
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


    public void Order_noEvaluationList(final Context context, int orderid,
                                       final APIManagerInterface.common_object<MyOrderModel> block) {
        // Loads what is still to be reviewed for one order. The decrypted text maps to a single
        // MyOrderModel.
        MyJsonResponse mResp = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int status) {
                if (status == 1) {
                    try {
                        String data = AESOperator.getInstance().decrypt(response.getString("data"), PrefsUtil.getString(context, Global.IV_XB), PrefsUtil.getString(context, Global.KEY_XB));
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
            // orderid is the only field in the encrypted body.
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
