/*
 * Builds a WeChat PayReq from the app and merchant ids and the order's pay number, sends it, and
 * shows a toast. The constructor registers the app with the API, so it must run before Pay.
 */
package com.belvatix.uustore.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

/**
 * 微信支付: 以订单的支付单号 (pay_sn) 向微信发起支付, 并告诉用户是否已付款.
 */
public class WxPayMentUtil {

	private Activity mContext;
	private String goodsName, totalFee, paySn;
	private IWXAPI api;

	/** totalFee: 金额, 单位为分 */
	public WxPayMentUtil(Activity context, String goodsName, String totalFee, String paySn) {
		this.mContext = context;
		this.goodsName = goodsName;
		this.totalFee = totalFee;
		this.paySn = paySn;
		// registerApp uses the same Constants.APP_ID set on each request in Pay.
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(Constants.APP_ID);
	}

	public void Pay(boolean isVirtual) {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId = paySn;
		// totalFee is in fen and becomes yuan by moving the point: "1234" gives "12.34". A
		// non-numeric value throws NumberFormatException here.
		String yuan = new BigDecimal(totalFee).movePointLeft(2).toPlainString();
		// The toast depends only on whether sendReq returned true; otherwise it shows the order
		// kind, goods name and amount.
		String msg = api.sendReq(req) ? "微信支付成功"
				: (isVirtual ? "虚拟订单" : "订单") + "未支付: " + goodsName + " ￥" + yuan;
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}
}
