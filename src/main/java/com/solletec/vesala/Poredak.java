/*
 * Screen that loads the ranking list from the server into a ListView and highlights the row
 * matching the player passed in the intent extras. The adapter and the activity share one list:
 * the response handler appends a Cinioci per "result" entry and then tells the adapter to redraw.
 * An ad banner is loaded alongside.
 */
package com.solletec.vesala;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poredak extends Activity {
	RequestQueue bro;
	private PoredakAdapter adapter;
	private ListView listaKomentara;
	String ime,prezime,go;
	/**
	 * This list is shared with PoredakAdapter, which reads it directly, so rows must be added
	 * before notifyDataSetChanged runs.
	 */
	private List<Cinioci> komList = new ArrayList<Cinioci>();
	HashMap<String,String>map=new HashMap<String,String>();
	private static final String showUrl ="https://vesala.example/hijerarhija.php";
	AdView ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.topten);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		listaKomentara = (ListView) findViewById(R.id.listView1);
		adapter = new PoredakAdapter(this, komList);
		listaKomentara.setAdapter(adapter);
		// The screen requires the surl and murl extras that MainActivity.drustvo puts in; with no
		// extras, getExtras returns null and the next line throws.
		Bundle extras = getIntent().getExtras();
		ime = extras.getString("surl");
		prezime = extras.getString("murl");
		ad=(AdView)findViewById(R.id.adView1);
		AdRequest adrequest=new AdRequest.Builder().build();
		ad.loadAd(adrequest);
		map.put("id", "lep");
		bro=Volley.newRequestQueue(this.getApplicationContext());
		JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST,
				showUrl,new JSONObject(map),new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try{
					JSONArray imena=response.getJSONArray("result");
					// A JSONException stops the loop, but rows added before it remain and are
					// still shown by the refresh below.
					for(int i = 0;i < imena.length(); i++) {
						JSONObject obj = imena.getJSONObject(i);
						Cinioci komentar = new Cinioci();
						// A row is marked "da" only when both "pisanje" and "sranje" match the
						// passed values, ignoring case.
						if(obj.getString("pisanje").equalsIgnoreCase(ime)&&obj.getString("sranje").equalsIgnoreCase(prezime))
							komentar.setTama("da");
						else komentar.setTama("ne");
						komentar.setTitle(obj.getString("pisanje"));
						komentar.setRec(obj.getString("sranje"));
						komentar.setPobede(obj.getString("jek"));
						komentar.setRedni(obj.getString("redni"));
						komentar.setPoraz(obj.getString("dozdo"));
						komList.add(komentar);
					}
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			// On a failed request nothing is added, so the list stays empty.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});

		request.setShouldCache(false);
		bro.add(request);
	}

	}
