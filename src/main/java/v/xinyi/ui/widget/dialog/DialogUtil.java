/*
 * Static helpers that build and show the app's dialogs: a confirm/cancel hint, bottom-sheet
 * pickers for second-hand, renting, estate and broker sort orders, a city picker, and a
 * slider-captcha SMS check. Each picker gives every option its own click handler, which closes the
 * dialog and hands the listener a pair of values. These are usually the "sc=" and "st=" prefixes
 * joined to matching entries of one pair of arrays loaded from DataUtils. The verify dialog chains
 * two HTTP calls: it fetches captcha images, then sends the drag position. Each UI change from
 * those callbacks is posted with runOnUiThread, so its context must be an Activity or the cast
 * throws.
 */
package v.xinyi.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.CodeBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.DragImageView;
import v.xinyi.ui.base.widget.DragImageView.DragListenner;

public class DialogUtil{
	
	/**
	 * Query-style prefixes for the sort pickers: each non-default choice sends lkey plus a left
	 * value and rkey plus the matching right value as the two clickSure arguments.
	 */
	static final String lkey="sc=";
	static final String rkey="st=";
	
	/**
	 * Instance used only to load the sort tables below; initSecondHandSort() is called again for
	 * every field, eight calls in all, and the list it returns must hold at least eight arrays or
	 * class initialization fails.
	 */
	private static final DataUtils dataUtils = new DataUtils();
	/**
	 * Entries 0/1 feed the second-hand dialog, 2/3 renting, 4/5 estate and 6/7 broker; within a
	 * pair the same index forms one choice, so left and right arrays must stay aligned. The
	 * highest index used sets the minimum lengths: 9 second-hand, 5 renting, 4 estate, 6 broker,
	 * or the click throws ArrayIndexOutOfBoundsException.
	 */
	static final String[] slval = dataUtils.initSecondHandSort().get(0);
	static final String[] srval = dataUtils.initSecondHandSort().get(1);
	static final String[] rlval = dataUtils.initSecondHandSort().get(2);
	static final String[] rrval = dataUtils.initSecondHandSort().get(3);
	static final String[] elval = dataUtils.initSecondHandSort().get(4);
	static final String[] erval = dataUtils.initSecondHandSort().get(5);
	static final String[] blval = dataUtils.initSecondHandSort().get(6);
	static final String[] brval = dataUtils.initSecondHandSort().get(7);
	
	//App提示dialog
	public static void showAppHintDialog(final Context context, String sureText, String cancelText,	String titleText, String contentText,final OnDialogCallBackListener callBackListener) {
		// The dialog cannot be dismissed by tapping outside. Each button closes it only if it is
		// still showing, then notifies the listener: sure with two empty strings, cancel through
		// cancel(), the only call to cancel() in this class.
		final CstDialog mHintDialog=new CstDialog(context);
		mHintDialog.setSure(sureText);
		mHintDialog.setTitleImitateIos(titleText, contentText);
		// An empty or null cancelText hides the cancel button, giving a single-button dialog;
		// setCancel still runs afterwards with that same text.
		if (TextUtils.isEmpty(cancelText)) {
			mHintDialog.setCancelGone();
		}
		mHintDialog.setCancel(cancelText);
		mHintDialog.setCanceledOnTouchOutside(false);
		mHintDialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
			@Override
			public void onClickSure() {
				if (mHintDialog.isShowing()) {
					mHintDialog.dismiss();
				}
				if (callBackListener != null) {
					callBackListener.clickSure("", "");
				}
			}
			@Override
			public void onClickCancel() {
				if (mHintDialog.isShowing()) {
					mHintDialog.dismiss();
				}
				if (callBackListener != null) {
					callBackListener.cancel();
				}
			}
		});
		mHintDialog.show();
	}
 
	//二手房排序选择
	public static void showSecondSelectDialog(final Context context, final OnDialogCallBackListener listener) {
		// One default row plus nine sort rows; each handler dismisses first and then reports, e.g.
		// tv_newest sends "sc="+slval[0] and "st="+srval[0], while tv_area_two uses index 8, the
		// highest the slval/srval arrays must reach.
		final MyDialog mSelectDialog = new MyDialog(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_second_sort, null);
		// The default row sends only the bare prefixes "sc=" and "st=" with no value appended.
		view.findViewById(R.id.tv_default).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey, rkey);
				}
			}
		});
		view.findViewById(R.id.tv_newest).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[0], rkey+srval[0]);
				}
			}
		});
		view.findViewById(R.id.tv_atmost).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[1], rkey+srval[1]);
				}
			}
		});
		view.findViewById(R.id.tv_house_age).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[2], rkey+srval[2]);
				}
			}
		});
		view.findViewById(R.id.tv_totalprice_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[3], rkey+srval[3]);
				}
			}
		});
		view.findViewById(R.id.tv_totalprice_two).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[4], rkey+srval[4]);
				}
			}
		});
		view.findViewById(R.id.tv_unitprice_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[5], rkey+srval[5]);
				}
			}
		});
		view.findViewById(R.id.tv_unitprice_two).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[6], rkey+srval[6]);
				}
			}
		});
		view.findViewById(R.id.tv_area_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[7], rkey+srval[7]);
				}
			}
		});
		view.findViewById(R.id.tv_area_two).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+slval[8], rkey+srval[8]);
				}
			}
		});
		mSelectDialog.showBottom(view);
	}
	
	//出租房排序选择
	public static void showRentingSelectDialog(final Context context, final OnDialogCallBackListener listener) {
		// Same pattern as the second-hand picker with five choices mapped to rlval/rrval indexes 0
		// to 4; the views are looked up once into locals before wiring.
		final MyDialog mSelectDialog = new MyDialog(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_renting_sort, null);
		final View tvDefault  = view.findViewById(R.id.tv_default);
		final View tvNew  = view.findViewById(R.id.tv_new);
		final View tvRentOne  = view.findViewById(R.id.tv_rent_one);
		final View tvRentTwo  = view.findViewById(R.id.tv_rent_two);
		final View tvAreaOne  = view.findViewById(R.id.tv_area_one);
		final View tvAreaTwo  = view.findViewById(R.id.tv_area_two);
		tvDefault.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey, rkey);
				}
			}
		});
		tvNew.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+rlval[0], rkey+rrval[0]);
				}
			}
		});
		tvRentOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+rlval[1], rkey+rrval[1]);
				}
			}
		});
		tvRentTwo.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+rlval[2], rkey+rrval[2]);
				}
			}
		});
		tvAreaOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+rlval[3], rkey+rrval[3]);
				}
			}
		});
		tvAreaTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+rlval[4], rkey+rrval[4]);
				}
			}
		});
		mSelectDialog.showBottom(view);
	}
	
	//小区排序选择
	public static void showEstateSelectDialog(final Context context, final OnDialogCallBackListener listener) {
		// Estate picker: four choices on elval/erval indexes 0 to 3, plus the bare-prefix default
		// row.
		final MyDialog mSelectDialog = new MyDialog(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_estate_sort, null);
		final View tvDefault  = view.findViewById(R.id.tv_default);
		final View averagePriceOne = view.findViewById(R.id.average_price_one);
		final View averagePriceTwo = view.findViewById(R.id.average_price_two);
		final View housingResourceOne = view.findViewById(R.id.housing_resource_one);
		final View housingResourceTwo  = view.findViewById(R.id.housing_resource_two);
		tvDefault.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey, rkey);
				}
			}
		});
		averagePriceOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+elval[0], rkey+erval[0]);
				}
			}
		});
		averagePriceTwo.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+elval[1], rkey+erval[1]);
				}
			}
		});
		housingResourceOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+elval[2], rkey+erval[2]);
				}
			}
		});
		housingResourceTwo.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+elval[3], rkey+erval[3]);
				}
			}
		});
		mSelectDialog.showBottom(view);
	}
		
	/** 点击事件回调接口 */
	public interface OnDialogCallBackListener {
		/**
		 * The two arguments depend on the caller: sort pickers pass prefixed query strings, the
		 * city picker a city name String and an Integer id, and the hint dialog and broker default
		 * two empty strings.
		 */
		public void clickSure(Object object, Object apiObject);
		/**
		 * Only the hint dialog's cancel button triggers this; the picker dialogs never call it.
		 */
		public void cancel();
	}
	
	//城市选择
	public static void registCity(Context context, final OnDialogCallBackListener listener) {
		// Unlike the sort pickers, each city row notifies the listener before dismissing, passing
		// the city name and an autoboxed Integer id of 1, 2 or 3.
		final MyDialog cityDialog = new MyDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_regist_city, null);
		//上海
		TextView tvDefault = (TextView) view.findViewById(R.id.tv_default);
		//苏州
		TextView tvSuzhou = (TextView) view.findViewById(R.id.tv_suzhou);
		//杭州
		TextView tvHangzhou = (TextView) view.findViewById(R.id.tv_hangzhou);
		tvDefault.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.clickSure("上海", 1);
				}
				cityDialog.dismiss();
			}
		});
		tvSuzhou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.clickSure("苏州", 2);
				}
				cityDialog.dismiss();
			}
		});
		tvHangzhou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.clickSure("杭州", 3);
				}
				cityDialog.dismiss();
			}
		});
		cityDialog.showBottom(view);
	}
	
	//经纪人排序
	public static void showBrokerSelectDialog(final Context context, final OnDialogCallBackListener listener) {
		// Broker picker: six choices on blval/brval indexes 0 to 5; its default row differs from
		// the other sort dialogs by sending two empty strings instead of the bare "sc=" and "st="
		// prefixes.
		final MyDialog mSelectDialog = new MyDialog(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_broker_sort, null);
		final View tvDefault  = view.findViewById(R.id.tv_default);
		final View tvPraiseOne  = view.findViewById(R.id.tv_PraiseOne);
		final View tvPraiseTwo  = view.findViewById(R.id.tv_PraiseTwo);
		final View tvPractitionersOne  = view.findViewById(R.id.tv_PractitionersOne);
		final View tvPractitionersTwo  = view.findViewById(R.id.tv_PractitionersTwo);
		final View tvFixturenumberOne  = view.findViewById(R.id.tv_fixturenumberOne);
		final View tvFixturenumberTwo  = view.findViewById(R.id.tv_fixturenumberTwo);
		tvDefault.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure("", "");
				}
			}
		});
		tvPraiseOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+blval[0], rkey+brval[0]);
				}
			}
		});
		tvPraiseTwo.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+blval[1], rkey+brval[1]);
				}
			}
		});
		tvPractitionersOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+blval[2], rkey+brval[2]);
				}
			}
		});
		tvPractitionersTwo.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+blval[3], rkey+brval[3]);
				}
			}
		});
		tvFixturenumberOne.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+blval[4], rkey+brval[4]);
				}
			}
		});
		tvFixturenumberTwo.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				mSelectDialog.dismiss();
				if (listener != null) {
					listener.clickSure(lkey+blval[5], rkey+brval[5]);
				}
			}
		});
		mSelectDialog.showBottom(view);
	}

	//短信验证
	public static void showVerifyDialog(final Context context, final String url, final String phone,final VerifyCode verifyCodeListener) {
		// The dialog is shown at once, before the image request returns; if that request fails or
		// its reply is rejected, only a log entry is written and the drag view is never set up.
		final MyDialog mSelectDialog = new MyDialog(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify, null);
		final DragImageView dragImageView = (DragImageView) view.findViewById(R.id.dragView);
		// POST with an empty body; the reply is parsed into CodeBean, whose data supplies both
		// captcha images, the y value for setUp and the id reused as cid in the SMS request.
		HttpUtils.doPost("https://api.realty.example/api/Customer/GetValidateCode", "", new Callback() {
			@Override
			public void onFailure(Call arg0, IOException e) {
				Log.e("verify", String.valueOf(e.getMessage()));
			}
			@Override
			public void onResponse(okhttp3.Call arg0, Response arg1) throws IOException {
				 final CodeBean codeBean;
				 try {
					 // body().string() consumes the response body, so it is read only here; Gson
					 // parse errors are RuntimeExceptions and end the flow after logging, while an
					 // IOException from reading propagates out of onResponse.
					 codeBean=new  Gson().fromJson(arg1.body().string(),CodeBean.class);
				 } catch (RuntimeException e) {
					 Log.e("verify", String.valueOf(e.getMessage()));
					 return;
				 }
				 // Checked after parsing, so even an error status must have a body that parses; a
				 // null CodeBean, for example from an empty body, or missing data also stops here.
				 if (!arg1.isSuccessful() || codeBean == null || codeBean.getData() == null) {
					 Log.e("verify", "code " + arg1.code());
					 return;
				 }
				 // Both bitmaps are decoded on the callback thread before switching to the UI
				 // thread; either can be null if stringtob fails.
				 final Bitmap bitmap=stringtob(codeBean.getData().getImgCode());
				 final Bitmap bitmapS=stringtob(codeBean.getData().getS_ImgCode());
				 ((Activity)context).runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						 // y arrives scaled by 100, so a y of 35 reaches setUp as 0.35.
						 dragImageView.setUp(bitmap,bitmapS,codeBean.getData().getY()/100.0);
						 dragImageView.setDragListenner(new DragListenner() {							
							 @Override
							 public void onDrag(float coordinate) {
								 // The drag coordinate is scaled by 200 and truncated to an int,
								 // e.g. 0.437 gives 87.4 and then x=87; cid carries the id from
								 // the captcha reply.
								 HttpUtils.doGet("https://api.realty.example/api/sms/smslogin?mobile="+phone+"&cid="+codeBean.getData().getId()+"&x="+(int)((coordinate*200)), new Callback() {
									 @Override
									 public void onResponse(okhttp3.Call arg0, Response arg1)throws IOException {
										 // The body is read on the callback thread; JSON parsing
										 // happens on the UI thread inside a try, so malformed
										 // text shows the generic failure message.
										 final String jsonstr=arg1.body().string();
										 ((Activity)context).runOnUiThread(new Runnable() {
											 @Override
											 public void run() {
												 try {
													 // optInt returns 0 when Data is missing or not
													 // convertible to a number, which lands in the
													 // failure branch below.
													 int data=new JSONObject(jsonstr).optInt("Data");
													 Log.e("结果--", "https://api.realty.example/api/"+url+phone+"&cid="+codeBean.getData().getId()+"&x======data "+data);
													 // Only Data==1 counts as sent: show the toast,
													 // notify the caller, then close the dialog.
													 if (data==1) {
														 Toast.makeText(context, "短信验证码已发送", Toast.LENGTH_SHORT).show();
														 verifyCodeListener.succ();
														 mSelectDialog.dismiss();
													 }else {
														 // Codes 0/4 and 2/3 map to two different messages;
														 // code 5 closes the dialog before fail is called;
														 // any other code calls fail with an empty message
														 // and leaves the dialog open.
														 String errStr="";
														 if (data==0||data==4) {
															 errStr="验证失败";
														 }else if (data==2||data==3) {
															 errStr="验证码失效";
														 }else if (data==5) {
															 errStr="发送次数过多，明天再试";
															 mSelectDialog.dismiss();
														 }
														 dragImageView.fail(errStr); 
													 }
												 } catch (Exception e) {
													 e.printStackTrace();
													 dragImageView.fail("验证失败");
												 }
											 }
										 });
									 }
									 @Override
									 public void onFailure(okhttp3.Call arg0, IOException arg1) {										
										 ((Activity)context).runOnUiThread(new Runnable() {
											 @Override
											 public void run() {
												 dragImageView.fail("验证失败");
											 }
										 });
									 }
								 });
							 }
						 });
					 }
				 });
			 }
		 });
		mSelectDialog.showCenter(view);
	}
	
	
	/**
	 * succ() is called on the UI thread once the server answers Data==1, just before the dialog
	 * closes.
	 */
	public interface VerifyCode{
		 public void succ();//短信验证码已发送
	 }
		
	public interface OnDialogSelectListener {
		public void selectBack(String areaName);
	}
	
	/**
	 * Decodes the segment after the first comma as Base64, e.g. "head,body" decodes "body"; a
	 * string without a comma, a null input or bad Base64 is caught and yields null, and
	 * BitmapFactory also returns null for bytes that are not an image.
	 */
	private static Bitmap stringtob(String str) {
		Bitmap bt = null;
		try {
			String base64 = str.split(",")[1];
			byte[] bitmapArray;
			bitmapArray = Base64.decode(base64, Base64.DEFAULT);
			bt = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bt;
	}
}
