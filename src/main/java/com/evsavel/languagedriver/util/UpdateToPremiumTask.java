/*
 * Sends a form-encoded POST to the server's subscribeFromInAppPurchase endpoint on a background
 * thread, authenticated with the token and user ID of the first UserAuthPair passed to execute.
 * The response body is logged and kept in responseString, then parsed as JSON only to check its
 * form. Network and parse failures are logged, not thrown, and the task's result is always null.
 */
package com.evsavel.languagedriver.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateToPremiumTask extends AsyncTask<UserAuthPair, Integer, String> {
	private static String TAG = "UpdateToPremiumTask";
	/**
	 * Read when doInBackground builds the URL, so a change made before the task runs applies to
	 * that request.
	 */
	public static String serverAddress = "https://www.languageapp.example";
	/**
	 * Holds the raw body after a successful request; stays null if execute or reading the entity
	 * throws.
	 */
	String responseString = null;
	
	
	
	@Override
	protected String doInBackground(UserAuthPair... authPair) {
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(serverAddress + "/mobile_login/subscribeFromInAppPurchase");
        HttpResponse response;
        httppost.setHeader("Content-type", "application/x-www-form-urlencoded");
        
		httppost.setHeader("isadoreKey", "API_KEY_PLACEHOLDER");
		
		httppost.setHeader("learnLang", "5");
		httppost.setHeader("speakLang", "1");
		
				
		//add all the headers
		httppost.setHeader("MOBILEAUTHTOKEN", authPair[0].getMobileAuthToken());
		// Like the token header above, this reads only authPair[0], so extra pairs are ignored and
		// an empty argument list throws ArrayIndexOutOfBoundsException at the token line.
		httppost.setHeader("USERID", Integer.toString(authPair[0].getUserID()));

		//params
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("transaction_id", "historical"));
        params.add(new BasicNameValuePair("receipt", ""));
        
        //Execute and get the response.
        try {
            // Building the entity can throw UnsupportedEncodingException, an IOException, which is
            // why it sits inside the try.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
            
            httppost.setEntity(entity);
            response = httpclient.execute(httppost);
            
            //take the response and turn into a string.
            responseString = EntityUtils.toString(response.getEntity());
            Log.i(TAG, responseString);
            //attempt to make it into a json object
            new JSONObject(responseString);
            
        } catch (IOException e) {
        	Log.e(TAG, "IOException in UpdateToPremiumTask");
        	e.printStackTrace();
          } catch (JSONException e) {
        	// A non-JSON body ends up here, but responseString already holds it and it has already
        	// been logged.
        	Log.e(TAG, "JSONException in UpdateToPremiumTask");
        	e.printStackTrace();
          }
		return null;
	}

}
