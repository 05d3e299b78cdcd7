/*
 * Builds the community home menu items by pairing each label in items with the drawable at the
 * same index in image. InitTenement creates one mTenement per label, in array order. The two
 * arrays must keep the same order and length, because image[i] is read for every index of items,
 * and an extra label would throw ArrayIndexOutOfBoundsException.
 */
package main;

import com.belvatix.uustore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区主页item
 * 
 */
public class mTenement {
	/**
	 * The order of these labels sets the order of the returned menu items.
	 */
	public static String items[]={"通知公告","投诉建议","报修管理","物业账单","联系物业","访客通行",
		     "小区活动", "调查投票","跳蚤市场","随手拍"};
	private static int image[]={R.drawable.main_notice,R.drawable.main_complaint,R.drawable.main_repair,R.drawable.main_bill,
		     R.drawable.main_telephone,R.drawable.main_visitor,R.drawable.main_activities,R.drawable.main_votes,R.drawable.main_fleamarkets,
		     R.drawable.main_takephoto};
    private String btn_name;// 按钮名称
    private int drawable;// 图片id

    public void setDrawable(int drawable) {
	this.drawable = drawable;
    }

    public void setBtn_name(String btn_name) {
	this.btn_name = btn_name;
    }

    /**
     * @return the drawable
     */
    public int getDrawable() {
	return drawable;
    }

    /**
     * @return the btn_name
     */
    public String getBtn_name() {
	return btn_name;
    }
    public static List<mTenement> InitTenement(){
    	List<mTenement> mTenements=new ArrayList<mTenement>();
    	for (int i = 0; i < items.length; i++) {
            mTenement mIteminfo = new mTenement();
            mIteminfo.setBtn_name(items[i]);
            mIteminfo.setDrawable(image[i]);
            mTenements.add(mIteminfo);
		}
    	return mTenements;
    }
}
