/*
 * Keeps the list of installed speakers as one JSON document of the form
 * {"ver":"1","info":[speaker, ...]}. saveSpeaker and removeSpeaker read the current document from
 * the user's database row when logged in, or from the current_speaker preference when logged out.
 * They then edit the info array, matching entries by name and engineType. The result is written
 * back to the preference and, for a logged-in user with an account, to the database through
 * saveCurrentSpeaker. Both methods return true only once the preference commit has run.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.db.XunFeiCurrent;
import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi"})
public final class SpeakerStorage
{
  // These are fixed paths under external storage; localDir is where downloaded speaker archives
  // are unpacked and then checked for their .jet file.
  public static final String localDir = Environment.getExternalStorageDirectory().toString() + File.separator + "ZhuiShuShenQi/XunFeiLocal/";
  public static final String iflytekDir = Environment.getExternalStorageDirectory().toString() + File.separator + "iflytek/";

  public static boolean saveSpeaker(String paramString, Context paramContext)
  {
    boolean bool = false;
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("speaker_preference", 0);
    // Empty input returns false before any stored document is read.
    if ((localSharedPreferences == null) || (TextUtils.isEmpty(paramString)))
      return false;
    // For a logged-in user the database copy is the source, even though the preference is also
    // written below; when logged out, only the preference is used.
    String currentJson;
    if (UserSession.isLoggedIn())
    {
      XunFeiCurrent.XunFeiCurrentDao.getInstance();
      currentJson = XunFeiCurrent.XunFeiCurrentDao.getCurrent(UserSession.getUserId());
    }
    else
    {
      currentJson = localSharedPreferences.getString("current_speaker", "");
    }
    try
    {
      JSONObject speaker = new JSONObject(paramString);
      JSONObject current;
      if (!TextUtils.isEmpty(currentJson))
      {
        current = new JSONObject(currentJson);
      }
      else
      {
        // The first save builds a fresh document with version "1".
        current = new JSONObject();
        current.put("ver", "1");
      }
      JSONArray localJSONArray = current.optJSONArray("info");
      if (localJSONArray == null)
      {
        localJSONArray = new JSONArray();
        current.put("info", localJSONArray);
      }
      String name = speaker.getString("name");
      // Only Errors are caught here. A JSONException from an item missing name or engineType goes
      // to the outer catch, and the whole save returns false.
      try
      {
        // Drops any earlier entry with the same name and engineType, so the new speaker replaces
        // it. For example, saving {name:"a",engineType:"local"} when info already holds that pair
        // leaves a single entry for it, now at the end. JSONArray.remove needs API level 19, which
        // is why the NewApi lint check is suppressed.
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject item = localJSONArray.getJSONObject(i);
          if ((item.get("name").equals(name)) && (item.getString("engineType").equals(speaker.getString("engineType"))))
            localJSONArray.remove(i);
        }
      }
      catch (Error localError)
      {
        localError.printStackTrace();
      }
      localJSONArray.put(speaker);
      // Only a logged-in user with an account gets the database copy; the preference below is
      // written in every case.
      if ((UserSession.isLoggedIn()) && (UserSession.getAccount() != null))
        saveCurrentSpeaker(current.toString());
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("current_speaker", current.toString());
      // commit writes synchronously, so the new value is stored before true is returned.
      localEditor.commit();
      bool = true;
      return bool;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }

  @SuppressLint({"NewApi"})
  public static boolean removeSpeaker(String paramString, Context paramContext)
  {
    boolean bool = false;
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("speaker_preference", 0);
    try
    {
      String currentJson;
      if (UserSession.isLoggedIn())
      {
        XunFeiCurrent.XunFeiCurrentDao.getInstance();
        currentJson = XunFeiCurrent.XunFeiCurrentDao.getCurrent(UserSession.getUserId());
      }
      else
      {
        currentJson = localSharedPreferences.getString("current_speaker", "");
      }
      // With nothing stored there is nothing to remove, so false is returned and storage is left
      // untouched.
      if (!TextUtils.isEmpty(currentJson))
      {
        JSONObject speaker = new JSONObject(paramString);
        JSONObject current;
        if (!TextUtils.isEmpty(currentJson))
        {
          current = new JSONObject(currentJson);
        }
        else
        {
          current = new JSONObject();
          current.put("ver", "1");
        }
        JSONArray localJSONArray = current.optJSONArray("info");
        if (localJSONArray == null)
        {
          localJSONArray = new JSONArray();
          current.put("info", localJSONArray);
        }
        String name = speaker.getString("name");
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject item = localJSONArray.getJSONObject(i);
          // engineType is read with optString here, so an item without it does not throw as it
          // would in saveSpeaker.
          if ((item.get("name").equals(name)) && (item.optString("engineType").equals(speaker.getString("engineType"))))
            localJSONArray.remove(i);
        }
        // The edited document is stored the same way as in saveSpeaker: in the database for a
        // logged-in user with an account, and in the preference always.
        if ((UserSession.isLoggedIn()) && (UserSession.getAccount() != null))
          saveCurrentSpeaker(current.toString());
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("current_speaker", current.toString());
        localEditor.commit();
        bool = true;
      }
    }
    catch (JSONException localJSONException)
    {
      // Only JSONException is caught; a speaker argument without name or engineType ends here and
      // returns false.
      localJSONException.printStackTrace();
    }
    return bool;
  }

  // Writes the document into the XunFeiCurrent table, keyed by User_Id. It updates when a row for
  // the user already has a non-null Current, and otherwise inserts a new row.
  private static void saveCurrentSpeaker(String currentSpeaker)
  {
    boolean hasCurrent;
    String userId = UserSession.getUserId();
    XunFeiCurrent.XunFeiCurrentDao.getInstance();
    Cursor cursor = DatabaseManager.getInstance().query("XunFeiCurrent", null, "User_Id=?", new String[] { userId }, null, null, null, null);
    // whether a row of this user already holds a speaker list
    while (true) {
      if (!cursor.moveToNext()) {
        cursor.close();
        hasCurrent = false;
        break;
      }
      // A row whose Current is null does not count. If the user has only such rows, a further row
      // is inserted rather than an existing one updated.
      if (cursor.getString(cursor.getColumnIndex("Current")) != null) {
        cursor.close();
        hasCurrent = true;
        break;
      }
    }
    if (hasCurrent)
    {
      XunFeiCurrent.XunFeiCurrentDao.getInstance();
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("Current", currentSpeaker);
      String[] arrayOfString = { userId };
      // The update applies to every row whose User_Id matches, not only the row found above.
      DatabaseManager.getInstance().update("XunFeiCurrent", localContentValues, "User_Id=?", arrayOfString);
    }
    else
    {
      // Without a user id nothing is inserted.
      if (userId == null) {
        return;
      }
      XunFeiCurrent.XunFeiCurrentDao.getInstance();
      XunFeiCurrent.XunFeiCurrentDao.insert(userId, currentSpeaker);
    }
  }
}
