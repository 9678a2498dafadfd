/*
 * Activity whose behavior comes entirely from the inherited Umeng WXCallbackActivity, since it
 * declares no members of its own.
 */
package com.britevik.llj.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
