/*
 * Start screen that identifies the player by the phone's device ID, posts it to a server and shows
 * the returned name, win and loss counts and a rank badge. The register button sends a typed name
 * and surname with that ID, then re-runs the same lookup two seconds later. Lookup results are
 * kept in fields and in the static Ime and Rezultat holders, and the navigation methods pass them
 * on to the game and ranking screens through intent extras.
 */
package com.solletec.vesala;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {
	TextView id,rank,porazi,pobede; 
	EditText usera,surname;
	Button unesi;
	String gator="000000000000000",info,ime,prezime,prezimeIgraca,imeIgraca,idIgraca;
	RequestQueue bro;
	private ProgressDialog pDialog;
	int jedan,dva;
	/**
	 * One map is reused by both lookups; each call only overwrites its "id" key before building
	 * the JSON body.
	 */
	HashMap<String,String>map=new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().hide();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		id=(TextView)findViewById(R.id.textView1);
		id.setTypeface(null,Typeface.BOLD);
		rank=(TextView)findViewById(R.id.textView6);
		
		pobede=(TextView)findViewById(R.id.textView3);
		porazi=(TextView)findViewById(R.id.textView4);
		usera=(EditText)findViewById(R.id.editText1);
		surname=(EditText)findViewById(R.id.editText2);
		unesi=(Button)findViewById(R.id.button1);
		bro=Volley.newRequestQueue(getApplicationContext());
		pDialog = new ProgressDialog(this);
		final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// This ID is the only key sent to identify the player in every request from this screen.
		info = tm.getDeviceId();
		id.setText("");
		dalije(info);
		unesi.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
			 // Both fields are lowercased before validation and sending, so "Ana" and "ana" post
			 // the same value.
			 ime=usera.getText().toString().toLowerCase();
			 prezime=surname.getText().toString().toLowerCase();
				if (jeliNije(ime,prezime)==true) {
					pDialog = new ProgressDialog(MainActivity.this);
					pDialog.setMessage("Slanje podataka...");
					pDialog.show();
					StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://vesala.example/logovanje.php",

							new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							
						}
					}, 

					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
						
						}
					})
					{

						// The POST body is form fields: the device ID plus the lowercased name and
						// surname.
						@Override
						protected Map<String,String> getParams()
								throws AuthFailureError {
							
							Map<String,String> parame = new HashMap<String, String>();
							parame.put("id",info);
							parame.put("name", ime);
							parame.put("surname", prezime);
							return parame;
						}
					};

					stringRequest.setShouldCache(false);
					bro.add(stringRequest);
					// The Handler is created on the UI thread inside onClick, so posting to it
					// runs the refresh where views may be touched; the Timer thread itself must
					// not touch them.
					final Handler handler = new Handler();
					Timer t = new Timer();
					// The refresh does not wait for the registration reply: after 2000 ms it hides
					// the dialog and queries again, whether or not the POST has finished.
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							t.cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {	
									hidePDialog();
										dalije(info);
										
									}

							});}
					}, 2000);
					usera.setText("");
					surname.setText("");
				}
				else Toast.makeText(MainActivity.this, "Neispravan unos", Toast.LENGTH_LONG).show();
				// getCurrentFocus can return null when no view has focus; the empty catch lets the
				// click finish without hiding the keyboard.
				try{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				catch(Exception e){}
			}
		});
		
	}

	/**
	 * Each entry in "result" overwrites the greeting, so only the last entry's "ident" stays on
	 * screen.
	 */
	public void provera(String deviceId){

		map.put("id", deviceId);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
				"https://vesala.example/ceking.php",new JSONObject(map), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					JSONArray imena = response.getJSONArray("result");
					for(int i=0; i<imena.length();i++){
						String cile = imena.getJSONObject(i).getString("ident").toString();
						
						id.setText("Zdravo " + cile);
						
						}} 
				catch (JSONException e) {
					e.printStackTrace();
				}

			}}, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					
				}
			});
		req.setShouldCache(false);
		bro.add(req);

	}

	/**
	 * Looks up the player for the given device ID and, for each "result" entry, stores the fields,
	 * updates the labels and badge, and sets the register button state; with several entries the
	 * last one wins.
	 */
	public void dalije(String kod){
		

			map.put("id", kod);
			
			JsonObjectRequest requ=new JsonObjectRequest(Request.Method.POST,
					"https://vesala.example/materina.php",new JSONObject(map),new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONArray imena = response.getJSONArray("result");
								for (int i = 0; i < imena.length() ; i++) {

									JSONObject obj=imena.getJSONObject(i);
									
									// "sranje" is written both to Ime.imei and to idIgraca, which
									// predji later sends as the "murl" extra.
									Ime.imei=obj.getString("sranje").toString();
									
									imeIgraca=obj.getString("pisanje").toString();
                                    idIgraca=obj.getString("sranje").toString();
                                    
									 jedan=obj.getInt("beda");
									 dva=obj.getInt("raz");
									 prezimeIgraca=obj.getString("kid").toString();

									// Only the two first counters of Rezultat are overwritten
									// here; the other two are left as they were.
									Rezultat.mojRez=jedan;
									Rezultat.tvojRez=dva;
									pobede.setText("Pobede  " + Integer.toString(jedan));
									porazi.setText("Porazi  " + Integer.toString(dva));
									id.setText(("Zdravo " + imeIgraca));
									slikaj();
									// The greeting was just set to "Zdravo " plus a name, so it
									// cannot equal "Vešala" and this branch always disables the
									// button after a successful reply.
									if(id.getText().toString().equalsIgnoreCase("Vešala")) unesi.setEnabled(true);
									else unesi.setEnabled(false);
								}} 
							catch (JSONException e) {
								e.printStackTrace();
							}

						}},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On any network or server error the greeting becomes "Vešala",
								// the value predji checks to refuse starting a game.
								Toast.makeText(MainActivity.this,"niste ulogovani", Toast.LENGTH_LONG).show();
								id.setText("Vešala");
								
							}
	});
			requ.setShouldCache(false);
	bro.add(requ);
			
   	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hidePDialog();
	}

	/**
	 * Nulls the dialog after dismissing it so that a second call, such as from onDestroy after the
	 * timer, does nothing.
	 */
	private void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	/**
	 * An empty greeting, as before the first reply arrives, also passes this check, with imeIgraca
	 * and idIgraca still null.
	 */
	public void predji(View v){
		if(!id.getText().toString().equals("Vešala")){
			Intent go = new Intent("android.intent.action.VJESALA"); 
			go.putExtra("surl", imeIgraca);
			go.putExtra("murl", idIgraca);
			startActivity(go); 
		}
		else Toast.makeText(MainActivity.this,"niste ulogovani", Toast.LENGTH_LONG).show();

	}
	/**
	 * Sends the player's name and the "kid" value as surl and murl; Poredak compares these against
	 * each row to pick the row to highlight.
	 */
	public void drustvo(View v){
		Intent mo=new Intent("android.intent.action.POREDAK");
		mo.putExtra("surl", imeIgraca);
		mo.putExtra("murl", prezimeIgraca);
		startActivity(mo);
	}
	/**
	 * Picks the badge by win count: below 100, 100–199, 200–499, 500–999, and 1000 or more. For
	 * example, 250 wins falls in the 200–499 band and shows the ing badge.
	 */
	public void slikaj(){
		if(Rezultat.mojRez<100){
			rank.setBackgroundResource(R.drawable.skolarac);
		}
		else if(Rezultat.mojRez>99&&Rezultat.mojRez<200){ 
			rank.setBackgroundResource(R.drawable.student);
		}
		else if(Rezultat.mojRez>199&&Rezultat.mojRez<500){
			rank.setBackgroundResource(R.drawable.ing);
		}
		else if(Rezultat.mojRez>499&&Rezultat.mojRez<1000){
			rank.setBackgroundResource(R.drawable.doktor);
		}
		else if(Rezultat.mojRez>999){
			rank.setBackgroundResource(R.drawable.kralj);
		}
	}
	/**
	 * Rejects an empty name or surname, a name longer than six characters, or a space in either.
	 * For example, "marija" passes, but "marijan" fails on length and "pe tar" fails on the space.
	 */
	public boolean jeliNije(String ime,String prezime){
		if(ime.equalsIgnoreCase("")||prezime.equalsIgnoreCase("")||
				ime.length()>6||ime.contains(" ")||prezime.contains(" "))
			return false;
		else return true;
	}
}
