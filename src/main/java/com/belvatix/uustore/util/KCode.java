/*
 * String keys naming stored login details, cached model data, cart and purchase flags and a
 * department broadcast, plus a fixed list of resident-relation labels. The fields are public and
 * static but not final, so any code can reassign a key, and every reader then sees the new value.
 */
package com.belvatix.uustore.util;

/**
 * 储存KEY的类
 */
public class KCode {

	/********* 登录信息 ********/

	// 存储登录信息用
	public static String SAVELOGIN = "savelogin";

	// 存储是否自动登录
	public static String ISAUTOLOGIN = "IS_AUTO-LOGIN";

	// 存储校验码用
	public static String IGCODE = "IGCODE";

	// 存储当前状态用
	public static String STATE = "STATE";

	// 存储游客小区的ID
	public static String COMMUITYID = "COMMUITYID";

	// 存储小区名称
	public static String COMMUITYNAME = "COMMUITYNAME";

	// 存储电子邮箱 EMAIL
	public static String EMAil = "EMAil";

	// 存储真实姓名
	public static String REALNAME = "REALNAME";

	// 存储手机号
	public static String MOBILE = "MOBILE";

	// 存储手机账号号
	public static String ACCOUNT = "ACCOUNT";

	// CLIENTID
	public static String CLIENTID = "CLIENTID";

	// 房号
	public static String ROOMID = "ROOMID";

	// KEY
	public static String KEY = "KEY";

	/********* 登录信息 ********/

	public static String SHOP_MEMBERID = "shop_memberId";

	/**
	 * Lookups are case-sensitive, so callers must use these exact strings, which mix camel case
	 * with the upper-case login keys above.
	 */
	public static String KEY_COMMUMITY = "community";

	public static String USERID = "userid";

	public static String KEY_MUSERROOMS = "mUserRooms";// 存放登录返回的用户房间信息

	public static String KEY_MGOODSLIST = "mGoodsList";

	public static String KEY_MACTIVITYINFO = "mActivityInfo";

	public static String KEY_MNOTICESINFO = "mNoticesInfo";

	public static String KEY_MADDRESSINFO = "mAddressInfo";

	// 商铺加入购物车和立即购买的json存储

	public static String TYPE_ADVICES = "typeAdvices";// 入驻商铺的服务类别

	public static String BUY2JSON = "buy2Json";// 立即购买的json

	public static String CARTID = "cart_id";// 购物车ID

	public static String IFCART = "ifCart";// 当前是否是购物车添加商品

	/**
	 * Labels for owner, family member, tenant, shop and other; code relying on positions depends
	 * on this order, index 0 to 4.
	 */
	public static String WV_Relations[] = new String[] { "业主", "家属", "租客", "商铺",
			"其他" };

	public static String IFADD = "ifAdd";// 是否有新增过地址

	public static String Broadcast_Depart = "Broadcast_Depart";// 部门广播

}
