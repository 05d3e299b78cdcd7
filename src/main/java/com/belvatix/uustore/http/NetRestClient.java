/*
 * Holds every endpoint url as a constant built from HOST and one of two path prefixes, and sends
 * requests through one shared asynchronous client. The plain get and post forms send params as
 * given. The gets and posts forms first add a credential through token or key, each reading
 * LocalUser at the moment of the call. Calls return at once, and results arrive in the passed
 * handler.
 */
package com.belvatix.uustore.http;

import android.content.Context;

import com.belvatix.uustore.base.LocalUser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求. The url-first calls go to the community API, the handler-first calls to the shop
 * API; the s-forms add the saved credential (access-token for the community, key for the shop).
 * The server's address is a setting: the system property uustore.server.
 */
public class NetRestClient {

	/** 服务器地址 */
	public static final String HOST = System.getProperty("uustore.server", "http://127.0.0.1:8765/");

	private static final String COMMUNITY = HOST + "community/";

	private static final String SHOP = HOST + "shop/";

	/********* 分页参数 ********/
	public static final String PAGE = "page";

	public static final String CURPAGE = "curpage";

	public static final String PER_PAGE = "per-page";

	public static final int PAGESIZE = 10;

	public static final String COMMUNITYID = "communityid";

	/********* 登录 注册 找回密码 ********/
	public static final String API_LOGIN_LOGIN = COMMUNITY + "login/login";

	/**
	 * Ends in a slash, unlike the other endpoints, so anything a caller appends becomes a further
	 * path segment.
	 */
	public static final String API_LOGIN_USERINFO = COMMUNITY + "login/userinfo/";

	public static final String API_LOGIN_SEARCH = COMMUNITY + "login/search";

	public static final String API_REGISTER_GETCODE = COMMUNITY + "register/getcode";

	public static final String API_REGISTER_VALIDATESCODE = COMMUNITY + "register/validatescode";

	public static final String API_REGISTER_REG = COMMUNITY + "register/reg";

	public static final String API_RESET_RESETPASSWORD = COMMUNITY + "reset/resetpassword";

	public static final String API_RESET_RESETPASSWORD_BYEMAIL = COMMUNITY + "reset/byemail";

	public static final String API_UPDATE = COMMUNITY + "update";

	/********* 我的小区 ********/
	public static final String API_MINE_COMMUMITY_ADDCOMM = COMMUNITY + "room/add";

	public static final String API_MINE_COMMUMITY_EDITCOMM = COMMUNITY + "room/edit";

	public static final String API_MINE_COMMUMITY_DELETECOMM = COMMUNITY + "room/delete";

	public static final String API_MINE_COMMUMITY_GETADDRESS = COMMUNITY + "room/region";

	public static final String API_MINE_COMMUMITY_GETCOMM = COMMUNITY + "room/building";

	public static final String API_MINE_FLEA_LIST = COMMUNITY + "flea/list";

	public static final String API_MINE_FLEA_ADD = COMMUNITY + "flea/add";

	public static final String API_MINE_VOTES_LIST = COMMUNITY + "votes/list";

	/********* 首页 ********/
	public static final String API_BANNER = COMMUNITY + "banner";

	public static final String API_MALL_HOME_GROUP = COMMUNITY + "mall/groupbuy";

	public static final String API_MALL_HOME_HOTBUY = COMMUNITY + "mall/special/rm";

	public static final String API_MALL_HOME_SPECIAL = COMMUNITY + "mall/special/jx";

	public static final String API_SHOP_GROUOGOODSDETAILS = COMMUNITY + "mall/groupdetail";

	/********* 物业服务 ********/
	public static final String API_SERVER_NOTICE_LIST = COMMUNITY + "notice/list";

	public static final String API_SERVER_ADVICE_LIST = COMMUNITY + "advice/list";

	public static final String API_SERVER_ADVICE_TYPE = COMMUNITY + "advice/type";

	public static final String API_SERVER_ADVICE_ADD = COMMUNITY + "advice/add";

	public static final String API_SERVER_REPAIR_LIST = COMMUNITY + "repair/list";

	public static final String API_SERVER_REPAIR_COMMONTYPE = COMMUNITY + "repair/commontype";

	public static final String API_SERVER_REPAIR_PERSONTYPE = COMMUNITY + "repair/persontype";

	public static final String API_SERVER_REPAIR_ADD = COMMUNITY + "repair/add";

	public static final String API_SERVER_PHONE_LIST = COMMUNITY + "phone/list";

	public static final String API_SERVER_DEPART = COMMUNITY + "depart/list";

	public static final String API_SERVER_VISIT_ADD = COMMUNITY + "visit/add";

	public static final String API_SERVER_VISIT_LIST = COMMUNITY + "visit/list";

	public static final String API_SERVER_BILL_LIST = COMMUNITY + "bill/list";

	public static final String API_SERVER_ACTIVITY_LIST = COMMUNITY + "activity/list";

	public static final String API_SERVER_SSPHOTO_ADD = COMMUNITY + "ssphoto/add";

	/********* 商城 ********/
	public static final String API_SHOP_LOGIN = SHOP + "login";

	public static final String API_SHOP_GOODSCLASS = SHOP + "goods/class";

	public static final String API_SHOP_GOODSLIST = SHOP + "goods/list";

	public static final String API_SHOP_GOODSDETAILS = SHOP + "goods/detail";

	public static final String API_SHOP_SHOPCART_ADD = SHOP + "cart/add";

	public static final String API_SHOP_SHOPCART_DEL = SHOP + "cart/del";

	public static final String API_SHOP_SHOPCART_EDITAMOUNT = SHOP + "cart/editamount";

	public static final String API_SHOP_SHOPCART_LIST = SHOP + "cart/list";

	public static final String API_SHOP_COLLECT_ADD = SHOP + "favorites/add";

	public static final String API_SHOP_COLLECT_DEL = SHOP + "favorites/del";

	public static final String API_SHOP_COLLECT_LIST = SHOP + "favorites/list";

	public static final String API_SHOP_ADDRESS_ADD = SHOP + "address/add";

	public static final String API_SHOP_ADDRESS_EDIT = SHOP + "address/edit";

	public static final String API_SHOP_ADDRESS_DEL = SHOP + "address/del";

	public static final String API_SHOP_ADDRESS_LIST = SHOP + "address/list";

	public static final String API_SHOP_BUY1 = SHOP + "buy/step1";

	public static final String API_SHOP_VR_BUY1 = SHOP + "vrbuy/step1";

	public static final String API_SHOP_VR_BUY2 = SHOP + "vrbuy/step2";

	public static final String API_SHOP_VR_BUY3 = SHOP + "vrbuy/step3";

	public static final String API_SHOP_ORDER = SHOP + "order/pay";

	public static final String API_SHOP_VR_ORDER = SHOP + "vrorder/pay";

	public static final String API_SHOP_VRCODE_LIST = SHOP + "vrorder/codes";

	/** 提交订单 (Buy2Activity) */
	public static final String API_SHOP_BUY2 = SHOP + "buy/step2";

	/** 商品描述页 (GoodsWebActivity), goods_id */
	public static final String API_SHOP_GOODSBODY = SHOP + "goods/body";

	/**
	 * Requests run at the same time (a screen sends several), so each gets a context of its own:
	 * in one shared context a request can find another's connection and lose its own.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// A BasicHttpContext built on the shared one reads missing attributes from it but
			// keeps its own writes. Per-request connection state therefore stays apart, while
			// shared attributes stay visible.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
					contentType, responseHandler, context);
		}
	};

	/**
	 * The plain forms send params unchanged; the request runs in the background, and the handler's
	 * callbacks report the result.
	 */
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}

	/**
	 * Same as the post above but with the handler first; unlike the handler-first gets and posts,
	 * it adds no key.
	 */
	public static void post(AsyncHttpResponseHandler responseHandler, String url, RequestParams params) {
		client.post(url, params, responseHandler);
	}

	/**
	 * Example: gets(API_SERVER_NOTICE_LIST, params, h) sends a GET to .../community/notice/list
	 * with access-token added to params.
	 */
	public static void gets(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(url, token(params), responseHandler);
	}

	/**
	 * Handler-first form that adds key instead: gets(h, API_SHOP_GOODSLIST, params) queries
	 * .../shop/goods/list with key set.
	 */
	public static void gets(AsyncHttpResponseHandler responseHandler, String url, RequestParams params) {
		client.get(url, key(params), responseHandler);
	}

	public static void posts(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, token(params), responseHandler);
	}

	/**
	 * Handler-first POST with the shop key added, for example posts(h, API_SHOP_SHOPCART_ADD,
	 * params).
	 */
	public static void posts(AsyncHttpResponseHandler responseHandler, String url, RequestParams params) {
		client.post(url, key(params), responseHandler);
	}

	/**
	 * Puts the token into the caller's own params object and returns that same object, so reusing
	 * it for another request carries the token along. params must not be null, or put throws.
	 */
	private static RequestParams token(RequestParams params) {
		params.put("access-token", LocalUser.IGCODE);
		return params;
	}

	/**
	 * Same as token, but puts LocalUser.KEY under the name key, read at the moment of the call.
	 */
	private static RequestParams key(RequestParams params) {
		params.put("key", LocalUser.KEY);
		return params;
	}
}
