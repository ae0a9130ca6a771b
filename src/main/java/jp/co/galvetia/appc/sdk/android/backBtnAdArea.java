/*
 * Builds a modal ad overlay on a caller's ViewGroup: a half-transparent full-size backdrop and a
 * centered panel. The panel has a top area handed to BackBtnHttpResponseTask and a bottom area
 * with install, optional exit and other-apps buttons, plus cancel and free-mark overlays. One
 * shared instance and a static Context are kept. getAdArea builds the overlay only while disp_flag
 * is false, so repeated calls never stack overlays until cancel, exit or removeAssetsView clears
 * the flag. Every size comes from the display width in sizeInit, before any view is made.
 * displayType "finish" adds an exit button, "anywhere" swaps bottom images and widens the
 * other-apps button, and any other value, null included, looks like "finish" without the exit
 * button.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.utils.HttpClient;
import jp.co.galvetia.appc.sdk.android.utils.ImageCache;
import jp.co.galvetia.appc.sdk.android.utils.ImageUtils;

public class backBtnAdArea {
    /**
     * True from the start of addAdArea until cancel, exit or removeAssetsView; while true,
     * getAdArea does nothing.
     */
    Boolean disp_flag = false;

    private ViewGroup root;

    /**
     * Shared object returned by getInstance; the constructor sets it only when it is still null.
     */
    private static backBtnAdArea instance;
    /**
     * Static, so every instance and HttpResponseTaskClickListener use whichever context was set
     * last; appEnd casts it to Activity.
     */
    static Context mContext;

    String displayType;

    FrameLayout fl;

    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
    /**
     * Set in sizeInit to 65% of the top area width and kept square.
     */
    int adImageWidth;
    int adImageHeight;
    private int btnExitWidth;
    private int btnExitHeight;
    private int btnCancelWidth;
    private int btnCancelHeight;
    private int btnInstallWidth;
    private int btnInstallHeight;
    private int btnOtherAppWidth;
    private int btnOtherAppHeight;
    private int displayWidth;
    private int displayHeight;
    int areaBottomWidth;
    int areaBottomHeight;
    private int areaTopWidth;
    private int areaTopHeight;
    private int FreeMarklWidth;
    private int FreeMarkHeight;
    
    private Button btn;

    private final String imgBaseDir = "http://banner-host.example/images/banner/appc/back_btn/";
    private final String campaignImgBaseDir = "http://banner-host.example/images/banner/appc/campaign/";
    
    LinearLayout ll_bottom;
    LinearLayout ll_top;
    private FrameLayout fl2;
    private LinearLayout ll;

    /**
     * Ad data read by the click handlers; an empty or null campaign_url routes clicks to market
     * registration instead of the campaign page.
     */
    String ad_apps_id="";
    String target_package="";
    String redirect_url="";
    String uri="";
    String campaign_id="";
    String campaign_url="";

    List<HashMap<String, String>> prResultList;
    
    ImageView iv;
    
    /**
     * Relative path inside the app's assets, used as the prefix for every setAssetsImage file
     * name.
     */
    String assetImagePath="appC_sdk/images/";
    private LinearLayout ll_free;
    /**
     * 0 while the overlay may run, 1 after appEnd; init and getAdArea reset it to 0.
     */
    private int finishFlag=0;


    /**
     * Each construction replaces the shared static context, but only the first object built
     * becomes the shared instance.
     */
    public backBtnAdArea(Context mContext) {
        this.mContext = mContext;
        if (instance == null) {
            this.instance = this;
        }
    }
    
    /**
     * Creates the instance on first use, then rebinds the static context on each call so later
     * overlays use the caller's current screen.
     */
    public static backBtnAdArea getInstance(Context mContext) {
        if (instance == null) {
            instance = new backBtnAdArea(mContext);
        }
        instance.mContext = mContext;
        return instance;
    }

    /**
     * Resets finishFlag and detaches any overlay still attached, which also clears disp_flag.
     */
    public void init(ViewGroup vg){
    	finishFlag=0;
    	removeAssetsView();
    }
    /**
     * Requires mContext to be an Activity; any other Context type throws ClassCastException at the
     * cast.
     */
    public void appEnd(){
    	finishFlag=1;
    	((Activity)mContext).finish();
    }
    public int getFinishFlag(){
    	return finishFlag;
    }
	/**
	 * root is stored here because addAdArea attaches the finished overlay to it as its last step.
	 */
	public void getAdArea(ViewGroup vg,String displayType) {
        if (disp_flag == false) {
            this.displayType = displayType;

            root = vg;
            finishFlag=0;
            addAdArea();
        }
    }

    /**
     * Worked portrait example with a 1080-pixel-wide display: top 972x833, bottom 972x441, ad
     * image 631, install 709x145, exit 382x145, cancel 194, free mark 291. Each value is truncated
     * by the int cast.
     */
    private void sizeInit() {
        Display disp = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayWidth = disp.getWidth();
        displayHeight = disp.getHeight();
        
        areaTopWidth = (int)(displayWidth * 0.9);
        areaTopHeight = (int)(areaTopWidth * 0.8571);
        
        // In landscape, the top width becomes 40% of the display width, and the height keeps the
        // same 0.8571 ratio.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        	// 横向き
        	areaTopWidth = (int)(displayWidth * 0.4);
            areaTopHeight = (int)(areaTopWidth * 0.8571);
        }
        
        // Every bottom, button and mark size derives from areaTopWidth, so this must follow the
        // landscape override.
        areaBottomWidth = areaTopWidth;
        areaBottomHeight = (int)(areaTopWidth * 0.4542);
        adImageWidth = (int)(areaTopWidth * 0.65);
        adImageHeight = adImageWidth;
        btnInstallWidth = (int)(areaBottomWidth * 0.73);
        btnInstallHeight = (int)(areaBottomHeight * 0.33);
        btnExitWidth = (int)(btnInstallWidth * 0.54);           // 54%
        btnExitHeight = btnInstallHeight;
        if(displayType !=null && displayType.equals("finish")){
        	btnOtherAppWidth = btnExitWidth;
        	btnOtherAppHeight = btnExitHeight;
        }else if(displayType !=null && displayType.equals("anywhere")){
        	// Only "finish" adds an exit button, so for "anywhere" the other-apps button is alone
        	// in its row and gets 78%x35% of the bottom area.
        	btnOtherAppWidth = (int)(areaBottomWidth * 0.78);
            btnOtherAppHeight = (int)(areaBottomHeight * 0.35);
        }else{
        	btnOtherAppWidth = btnExitWidth;
        	btnOtherAppHeight = btnExitHeight;
        }

        btnCancelWidth  = (int)(areaTopWidth * 0.2);
        btnCancelHeight = btnCancelWidth;
        FreeMarklWidth  = (int)(areaTopWidth * 0.3);
        FreeMarkHeight = FreeMarklWidth;

    }

    private void addAdArea() {
        // Set before any view is built, so a second getAdArea call during construction is ignored.
        disp_flag = true;

        fl = new FrameLayout(mContext);

        // Must run before any LayoutParams below, since they read the computed sizes.
        sizeInit();

        // 背景
        btn = new Button(mContext);
        // Full-screen backdrop at 50% black; as a Button it takes the touches meant for views
        // under the overlay.
        btn.setLayoutParams(new FrameLayout.LayoutParams(FP, FP));
        btn.setBackgroundColor(Color.argb(128,0,0,0));
        fl.addView(btn);

        FrameLayout.LayoutParams fl2_lp = new FrameLayout.LayoutParams(WC, WC);

        fl2 = new FrameLayout(mContext);
        fl2.setLayoutParams(fl2_lp);
        fl.addView(fl2);

        // 広告エリア
        ll = new LinearLayout(mContext);
        fl2.addView(ll);

        FrameLayout.LayoutParams ll_lp = new FrameLayout.LayoutParams(WC, WC);
        // Centers fl2, the panel, inside the full-screen fl.
        fl2_lp.gravity = Gravity.CENTER;
        ll.setLayoutParams(ll_lp);
        ll.setOrientation(LinearLayout.VERTICAL);

        // 広告上部
        ll_top = new LinearLayout(mContext);
        ll_top.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll_top_lp = new LinearLayout.LayoutParams(areaTopWidth, areaTopHeight);
        ll_top.setLayoutParams(ll_top_lp);
        ll_top.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        setAssetsImage(assetImagePath+"btn_area_bg_top.png",ll_top,areaTopWidth,areaTopHeight);
    	 // The task receives this overlay; ll_top already has its size and background at this
    	 // point.
    	 new BackBtnHttpResponseTask(this).execute();
        ll.addView(ll_top);
        
        // 広告下部
        ll_bottom = new LinearLayout(mContext);
        ll_bottom.setOrientation(LinearLayout.VERTICAL);
        ll_bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams ll_bottom_lp = new LinearLayout.LayoutParams(areaBottomWidth, areaBottomHeight);
        ll_bottom.setLayoutParams(ll_bottom_lp);
        // Bottom background depends on displayType; null or unknown values use the same image as
        // "finish".
        if(displayType !=null && displayType.equals("finish")){
        	setAssetsImage(assetImagePath+"btn_area_bg_bottom_nomal.png",ll_bottom,areaBottomWidth,areaBottomHeight);
        }else if(displayType !=null && displayType.equals("anywhere")){
        	setAssetsImage(assetImagePath+"btn_area_bg_bottom_anywhere_nomal.png",ll_bottom,areaBottomWidth,areaBottomHeight);
        }else{
        	setAssetsImage(assetImagePath+"btn_area_bg_bottom_nomal.png",ll_bottom,areaBottomWidth,areaBottomHeight);
        }
        

        // 広告下部：インストールボタン
        ImageButton btn_install = createInstallBtn();
        ll_bottom.addView(btn_install);
        
        // 広告下部：終了／他のアプリボタン
        LinearLayout ll_bottom_btn = new LinearLayout(mContext);
        ll_bottom_btn.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ll_bottom_btn_lp = new LinearLayout.LayoutParams(WC, WC);
        ll_bottom_btn.setLayoutParams(ll_bottom_btn_lp);

        // 広告下部：終了ボタン　
        if(displayType != null && displayType.equals("finish")){
        	ImageButton btn_exit = createExitBtn();
        	ll_bottom_btn.addView(btn_exit);
        }
        //広告下部：他のアプリボタン
        ImageButton btn_otherApp = createOtherAppBtn();
        ll_bottom_btn.addView(btn_otherApp);
        
        ll_bottom.addView(ll_bottom_btn);
        ll.addView(ll_bottom);
        
        //キャンセルボタン
        LinearLayout ll_cancel = createCancelBtn();
        // FrameLayout draws children in order, so the cancel row and free mark, added after ll,
        // sit on top of the panel.
        fl2.addView(ll_cancel);
        LinearLayout ll_free = createFreeMarkBtn();
        fl2.addView(ll_free);
        // bringToFront moves the overlay above root's other children.
        root.addView(fl);

        fl.bringToFront();
    }

    @SuppressWarnings("deprecation")
	private ImageButton createInstallBtn() {
        ImageButton btn_install = new ImageButton(mContext);

        btn_install.setBackgroundColor(Color.argb(0,0,0,0));
        btn_install.setLayoutParams(new LinearLayout.LayoutParams(btnInstallWidth, btnInstallHeight));

        btn_install.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	 if(displayType !=null && displayType.equals("finish")){
            		 setAssetsImage(assetImagePath+"btn_area_bg_bottom_dl.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                 }else if(displayType !=null && displayType.equals("anywhere")){
                	 setAssetsImage(assetImagePath+"btn_area_bg_bottom_anywhere_dl.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                 }else{
                	 setAssetsImage(assetImagePath+"btn_area_bg_bottom_dl.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                 }

                AppControler appC = AppControler.getIncetance(mContext, new Intent());
                HashMap map = new HashMap<String, String>();
                if(campaign_url != null && !campaign_url.equals("")){
                	String guid = appC.getMyGID();
                	// Same URI shape as the listener class:
                	// campaign_url?uid=<gid>&cid=<campaign_id>.
                	Uri uri = Uri.parse(campaign_url +"?uid="+guid+"&cid="+campaign_id);
                	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                	mContext.startActivity(intent);
                }else{
                	map.put("target_package", target_package);
                	map.put("ad_apps_id", ad_apps_id);
                	map.put("redirect_url", redirect_url);
                	appC.registCPI_Move2Market(mContext, map, "back_btn");
                }
                
            }
        });

        return btn_install;
    }

    @SuppressWarnings("deprecation")
	private ImageButton createExitBtn() {
        // 終了ボタン
        ImageButton btn_exit = new ImageButton(mContext);
        
        btn_exit.setBackgroundColor(Color.argb(0,0,128,0));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnExitWidth, btnExitHeight);
        btnLp.width = btnExitWidth;
        btnLp.height = btnExitHeight;
        btn_exit.setLayoutParams(btnLp);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                setAssetsImage(assetImagePath+"btn_area_bg_bottom_exit.png", ll_bottom, areaBottomWidth,areaBottomHeight);

                disp_flag = false;

                appEnd();

            }
        });

        return btn_exit;
    }

    @SuppressWarnings("deprecation")
	private ImageButton createOtherAppBtn() {
        // Bottomボタン
        ImageButton btn_otherApp = new ImageButton(mContext);

        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnOtherAppWidth, btnOtherAppHeight);
        btnLp.width = btnOtherAppWidth;
        btnLp.height = btnOtherAppHeight;
        btn_otherApp.setLayoutParams(btnLp);

        // Alpha 0 leaves the button invisible, so only the bottom background image shows.
        btn_otherApp.setBackgroundColor(Color.argb(0,128,0,0));
        
        //押下イベント
        btn_otherApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(displayType !=null && displayType.equals("finish")){
                	setAssetsImage(assetImagePath+"btn_area_bg_bottom_other_app.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                }else if(displayType !=null && displayType.equals("anywhere")){
                	setAssetsImage(assetImagePath+"btn_area_bg_bottom_anywhere_other_app.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                }else{
                	setAssetsImage(assetImagePath+"btn_area_bg_bottom_other_app.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                }
                
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("type", "pr_list");
                intent.putExtra("pr_type", "back_btn_web");
                mContext.startActivity(intent);
            }
        });

        return btn_otherApp;
    }


    /**
     * A row as wide as the top area and one cancel-width tall. Right gravity pins the square
     * cancel image to the panel's top-right corner, with a transparent ImageButton inside it
     * taking the click.
     */
    private LinearLayout createCancelBtn() {
        LinearLayout ll_cancel = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(areaTopWidth, btnCancelWidth);
        ll_cancel.setLayoutParams(ll_lp);
        ll_cancel.setGravity(Gravity.RIGHT);

        // ボタン画像
        LinearLayout ll_cancel2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll2_lp = new LinearLayout.LayoutParams(btnCancelWidth, btnCancelWidth);
        ll_cancel2.setLayoutParams(ll2_lp);
        setAssetsImage(assetImagePath+"btn_area_bg_bottom_cancel.png",ll_cancel2,btnCancelWidth,btnCancelWidth);
        ll_cancel.addView(ll_cancel2);

        // キャンセルボタン
        ImageButton btn_cancel = new ImageButton(mContext);
        btn_cancel.setBackgroundColor(Color.argb(0,0,0,0));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnCancelWidth, btnCancelHeight);
        btnLp.width = btnCancelWidth;
        btnLp.height = btnCancelHeight;
        btn_cancel.setLayoutParams(btnLp);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Hides the overlay at once; removeAssetsView then detaches it and clears
                // disp_flag so getAdArea can build a new one.
                fl.setVisibility(FrameLayout.INVISIBLE);

                disp_flag = false;
                setAssetsImage(assetImagePath+"btn_area_bg_bottom_nomal.png", ll_bottom, areaBottomWidth,areaBottomHeight);
                removeAssetsView();

            }
        });
        ll_cancel2.addView(btn_cancel);

        return ll_cancel;
    }

	/**
	 * A non-clickable layer sized like the top area; its bottom-right gravity places the square
	 * free-mark image in that corner. The local ll here hides the panel field ll.
	 */
	private LinearLayout createFreeMarkBtn() {
		ll_free = new LinearLayout(mContext);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(areaTopWidth, areaTopHeight);
        ll_free.setLayoutParams(btnLp);
        ll_free.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(FreeMarklWidth, FreeMarkHeight);
        ll.setLayoutParams(ll_lp);
        setAssetsImage(assetImagePath+"btn_area_bg_bottom_free.png",ll,FreeMarklWidth,FreeMarkHeight);
        ll_free.addView(ll);
        return ll_free;
	}
    /**
     * Loads an asset image, resizes it to exactly width x height, and sets it as the layout's
     * background. A failed open is only printed, and the stream is closed whenever it was opened.
     */
    final void setAssetsImage (String mImage,LinearLayout ll, int width, int height){
    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	opt.inPurgeable = true;
    	InputStream is = null;
		try {
			is = mContext.getResources().getAssets().open(mImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bmp = BitmapFactory.decodeStream(is);
		try {
			if (is != null) is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	ll.setBackgroundDrawable(new BitmapDrawable(ImageUtils.resizeBitmapToSpecifiedSize(
    			bmp, width, height)));
    }
    /**
     * Looks up the shared instance's fl first, falling back to this object's fl, and removes it
     * from its current parent. disp_flag is cleared whether or not anything was attached.
     */
    final void removeAssetsView (){
    	ViewGroup vg = null;
    	if(instance != null && instance.fl!=null){
    		vg= ((ViewGroup)instance.fl.getParent());
    	}else{
    		if(fl!=null) vg = ((ViewGroup)fl.getParent());
    	}
    	if(vg!=null){
        	vg.removeView(instance.fl);
    	}
    	disp_flag = false;
    }
    /**
     * Loads url into iv on a worker thread, using ImageCache before HttpClient. Each result is
     * resized to width x height and faded in from 50% to full opacity over 500 ms on the handler's
     * thread. A download that throws or returns null leaves iv unchanged.
     */
    final void updateImageView(final Context context, final String url, final ImageView iv, final int width, final int height){

        // The Handler binds to the calling thread's Looper, so call this from the UI thread for
        // posts to update iv.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                if (ImageCache.getImage(url) == null) {
                    try {
                    	final Bitmap bm = HttpClient.getImage(url);
                        if (bm != null) {
                            ImageCache.setImage(url, bm);
                            // Reads the bitmap back from the cache right after storing it, then
                            // resizes that copy for display.
                            final Bitmap bitmap = ImageUtils.resizeBitmapToSpecifiedSize(
                                    ImageCache.getImage(url), width, height);
                            handler.post(new Runnable() {
                                public void run() {
                                	AlphaAnimation anim = new AlphaAnimation(0.5f,1.0f);
                                    anim.setDuration(500);
                                    iv.startAnimation(anim);
                                    iv.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } catch (Exception e) {}


                } else {
                    final Bitmap bitmap = ImageUtils.resizeBitmapToSpecifiedSize(
                            ImageCache.getImage(url), width, height);
                    handler.post(new Runnable() {
                        public void run() {
                        	AlphaAnimation anim = new AlphaAnimation(0.5f,1.0f);
                            anim.setDuration(500);
                            iv.startAnimation(anim);
                            iv.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
    
}
