/*
 * Base screen that stores itself in the static mContext on each create and resume, so mContext
 * tracks the activity most recently brought to the front. The helpers look up views by fixed ids
 * in the subclass's content view. SetTitle and the loading-view calls therefore need a layout
 * holding those ids and must run after setContentView.
 */
package com.belvatix.uustore.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.uustore.R;

/**
 * 所有页面的父类: 标题栏, 提示, 加载框, 弹出窗口. mContext is the screen in front.
 */
public class BaseActivity extends Activity {

	public static BaseActivity mContext;

	/**
	 * Built on the first showLoadDiaLog call and reused after that; only its message text changes
	 * between calls.
	 */
	private Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
	}

	public void Logg(String msg) {
		Log.i(getClass().getSimpleName(), msg);
	}

	public void ShowToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 标题栏: 设置标题, 返回键关闭页面 */
	public void SetTitle(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 加载对话框 */
	public void showLoadDiaLog(String msg) {
		if (loadDialog == null) {
			loadDialog = new Dialog(this, R.style.CustomProgressDialog);
			loadDialog.setContentView(R.layout.loadingdialog);
			// Not cancelable, so the back key cannot close it; disMissLoadDiaLog removes it.
			loadDialog.setCancelable(false);
		}
		((TextView) loadDialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
		loadDialog.show();
	}

	public void disMissLoadDiaLog() {
		// Does nothing if the dialog was never built or is already hidden.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/** 页面内的加载视图 (include_loading) */
	public void showLoadingView() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		findViewById(R.id.loading).setVisibility(View.GONE);
	}

	/** 底部弹出窗口, 关闭时恢复窗口亮度; 由调用者显示 */
	public PopupWindow ShowPopWindow(View view, final WindowManager.LayoutParams lp) {
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Without a background drawable, older Android releases do not close the popup on an
		// outside touch or the back key.
		window.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.PopupWindowAnimation);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Sets alpha back to 1 in the caller's lp and reapplies it to this activity's
				// window, so any dimming the caller made through the same object ends with the
				// popup.
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		return window;
	}
}
