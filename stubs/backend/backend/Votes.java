// Stand-in for the app's real server, which can't be had here: the votes web page (调查投票).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** 调查投票网页. 数据: seed.json 的 "votes", 每条带 CommunityId, 标题, 截止时间和各选项的票数 */
final class Votes {

	static void register(Backend b) {
		b.page("voteList.php", Votes::page);
	}

	/** voteList.php?singleid=&lt;小区ID&gt;: 该小区的投票和各选项的票数 */
	static String page(Backend.Req r) {
		String community = r.param("singleid", "");
		JSONArray all = r.b.list("votes");
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>调查投票</title></head><body>");
		int n = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject v = all.optJSONObject(i);
			if (community.equals(v.optString("CommunityId"))) {
				n++;
				sb.append("<h3>").append(v.optString("Title")).append("</h3><p>截止: ").append(v.optString("EndTime")).append("</p><ul>");
				JSONArray options = v.optJSONArray("Options");
				for (int j = 0; j < options.length(); j++) {
					JSONObject o = options.optJSONObject(j);
					sb.append("<li>").append(o.optString("Name")).append(": ").append(o.optInt("Count")).append(" 票</li>");
				}
				sb.append("</ul>");
			}
		}
		if (n == 0) {
			sb.append("<p>暂无投票</p>");
		}
		return sb.append("</body></html>").toString();
	}
}
