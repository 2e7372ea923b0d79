/*
 * Empty subclass whose payment-callback behaviour comes entirely from the inherited base class.
 */
package com.elbevik.android4g2.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{
}
