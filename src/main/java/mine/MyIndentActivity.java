/*
 * Shows the user's order list as a web page and turns some of its links into native screens. The
 * isVirtual intent extra picks one of two page URLs, each completed with LocalUser.KEY, and the
 * page reloads on every resume. Product links open GoodsDetailActivity, and links containing
 * KEY_VRCODE_lIST open VrCodeActivity. Payment links open a dialog that either lets the page
 * continue or starts a WeChat payment. For that payment the order is fetched again from the order
 * API, and its amount is turned into a whole number of hundredths and handed to WxPayMentUtil.
 */
package mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.wxpay.WxPayMentUtil;

import java.util.Iterator;

import main.GoodsDetailActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIndentActivity extends BaseActivity implements View.OnClickListener{
	private TextView title,left;
	private WebView webView;
	/**
	 * Both base URLs end in "key=", so the user key is appended directly.
	 */
	static String url=NetRestClient.HOST+"tmpl/member/order_list_custom.html?key=",VirtualUrl=NetRestClient.HOST+"tmpl/member/vr_order_list_custom.html?key=";
	boolean isVirtual;
	String html;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_notice_details);
		InitView();
		Initdata();
	}
	private void InitView() {
		SetTitle("我的订单");
		webView=(WebView) findViewById(R.id.notice_webview);
	}
    /**
     * FIRST stays 1 until the first page reaches full progress, then becomes 2, limiting the
     * loading dialog to that first load.
     */
    private int FIRST=1;
	static String KEY_PAYMENT="member_payment",KEY_VRCODE_lIST="vr_order_indate_code_list";
	    @SuppressLint("SetJavaScriptEnabled")
		private void Initdata() {
    	WebSettings webSettings = webView.getSettings();  
        // 设置WebView属性，能够执行Javascript脚本  
    	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   
    	webView.getSettings().setSupportZoom(true);
    	webView.getSettings().setJavaScriptEnabled(true);  
    	isVirtual=getIntent().getBooleanExtra("isVirtual", false);  
    	// Remembers the chosen base so onResume reloads the same list.
    	html=isVirtual?VirtualUrl:url;
		webView.loadUrl(html + LocalUser.KEY);
		webView.setWebViewClient(new WebViewClient(){
			 
		        @Override    
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {    
		        	if (url.contains("product_detail.html")) {
						String[] id = url.split("=");
						Intent intent = new Intent(mContext, GoodsDetailActivity.class);
						intent.setAction(id[1]);
						startActivity(intent);
					}else if (url.contains(KEY_PAYMENT)) {
						showPaymentDialog(url);
					}else if (url.contains(KEY_VRCODE_lIST)) {
						String[] id = url.split("=");
						Intent intent = new Intent(mContext, VrCodeActivity.class);
						intent.setAction(id[1]);
						startActivity(intent);
					}else {
						view.loadUrl(url);    
					}
		        	Log.d("pay", "url: "+url);
		            return true;    
		        }
		        
		});
		webView.setWebChromeClient(new WebChromeClient(){
			 @Override
			 public void onProgressChanged(WebView view, int progress) {  
			        super.onProgressChanged(view, progress);
			        if (FIRST==1) {
			        	showLoadDiaLog("页面载入中,请稍等..");
						if (progress==100) {
							disMissLoadDiaLog();
							FIRST=2;
						}
					}
			     }  
		});
		
    }
	
	
	private void WXpay(final String paysn) {
		RequestParams params=new RequestParams();
		params.put("pay_sn", paysn);
		MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(this){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					Logg(""+response.toString());
					 // For ordinary orders datas maps keys to orders; only orders with order_state
					 // 10 are summed, and the goods name comes from the first goods of the last
					 // matching order iterated. E.g. 12.50 and 3.00 give 1250 + 300 = 1550.
					 JSONObject data = response.getJSONObject("datas");
					 double order_amount=0;
					 int int_price=0;
					 String goods_name="";
				    if (!isVirtual) {
				    	Iterator<String> it = data.keys();  
				    	while( it.hasNext() ){  
				    	    String key = it.next();  
				    	  JSONObject oj = data.getJSONObject(key);
						 if (10==oj.getInt("order_state")) {
							order_amount+=oj.getDouble("order_amount")*100;
						      JSONArray array = oj.getJSONArray("extend_order_goods");
						      goods_name = array.getJSONObject(0).getString("goods_name");
						}
				    	} 
					} else {
						 // A virtual order arrives as one object rather than a map of orders.
						 if (10==data.getInt("order_state")) {
							order_amount=data.getDouble("order_amount")*100;
						      goods_name = data.getString("goods_name");
						}
					}
				    // Rounding after multiplying turns e.g. 19.99*100 = 1998.999... into 1999;
				    // with no matching order the amount stays 0.
				    int_price+=(int) Math.round(order_amount);
					Logg("int_price :"+int_price);
					WxPayMentUtil payMentUtil=new WxPayMentUtil(mContext, goods_name, ""+int_price, paysn);
				    payMentUtil.Pay(isVirtual);
				    
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(responseHandler, isVirtual?NetRestClient.API_SHOP_VR_ORDER:NetRestClient.API_SHOP_ORDER, params);
	}
	private void showPaymentDialog(final String url){
		new AlertDialog.Builder(MyIndentActivity.this)
		.setTitle("支付方式")
		.setItems(R.array.menu_payment, new DialogInterface.OnClickListener() {
		 @Override
		 public void onClick(DialogInterface dialog, int which) {
			 // Item 0 lets the page open the payment URL itself; any other item takes the text
			 // after "pay_sn=" as the serial for WXpay.
			 if (which==0) {
				 webView.loadUrl(url);
			}else {
				String[] pay_sn = url.split("pay_sn=");
				WXpay(pay_sn[1]);
			}
	     }
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
		         dialog.cancel();
            }
	 }).create().show();
  }
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history before leaving the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
			webView.goBack(); // goBack()表示返回WebView的上一页面 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( "MyIndentActivity" );
		MobclickAgent.onPause( this );
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( "MyIndentActivity" );
		MobclickAgent.onResume( this );
		// Reloads on every resume, so returning from the detail, code or payment screens shows the
		// current orders.
		webView.loadUrl(html + LocalUser.KEY);
	}
}
