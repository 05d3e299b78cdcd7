/*
 * Shows one repair or complaint record, received as an mAdvicesInfo in the "rp" Intent extra,
 * together with a timeline of its progress. The boolean extra "isrp" chooses the labels: true
 * keeps the layout's repair wording, and false or missing switches to complaint text. InitView
 * must run before Initdata, because Initdata writes into the views and the popup image view that
 * InitView finds. The record's state decides how much of the timeline appears: 1 shows the
 * accepted block, 2 adds the finished block, and 3 also adds the check block. Tapping the
 * thumbnail dims the window and opens a popup with a zoomable copy of the picture.
 */
package server;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mAdvicesInfo;
import com.belvatix.uustore.util.BitmapManager;

import org.apache.http.Header;
import org.json.JSONObject;

import zoomimage.GestureImageView;

public class RepairDetailsActivity extends BaseActivity {
	private mAdvicesInfo mRepairs;
	/** 报修故障或投诉建议内容 */
	private TextView tv_content;
	/** 报修消息体 */
	private TextView tv_name, tv_phone, tv_address, tv_time;
	/** 被维修者 */
	private TextView tv_recordName, tv_recordTime;
	/** 报修消息 或 投诉消息 */
	private TextView rd_msg;
	/** 接受操作者 完成操作者 */
	private TextView tv_WarnName, tv_WarnTime, tv_FinishName, tv_FinishTime,
			txt_Finish;
	/** 提交者 */
	private TextView tv_recordingName, tv_recordingTime;
	/** 审核者 */
	private TextView tv_CheckName, tv_CheckTime;

	private LinearLayout layout_check, layout_finish, layout_warn;

	private LinearLayout image_layout;
	private ImageView image;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	/**
	 * The zoomable view inside the popup layout. Initdata loads the full picture into it.
	 */
	private GestureImageView mImageView;
	/**
	 * The window's own attribute object, kept so the click handler can change its alpha and apply
	 * it again.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * Built once in InitView and shown again on every tap of the thumbnail.
	 */
	private PopupWindow mWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setver_advicedetails);
		// The same LayoutParams object is handed to ShowPopWindow and changed in the click
		// handler.
		lp = getWindow().getAttributes();
		mImageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error)
				.cacheInMemory(true) 
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
				.cacheOnDisk(true) 
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		InitView();
		Initdata();
	}

	/**
	 * 初始化view
	 */
	private void InitView() {
		
		rd_msg = (TextView) findViewById(R.id.rd_msg);

		tv_name = (TextView) findViewById(R.id.rd_name);
		tv_phone = (TextView) findViewById(R.id.rd_phone);
		tv_address = (TextView) findViewById(R.id.rd_address);
		tv_time = (TextView) findViewById(R.id.rd_time);

		tv_content = (TextView) findViewById(R.id.rd_content);
		txt_Finish = (TextView) findViewById(R.id.rd_text_Finish);

		image = (ImageView) findViewById(R.id.rd_image);
		image_layout = (LinearLayout) findViewById(R.id.rd_image_layout);

		tv_recordName = (TextView) findViewById(R.id.rd_RecordName);
		tv_recordTime = (TextView) findViewById(R.id.rd_RecordTime);

		tv_recordingName = (TextView) findViewById(R.id.rd_Recording_name);
		tv_recordingTime = (TextView) findViewById(R.id.rd_Recording_time);

		tv_WarnName = (TextView) findViewById(R.id.rd_WarnName);
		tv_WarnTime = (TextView) findViewById(R.id.rd_WarnTime);
		layout_warn = (LinearLayout) findViewById(R.id.rd_Warn_layout);

		tv_FinishName = (TextView) findViewById(R.id.rd_FinishName);
		tv_FinishTime = (TextView) findViewById(R.id.rd_FinishTime);
		layout_finish = (LinearLayout) findViewById(R.id.rd_Finish_layout);

		tv_CheckName = (TextView) findViewById(R.id.rd_CheckName);
		tv_CheckTime = (TextView) findViewById(R.id.rd_CheckTime);
		layout_check = (LinearLayout) findViewById(R.id.rd_Check_layout);

		SetTitle("详情");
		// getBooleanExtra defaults to false, so an Intent without "isrp" gets the complaint
		// heading.
		if (!getIntent().getBooleanExtra("isrp", false)) {
			rd_msg.setText("投诉信息");
		}

		// The zoom layout is inflated without a parent so it can become the popup's content.
		View view = getLayoutInflater().inflate(R.layout.layout_test, null);
		mImageView = (GestureImageView) view.findViewById(R.id.zoomImage);
		mWindow = ShowPopWindow(view, lp);
		
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An alpha of 0.4 on the activity window dims it behind the popup while the
				// picture is shown.
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				// Gravity.CENTER with zero offsets places the popup in the middle of the window
				// that v belongs to.
				mWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void Initdata() {
		// getExtras() and the cast require the caller to put an mAdvicesInfo under "rp", as
		// RepairListActivity does.
		mRepairs = (mAdvicesInfo) getIntent().getExtras().getSerializable("rp");
		tv_name.setText("姓名: " + mRepairs.getUserName());
		tv_phone.setText("电话: " + mRepairs.getUserMobile());
		tv_address.setText("地址: " + mRepairs.getRoominfo());
		tv_time.setText("时间: " + mRepairs.getRecordTime());

		tv_content.setText(mRepairs.getContent());
		String pic = mRepairs.getPic();
		// The picture is shown only when Pic is neither the text "null" (org.json's rendering of a
		// JSON null) nor empty. Two loads run: a rounded thumbnail through ImageLoader, and the
		// full bitmap into the popup's zoom view through BitmapManager.
		if (!pic.equals("null") && !"".equals(pic)) {
			image.setVisibility(View.VISIBLE);
			Log.e("PIC", pic);
			image.setDrawingCacheEnabled(true);
			mImageLoader.displayImage(pic, image, options);
			BitmapManager bmpManager = new BitmapManager();
			bmpManager.loadBitmap(pic, mImageView);
		}
		// The record time fills both the requester entry and the submitter entry. The submitter
		// name is always the fixed text 系统.
		tv_recordTime.setText(mRepairs.getRecordTime());
		tv_recordName.setText(mRepairs.getUserName());

		tv_recordingTime.setText(mRepairs.getRecordTime());
		tv_recordingName.setText("系统");

		// Each higher state shows the blocks of the lower ones. For example, state 2 calls
		// Visible_warn and Visible_finish, but the check block stays as the layout defines it. A
		// value outside 1 to 3 changes none of the three blocks.
		switch (mRepairs.getState()) {
		case 1:
			Visible_warn();
			break;
		case 2:
			Visible_warn();
			Visible_finish();
			break;
		case 3:
			Visible_warn();
			Visible_finish();
			layout_check.setVisibility(View.VISIBLE);
			tv_CheckName.setText(mRepairs.getCheckName());
			tv_CheckTime.setText(mRepairs.getCheckTime());
			break;
		default:
			break;
		}

	}

	/**
	 * 显示已接受状态
	 */
	private void Visible_warn() {
		// In complaint mode the finish label gets complaint wording. This runs for every state
		// from 1 upward.
		if (!getIntent().getBooleanExtra("isrp", false)) {
			txt_Finish.setText("已处理");
		}
		layout_warn.setVisibility(View.VISIBLE);
		tv_WarnName.setText(mRepairs.getWarnName());
		tv_WarnTime.setText(mRepairs.getWarnTime());

	}

	/**
	 * 显示已完成状态
	 */
	private void Visible_finish() {
		// Fills the finished block with the name and time taken from the record.
		layout_finish.setVisibility(View.VISIBLE);
		tv_FinishName.setText(mRepairs.getFinishName());
		tv_FinishTime.setText(mRepairs.getFinishTime());

	}

	private void Update() {
		String url = "";
		RequestParams requestParams = new RequestParams();

		MyHttpResponseHendler httpHendler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}
		};
		NetRestClient.gets(url, requestParams, httpHendler);

	}

	static int RD_REQUEST = 0, RD_RESULT = 1;
	String Tx_title;

}
