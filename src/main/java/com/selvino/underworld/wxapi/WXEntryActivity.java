/*
 * Adds nothing of its own; all behaviour comes from WXCallbackActivity.
 */
package com.selvino.underworld.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
