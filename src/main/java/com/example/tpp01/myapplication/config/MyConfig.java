/*
 * Holds app-wide settings and helpers: a network check, a toast with a custom layout, mutable
 * static session values and the server endpoint strings. Most endpoints are built once, at class
 * load, by appending a path to BASEURL. Those with %s slots are templates whose slots take
 * arguments in order through String.format. Static initializers run top to bottom, so every field
 * built from BASEURL or APP_CACHE must stay below it; otherwise it would start with the text null.
 */
package com.example.tpp01.myapplication.config;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tpp01.myapplication.R;

import java.io.File;
import java.util.HashMap;

public class MyConfig {
	/**
	 * Returns true only when a context is given, the connectivity service reports an active
	 * network, and that network says it is available. A null context or no active network gives
	 * false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no default network, hence the check
			// below.
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static final String APP_CACHE = "PhotoBookAPP";
	/**
	 * A relative path joined with the platform separator, for example
	 * PhotoBookAPP/PhotoBookImageCache on Android. It names no base directory.
	 */
	public static final String IAMAGE_CACHE = APP_CACHE + File.separator
			+ "PhotoBookImageCache";
	public static final String DB_CACHE = APP_CACHE + File.separator + "db";
	public static final String DB_NAME = "PhotoBook.db";

	/**
	 * 使用自定义布局显示Toast
	 */
	public static void initToast(String message, Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// The toast layout must hold a TextView with id message, or setText below throws a
		// NullPointerException. Inflating with a null root drops the root's layout params.
		View layout = inflater.inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.message);
		text.setText(message);
		Toast toast = new Toast(activity);
		// Gravity.BOTTOM with x offset 0, raised 10 pixels from the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 10);// 设置Toast要出现的位置
		toast.setDuration(Toast.LENGTH_LONG);// 设置Toast要显示的时间
		toast.setView(layout);// 把我们做好的View传入Toast
		toast.show();
	}

	/**
	 * These static fields carry shared session state with no synchronization. They keep values
	 * only for the life of the process and restart from these defaults in each new process.
	 */
	public static int DL = 0;
	public static boolean isPush = true;
	public static String ORDER_ID = "";
	public static int OD = 0;
	/**
	 * A query suffix for an image address: String.format(IMGURL, 200, 300) gives
	 * ?imageView2/1/w/200/h/300.
	 */
	public static String IMGURL = "?imageView2/1/w/%s/h/%s";
	public static String TO_MID = "";// 摄影师ID
	public static int CHANG = 0;
	public static HashMap<String, Object> MY_MAP;
	public static int selectedScreenRow = 7;

	/**
	 * Reads the img.base system property once at class load and falls back to the default when it
	 * is unset.
	 */
	public static String PAIPAI = System.getProperty("img.base", "http://photobook.example/");
	public static String USERTOKEN = "";
	public static String ID = "";
	/**
	 * Reassigning BASEURL at run time does not change the endpoint strings below, since each was
	 * concatenated when the class loaded.
	 */
	public static String BASEURL = System.getProperty("api.base", "http://api.photobook.example/index.php");

	public static String SMS=(BASEURL+"/login/messageses");


	// 首页摄影师列表
	public static String PHOTOGRAPHER = BASEURL
			+ "/photographer/index/choice/%s_%s_%s_%s/p/%s/city/%s";
	/**
	 * One %s slot. PHOTOGRAPHER above takes six: four joined by underscores, then p, then city.
	 */
	public static final String PHOTOGRAPHERDATA = BASEURL
			+ "/photographer/view/id/%s";
	/**
	 * Web templates like this one use a fixed host, so the api.base property does not affect them.
	 */
	public static final String PHOTOGRAPHERDATAWEB = "http://wei.photobook.example/#/photoInfo/%s";
	public static String PORTFOLIO = BASEURL
			+ "/portfolio/search/choice/%s_%s_null_%s_%s/p/%s/city/%s";
	public static final String PORTFOLIODATA = BASEURL
			+ "/portfolio/view/id/%s";
	public static final String PORTFOLIODATAWEB = "http://wei.photobook.example/#/worksDetail/%s/%s";
	public static final String ACTDATA = "http://wei.photobook.example/?redUrl=/activity/%s";
	public static final String ACT = BASEURL + "/act/index/";
	/**
	 * JIE and JIE2 differ only in the type segment, 1 here and 0 below. Each takes a key, then a
	 * city.
	 */
	public static String JIE = BASEURL
			+ "/index/search/key/%s/type/1/city/%s";
	public static String JIE2 = BASEURL
			+ "/index/search/key/%s/type/0/city/%s";

	// 请求个人信息
	public static String USER = BASEURL + "/member/index/token/%s";
	/**
	 * Token templates like this one take the token as their only %s argument.
	 */
	public static String USERFANS = BASEURL + "/member/myFav/token/%s";
	public static String USERACT = BASEURL + "/member/myAct/token/%s";

	public static String SYSTEMNEW = BASEURL + "/message/index/token/%s";

	public static String USERNEW = BASEURL + "/message/lists/token/%s";

	public static String JIFEN = BASEURL + "/member/getScore/token/%s";
	public static String XIAOFEI = BASEURL + "/Account/spent/token/%s";

	// 订单
	public static String USERORDER = BASEURL + "/order/index/token/%s";
	/**
	 * Two slots: the token first, then the id.
	 */
	public static String USERORDERDATA = BASEURL
			+ "/order/view/token/%s/id/%s";

	// 请求收藏
	public static String USERCOLLENT = BASEURL
			+ "/member/myCollection/token/%s";
	public static String USERCOLLENTDATA = BASEURL
			+ "/member/myCollection/token/%s/id/%s";

	// 请求摄影师档期
	public static final String DANGQI = BASEURL + "/Schedule/index/uid/%s";

	// 收获地址
	public static String SHOUHUODIZHI = BASEURL
			+ "/member/getAddress/token/%s";

	// 注册
	public static final String ENROLL = BASEURL + "/login/doreg";

	// 验证码
	public static final String YANZM = BASEURL + "/login/getverify";

	// 设置密码
	public static final String SETPWD = BASEURL + "/login/setPwd";

	// 登录
	public static final String LOGIN = BASEURL + "/login";

	// 找回密码
	public static final String GETPWD = BASEURL + "/login/yanzeng";

	public static String FANS = BASEURL + "/member/manLike/token/%s/id/%s";

	public static String COLLENT = BASEURL
			+ "/member/postLike/token/%s/id/%s";

	// 设置头像

	public static String HEADPIC = BASEURL
			+ "/member/updateHeadpic/token/%s";

	// 设置地址

	public static String SETADDRESS = BASEURL
			+ "/member/setAddress/token/%s";

	// 更换地址POST

	public static String UPADDRESS = BASEURL
			+ "/member/updateAddress/token/%s/id/%s";

	// 修改资料

	public static String UPZILIAO = BASEURL + "/member/updateField/token/%s";

	// 发私信

	public static String SENDMEG = BASEURL
			+ "/message/sendMessage/token/%s/mid/%s";

	// 意见反馈

	public static String FEEDACK = BASEURL + "/feedack/addfk";

	// 用户图片反馈

	public static String ADDPINJIAIMAGES = BASEURL
			+ "/Order/setComment/token/%s";

	// 评价摄影师（第一次） 用户充拍摄后评价摄影师

	public static String GETCOMMENTTWO = BASEURL
			+ "/Order/getComment/to_mid/%s";
	// 评价摄影师
	public static String GETCOMMENTTWO2 = BASEURL
			+ "/Order/getCommentTwo/to_mid/%s";

	// 第一次回调
	public static String ORDERCALLBACK = (BASEURL + "/order/dopay");
	// 余额支付完成后的回调
	public static String ORDERCALLBACK2 = (BASEURL + "/order/dopay");

	// 订单和派派卡，不用第三方的回调
	public static String ORDERCALLBACKTwo = (BASEURL + "/order/addOrder");

	// 退单
	public static String ORDERTUI = (BASEURL + "/order/refund");
	// 第二次回调,在派派卡完成后的订单回调
	public static String ORDERCALLBACKTwo2 = BASEURL
			+ "/order/addOrder2/token/%s";

	// 派派卡换地址
	public static String UPDATAADDRESS = BASEURL
			+ "/member/updateAddress/token/%s";

	// 轮播图
	public static String LUNBOTU = BASEURL + "/index/slider";

	// 派派卡列表
	public static String CARDLIST = BASEURL + "/Order/cards/token/%s";

	// 订单统计
	public static String USERORDERSUN = BASEURL
			+ "/order/orderSum/token/%s";

	// 查找新的派派卡
	public static String FINDCARD = BASEURL + "/order/checkcard";
	
	//判断是否有档期
	public static String PANDUAN = BASEURL+"/Schedule/select/uid/%s/date/%s";
	
	
	//新建订单时所用的派派卡
	//固定返回的字段 就是派派卡的那几个字段
	public static String FINDCARDLIST = BASEURL+"/order/getcanusedcard";

	
	//派派卡使用
	public static String FINDCARDSAVE = BASEURL+"/order/saveCard";

}
