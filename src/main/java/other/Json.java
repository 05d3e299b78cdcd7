package other;

import com.belvatix.uustore.model.mUserRooms;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a JSON array of room records into mUserRooms objects, one per element, in array order.
 * Text fields go through getStringByJsonObject, which tolerates absent or null values.
 * CommunityId, ID and State are read with getInt, so they must be present and numeric.
 */
public class Json {
	public static ArrayList<mUserRooms> userRooms(JSONArray js)
			throws JSONException {
		ArrayList<mUserRooms> userRooms = new ArrayList<mUserRooms>();
		for (int i = 0; i < js.length(); i++) {
			JSONObject oj = js.getJSONObject(i);
			mUserRooms rooms = new mUserRooms();
			rooms.setUnitName(getStringByJsonObject("UnitName", oj));
			rooms.setRelation(getStringByJsonObject("Relation", oj));
			// A missing or non-numeric int field throws JSONException. That aborts the whole
			// conversion, and no partial list is returned.
			rooms.setCommunityId(oj.getInt("CommunityId"));
			rooms.setCommunityName(getStringByJsonObject("CommunityName", oj));
			rooms.setImport(getStringByJsonObject("Import", oj));
			rooms.setCityName(getStringByJsonObject("CityName", oj));
			rooms.setBuilding(getStringByJsonObject("Building", oj));
			rooms.setFloorname(getStringByJsonObject("Floorname", oj));
			rooms.setUserId(getStringByJsonObject("UserId", oj));
			rooms.setFloor(getStringByJsonObject("Floor", oj));
			rooms.setUnit(getStringByJsonObject("Unit", oj));
			rooms.setRoom(getStringByJsonObject("Room", oj));
			rooms.setBuildingName(getStringByJsonObject("BuildingName", oj));
			rooms.setID(oj.getInt("ID"));
			rooms.setRoomName(getStringByJsonObject("RoomName", oj));
			rooms.setCountyName(getStringByJsonObject("CountyName", oj));
			rooms.setProvinceName(getStringByJsonObject("ProvinceName", oj));
			rooms.setOpenID(getStringByJsonObject("OpenID", oj));
			rooms.setState(oj.getInt("State"));
			userRooms.add(rooms);
		}
		return userRooms;
	}

	public static String getStringByJsonObject(String key, JSONObject jsonObject)
			throws JSONException {
		// Returns "" both when the key is absent and when the value reads as the text null. For
		// example, {"Room":null} gives "" rather than "null".
		String value = "";
		if (jsonObject.has(key)) {
			value = jsonObject.getString(key);
			if (value.equals("null")) {
				value = "";
			}
		}
		return value;
	}
}
