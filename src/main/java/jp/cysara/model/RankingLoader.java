package jp.cysara.model;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import jp.cysara.sesris.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * ランキングダウンロード用スレッド
 * 
 */
class RankingLoader extends AsyncTask<Void, Void, Void> {
	
	/** 親オブジェクト */
	final RankingFetcher owner;
	
	/** プログレスダイアログ */
	ProgressDialog progressDialog;

	/** HTTPレスポンスコード  */
	int statusCode = 0;

	/**
	 * コンストラクタ
	 * 
	 * @param owner 親オブジェクト
	 */
	RankingLoader(RankingFetcher owner) {
		// The owner's owner is the activity that holds the ranking lists, adapter and layouts used
		// below.
		this.owner = owner;
	}

	/* (非 Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		return loadRankings(params);
	}

	/* (非 Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	/* (非 Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {

		// リストクリア、プログレス表示
		owner.owner.hideRankingList();
		owner.owner.rankingEntries.clear();
		progressDialog = new ProgressDialog(owner.owner);
		progressDialog.setMessage(owner.owner.getString(R.string.ranking_download));
		progressDialog.show();
	}
	/**
	 * Runs on the background thread. statusCode stays 0 unless a response arrives, and showResult
	 * relies on that to pick the error dialog.
	 */
	protected Void loadRankings(Void... params) {
		
		// HTTPクライアント、ポスト作成
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost("http://game.example/sesris_ranking/data.php");
		
		// 受信データの文字列
		String responseText = "";

		try {
			
			// データ送信
			httpPost.setEntity(new UrlEncodedFormEntity(owner.postParams, "UTF-8"));
			// Any exception here leaves statusCode at 0, so the parsing in finally is skipped.
			HttpResponse response = httpClient.execute(httpPost);

			// 受信データをUTF-8で文字列化
			responseText = EntityUtils.toString(response.getEntity(), "UTF-8");

			// HTTPレスポンスコードを保存
			statusCode = response.getStatusLine().getStatusCode();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// 接続を閉じる
			httpClient.getConnectionManager().shutdown();

			// データが取得できなかったら何もせず終了
			if (statusCode == HttpStatus.SC_OK) {
				
				// 取得したデータを改行文字でブロック分割
				int first = 0;
				// Only lines ending in "\n" are kept, so trailing text after the last newline is
				// dropped.
				while (true) {

					// すべてのデータを1行ごとにArrayListに入れる
					if (responseText.indexOf("\n", first) == -1)
						break;
					ArrayList<String> row = new ArrayList<String>();
					int cutPosition = responseText.indexOf("\n", first);
					String line = responseText.substring(first, cutPosition);
					int subFirst = 0;

					// 1行のデータからカンマを取り除いて格納
					while (true) {
						// Only fields followed by a comma are kept. For example, "a,b,c,d,e,\n"
						// gives five fields, and "a,b,c,d,e\n" gives four.
						if (line.indexOf(",", subFirst) == -1)
							break;
						int subCutPosition = line.indexOf(",", subFirst);
						row.add(line.substring(subFirst, subCutPosition));
						subFirst = subCutPosition + 1;
					}

					// Only rows of five fields or more are stored, as the copy loop below reads
					// fields 0 to 4 of each; a blank or short line is left out.
					if (row.size() >= 5)
						owner.owner.rankingEntries.add(row);
					first = cutPosition + 1;
				}
				
				// 最大1万件取得
				int count = owner.owner.rankingEntries.size();
				// The adapter holds at most 10000 entries, which matches the limit checked in
				// RankDialogRunnable.
				if (count > 10000) count = 10000;
				
				// データをリストビューに移し替え
				owner.owner.rankingAdapter.clearEntries();
				for (int i = 0; i < count; i++) {
					// Rank is the 1-based position among the rows kept, so the server order
					// decides the ranking.
					RankingEntry entry = new RankingEntry(
						Integer.toString(i + 1), // 順位
						owner.owner.rankingEntries.get(i).get(0), // プレーヤID
						owner.owner.rankingEntries.get(i).get(1),
						owner.owner.rankingEntries.get(i).get(2), // 得点
						owner.owner.rankingEntries.get(i).get(3),
						owner.owner.rankingEntries.get(i).get(4)
					);
					owner.owner.rankingAdapter.addEntry(entry);
				}
			}
		}
		return null;
	}
	
	/**
	 * Runs on the UI thread after loading, whether or not it succeeded; the dialog from
	 * onPreExecute must still exist.
	 */
	protected void showResult(Void result) {
		
		// プログレス消去
		progressDialog.dismiss();
		
		// 取得できていたらリストを表示
		if (statusCode == HttpStatus.SC_OK) {

			// 送信したスコアが届いたら送信時刻を保存
			if (!owner.postParams.isEmpty())
				GameActivity.saveData.saveSubmitTime();
			
			// アダプタをセットしてレイアウト更新
			owner.owner.rankingList.setAdapter(owner.owner.rankingAdapter);
			// The ranking layout is added here and removed again by RemoveRankingRunnable.
			owner.owner.contentLayout.addView(owner.owner.rankingLayout);

		} else {
			
			// データを取得できなかったらエラーを表示
			AlertDialog.Builder failed = new AlertDialog.Builder(owner.owner);
			failed.setTitle(R.string.ranking_failed);
			failed.setMessage(R.string.ranking_failed_message);
			failed.setPositiveButton("OK", null);
			failed.show();
		}
	}
}
