/*
 * Builds the consent dialogs for the Activity's managed-dialog mechanism. The host calls
 * showDialog, and its onCreateDialog must delegate to alterOnCreateDialog, which returns null for
 * any id other than the four defined here. The agreement dialog's yes and no buttons store the
 * permission, run configure to bring the GID in line with it, and then call the host's listener.
 * The settings button opens the per-use settings dialog, whose listener classes reach back through
 * the package fields. crearDialog discards the cached dialogs and resumes the flow from the stored
 * permission.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import jp.co.galvetia.appc.sdk.android.preference.AgreementLayout;
import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * ログ送信の同意ダイアログと個別利用設定ダイアログを作ります。
 * Activity の onCreateDialog から alterOnCreateDialog を呼んでください。
 * <p>同意する／しないは許諾を保存してから、setOnClickListenerByYes／ByNo のリスナーへ渡します。
 * 「設定」は個別利用設定（appC IDの新規発行か、消去と送信停止）を開きます。
 */
public class AgreementDialogHelper {
	/** 同意ダイアログ. */
	static final int DIALOG_AGREEMENT = 800000;
	/** 個別利用設定ダイアログ. */
	static final int DIALOG_SETTING = 800001;
	/** appC ID新規発行の完了. */
	static final int DIALOG_NEW_ID_DONE = 800003;
	/** appC ID消去と送信停止の完了. */
	static final int DIALOG_STOP_DONE = 800004;

	/**
	 * These fields are package-visible so the settings and done listeners and
	 * AgreementNewIdReceiver can reach the activity and the controller.
	 */
	Activity mActivity;
	AppControler mySdk;
	/**
	 * The group and both buttons are created again each time the settings dialog is built, and
	 * they stay null until then.
	 */
	RadioGroup agreegroup;
	RadioButton agreebox_yes;
	RadioButton agreebox_no;
	/**
	 * Either listener may stay null; answer and crearDialog then only store or read the choice and
	 * go no further.
	 */
	private DialogInterface.OnClickListener yesListener;
	private DialogInterface.OnClickListener noListener;

	public AgreementDialogHelper(Activity activity) {
		this.mActivity = activity;
		// The controller is a process-wide singleton, and the empty intent only fills the required
		// argument.
		this.mySdk = AppControler.getIncetance(activity, new Intent(""));
	}

	/** 同意したときに続けて呼ぶリスナー. */
	public void setOnClickListenerByYes(DialogInterface.OnClickListener listener) {
		this.yesListener = listener;
	}

	/** 同意しなかったときに続けて呼ぶリスナー. */
	public void setOnClickListenerByNo(DialogInterface.OnClickListener listener) {
		this.noListener = listener;
	}

	/** 同意ダイアログを開きます. */
	public void showDialog() {
		mActivity.showDialog(DIALOG_AGREEMENT);
	}

	/**
	 * 作ったダイアログを捨て（次は作り直します）、個別利用設定で決まった許諾に応じて同意・不同意のリスナーへ進みます.
	 */
	public void crearDialog() {
		// Removing a dialog, rather than dismissing it, drops the Activity's cached instance. The
		// next showDialog then calls alterOnCreateDialog again, so the settings radio group
		// reflects the current permission.
		for (int id : new int[] { DIALOG_AGREEMENT, DIALOG_SETTING, DIALOG_NEW_ID_DONE, DIALOG_STOP_DONE }) {
			mActivity.removeDialog(id);
		}
		// Nothing is forwarded until the user has answered once. After that, a stored "1" picks
		// yesListener and anything else, such as "0", picks noListener. The dialog argument is
		// null because no dialog is left to pass.
		DialogInterface.OnClickListener next = mySdk.isPemmitedLogSend() ? yesListener : noListener;
		if (next != null && mySdk.isInitialized()) {
			next.onClick(null, DialogInterface.BUTTON_POSITIVE);
		}
	}

	/** 許諾（"1" 同意、"0" 不同意）を保存してから、そのリスナーへ進むボタン. */
	private DialogInterface.OnClickListener answer(final String permission) {
		// The permission is committed before configure reads it. So "1" starts a GID search and
		// "0" clears a stored GID, and only then does the host listener run.
		return (dialog, which) -> {
			mySdk.setMyPrefLogPermission(permission);
			mySdk.configure();
			DialogInterface.OnClickListener next = "1".equals(permission) ? yesListener : noListener;
			if (next != null) {
				next.onClick(dialog, which);
			}
		};
	}

	/** id のダイアログを作ります。このヘルパーのものでなければ null. */
	public Dialog alterOnCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		switch (id) {
		case DIALOG_AGREEMENT:
			ScrollView scroll = new ScrollView(mActivity);
			// The terms text sits in a scroll view, and setCancelable(false) leaves one of the
			// three buttons as the only way out.
			scroll.addView(AgreementLayout.getAgreementLayout(mActivity, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG2));
			return builder.setView(scroll).setCancelable(false)
					.setPositiveButton("同意する", answer("1"))
					.setNegativeButton("同意しない", answer("0"))
					.setNeutralButton("設定", new AgreementSettingOpenListener(this)).create();
		case DIALOG_SETTING:
			agreegroup = new RadioGroup(mActivity);
			agreegroup.setOnCheckedChangeListener(new AgreementSettingChoiceListener(this));
			agreebox_yes = new RadioButton(mActivity);
			// The ids 800101 and 800102 (800001 plus 100 and 101) tell the two buttons apart for
			// check() and the change listener.
			agreebox_yes.setId(DIALOG_SETTING + 100);
			agreebox_yes.setText("appC IDを新規に発行する");
			agreebox_no = new RadioButton(mActivity);
			agreebox_no.setId(DIALOG_SETTING + 101);
			agreebox_no.setText("appC IDを消去し、利用状況送信を停止する");
			agreegroup.addView(agreebox_yes);
			agreegroup.addView(agreebox_no);
			// Before any answer neither button is checked; after one, the checked button mirrors
			// the stored permission.
			if (mySdk.isInitialized()) {
				agreegroup.check(mySdk.isPemmitedLogSend() ? agreebox_yes.getId() : agreebox_no.getId());
			}
			LinearLayout layout = AgreementLayout.getAgreementLayout(mActivity, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG1);
			layout.addView(agreegroup);
			return builder.setView(layout).setCancelable(false)
					.setPositiveButton("設定", new AgreementSettingOkListener(this))
					.setNegativeButton("キャンセル", new AgreementSettingCancelListener(this)).create();
		case DIALOG_NEW_ID_DONE:
			return builder.setTitle("設定完了").setMessage("appC IDを新規に発行しました。\n※取得まで時間がかかる場合があります。")
					.setCancelable(false).setPositiveButton("OK", new AgreementDoneOkListener(this)).create();
		case DIALOG_STOP_DONE:
			return builder.setTitle("設定完了").setMessage("appC IDを消去し、利用状況の送信停止をしました。")
					.setCancelable(false).setPositiveButton("OK", new AgreementDoneOkListener(this)).create();
		}
		// Any other id returns null, so the host can build its own dialogs for it.
		return null;
	}
}
