package com.britevik.llj.api;

import android.content.Context;
import android.util.Log;

import com.britevik.common.Global;
import com.britevik.common.base.MyJsonResponse;
import com.britevik.common.model.PageInfo;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.model.AdverModel;
import com.britevik.llj.model.BankCertModel;
import com.britevik.llj.model.BannerModel;
import com.britevik.llj.model.ClassModel;
import com.britevik.llj.model.FAQModel;
import com.britevik.llj.model.NoticeModel;
import com.britevik.llj.model.RepayModel;
import com.britevik.llj.model.SocialModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method follows one pattern. It wraps the caller's callback in a MyJsonResponse,
 * builds a JSON body, and posts it to one fixed endpoint. Results reach the caller only through
 * that callback, never as a return value.
 */
public class APIManager {

    private static final String url_mobileCert = Global.HOST + "/Cert/MobileCert";
    private static final String url_MobileCaiJiWithTaskID = Global.HOST + "/Cert/MobileCaiJi";
    private static final String url_SendMobileCodeYZ = Global.HOST + "/Cert/SendMobileCodeYZ";
    private static final String url_sendMobileCodeWithTaskID = Global.HOST + "/Cert/sendMobileCode";
    private static final String url_SesameLetterCert =  Global.HOST + "/Cert/SesameLetterCert";
    private static final String url_saveSocialInfo =  Global.HOST + "/Cert/SaveSocialInfo";
    private static final String url_memberinfoCert =  Global.HOST + "/Cert/MemberInfoCert";
    private static final String url_bankCert =  Global.HOST + "/Cert/BankCert";
    private static final String url_saveSocialCert = Global.HOST + "/Cert/SaveSocialCert";
    private static final String url_SocialInfo = Global.HOST + "/Cert/SocialInfo";
    private static final String url_DeleteSocialInfo = Global.HOST + "/Cert/DelSocialCert";
    private static final String url_toolFAQ = Global.HOST + "/Tool/FAQ";
    private static final String url_toolMsg = Global.HOST + "/Tool/AddLeaveMsg";

    private static final String url_myApplyLoan = Global.HOST + "Loan/MyApplyLoan";
    private static final String url_LoanSetInfo= Global.HOST + "Loan/LoanSetInfo";
    private static final String url_RepaymentLoan= Global.HOST + "Loan/RepaymentLoan";
    private static final String url_CancelLoan = Global.HOST + "Loan/CancelLoanApply";
    private static final String url_ApplyRenew = Global.HOST + "Loan/ApplyRenew";
    private static final String url_RenewPay = Global.HOST + "Loan/RenewPay";


    private static final String get_version = Global.HOST + "Home/GetMaxVersion";
    private static final String get_banner_list = Global.HOST + "api/Banner/List";
    private static final String get_home_info = Global.HOST + "api/Home/getInfo";




    /**
     * Callback shapes used by the request methods. Each request picks one, and the response fields
     * it reads decide which Success signature applies.
     */
    public interface APIManagerInterface {
        /**
         * Hands over the raw response with its ret code. When a method checks ret, Success only
         * ever sees ret == 1; otherwise the caller must check ret itself.
         */
        interface baseBlock {
            void Success(Context context, JSONObject object, int ret);

            void Failure(Context context, JSONObject object,int ret);
        }
        /**
         * Single parsed object. On a parse error Failure gets the whole response, not the
         * exception.
         */
        interface common_object<T> {
            void Success(Context context,T object);
            void Failure(Context context,JSONObject object);
        }
        /**
         * Parsed list plus paging info. Every method in this class that uses this interface passes
         * null for pageInfo, so callers must accept a null PageInfo.
         */
        interface common_list<T> {
            void Success(Context context, List<T> datas, PageInfo pageInfo);

            void Failure(Context context, JSONObject object);
        }

        interface CertSetInfoList<T> {
            void Success(Context context, List<T> guardList,List<T> carList,PageInfo pageInfo);

            void Failure(Context context, JSONObject object);
        }

        /**
         * The argument order matches the keys home_info reads from "dynamic": ClassList,
         * AnnouncementList, HalfBar, AllfBar, MessageCount, HomeText, HomePic. Keep both in step
         * when either changes.
         */
        interface custom_object<T> {
            void Success(Context context, List<T> list_class, List<T> list_notice,List<T> list_half,List<T> list_allf,  int messagecount, String hometext, String homepic);
            void Failure(Context context,JSONObject object);
        }
        interface no_object {
            void Success(Context context,int ret,String msg, String imageUrl);
            void Failure(Context context,JSONObject object);
        }
    }

    /**
     * Passes every ret from onMySuccess straight to Success without checking for 1. The caller
     * decides what counts as success.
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
        // With org.json, putting a null value removes the key rather than sending null. A null
        // password therefore sends a body with no "password" field at all.
        JSONObject params = new JSONObject();
        try {
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_mobileCert, params, parseJson);
    }

    /**
     * No ret filtering here either. A non-1 ret still arrives through Success.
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
     * Same as cert_sendMobileCodeYZWithTaskID, but sends "type" where that one sends "code". The
     * server keys are lower case and differ from the parameter names.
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
    public void cert_SesameLetter(final Context context, String name,String cardno,
                                                 final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                // Only ret == 1 counts as success. Any other code that reaches onMySuccess goes to
                // Failure and also triggers showMsg with the response, so the caller should not
                // show a second message for it. Transport-level failures in onMyFailure reach
                // Failure without showMsg.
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
            // The server field names differ from the model getters: PropertyID is sent as "proid"
            // and ProParamID as "paramid". Renaming either side must keep this mapping.
            params.put("name",model.getName());
            params.put("mobile",model.getMobile());
            params.put("proid",model.getPropertyID());
            params.put("paramid",model.getProParamID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_saveSocialInfo, params, parseJson);
    }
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
        JSONObject params = new JSONObject();
        try {
            // "type" is always sent as 0 from this method, whatever the model holds.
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
     * Ten bank fields are copied one to one from the model. Any getter that returns null drops its
     * key from the body, as org.json put removes keys with null values.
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
            // The whole list goes in under the single key "dynamic"; the request has no per-item
            // keys.
            params.put("dynamic",model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_saveSocialCert, params, parseJson);
    }
    public void cert_socialInfo(final Context context,
                                                      final APIManager.APIManagerInterface.common_list block){
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                if(ret==1){
                    try {
                        // "data" is read as a string and then re-parsed by fastjson into
                        // SocialModel objects. org.json does the envelope and fastjson does the
                        // typed list.
                        List<SocialModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), SocialModel.class);
                        block.Success(context,list,null);
                    } catch (JSONException e) {
                        // If "data" is missing, the exception only produces a toast and neither
                        // Success nor Failure runs. A caller waiting on the callback gets no
                        // signal for this case.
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
        // This request sends no body object (null), unlike home_banner, which sends an empty
        // JSONObject.
        MyAsyncHttpClient.post(context,url_SocialInfo,null, parseJson);
    }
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
                block.Success(context, response,ret);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("id",id);
        } catch (JSONException e) {

        }
        MyAsyncHttpClient.post(context, url_DeleteSocialInfo,json, parseJson);
    }
    public void tool_faq(final Context context,
                                               final APIManager.APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                if(ret==1){
                    try {
                        // The rows sit two levels down, under dynamic.rows, not under "data" as in
                        // cert_socialInfo. A missing "dynamic" or "rows" ends in the toast below,
                        // with no callback.
                        List<FAQModel> list = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("rows"), FAQModel.class);
                        block.Success(context,list,null);
                    } catch (JSONException e) {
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
            // The category id is fixed at 11 for every FAQ request.
            params.put("categoryid", 11);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_toolFAQ, params, parseJson);
    }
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

    public void loan_MyApplyLoan(final Context context, int loanId,
                                  final APIManager.APIManagerInterface.common_object block) {
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                // There is no ret check. Any response reaching onMySuccess is parsed as a
                // RepayModel from "data". A missing "data" key is the only path to Failure from
                // here.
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
    public void loan_SetInfo(final Context context,
                                             final APIManager.APIManagerInterface.baseBlock block) {
        MyJsonResponse parseJson=new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {

                // The whole response and ret go to Success unfiltered, as in cert_MobileCert.
                block.Success(context,response,ret);
            }
            @Override
            public void onMyFailure(JSONObject response, int ret) {
                block.Failure(context,response,ret);
            }
        };
        MyAsyncHttpClient.post(context, url_LoanSetInfo,null,parseJson);
    }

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
            // "money" is the adopted amount. "backm" is the adopted repayment plus any fine, so a
            // repayment of 1000 with a fine of 50 sends backm 1050. The record id sent is the
            // model's loan id.
            params.put("money", repayModel.getAdoptMoney());
            params.put("backm", repayModel.getAdoptBackM()+repayModel.getFinePayable());
            params.put("recordid", repayModel.getLoanid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_RepaymentLoan, params, parseJson);
    }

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
            // The renew body mixes values copied from the model with one derived value. "time" is
            // sent as one more than the model's time, so a time of 2 goes out as 3.0, because
            // adding 1.0F makes the sum a float.
            params.put("money",repayModel.getAdoptMoney());
            params.put("loanid", repayModel.getLoanid());
            params.put("days",repayModel.getDays() );
            // The fee fields come from the Xq-prefixed getters, not from any plain fee getters the
            // model may have, so renew requests use the renewal figures.
            params.put("applyfee", repayModel.getXqApplyfee());
            params.put("userfee",repayModel.getXqUserfee());
            params.put("interest",repayModel.getXqInterestfee());
            params.put("backm", repayModel.getBackm());
            params.put("paymoney",repayModel.getPaymoney());
            params.put("time", repayModel.getTime()+ 1.0F);
            params.put("servicecost",repayModel.getServiceCost());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, url_ApplyRenew, params, parseJson);
    }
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
        // If put throws, the remaining keys are skipped and the request is still posted with only
        // the keys already added.
        try {
            params.put("renewid", renewid);
            // org.json rejects NaN and infinite numbers. If paymoney is either, put throws here,
            // so paytype, remark and type are left out of the body.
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
    public void home_banner(final Context context,
                                            final APIManager.APIManagerInterface.common_list block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                // Unlike tool_faq, a parse failure here reaches Failure instead of only a toast,
                // so the caller is always called back.
                try {
                    if(ret==1){
                        // Banner rows are read from dynamic.rows, the same layout as the FAQ
                        // response.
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
        JSONObject params = new JSONObject();
        MyAsyncHttpClient.post(context, get_banner_list, params, parseJson);
    }
    public void home_info(final Context context,
                                          final APIManager.APIManagerInterface.custom_object block) {
        MyJsonResponse parseJson = new MyJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject response, int ret) {
                try {
                    if(ret==1){
                        // The full home response is written to the error log on every successful
                        // load, including whatever user data it carries.
                        Log.e("response------首页",response.toString());
                        // Each field is read from "dynamic" separately. Any missing key throws,
                        // and the whole load falls through to Failure, even if the other lists
                        // were already parsed.
                        List<ClassModel> list_class = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("ClassList"), ClassModel.class);
                        List<NoticeModel> list_notice = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("AnnouncementList"), NoticeModel.class);
                        List<AdverModel> list_half = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("HalfBar"), AdverModel.class);
                        List<AdverModel> list_allf = com.alibaba.fastjson.JSONObject.parseArray(response.getJSONObject("dynamic").getString("AllfBar"), AdverModel.class);
                        // getInt requires MessageCount to be a number or a numeric string;
                        // anything else throws and ends in Failure.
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
            // The stored token is sent in the body, not as a header. Where no token is stored,
            // what is sent depends on what PrefsUtil returns for a missing key.
            params.put("token", PrefsUtil.getString(context, "token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyAsyncHttpClient.post(context, get_home_info, params, parseJson);
    }


}
