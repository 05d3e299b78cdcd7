/*
 * Keeps the logged-in user's details in static fields shared across the app. Constructing an
 * instance only refreshes those fields from saved preferences; the instance itself holds nothing.
 * The constructor does not touch ShopSumPrice or USERROOMS, so they keep whatever was last
 * assigned in memory.
 */
package com.belvatix.uustore.base;

import android.content.Context;

import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import java.util.ArrayList;

/**
 * 当前用户. The static fields hold the logged-in user; new LocalUser(context) loads them from the
 * saved preferences, under KCode's keys.
 */
public class LocalUser {

	public static String ACCOUNT;

	public static int CLIENTID;

	public static int COMMUITYID;

	public static String COMMUITYNAME;

	public static String EMAil;

	/** 校验码 (access-token) */
	public static String IGCODE;

	/** 商城key */
	public static String KEY;

	public static String MOBILE;

	public static String REALNAME;

	/** 房号 */
	public static int ROOMID;

	/** 房间审核状态, 1 为审核通过 */
	public static int STATE;

	/** 购物车选中商品的总价 */
	public static double ShopSumPrice;

	/** 登录返回的房间 */
	public static ArrayList<mUserRooms> USERROOMS;

	/** 商城会员ID */
	public static int memberId;

	public LocalUser(Context context) {
		// A key that was never saved yields "" for text fields and 0 for numbers, so STATE then
		// reads as not approved.
		ACCOUNT = SharedPrefsUtil.getValue(context, KCode.ACCOUNT, "");
		CLIENTID = SharedPrefsUtil.getValue(context, KCode.CLIENTID, 0);
		COMMUITYID = SharedPrefsUtil.getValue(context, KCode.COMMUITYID, 0);
		COMMUITYNAME = SharedPrefsUtil.getValue(context, KCode.COMMUITYNAME, "");
		EMAil = SharedPrefsUtil.getValue(context, KCode.EMAil, "");
		// NetRestClient reads IGCODE and KEY as each credentialed request is built, so refreshed
		// values reach the next request.
		IGCODE = SharedPrefsUtil.getValue(context, KCode.IGCODE, "");
		KEY = SharedPrefsUtil.getValue(context, KCode.KEY, "");
		MOBILE = SharedPrefsUtil.getValue(context, KCode.MOBILE, "");
		REALNAME = SharedPrefsUtil.getValue(context, KCode.REALNAME, "");
		ROOMID = SharedPrefsUtil.getValue(context, KCode.ROOMID, 0);
		STATE = SharedPrefsUtil.getValue(context, KCode.STATE, 0);
		memberId = SharedPrefsUtil.getValue(context, KCode.SHOP_MEMBERID, 0);
	}
}
