/*
 * Turns null text into empty and formats amounts with two decimals, rounding half up.
 */
package com.belvatix.uustore.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

	// 接口返回的null或"null"显示为空
	public static String formartNull(String s) {
		// Only the exact text "null" is blanked; unlike CommonUtil.isEmpty, " null" stays.
		return (s == null || "null".equals(s)) ? "" : s;
	}

	// 金额, 保留两位小数
	public static String double4(double d) {
		// valueOf uses the shortest decimal form, so 0.125 becomes "0.13" instead of the binary
		// expansion.
		return money(BigDecimal.valueOf(d));
	}

	public static String float4(float f) {
		return money(new BigDecimal(Float.toString(f)));
	}

	private static String money(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
