/*
 * Test activity that adds two buttons and a marquee view to the layout from R.layout.main and
 * wires them to the SDK. The first button starts FloatContents through the intent stored in it.
 * The second shows the back-button ad area in "anywhere" mode through AppClient.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class AppCTest extends FragmentActivity {

	private AppClient ac;

	private Button button_float_contents;
	private Button button_cut_in;

	Intent it = null;

	LinearLayout linearLayout;
	
	Context mContext;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 同意ヘルパーを作成する。
		AgreementDialogHelper helper = new AgreementDialogHelper(this);

		// The click listeners read mContext, so it must be set here before the buttons can be
		// pressed.
		mContext=this;

		this.setContentView(R.layout.main);

		LinearLayout layout = findViewById(R.id.linearLayout1);


		it = new Intent(this, FloatContents.class);
		
		button_float_contents = new Button(this);
		button_float_contents.setText("ダイアログ起動");
		button_float_contents.setOnClickListener(new OpenFloatContentsClickListener(this));
		
		button_cut_in = new Button(this);
		button_cut_in.setText("Cut In スタート！");
		button_cut_in.setOnClickListener(new CutInClickListener(this));
		
		
		layout.addView(button_float_contents);
		layout.addView(button_cut_in);

		MarkeeView markee = new MarkeeView(this);

		markee.setTextColor("#ffff0000");

		layout.addView(markee.getView());
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new AppClient is built on every resume, separate from the shared getInstance one, and
		// initializes the back-button ad area on the content view.
		ac = new AppClient(mContext);

		ViewGroup vg = findViewById(android.R.id.content);

		ac.callBackBtnAdAreaInit(vg);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
