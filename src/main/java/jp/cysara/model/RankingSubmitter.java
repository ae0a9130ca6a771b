package jp.cysara.model;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import jp.cysara.sesris.ScoreEntry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * スコア送信用スレッド: sends the player's uuid, name, best score and its date to the ranking
 * server, saves the submit time when it arrived, then downloads the ranking again (the list, or the
 * ranking's error dialog when the server does not answer).
 */
class RankingSubmitter extends AsyncTask<Void, Void, Integer> {

	/** 親オブジェクト */
	final GameActivity owner;

	final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

	RankingSubmitter(GameActivity owner, String name, ScoreEntry best) {
		this.owner = owner;
		postParams.add(new BasicNameValuePair("uuid", owner.playerUuid));
		postParams.add(new BasicNameValuePair("name", name));
		postParams.add(new BasicNameValuePair("score", Long.toString(best.getScore())));
		postParams.add(new BasicNameValuePair("date", best.getName()));
	}

	@Override
	protected Integer doInBackground(Void... params) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost("http://game.example/sesris_ranking/data.php");
			httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			return response.getStatusLine().getStatusCode();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(Integer statusCode) {
		if (statusCode == 200) {
			GameActivity.saveData.saveSubmitTime();
		}
		new RankingFetcher(owner).run();
	}
}
