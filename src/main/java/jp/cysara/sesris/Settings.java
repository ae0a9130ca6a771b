/*
 * Keeps the player's settings, id, name, last submit time and score history in the private "pref"
 * SharedPreferences, mirroring each value in a field. The constructor reads every key with its
 * default (sound 1, music 0.5, flick and buttons on, layout 1, name NONAME) and makes and saves a
 * random UUID when none is stored. Each setter updates its field and commits through one shared
 * editor. Scores live in a single string of comma-ended score and date pairs: addScore appends one
 * pair, and getScores parses them all and sorts them highest first.
 */
package jp.cysara.sesris;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

public class Settings {
  
   float soundVolume;
   float musicVolume;
   boolean flickEnabled;
   boolean buttonEnabled;
   int layout;
  
   String username;
   String uuid;
   long submitTime;
   
   Activity activity;
   
   ArrayList<ScoreEntry> scores;
   SharedPreferences prefs;
   SharedPreferences.Editor editor;

   final String soundVolumeKey = "SOUNDVOLUME";
   final String musicVolumeKey = "MUSICVOLUME";
   final String flickKey = "ISFLICK";
   final String buttonKey = "ISBUTTON";
   final String layoutKey = "LAYOUT";
   final String uuidKey = "UUID";
   final String usernameKey = "USERNAME";
   final String scoreKey = "SCORE";
   final String submitTimeKey = "SUBMITTIME";
   
   public Settings(Activity activity) {
      this.activity = activity;
       
      prefs = this.activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
      // One editor serves all setters; addScore swaps in a fresh one, which later setters then
      // use.
      editor = prefs.edit();
       
      soundVolume = prefs.getFloat(soundVolumeKey, 1);
      musicVolume = prefs.getFloat(musicVolumeKey, 0.5f);
  
      flickEnabled = prefs.getBoolean(flickKey, true);
      buttonEnabled = prefs.getBoolean(buttonKey, true);
      layout = prefs.getInt(layoutKey, 1);
      
      username = prefs.getString(usernameKey, "NONAME");
      uuid = prefs.getString(uuidKey, "UUIDDEFAULT");
      
      // The sentinel default means no id is stored yet, so the first run saves a random one.
      if (uuid.equals("UUIDDEFAULT")) {
        setUuid(UUID.randomUUID().toString());
      }
      
      submitTime = prefs.getLong(submitTimeKey, 0);
   }
   
   public void setSoundVolume(float vol) {
      soundVolume = vol;
      editor.putFloat(soundVolumeKey, soundVolume);
      // commit writes synchronously, so each setter returns only after the value is written.
      editor.commit();
   }
   
   public void setMusicVolume(float vol) {
      musicVolume = vol;
      editor.putFloat(musicVolumeKey, musicVolume);
      editor.commit();
   }
   
   public void setFlickEnabled(boolean enabled) {
      flickEnabled = enabled;
      editor.putBoolean(flickKey, flickEnabled);
      editor.commit();
   }
   
   public void setButtonEnabled(boolean enabled) {
      buttonEnabled = enabled;
      editor.putBoolean(buttonKey, buttonEnabled);
      editor.commit();
   }
   
   public void setLayout(int value) {
      layout = value;
      editor.putInt(layoutKey, layout);
      editor.commit();
   }
   
   public void setUuid(String sUuid) {
      uuid = sUuid;
      editor.putString(uuidKey, uuid);
      editor.commit();
   }
   
   public void setUsername(String sUsername) {
      username = sUsername;
      editor.putString(usernameKey, username);
      editor.commit();
   }
   
   public void addScore(long scoreValue) { 
      // getScores XORs with the same constant, and XOR applied twice with one value restores the
      // original, so the score round-trips while the stored text differs from it.
      long xorValue = 0x12345678;
      
      Date date = new Date();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    
      String item = "";
      // Each record is the XORed value in decimal, a comma, the date as yyyy/MM/dd, and a comma.
      item = item + String.valueOf(Long.toString(scoreValue ^ xorValue)) + ",";
      item = item + sdf.format(date) + ",";
      
      String scorecollection = "";
      
      scorecollection = prefs.getString(scoreKey, "");
    
      editor = prefs.edit();
      editor.putString(scoreKey, scorecollection + item);

      editor.commit();
   }
   
   public void saveSubmitTime() {
      // Whole seconds since the Unix epoch, with the millisecond part dropped.
      submitTime = System.currentTimeMillis() / 1000L;
      editor.putLong(submitTimeKey, submitTime);
      editor.commit();
   }
   
   /**
    * The five setters run in turn, so this makes five separate commits.
    */
   public void saveSettings(float newSoundVolume, float newMusicVolume,
         boolean newFlickEnabled, boolean newButtonEnabled, int newLayout) {
      setSoundVolume(newSoundVolume);
      setMusicVolume(newMusicVolume);
      setFlickEnabled(newFlickEnabled);
      setButtonEnabled(newButtonEnabled);
      setLayout(newLayout);
   }
   
   public float getSoundVolume() {
      return soundVolume;
   }
   
   public float getMusicVolume() {
      return musicVolume;
   }
   
   public boolean isFlickEnabled() {
      return flickEnabled;
   }
   
   public int getLayout() {
      return layout;
   }
   
   public boolean isButtonEnabled() {
      return buttonEnabled;
   }
   
   public String getUuid() {
      return uuid;
   }
   
   public String getUsername() {
      return username;
   }
 
   /**
    * Rebuilds the list on every call; the second field of each record goes in as the entry's
    * date.
    */
   public ArrayList<ScoreEntry> getScores() {
      scores = new ArrayList<ScoreEntry>();
   

      long xorValue = 0x12345678;
      
      String scorecollection = "";
      scorecollection = prefs.getString(scoreKey, "");

      int currentIndex = 0;
    
      // 「スコア,日付,」の組を順に読み出す
      while ((scorecollection.indexOf(",", currentIndex)) != -1) {
        
         int index = currentIndex;
         int idIndex = scorecollection.indexOf(",", index);
         // A first field that is not a decimal long makes Long.parseLong throw
         // NumberFormatException, which is not caught here.
         long scoreValue = Long.parseLong(scorecollection.substring(index, idIndex)) ^ xorValue;
         index = idIndex + 1;
         
         int timeIndex = scorecollection.indexOf(",", index);
         String date = scorecollection.substring(index, timeIndex);

         scores.add(new ScoreEntry(scoreValue, date));
         
         currentIndex = timeIndex + 1;
      }
      
      if (scores.size() > 0) {
         // ScoreComparator puts the highest score first; ties keep their stored order because
         // Collections.sort is stable.
         Collections.sort(scores, new ScoreComparator());
      }
      
      return scores;
   }
   
   public long getSubmitTime() {
      return submitTime;
   }
   
   
   
  
}
