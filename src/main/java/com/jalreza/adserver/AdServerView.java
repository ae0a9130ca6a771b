/*
 * Shows a rotating banner ad fetched over HTTP. Attaching to a window starts a background thread
 * that requests ad fields with the media id, spot number and client values gathered in _init,
 * parses the reply and builds a bitmap. Image ads come from the URL or the static cache, while
 * text ads are drawn onto a downloaded background with an optional icon. Each finished bitmap is
 * posted to the Handler, where two ImageViews in a ViewFlipper alternate so the new banner fades
 * in over the old. After every round the listener hears success or failure, and the interval
 * decides whether the loop sleeps and repeats or ends; detaching stops it.
 */
package com.jalreza.adserver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.jalreza.util.AdstirUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * AdView
 */
public class AdServerView extends RelativeLayout {
	
	/** ログタグ */
	private static final String LOG_TAG = "adserver";
	/**
	 * While false, both debug overloads log nothing.
	 */
	private static final boolean TESTMODE = false;

	/** スレッド */
	private volatile Thread thread;
	
	/** 広告バナーURL */
	private static final String REQ_URL = "http://dist.banners.example/ad?";
	
	/** 送信タイムアウトミリ秒 */
	private static final int CONN_TIMEOUT = 7000;
    /** 受信タイムアウトミリ秒 */
	private static final int READ_TIMEOUT = 10000;
	/** テキストバナー背景URL */
	private static final String TEXT_BANNER_URL = "http://banners.example/images/sdkimg/txt_bg_2.gif";
	/** JSON user agent format */
	private static final String JSON_UA = "Android_app_%s_%d";
	
	/** アルファ値 */
	private int alpha = 0xFF;
	
	/** Context */
	Context context;
	/** 端末のユーザーデバイス毎のid */
	String uid = null;
	
	/** メディアアカウントID*/
	String mediaId = "test";
	/** 広告枠No */
	int spotNo = 0;
	
	/** テキストバナー背景イメージキャッシュ */
	Bitmap textBackground;
	/** クリック先URL */
	String link_url = "";
	/** テキストバナーフォント色 */
	Paint textPaint;
	
	/** IPアドレス */
	String ipAddress = "";
	/** 広告バナーイメージキャッシュ */
	private static Map<String, Bitmap> imageCache = Collections.synchronizedMap(new ImageCacheHash());
	
	/** アニメーション用urlイメージ */
	Bitmap[] recycle = new Bitmap[2];
	/** メインメッセージハンドラ */
	Handler mHandler;
	/** ViewFlipper */
	ViewFlipper adFlipper;
	/** JSON user agent */
	String json_ua = "Android_app";
	/** ad-listener */
	AdServerListener adListener = null;
	/** 実行フラグ */
	volatile boolean isRunning = false;
	/** 広告更新間隔(秒、0なら一度だけ) */
	long interval = 0;
	
	/**
	 * Every constructor ends in _init, so the flipper, its two placeholder views and the paint
	 * exist before any ad thread can run.
	 */
	public AdServerView(Context context) {
		super(context);
		_init(context);
	}
	
	public AdServerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init(context);
	}
	
	public AdServerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_init(context);
	}
	
	/**
	 * These fields are read on every round, so a change affects the next request; a spotNo of 0
	 * leaves ad_spot_no out of the URL.
	 */
	public void setParam(String mediaId, int spotNo) {
		this.mediaId = mediaId;
		this.spotNo  = spotNo;
	}
	
	private void _init(Context context) {
		this.context = context;
		
		// UIID
		uid = AdstirUtil.getUIID(context);

		// JSON初期化
		try {
			// The model name is URL-encoded because it travels in the ua query parameter. An
			// exception here leaves whichever field was not yet assigned at its default.
			json_ua = String.format(JSON_UA, URLEncoder.encode(android.os.Build.MODEL, "UTF-8"), android.os.Build.VERSION.SDK_INT);
			ipAddress = AdstirUtil.getIPv4();
		} catch (Exception e) {
		}
		
		// サイズ
		Display disp = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width  = disp.getWidth();
		int height = disp.getHeight();
		int size = Math.min(width, height);
		// Minimum banner height is 50 per 320 of the display's shorter side, e.g. a shorter side
		// of 480 gives 75.
		int dpHeight = (int)(50L * size / 320L);
		// ハンドラー初期化
		mHandler  = new Handler();
		
		// ViewFlipper
		adFlipper = new ViewFlipper(context);
		this.addView(adFlipper, 0, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		adFlipper.setInAnimation(context, android.R.anim.fade_in);
		adFlipper.setOutAnimation(context, android.R.anim.fade_out);
		
		// ImageView(first)
		Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		ImageView view = new ImageView(context);
		view.setImageBitmap(bmp);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setAlpha(alpha);
		view.setMinimumHeight(dpHeight);
		adFlipper.addView(view, 0, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Each slot starts with a 1x1 placeholder so the first swap into it has a bitmap to
		// recycle.
		recycle[0] = bmp;
		
		// ImageView(second)
		bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		view = new ImageView(context);
		view.setImageBitmap(bmp);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setAlpha(alpha);
		view.setMinimumHeight(dpHeight);
		adFlipper.addView(view, 1, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		recycle[1] = bmp;
		
		// ペイント
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(15);
	}
	
	private void startTimers() {
		// The flag is set before start so the new thread's loop condition already holds on its
		// first check.
		isRunning = true;
		thread = new Thread(rotateAdsTask);
		thread.start();
	}
	
	private void stopTimers() {
		if (thread != null) {
			// Clearing thread makes the running loop's identity check fail, and interrupt wakes it
			// from Thread.sleep so it ends instead of waiting out the interval.
			isRunning = false;
			thread.interrupt();
			thread = null;
		}
	}

	/**
	 * 背景イメージを取得
	 */
	final void getBackGround() {
		// Loaded once per view; a failed load leaves null, so the next text ad tries again.
		if(textBackground == null) {
			// 背景取得
			textBackground = loadImageFromUrl(TEXT_BANNER_URL);
		}
	}

	/** 広告バナー更新タスク */
	private Runnable rotateAdsTask = new Runnable() {
		public void run() {
			// The identity check lets a thread left over from an earlier attach exit instead of
			// running alongside the new one.
			while(isRunning && thread == Thread.currentThread()) {
				boolean ret = false;
				// バナー更新
				if(AdstirUtil.networkStateCheck(context)) {
					Bitmap base = null;
					Bitmap icon = null;
					try {
						int type = 0;
						String fulltext = "";
						String image_url = "";
						String newLinkUrl = "";
						try {
							StringBuilder url = new StringBuilder(REQ_URL);
							url.append("enc=utf8");
							if (mediaId != null) {
								url.append("&app_id=").append(mediaId);
							}
							if (ipAddress != null) {
								url.append("&ip=").append(ipAddress);
							}
							if (json_ua != null) {
								url.append("&ua=").append(json_ua);
							}
							if (uid != null) {
								url.append("&uid=").append(uid);
							}
							if (spotNo != 0) {
								url.append("&ad_spot_no=").append(spotNo);
							}
							// JSON情報取得
							String requestURL = url.toString();
							Log.i("AdServer",  "requestURL = " + requestURL);
							String json = loadStringFromUrl(requestURL);
							// Checked again after the blocking request so a stopped view neither
							// parses nor shows a late reply.
							if(!isRunning || thread != Thread.currentThread())return;
							
							debug(requestURL);
							debug(json);
							
							// 解析エラー時は以降の項目を読まない
							for(String line: json.split(", \"", 10)) {
								line = line.replaceAll("[{}\"]", "").trim();
								// Example: the piece "type": 1 loses its braces and quotes to
								// become type: 1. The colon is at 4, and i becomes 6 after
								// skipping it and the next character, so the value is 1. Without a
								// colon, indexOf gives -1 and the value starts at the second
								// character.
								int i = line.indexOf(':');
								i++; // ':'
								i++; // '"'
								String value = i < line.length() ? line.substring(i) : "";
								debug(value);
								// Keys are matched by prefix in this order, so any other key
								// starting with one of these words is read as that field.
								if(line.startsWith("type")) {
									// A non-numeric type throws into the catch below, and fields
									// after it are not read.
									type = Integer.parseInt(value);
								} else if(line.startsWith("image_url")) {
									image_url = value;
								} else if(line.startsWith("link_url")) {
									newLinkUrl = value;
								} else if(line.startsWith("text")) {
									fulltext = jsonUnescape(value);
								}
							}
							debug(String.format("type=[%d], image_url=[%s], link_url=[%s], fulltext=[%s]", type, image_url, link_url, fulltext));
						} catch(Exception e) {
							debug("JSON parse error!!");
							debug(e);
						}
						// 表示タイプ別分岐
						switch(type) {
							case 1:
								// 画像広告
								Bitmap image = loadImageFromUrl(image_url);
								if(image != null) {
									// The cached bitmap is copied so that recycling the displayed
									// bitmap later never recycles the cache entry.
									base = image.copy(Bitmap.Config.ARGB_8888, true);
								}
								break;
							case 2:
								// Text広告
								getBackGround();
								if(textBackground != null) {
									// Copied for the same reason, and because the canvas below
									// draws on it.
									base = textBackground.copy(Bitmap.Config.ARGB_8888, true);
								}
								if(base != null) {
									if(image_url != null && image_url.compareTo("") != 0) {
										icon = loadImageFromUrl(image_url);
									}
									Canvas canvas = new Canvas(base);
									if(icon != null) {
										canvas.drawBitmap(icon, 4, 4, null);
									}
									// Only the first two lines are drawn; an empty text still
									// yields one empty element, so texts[0] exists.
									String[] texts = fulltext.split("\n");
									// Negating the ascent puts the top of the first line at y 0,
									// and a lone line is pushed down 12 more. A second line's top
									// sits at y 17. Text starts at x 48, to the right of the
									// icon's corner at (4, 4).
									float posy = -textPaint.getFontMetrics().ascent;
									posy += texts.length > 1? 0: 12;
									canvas.drawText(texts[0], 48, posy, textPaint);
									if(texts.length > 1) {
										posy = 17 - textPaint.getFontMetrics().ascent;
										canvas.drawText(texts[1], 48, posy, textPaint);
									}
								}
								break;
						}
						// 実行チェック
						if(!isRunning || thread != Thread.currentThread())return;
						if(base != null) {
							final Bitmap result = base;
							// リンク先設定
							link_url = newLinkUrl;
							// 画面更新(アニメーション)
							mHandler.post(new Runnable() {
								public void run() {
									// The hidden slot is the other of the two children, e.g. while
									// child 0 shows, child 1 gets the new bitmap. Its old bitmap
									// is recycled only after the ImageView has been given the new
									// one.
									int child = 1 - adFlipper.getDisplayedChild();
									ImageView iv = (ImageView)adFlipper.getChildAt(child);
									iv.setImageBitmap(result);
									recycle[child].recycle();
									recycle[child] = result;
									adFlipper.showNext();
									adFlipper.setVisibility(View.VISIBLE);
								}
							});
							ret = true;
						}
						Log.i("AdServerView", "AdServerResult = " + ret);
					} catch(OutOfMemoryError e) {
						// メモリ不足時は受信失敗として扱う
					}
				} else {
					debug("inactive network!!");
				}
				
				// AdListener serverResult
				if(isRunning && thread == Thread.currentThread() && adListener != null) {
					Log.i("AdServerView", "adListener = " + adListener);
					if(ret) {
						mHandler.post(new Runnable() {
							public void run() {
								if(adListener != null) {
									adListener.onReceived();
								}
							}
						});
					} else {
						Log.i("AdServerView", "adListener Faile");
						mHandler.post(new Runnable() {
							public void run() {
								if(adListener != null) {
									Log.i("AdServerView", "adListner = Failed");
									adListener.onFailed();
								}
							}
						});
					}
				}
				// interval is in seconds, so 30 sleeps 30000 ms; 0 or a negative value ends the
				// loop after one round.
				if(interval <= 0) break;
				try {
					Thread.sleep(interval * 1000L);
				} catch(InterruptedException e) {
					// An interrupt from stopTimers ends the loop here.
					break;
				}
			}
		}
	};

	/**
	 * 画像ロード
	 * @param urlString URL
	 * @return 受信Bitmap Object
	 */
	final Bitmap loadImageFromUrl(String urlString) {
		debug("loadImageFromUrl: " + urlString);
		Bitmap ret = null;
		try {
			// imageCache is static and shared by every AdServerView. Only successful decodes are
			// stored, so a URL that failed is requested again next time.
			if(imageCache.containsKey(urlString)) {
				debug("use cache:" + urlString);
				ret = imageCache.get(urlString);
			} else {
				URLConnection con = new URL(urlString).openConnection();
				con.setConnectTimeout(CONN_TIMEOUT);
				con.setReadTimeout(READ_TIMEOUT);

				InputStream istr = con.getInputStream();
				// decodeStream gives null for data it cannot decode, which is returned without
				// caching. An OutOfMemoryError is not an Exception, so it passes the catch below
				// and reaches the ad loop's handler.
				ret = BitmapFactory.decodeStream(istr);
				istr.close();
				if(ret != null) {
					imageCache.put(urlString, ret);
					debug("set cache(" + imageCache.size() + "):" + urlString);
				}
			}
		} catch (Exception e) {
			ret = null;
			debug(e);
		}
		return ret;
	}
	
	/**
	 * HTML取得
	 * @param urlString URL
	 * @return HTML
	 */
	final String loadStringFromUrl(String urlString) {
		String ret = null;
		try {
			URLConnection con = new URL(urlString).openConnection();
			con.setConnectTimeout(CONN_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);

			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuffer sb = new StringBuffer();
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line);
					// A newline follows every line read, so a non-empty reply ends with one; the
					// parser's trim removes it.
					sb.append("\n");
				}
			} finally {
				reader.close();
			}
			ret = sb.toString();
		} catch (Exception e) {
			// Any failure returns null, which the caller's parse catch turns into a failed round.
			ret = null;
			debug(e);
		}
		return ret;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach starts a fresh thread; stopTimers in onDetachedFromWindow is what ends it.
		startTimers();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTimers();
	}

	/** 
	 * イベント処理
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Claiming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			try
			{
				debug("click:" + link_url);
				/* BrowserでWebページを開く */
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));

				// If startActivity throws, for instance while link_url is still empty, the stack
				// trace is printed and the event falls through to the default handling.
				getContext().startActivity(intent);
				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		/* それ以外のイベントはデフォルトの処理 */
		return super.onTouchEvent(event);
	}
	
	/**
	 * JSONエスケープ文字を変換
	 * @param value 文字列
	 * @return エスケープ変換文字列
	 */
	final String jsonUnescape(String value) {
		// The escapes for backspace, form feed, carriage return and tab are dropped rather than
		// converted. The newline escape becomes a real newline, which the text drawing splits on.
		value = value.replaceAll("\\\\b", "");
		value = value.replaceAll("\\\\f", "");
		value = value.replaceAll("\\\\n", "\n");
		value = value.replaceAll("\\\\r", "");
		value = value.replaceAll("\\\\t", "");
		value = value.replaceAll("\\\\\"", "\"");
		// A backslash must also be escaped in the replacement string, so this turns an escaped
		// pair into one backslash.
		value = value.replaceAll("\\\\\\\\", "\\\\");
		return value;
	}
	
	private void debug(String msg) {
		if(TESTMODE) {
			Log.d(LOG_TAG, msg != null? msg : "");
		}
	}
	
	private void debug(Throwable e) {
		if(TESTMODE) {
			Log.d(LOG_TAG, Log.getStackTraceString(e));
		}
	}

	/** 
	 * AdListnerを設定
	 * @param listener AdServerListener
	 */
	public void setListener(AdServerListener listener) {
		// May be set or cleared at any time, because each posted callback checks it again before
		// calling.
		adListener = listener;
	}

	/**
	 * 広告更新間隔を設定
	 * @param interval 秒(0なら一度だけ)
	 */
	public void setInterval(long interval) {
		// Read after the listener is notified in each round, so a new value applies from the next
		// sleep.
		this.interval = interval;
	}
}
