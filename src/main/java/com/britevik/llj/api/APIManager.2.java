package com.britevik.llj.api;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.AlipayModel;
import com.britevik.llj.model.AuthenModel;
import com.britevik.llj.model.CertificationModel;
import com.britevik.llj.model.LoanBaseInfoModel;
import com.britevik.llj.model.LoanModel;
import com.britevik.llj.model.LoanTermModel;
import com.britevik.llj.model.TaoBaoModel;
import com.britevik.llj.model.TimeStampModel;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrapper over the server API: each method builds a JSON body, posts it with
 * MyAsyncHttpClient and turns the reply into a call on one of the callback interfaces below. Every
 * call is asynchronous, and results arrive only through the callback.
 */
public class APIManager {


    /**
     * Member and Tool paths are joined to Global.HOST without a leading '/', while the Cert and
     * Loan paths below start with one. The resulting URL depends on how Global.HOST ends.
     */
    private static final String url_login = Global.HOST + "api/Member/Login";
    private static final String url_register = Global.HOST + "Member/Reg";
    private static final String url_SendCode = Global.HOST + "Tool/SendCode";
    private static final String url_resetQR = Global.HOST + "Member/ResetQR";
    private static final String url_resetPWD = Global.HOST + "Member/ResetPwd";

    private static final String certStatus_url = Global.HOST + "/Cert/CertStatus";//认证状态
    private static final String certSetInfo_url = Global.HOST + "/Cert/CertSetInfo";//认证项目列表
    private static final String cert_truename_url = Global.HOST + "/Cert/TrueNameCert";//实名认证
    private static final String cert_zfb_url = Global.HOST + "/Cert/AddZFBInfo";//上传支付宝认证
    private static final String cert_card_url = Global.HOST + "/Cert/CardCert";//身份证认证
    private static final String url_addtbinfo = Global.HOST + "/Cert/AddTBInfo";//上传淘宝认证
    private static final String url_loaninfo = Global.HOST + "/Loan/LoanInfo";//获取借款信息
    private static final String url_terminfo = Global.HOST + "/Loan/TermInfo";//获取期限信息
    private static final String url_RenewSetInfo = Global.HOST + "/Loan/RenewSetInfo";//展期信息
    private static final String url_applyLoan = Global.HOST + "/Loan/ApplyLoan";//申请借款
    private static final String url_applyStatus = Global.HOST + "/Loan/ApplyLoanStatus";//借款状态
    private static final String url_xuexinLoginInfo = Global.HOST + "/Cert/LNetLoginInfo";//获取学信网登录必要信息
    private static final String url_xuexinLogin = Global.HOST + "/Cert/IsLNet";//登录学信网。
    private static final String url_BankQYSet = Global.HOST + "/Cert/BankQYSet";//获取可用的银行卡
    private static final String url_UpdateMember = Global.HOST + "Member/UpdateMember";//丰富用户资料
    private static final String url_uppwd = Global.HOST + "Member/UpPwd";//修改密码
    private static final String url_CheckMobileData = Global.HOST + "/Cert/CheckMobileData";//提交手机任务
    private static final String url_SnedMobileCodeYZ = Global.HOST + "/Cert/SendMobileCodeYZ";//上传短信验证码
    private static final String url_phonechannels = Global.HOST + "/Cert/Channels";//手机通道




    /**
     * Callback shapes used by the methods below. Each has a Success and a Failure, and the Failure
     * argument is the server JSON that was received, or the one onMyFailure supplied.
     */
    public interface APIManagerInterface{
        /**
         * 没有返回model
         */
        public interface no_object{
            void Success(Context context, int code, String msg, String data);
            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         *返回list list
         * @param <T> model
         */
        public interface custom_object <T>{
            /**
             * Success carries a full list plus three sub-lists together with the raw code, msg and
             * data.
             */
            void Success(Context context, List<T> list, List<T> listFirst, List<T> listSecond , List<T> listThird, int code, String msg, String data);
            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         *返回list
         * @param <T> list
         */
        public interface common_list<T>{
            /**
             * All methods in this class that use this interface pass null for pageInfo.
             */
            void Success(Context context, List<T> list, PageInfo pageInfo);
            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * 返回认证列表的list（分两组）
         * @param <T>
         */
        public interface CertSetInfoList<T>{
            /**
             * The two lists are filled by cert_CertSetInfo: isCert == 1 items in the first, the
             * rest in the second.
             */
            void Success(Context context, List<T> bblilst , List<T> kxlist, PageInfo pageInfo);
            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * 返回标准model
         * @param <T> model
         */
        public interface common_object<T>{
            void Success(Context context,T t);
            void Failure(Context context, JSONObject jsonObject);
        }

        /**
         * 返回简单json
         */
        public interface baseBlock {

            /**
             * The raw code is passed on, so callers can tell apart different non-success codes.
             */
            void Success(Context context, JSONObject jsonObject, int code);
            void Failure(Context context, JSONObject jsonObject, int code);
        }
    }

    /**
     * 获取认证状态
     */

    public void cert_CertStatus(final Context context, final APIManagerInterface.common_object block){
        // The handler is only used once post is called at the end, so building it before or after
        // the parameters makes no difference.
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    // Only a missing "data" key is caught here. org.json getString throws
                    // JSONException, and the whole response is then passed to Failure instead of a
                    // model.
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
        // No body parameters are sent. The server identifies the caller from what
        // MyAsyncHttpClient adds.
        MyAsyncHttpClient.post(context, certStatus_url, null, handler);
    }

    /**
     * 获取借款状态
     */
    public void loan_applyLoanStatus(final Context context, final APIManagerInterface.baseBlock block){
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                // Unlike most methods here, no code check happens. Every server reply reaches
                // Success, whatever its code, so the caller must inspect code itself.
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

        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                // Only code 1 counts as success. Any other code is reported through Failure and
                // then shown to the user with showMsg. Transport or parse failures come through
                // onMyFailure without a message here.
                if (code == 1) {
                    block.Success(context, response, code);
                }
                else {
                    // Failure runs before showMsg, so the message appears even if the callback has
                    // already reacted, for example by closing a screen.
                    block.Failure(context,response,code);
                    showMsg(context, response);
                }
            }

            @Override
            public void onMyFailure(JSONObject ressponse, int code) {
                block.Failure(context,ressponse,code);
            }
        };

        JSONObject params = new JSONObject();
        // If a put throws, the error is only printed, and the request is still sent with whatever
        // keys were added before it.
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
            params.put("truename", alipayModel.getName());
            // balance, quota, repayquota and availquota are always sent as 0. Only name, email,
            // mobile and tbName come from the model.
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
            // The value sent is the List's own text form, "[e1, e2, ...]", built from each
            // TaoBaoModel's toString(). Changing that toString() changes what the server receives.
            // An empty list sends "[]".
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
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                // "list" must be a JSON array string of CertificationModel. A missing key goes to
                // Failure.
                try {
                    List<CertificationModel> listmodel = (List<CertificationModel>)
                            com.alibaba.fastjson.JSONObject.parseArray(response.getString("list"),CertificationModel.class);
                    List<CertificationModel> kxmodels =  new ArrayList<CertificationModel>();
                    List<CertificationModel> bbmodels = new ArrayList<CertificationModel>();
                    for (CertificationModel certModel : listmodel){
                        // Items with isShow other than 0 are dropped. Of the rest, isCert == 1
                        // goes to the first list and everything else to the second. Server order
                        // is kept within each list, so a list of 5 with isShow 0,0,1,0,0 and
                        // isCert 1,0,1,1,0 gives first = [item 0, item 3] and second = [item 1,
                        // item 4].
                        if (certModel.getIsShow() == 0){
                            if (certModel.getIsCert() == 1){
                                bbmodels.add(certModel);
                            }else {
                                kxmodels.add(certModel);
                            }
                        }
                    }

                    // The argument order must match CertSetInfoList.Success(bblilst, kxlist, ...):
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
        JSONObject params = new JSONObject();
        try {
            // member is nested as a JSON object, not as a string, unlike the "dynamic" value in
            // cert_tb.
            params.put("dynamic", member);
            params.put("token", token);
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
        MyAsyncHttpClient.post(context, url_login, params, handler);
    }

    /**
     * 注册接口
     */
    public void user_register(final Context context, TimeStampModel timeStampModel, String mobile, String pwd,String  code,
                               final APIManagerInterface.baseBlock block){

        JSONObject params = new JSONObject();
        try {
            // ticksid and ticks come from the same TimeStampModel. Both must be from one fetched
            // timestamp.
            params.put("ticksid", timeStampModel.getID());
            params.put("ticks", timeStampModel.getVal());
            params.put("mobile", mobile);
            params.put("pwd", pwd);
            params.put("code", code);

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
        MyAsyncHttpClient.post(context, url_register, params, handler);
    }


    /**
     * 发送验证码
     */
    public void tool_SendCodeWith(final Context context, int type, String mobile,  final APIManagerInterface.baseBlock block){
        JSONObject params = new JSONObject();
        try {
            // type is sent as a number and tells the server which kind of code to send to mobile.
            params.put("type", type);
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
        MyAsyncHttpClient.post(context, url_SendCode, params, handler);
    }

    /**
     * 忘记密码：提交验证码和手机号
     */
    public void member_resetQR(final Context context, String code, String mobile,  final APIManagerInterface.baseBlock block){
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
        JSONObject params = new JSONObject();
        try {
            // The code and mobile must match the pair accepted earlier by member_resetQR.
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
        // params is posted as given. The caller chooses every key.
        MyAsyncHttpClient.post(context, url_UpdateMember, params, handler);
    }

    /**
     * 修改密码
     */
    public void member_UpPwd(final Context context, String oldpwd, String newpwd,  final APIManagerInterface.baseBlock block){
        JSONObject params = new JSONObject();
        try {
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
        // Every loan field is copied from the model as is. No amount or fee is computed or checked
        // here.
        JSONObject params = new JSONObject();
        try {
            params.put("money", model.getMoney());
            params.put("days", model.getDays());
            params.put("applyfee", model.getApplyfee());
            params.put("userfee", model.getUserfee());
            params.put("interest", model.getInterest());
            params.put("backm", model.getBackm());
            // couponid and comoney are always sent, even when the model holds no coupon values.
            params.put("couponid", model.getCouponid());
            params.put("comoney", model.getComoney());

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

        MyAsyncHttpClient.post(context, url_applyLoan, params, handler);
    }

    /**
     * 获取展期信息
     */
    public void loan_RenewSetInfo(final Context context, final APIManagerInterface.common_list block){
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    // The parsed list goes straight to Success, and pageInfo is null since there
                    // is no paging.
                    List<LoanBaseInfoModel> listmodel = (List<LoanBaseInfoModel>)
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
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    // The loan info "list" is parsed with LoanTermModel, the same model used by
                    // load_getTermInfo.
                    List<LoanTermModel> listmodel = (List<LoanTermModel>)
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
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                try {
                    List<LoanTermModel> listmodel = (List<LoanTermModel>)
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
            // lt and yzm accompany the account and password. Their values come from
            // cert_getXueXinLoginInfo.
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
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                // Every reply reaches Success regardless of code, and no message is shown. The
                // caller decides what a non-1 code means.
                block.Success(context, response, code);

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        JSONObject params = new JSONObject();
        try {
            // taskid identifies the mobile task. The same id is later sent with the SMS code in
            // cert_SendMobileCodeYZ.
            params.put("taskid", taskid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_CheckMobileData, params, handler);
    }

    /**
     * 上传短信验证码至服务器
     */
    public void  cert_SendMobileCodeYZ(final Context context, String taskid, String Code,
                                    final APIManagerInterface.baseBlock block){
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
            // Sent under the key "code", paired with the taskid that cert_CheckMobileData used.
            params.put("code", Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyAsyncHttpClient.post(context, url_SnedMobileCodeYZ, params, handler);
    }
    /**
     * 获取手机通道
     */
    public void cert_MobileChannels(final Context context,
                                     final APIManagerInterface.baseBlock block){
        MyJsonResponse handler = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int code) {
                // As in cert_CheckMobileData, all replies go to Success with their code, and no
                // message is shown.
                block.Success(context, response, code);

            }
            @Override
            public void onMyFailure(JSONObject jsonObject, int code) {
                block.Failure(context,jsonObject,code);
            }
        };

        MyAsyncHttpClient.post(context, url_phonechannels, null, handler);
    }



}
