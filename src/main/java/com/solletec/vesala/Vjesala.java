/*
 * Runs one hangman-style round after another on a single screen, against either a computer player
 * (opponent label "komp") or a remote player paired by a backend reached through a Volley queue.
 * nije, and later the reset button, asks the backend for a word; its reply fills pojam, kolicina
 * and bijelo, and a delayed handler builds the blank tiles with odradiText once pojam is no longer
 * null. Each of the 30 letter keys sends a one-character code to jebalo in computer mode or to
 * tuckalo in remote mode, and both record guesses in the shared string tacnoSlovo, whose
 * characters plus the spaces of bijelo form y. In remote mode turns are synchronised by polling:
 * drma hands the turn over and starts timer, timer calls koPrviIgra and then limar, and limar
 * either gives the turn back through opaMisko or, after enough misses, switches to the computer
 * through zadonji. The 30-second yourTimer forces a handover when a turn runs out.
 */
package com.solletec.vesala;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vjesala extends Activity{
	/**
	 * Thirty letter keys, indexed so that skup[i] is the key whose code is keybo.get(i); opaMisko,
	 * opabato and opaMihajlo find a key by keybo.indexOf(code).
	 */
	TextView skup[]=new TextView[30];
	/**
	 * One tile per character of pojam, rebuilt by odradiText for each word; the reveal loops index
	 * it by the same position as kolicina, so both must come from the same word.
	 */
	TextView[] textViewArray;
	TextView boka,dj,dg,oposit,rec,
	letterButtonA,letterButtonB,letterButtonC,ch,cch,
	letterButtonD, letterButtonE,
	letterButtonF,letterButtonG,letterButtonH,letterButtonI,
	letterButtonJ,letterButtonK,letterButtonL, lj,
	letterButtonM,letterButtonN,nj,letterButtonO,
	letterButtonP,letterButtonR,letterButtonS,sh,
	letterButtonT,letterButtonU,letterButtonV,letterButtonZ,
	zs,vjedan,vdva,mojRezo,tvojRezo,reset,vreme;
	RelativeLayout dimLayout;
	LinearLayout misad,drogba;
	/**
	 * redni is the next insert index into oduzmi; grasak is the opponent's miss count worked out
	 * in opaMisko; kraj is set to 5 by tuckalo once the player has six misses while the opponent
	 * still has fewer.
	 */
	int redni,redniJedan,greska=0,grasak=0,kraj,zaslo=0;
	/**
	 * In computer mode vesanjeSebe counts the player's misses and vesanjeDrugog the computer's,
	 * each stopping at 5 and used to pick the next gallows drawable; pogresanPotez is what leti
	 * sends as "potez".
	 */
	int pogresanPotez=0,vesanjeSebe=0,vesanjeDrugog=0;
	/**
	 * Every guessed letter code as one string: prov appends a code once per matching position,
	 * tuckalo appends a missed code, and koPrviIgra replaces it with the letters the server
	 * reports. Example: with word "ana", a hit on "a" adds "aa".
	 */
	String tacnoSlovo="";
	/**
	 * Computer mode only: true while the player may guess, false while the computer is guessing;
	 * jebalo uses it to decide whose hit or miss a code is.
	 */
	boolean mark=true;
	/**
	 * tacnoSlovo plus bijelo split into single characters; the pattern "(?!^)" splits between
	 * every pair of characters, so "ab" plus " " gives ["a","b"," "].
	 */
	String[] y;
	/**
	 * pojam split into one-character strings, spaces included, position for position with
	 * textViewArray.
	 */
	String[] kolicina;
	/**
	 * koceprvi is this side's turn id, "1" against the computer and "2" against a remote player,
	 * compared with the server's cile; bijelo holds one space per space in pojam so that y covers
	 * the word's spaces and jednoUdrugo can be satisfied.
	 */
	String  koceprvi,bijelo="";
	String pojam,protiv,ime,protivnik,pog,cile;
	/**
	 * Remote mode: the player's own missed codes; their count picks the drawable on vjedan, and
	 * opaMisko subtracts them when counting the opponent's misses.
	 */
	List<String> mojaslova=new ArrayList<String>();
	/**
	 * The 30 key codes in skup order: plain letters stand for themselves, and the digits 1 to 8
	 * stand for the letters opacera prints as lj, č, ć, š, đ, dž, ž and nj.
	 */
	ArrayList keybo = new ArrayList();
	/**
	 * Pool the computer picks from; callers remove everything in oduzmi before a random pick so a
	 * code is not picked twice in a round.
	 */
	ArrayList azbuka = new ArrayList();
	/**
	 * Codes already used in computer mode by either side, inserted at index redni.
	 */
	ArrayList oduzmi = new ArrayList();
	String ja;boolean opa;
	private CountDownTimer timer,limar;
	/**
	 * One shared request body: entries are overwritten or added and never removed, so keys set for
	 * one request, such as "pojam" or "lola", also go out with later ones.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	RequestQueue brot;
	String licni,letero;
	/**
	 * brojanje counts polling rounds that did not give the turn back; tuckalo sets it to 0 on a
	 * miss and limar gives up after 12 retries. poredjenje counts tiles revealed by the computer's
	 * hits and is reset each round.
	 */
	int brojanje=0,poredjenje=0;
	InterstitialAd mInterstitialAd;
	/**
	 * Counts finished rounds; when it equals 3, 6 or 9 the reset button shows an ad instead of
	 * starting a round.
	 */
	int zaReklamu;
	MediaPlayer clickSound;
	MediaPlayer fanfarePlayer;
	Ime name;
	CountDownTimer yourTimer;
	private ProgressDialog pDialog;

	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hanging);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		zaReklamu=0;
		dimLayout=(RelativeLayout)findViewById(R.id.bac_dim_layout);
		boka=(TextView)findViewById(R.id.textView2);
		oposit=(TextView)findViewById(R.id.textView3);
		rec=(TextView)findViewById(R.id.textView1);
		mojRezo=(TextView)findViewById(R.id.textView36);
		tvojRezo=(TextView)findViewById(R.id.textView37);
		reset=(TextView)findViewById(R.id.textView38);
		letterButtonA=(TextView)findViewById(R.id.textView4);
		letterButtonB=(TextView)findViewById(R.id.textView5);
		letterButtonC=(TextView)findViewById(R.id.textView6);
		cch=(TextView)findViewById(R.id.textView7);
		ch=(TextView)findViewById(R.id.textView8);
		letterButtonD=(TextView)findViewById(R.id.textView9);
		dj=(TextView)findViewById(R.id.textView10);
		dg=(TextView)findViewById(R.id.textView15);
		letterButtonE=(TextView)findViewById(R.id.textView14);
		letterButtonF=(TextView)findViewById(R.id.textView13);
		letterButtonG=(TextView)findViewById(R.id.textView12);
		letterButtonH=(TextView)findViewById(R.id.textView11);
		letterButtonI=(TextView)findViewById(R.id.textView16);
		letterButtonJ=(TextView)findViewById(R.id.textView17);
		letterButtonK=(TextView)findViewById(R.id.textView18);
		letterButtonL=(TextView)findViewById(R.id.textView19);
		lj=(TextView)findViewById(R.id.textView20);
		letterButtonM=(TextView)findViewById(R.id.textView21);
		letterButtonN=(TextView)findViewById(R.id.textView27);
		nj=(TextView)findViewById(R.id.textView22);
		letterButtonO=(TextView)findViewById(R.id.textView26);
		letterButtonP=(TextView)findViewById(R.id.textView25);
		letterButtonR=(TextView)findViewById(R.id.textView24);
		letterButtonS=(TextView)findViewById(R.id.textView23);
		sh=(TextView)findViewById(R.id.textView28);
		letterButtonT=(TextView)findViewById(R.id.textView29);
		letterButtonU=(TextView)findViewById(R.id.textView30);
		letterButtonV=(TextView)findViewById(R.id.textView31);
		letterButtonZ=(TextView)findViewById(R.id.textView32);
		zs=(TextView)findViewById(R.id.textView33);
		vjedan=(TextView)findViewById(R.id.textView34);
		vdva=(TextView)findViewById(R.id.textView35);
		vreme=(TextView)findViewById(R.id.textView39);
		redni=0;
		// buki fills azbuka with the same 30 codes as keybo; the list is still empty here, so it
		// ends up mirroring keybo.
		buki();
		
		// Each code sits at the same index as its key in skup below, e.g. index 3 is "2" and
		// skup[3] is ch, whose listener also sends "2".
		keybo.add(0,"a");
		keybo.add(1,"b");
		keybo.add(2,"c");
		keybo.add(3,"2");
		keybo.add(4,"3");
		keybo.add(5,"d");
		keybo.add(6,"5");
		keybo.add(7,"6");
		keybo.add(8,"e");
		keybo.add(9,"f");
		keybo.add(10,"g");
		keybo.add(11,"h");
		keybo.add(12,"i");
		keybo.add(13,"j");
		keybo.add(14,"k");
		keybo.add(15,"l");
		keybo.add(16,"1");
		keybo.add(17,"m");
		keybo.add(18,"n");
		keybo.add(19,"8");
		keybo.add(20,"o");
		keybo.add(21,"p");
		keybo.add(22,"r");
		keybo.add(23,"s");
		keybo.add(24,"4");
		keybo.add(25,"t");
		keybo.add(26,"u");
		keybo.add(27,"v");
		keybo.add(28,"z");
		keybo.add(29,"7");
		
		skup[0]=letterButtonA;
		skup[1]=letterButtonB;
		skup[2]=letterButtonC;
		skup[3]=ch;
		skup[4]=cch;
		skup[5]=letterButtonD;
		skup[6]=dj;
		skup[7]=dg;
		skup[8]=letterButtonE;
		skup[9]=letterButtonF;
		skup[10]=letterButtonG;
		skup[11]=letterButtonH;
		skup[12]=letterButtonI;
		skup[13]=letterButtonJ;
		skup[14]=letterButtonK;
		skup[15]=letterButtonL;
		skup[16]=lj;
		skup[17]=letterButtonM;
		skup[18]=letterButtonN;
		skup[19]=nj;
		skup[20]=letterButtonO;
		skup[21]=letterButtonP;
		skup[22]=letterButtonR;
		skup[23]=letterButtonS;
		skup[24]=sh;
		skup[25]=letterButtonT;
		skup[26]=letterButtonU;
		skup[27]=letterButtonV;
		skup[28]=letterButtonZ;
		skup[29]=zs;
		
		misad=(LinearLayout) findViewById(R.id.linearLayout1);
		drogba=(LinearLayout) findViewById(R.id.linearLayout3);
		
		// The launching intent must carry extras: "surl" is shown before this player's totals in
		// boka, and "murl" is kept in licni.
		Bundle extras = getIntent().getExtras();
        ja = extras.getString("surl");
        boka.setText(ja+" "+Integer.toString(Rezultat.mojRez)+"/"+Integer.toString(Rezultat.tvojRez));
        slikaj();
        licni = extras.getString("murl");
        // The reset key stays disabled until a round ends.
        reset.setEnabled(false);
        
        // Both players are prepared from raw resources before the first click; reset releases and
        // rebuilds them the same way.
        clickSound = new MediaPlayer();
		fanfarePlayer = new MediaPlayer();
		zvukKlika();
		fan();
        
		// nije sends the id from Ime and shows a progress dialog until the first word arrives.
		name=new Ime();	
		brot = Volley.newRequestQueue(getApplicationContext());
		nije(name.getImei());
		
		// Every key listener follows the same steps: play the click, disable and grey the key so
		// its code can't be sent twice, then route the code by the opponent label, to jebalo when
		// it reads komp in any case and to tuckalo otherwise.
		letterButtonA.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonA.setEnabled(false);
				letterButtonA.setTextColor(Color.GRAY);
				letterButtonA.setBackgroundResource(R.drawable.kopp);
				
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
					jebalo("a");
				} else
					tuckalo("a");	
       }
	});
		letterButtonB.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonB.setEnabled(false);
				letterButtonB.setTextColor(Color.GRAY);
				letterButtonB.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
				jebalo("b");
				} else
					tuckalo("b");	
       }
	});
		letterButtonC.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0){
				clickSound.start();
				letterButtonC.setEnabled(false);
				letterButtonC.setTextColor(Color.GRAY);
				letterButtonC.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
			    jebalo("c");
				} else
					tuckalo("c");	
       }
	});
		// ch is skup[3] and sends code "2", which is revealed as č.
		ch.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
				clickSound.start();
				ch.setEnabled(false);
				ch.setTextColor(Color.GRAY);
				ch.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
					jebalo("2");
					} else
						tuckalo("2");	
			   }
		});
		
		// cch is skup[4] and sends "3", revealed as ć.
		cch.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				cch.setEnabled(false);
				cch.setTextColor(Color.GRAY);
				cch.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
					jebalo("3");
			    } else
						tuckalo("3");	
       }
	});
		letterButtonD.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonD.setEnabled(false);
				letterButtonD.setTextColor(Color.GRAY);
				letterButtonD.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
			     jebalo("d");
				} else
					tuckalo("d");	
       }
	});
		// dj sends "5", revealed as đ.
		dj.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
			clickSound.start();
			dj.setEnabled(false);
			dj.setTextColor(Color.GRAY);
			dj.setBackgroundResource(R.drawable.kopp);
			if(oposit.getText().toString().equalsIgnoreCase("komp")){
			 jebalo("5");
		} else
				tuckalo("5");	
       }
	});
		// dg sends "6", revealed as dž.
		dg.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				dg.setEnabled(false);
				dg.setTextColor(Color.GRAY);
				dg.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
			     jebalo("6");
				} else
					tuckalo("6");	
       }
	});
		letterButtonE.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonE.setEnabled(false);
				letterButtonE.setTextColor(Color.GRAY);
				letterButtonE.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
				jebalo("e");
				} else
					tuckalo("e");	
       }
	});
		letterButtonF.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonF.setEnabled(false);
				letterButtonF.setTextColor(Color.GRAY);
				letterButtonF.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("f");
				} else
					tuckalo("f");	
       }
	});
		letterButtonG.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
			clickSound.start();
			letterButtonG.setEnabled(false);
			letterButtonG.setTextColor(Color.GRAY);
			letterButtonG.setBackgroundResource(R.drawable.kopp);
			if(oposit.getText().toString().equalsIgnoreCase("komp")){
			jebalo("g");
			} else
				tuckalo("g");	
       }
	});
		letterButtonH.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonH.setEnabled(false);
				letterButtonH.setTextColor(Color.GRAY);
				letterButtonH.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("h");
				} else
					tuckalo("h");	
       }
	});
		letterButtonI.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
			clickSound.start();
			letterButtonI.setEnabled(false);
			letterButtonI.setTextColor(Color.GRAY);
			letterButtonI.setBackgroundResource(R.drawable.kopp);
			if(oposit.getText().toString().equalsIgnoreCase("komp")){
			jebalo("i");
			} else
				tuckalo("i");	
       }
	});
		letterButtonJ.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonJ.setEnabled(false);
				letterButtonJ.setTextColor(Color.GRAY);
				letterButtonJ.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("j");
				} else
					tuckalo("j");	
       }
	});
		letterButtonK.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonK.setEnabled(false);
				letterButtonK.setTextColor(Color.GRAY);
				letterButtonK.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("k");
				} else
					tuckalo("k");	
       }
	});
		letterButtonL.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0){
				clickSound.start();
				letterButtonL.setEnabled(false);
				letterButtonL.setTextColor(Color.GRAY);
				letterButtonL.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("l");
				} else
					tuckalo("l");	
       }
	});
		// lj sends "1", revealed as lj.
		lj.setOnClickListener(new OnClickListener() {
		public void onClick(View arg0) {
			clickSound.start();
			lj.setEnabled(false);
			lj.setTextColor(Color.GRAY);
			lj.setBackgroundResource(R.drawable.kopp);
			if(oposit.getText().toString().equalsIgnoreCase("komp")){
			jebalo("1");
			} else
				tuckalo("1");	
       }
	});
		letterButtonM.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonM.setEnabled(false);
				letterButtonM.setTextColor(Color.GRAY);
				letterButtonM.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("m");
				} else
					tuckalo("m");	
       }
	});
		letterButtonN.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonN.setEnabled(false);
				letterButtonN.setTextColor(Color.GRAY);
				letterButtonN.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("n");
				} else
					tuckalo("n");	
       }
	});
		// nj sends "8", revealed as nj.
		nj.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				nj.setEnabled(false);
				nj.setTextColor(Color.GRAY);
				nj.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
				jebalo("8");
				} else
					tuckalo("8");	
       }
	});

		letterButtonO.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonO.setEnabled(false);
				letterButtonO.setTextColor(Color.GRAY);
				letterButtonO.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("o");
				} else
					tuckalo("o");	
       }
	});
		letterButtonP.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonP.setEnabled(false);
				letterButtonP.setTextColor(Color.GRAY);
				letterButtonP.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("p");
				} else
					tuckalo("p");	
       }
	});
		letterButtonR.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonR.setEnabled(false);
				letterButtonR.setTextColor(Color.GRAY);
				letterButtonR.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("r");
				} else
					tuckalo("r");	
       }
	});
		letterButtonS.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonS.setEnabled(false);
				letterButtonS.setTextColor(Color.GRAY);
				letterButtonS.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("s");
				} else
					tuckalo("s");	
       }
	});
		// sh sends "4", revealed as š.
		sh.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				sh.setEnabled(false);
				sh.setTextColor(Color.GRAY);
				sh.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("4");
				} else
					tuckalo("4");	
       }
	});

		letterButtonT.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonT.setEnabled(false);
				letterButtonT.setTextColor(Color.GRAY);
				letterButtonT.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("t");
				} else
					tuckalo("t");	
       }
	});
		letterButtonU.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonU.setEnabled(false);
				letterButtonU.setTextColor(Color.GRAY);
				letterButtonU.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("u");
				} else
					tuckalo("u");	
       }
	});
		letterButtonV.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonV.setEnabled(false);
				letterButtonV.setTextColor(Color.GRAY);
				letterButtonV.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("v");
	         } else
				tuckalo("v");	
       }
	});
		letterButtonZ.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				letterButtonZ.setEnabled(false);
				letterButtonZ.setTextColor(Color.GRAY);
				letterButtonZ.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("z");
				} else
					tuckalo("z");	
       }
	});
		// zs sends "7", revealed as ž.
		zs.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clickSound.start();
				zs.setEnabled(false);
				zs.setTextColor(Color.GRAY);
				zs.setBackgroundResource(R.drawable.kopp);
				if(oposit.getText().toString().equalsIgnoreCase("komp")){
		        jebalo("7");
			} else
				tuckalo("7");	
       }
	});	
		
		
	//POCETAK VREMENA
		
		yourTimer = new CountDownTimer(30000, 1000) {
			// Ticks once a second over 30 s; millisUntilFinished / 1000 truncates, so e.g. 1,400
			// ms left shows "vreme: 1". When the label reads exactly that, the turn is handed
			// over: opaMihajlo lets the computer guess, drma passes the turn to the remote player.
			public void onTick(long millisUntilFinished) {
				vreme.setText("vreme: " + millisUntilFinished / 1000);
				if(vreme.getText().toString().equalsIgnoreCase("vreme: 1")){
				if(oposit.getText().toString().equalsIgnoreCase("komp")){	
					opaMihajlo();} else drma();}
				}

			// Only relabels; the handover already happened on the last-second tick.
			public void onFinish() {
				vreme.setText("vreme je isteklo");
			}
		};
		
		//KRAJ VREMENA	
		
		reset.setOnClickListener(new OnClickListener() {
			// When zaReklamu is 3, 6 or 9 an ad is shown through reklama instead; any other value
			// is counted and a new round requested. Example: after three counted rounds zaReklamu
			// is 3, so this click shows the ad, and reklama bumps it to 4 so the next click plays.
			public void onClick(View arg0) {
				if(zaReklamu!=3 && zaReklamu!=6 && zaReklamu!=9){
				zaReklamu++;
				reset.setBackgroundResource(R.drawable.ponovi);
				reset.setEnabled(false);
				// A released MediaPlayer can't be reused, so fresh instances are created and
				// prepared again by zvukKlika and fan.
				clickSound.release();
				fanfarePlayer.release();
				clickSound=new MediaPlayer();
				fanfarePlayer = new MediaPlayer();
				zvukKlika();
				fan();
				
				pDialog = new ProgressDialog(Vjesala.this);
				pDialog.setMessage("Trazenje protivnika...");
				pDialog.show();
			
		    	// The request carries the id from Ime and the word just played; pojam is read here
		    	// before it is set to null below.
		    	map.put("id",name.getImei());
		    	map.put("pojam", pojam);
		    	//Start_________JsonObjectRequest
				JsonObjectRequest reque = new JsonObjectRequest(Request.Method.POST,"https://game-backend.example/ponovo.php",new JSONObject(map),new Response.Listener<JSONObject>() {@SuppressLint("DefaultLocale")
				@Override
					public void onResponse(JSONObject response) {
						try {	
							// Only the first entry of "result" is used. All per-round state is
							// cleared before the new word is stored, so guesses from the last
							// round can't count in this one.
							JSONObject obj = response.getJSONArray("result").getJSONObject(0);
				            poredjenje=0;
				            mojaslova.clear();
				            zaslo=0;
				            azbuka.clear();
				        	oduzmi.clear();
				            pogresanPotez=0;  			
				            tacnoSlovo="";		       
				            mark=true;    
				            redni=0;vesanjeSebe=0;vesanjeDrugog=0;
				            bijelo="";
				            // protiv is the opponent label, "komp" for the computer; setting pojam
				            // here is what ends the retry loop below.
				            protiv = obj.getString("pisanje").toString();
				            pojam = obj.getString("sranje").toString();
				            
							rec.setText(obj.getString("mast").toString().toUpperCase());	
							// Remote opponent: it moves first, so koceprvi is "2", the opponent
							// label is highlighted, the turn timer is stopped, and the screen is
							// dimmed and made untouchable until limar hands the turn back.
							if(protiv.equalsIgnoreCase("komp")==false)
							{
								protivnik = obj.getString("pisanje").toString();
								Rezultat.protPo=Integer.parseInt(obj.getString("beda"));
								Rezultat.protPoraz=Integer.parseInt(obj.getString("raz"));
								oposit.setText(protivnik+Integer.toString(Rezultat.protPo)+"/"+Integer.toString(Rezultat.protPoraz));
								foto();
								yourTimer.cancel();
								koceprvi="2";
								boka.setTypeface(null, Typeface.NORMAL);
								boka.setTextColor(Color.BLACK);
								boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));			
								oposit.setTypeface(null, Typeface.BOLD);
								oposit.setTextColor(Color.WHITE);
								oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
								dimLayout.setVisibility(View.VISIBLE);
								getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							} else
							if(protiv.equalsIgnoreCase("komp")==true)
							   {koceprvi="1";
								oposit.setText(protiv);
								yourTimer.start();}// hocu da mu zapocnem vreme
				           
			         
			            // kolicina and bijelo are rebuilt from the new word; e.g. "ab cd" gives
			            // kolicina ["a","b"," ","c","d"] and bijelo " ".
			            kolicina = new String[pojam.length()];
			            for(int i=0; i< pojam.length(); i++)
			                {
			            	   kolicina[i] = Character.toString(pojam.charAt(i));
			                   if(Character.toString(pojam.charAt(i)).equals(" "))  
			                   {bijelo =bijelo+" ";
			                	   }
			                }
							} catch (JSONException e) {
								e.printStackTrace();
							   }
		                                }
						
		                            }, 
		                new Response.ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								
								
							}});
				// Caching is off so each request reaches the backend.
				reque.setShouldCache(false);
				brot.add(reque);
				pojam=null; // the next word comes with the reply
				
				// java.util.Timer runs its task on a background thread, so the board setup is
				// posted through this Handler to the main thread 4 s later, and then once a second
				// until the reply has set pojam.
				final Handler handler = new Handler();
	        	Timer t = new Timer();
	        	t.schedule(new TimerTask() {
	        	    public void run() {
	        	        t.cancel();
	        	        handler.post(new Runnable() {
	        	            public void run() {
	        	            			if(pojam==null){if(!isFinishing())handler.postDelayed(this,1000);return;} // the word has not come yet
	        	            			// Once the word is in: azbuka, cleared in the reply, is
	        	            			// refilled, all keys are re-enabled, the dialog is closed,
	        	            			// dodvori looks up the profile shown as opponent, and
	        	            			// odradiText lays out blank tiles. Against the computer
	        	            			// the player label is highlighted; against a remote player
	        	            			// timer starts polling for the opponent's first move.
	        	            			buki();
	        	            			opleti();
	        	            			hidePDialog();
	        	            			dodvori(pojam);
	        	            			odradiText();
	        	            			if(oposit.getText().toString().equalsIgnoreCase("komp"))
	        	            			{
	        	            				boka.setTypeface(null, Typeface.BOLD);
	        	            				boka.setTextColor(Color.WHITE);
	        	            				boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));			
	        	            				oposit.setTypeface(null, Typeface.NORMAL);
	        	            				oposit.setTextColor(Color.BLACK);
	        	            				oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));
	        	            			} else timer.start();
	        	            			}
	        	        });
	        	    }
	        	}, 4000);   
		
		}else{reklama();reset.setBackgroundResource(R.drawable.ponovi);reset.setEnabled(false);}}});//onclick na resetu
		
		// One poll step: after 2 s it sends koPrviIgra and, 3 s later, starts limar, giving the
		// reply time to set cile and y. An exception is only logged, and then limar is not
		// scheduled.
		timer = new CountDownTimer(2000,20) {
		    public void onTick(long millisUntilFinished) {}           
		    public void onFinish() {
		        try {                   	    
		        	koPrviIgra();
	        	final Handler handler = new Handler();
	        	Timer t = new Timer();
	        	t.schedule(new TimerTask() {
	        	    public void run() {
	        	        t.cancel();
	        	        handler.post(new Runnable() {
	        	            public void run() {	        	            	
	        	            	limar.start();
	        	              } });}}, 3000);	     
	        	 } catch (Exception e) { 
        	        
     	            Log.e("Error", "Error: " + e.toString());
     	             }
		    }
		};
		limar = new CountDownTimer(500,20) {
		    public void onTick(long millisUntilFinished) {}           
		    public void onFinish() {
		        try {                   	    
		        	// cile is the server's turn id from koPrviIgra. Matching koceprvi means it is
		        	// this side's turn, and opaMisko replays the opponent's letters from y. Any
		        	// other id except "3" is retried; "3", or a miss once brojanje reaches 12,
		        	// hands the game to the computer via zadonji. Each retry takes about 5.5 s. A
		        	// null cile, before any reply, compares as unequal and is retried.
		        	if ( koceprvi.equalsIgnoreCase(cile)) {
		        		opaMisko(y); }
		        	else 
		        	 if("3".equalsIgnoreCase(cile)==false)	        {
		        		 if(brojanje<12)	           {
		        			 brojanje++;
		        			 timer.start();
		        		 }
		        		 else{
		        			 zadonji();
		        		     }
		        	 } else zadonji();
		        	 } catch (Exception e) { 
	        	        
	     	            Log.e("Error", "Error: " + e.toString());
	     	             }
		    }
		};
		
}

/**
 * Reveals a correct guess; callers have already run prov, so tacnoSlovo, and therefore y, include
 * the new code. The guesser keeps the turn and the timer restarts. Half a second later the word is
 * checked: a full match ends the round as a win for the player, otherwise a short "Igrate ponovo"
 * toast says to guess again.
 */
public void opacera(String koje){ // vjesanje
	yourTimer.start();

	// Rebuilt here because prov has just extended tacnoSlovo; jednoUdrugo reads this y.
	y = (tacnoSlovo+bijelo).split("(?!^)"); 
		
		oposit.setTypeface(null, Typeface.NORMAL);
		boka.setTypeface(null, Typeface.BOLD);
		boka.setTextColor(Color.WHITE);
		boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));

    
	    // Every position holding the code is revealed, so a letter that occurs twice opens both
	    // tiles; digit codes are printed as their letters, plain letters as the code itself.
	    for(int i =0; i < pojam.length(); i++){
	        if(kolicina[i].equalsIgnoreCase(koje))
	        {	           
	            textViewArray[i].setBackgroundResource(android.R.color.transparent);
	            if(kolicina[i].equalsIgnoreCase("1")){textViewArray[i].setText("lj");}
	            else
	            if(kolicina[i].equalsIgnoreCase("2")){textViewArray[i].setText("č");}
	            else 
	            if(kolicina[i].equalsIgnoreCase("3")){textViewArray[i].setText("ć");}
	            else
	            if(kolicina[i].equalsIgnoreCase("4")){textViewArray[i].setText("š");}
	            else
	            if(kolicina[i].equalsIgnoreCase("5")){textViewArray[i].setText("đ");}
	            else
	            if(kolicina[i].equalsIgnoreCase("6")){textViewArray[i].setText("dž");}
	            else
	            if(kolicina[i].equalsIgnoreCase("7")){textViewArray[i].setText("ž");}
	            else
	            if(kolicina[i].equalsIgnoreCase("8")){textViewArray[i].setText("nj");}
	            else
	            textViewArray[i].setText(koje);
	            textViewArray[i].setTextSize(20);
	            textViewArray[i].setTextColor(Color.BLACK);
	            textViewArray[i].setGravity(Gravity.CENTER);//
	        }
	    }
	    
		// The check is posted through the Handler so it touches views on the main thread rather
		// than on the Timer's thread.
		Handler handler = new Handler();
    	Timer t = new Timer();
    	t.schedule(new TimerTask() {
    	    public void run() {
    	        t.cancel();
    	        handler.post(new Runnable() {
    	            public void run() {
    	            			if(jednoUdrugo()){
    	            				yourTimer.cancel();
        							vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);   
    	            				vdva.setBackgroundResource(R.drawable.gotovina);
    	            				AnimationDrawable ation = (AnimationDrawable) vdva.getBackground();
    	            				ation.start();
    	            				vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);   
    	            				vjedan.setBackgroundResource(R.drawable.splash);
    	            				AnimationDrawable splashAnimation = (AnimationDrawable) vjedan.getBackground();
    	            				splashAnimation.start();
    	            				fanfarePlayer.start();
    	            				// Only a remote game records the win: Rezultat.setMoj and
    	            				// setPor are called, both labels show Rezultat's static
    	            				// totals, leti reports the full word and pobeda posts the
    	            				// player's total.
    	            				if(oposit.getText().toString().equalsIgnoreCase("komp")==false)
    	            				{Rezultat reks = new Rezultat();
    	            				reks.setMoj();	            				
    	            				reks.setPor();
    								boka.setText(ja+Integer.toString(Rezultat.mojRez)+"/"+Integer.toString(Rezultat.tvojRez));
    								oposit.setText(protivnik+Integer.toString(Rezultat.protPo)+"/"+Integer.toString(Rezultat.protPoraz));
    								leti(pojam);
    								pobeda();}
    								fan();
    								// All keys are locked and, 2 s later, the round is counted in
    								// zaReklamu and the reset key enabled.
    								zakljuc();
    								final Handler handler = new Handler();
    								Timer f = new Timer();
    								f.schedule(new TimerTask() {
    									@Override
    									public void run() {
    										f.cancel();
    										handler.post(new Runnable() {
    											@Override
    											public void run() {
    												zaReklamu++;
    												reset.setBackgroundResource(R.drawable.ponovo);
    												reset.setEnabled(true);
    											}
    								});
    												
    								}}, 2000);
    						} else {
    					    	  // Word not finished: the toast is re-shown on each tick of a
    					    	  // one-second timer and cancelled when it ends.
    					    	  Toast toast = Toast.makeText(getApplicationContext(), "Igrate ponovo" , Toast.LENGTH_SHORT);
    					    	  toast.show();
    	    				      toast.setGravity(Gravity.CENTER,0,0);
    	    				      new CountDownTimer(1000, 1000)
    	    				        {   @Override
    	    				            public void onFinish(){toast.cancel();}
    	    				            @Override
    	    				            public void onTick(long millisUntilFinished){toast.show();} }.start();
    	    				              }
    											            	    }
    	        });
    	    }
    	}, 500);
}

/**
 * Applies the opponent's move when the server says it is this side's turn, using the field y set
 * by koPrviIgra, i.e. the server's letters plus bijelo. Control comes back to the player first,
 * then every letter in y is disabled on the keyboard and revealed on the board. The same y decides
 * whether the opponent has finished the word and how many misses the opponent has, which chooses
 * the drawing on vdva or an end of round.
 */
public void opaMisko(String[] ro){
	yourTimer.start();
	dozlo();
	
    for(int j =0; j < y.length; j++){
       
    }
    
    // Each entry of y is treated as already played: its key is disabled unless it is a space, and
    // each matching tile is revealed the same way as in opacera.
    for(int j =0; j < y.length; j++){ 
  // postavi enable=false na vec pogađena slova
    	
    	
    	 if(y[j].equalsIgnoreCase(" ")==false)
    	 {skup[keybo.indexOf(y[j])].setEnabled(false);
    	skup[keybo.indexOf(y[j])].setTextColor(Color.GRAY);
		skup[keybo.indexOf(y[j])].setBackgroundResource(R.drawable.kopp);
    	 }
    for(int i =0; i < kolicina.length; i++){
        if(kolicina[i].equalsIgnoreCase(y[j]))
        {	           
            textViewArray[i].setBackgroundResource(android.R.color.transparent);
            if(kolicina[i].equalsIgnoreCase("1")){textViewArray[i].setText("lj");}
            else
            if(kolicina[i].equalsIgnoreCase("2")){textViewArray[i].setText("č");}
            else 
            if(kolicina[i].equalsIgnoreCase("3")){textViewArray[i].setText("ć");}
            else
            if(kolicina[i].equalsIgnoreCase("4")){textViewArray[i].setText("š");}
            else
            if(kolicina[i].equalsIgnoreCase("5")){textViewArray[i].setText("đ");}
            else
            if(kolicina[i].equalsIgnoreCase("6")){textViewArray[i].setText("dž");}
            else
            if(kolicina[i].equalsIgnoreCase("7")){textViewArray[i].setText("ž");}
            else
            if(kolicina[i].equalsIgnoreCase("8")){textViewArray[i].setText("nj");}
            else
            textViewArray[i].setText(y[j]);
            textViewArray[i].setTextSize(20);
            textViewArray[i].setTextColor(Color.BLACK);
            textViewArray[i].setGravity(Gravity.CENTER);//
        }
    }
    }
    // opa is true when y covers the whole word, which here means the opponent completed it.
    opa=jednoUdrugo();
    // The opponent's misses are what is left of y after removing one occurrence per word position
    // and one per own miss. Example: word "ana", y ["a","k","m"], mojaslova ["m"]: the first "a"
    // position removes "a", the second finds none, "m" goes, leaving ["k"], so grasak is 1 and
    // vdva gets the head. Spaces in y are cancelled by the space positions of kolicina.
    List<String> s1List = new ArrayList<String>(Arrays.asList(y));
    
    for (int ix = 0; ix < kolicina.length; ix++) {
            if (s1List.contains(kolicina[ix]))
            	s1List.remove(kolicina[ix]);
        }
    for(String s : mojaslova)
    {
    	if (s1List.contains(s))
        	s1List.remove(s);
    }
    
    grasak=s1List.size();
    // The opponent finished the word: the round ends as a loss, with the animations swapped
    // relative to opacera's win, Rezultat's setTvoj and setPob called, and poraz posting the
    // total.
    if(opa==true)
	{reset.setBackgroundResource(R.drawable.ponovo);
reset.setEnabled(true);
yourTimer.cancel();	 
     vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);
	 vjedan.setBackgroundResource(R.drawable.gotovina);
	 AnimationDrawable ation = (AnimationDrawable) vjedan.getBackground();
	 ation.start();
     vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);   
	 vdva.setBackgroundResource(R.drawable.splash);
	 AnimationDrawable splashAnimation = (AnimationDrawable) vdva.getBackground();
	 splashAnimation.start();
	 Rezultat reks = new Rezultat();
	 reks.setTvoj();
	 reks.setPob();
     boka.setText(ja+Integer.toString(Rezultat.mojRez)+"/"+Integer.toString(Rezultat.tvojRez));
     oposit.setText(protivnik+Integer.toString(Rezultat.protPo)+"/"+Integer.toString(Rezultat.protPoraz));
		zakljuc();   
		poraz();
		fanfarePlayer.start();
		
}
else 
if(grasak==1)
{
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.glava, 0, 0, 0);
}
else 
if(grasak==2)
{
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trup, 0, 0, 0);	
}
else 
if(grasak==3)
{
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ruka, 0, 0, 0);	
}
else 
if(grasak==4)
{
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rukadva, 0, 0, 0);	
}
else 
if(grasak==5)
{
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noga, 0, 0, 0);
}
else 
if(grasak==6 && kraj<5)
{
	// Sixth opponent miss while kraj is below 5: only the last leg is drawn.
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nogadva, 0, 0, 0);	
}
else 
if(grasak==6 && kraj==5)
{
	// kraj is 5 only after tuckalo drew the player's sixth miss, so with six opponent misses the
	// round ends with both figures hanged.
	reset.setBackgroundResource(R.drawable.ponovo);
	reset.setEnabled(true);
	dozlo();
		 vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);
	     vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);   
		 vdva.setBackgroundResource(R.drawable.mijom);
		 AnimationDrawable splashAnimation = (AnimationDrawable) vdva.getBackground();
		 splashAnimation.start();
			vjedan.setBackgroundResource(R.drawable.mijom);
			AnimationDrawable hation = (AnimationDrawable) vjedan.getBackground();
			hation.start();
			zakljuc();
			yourTimer.cancel();
			fanfarePlayer.start();
} 

}

/**
 * Leaving the screen stops all three timers so no turn logic fires in the background, and outing
 * tells the backend the player left.
 */
@Override
protected void onPause(){
	super.onPause();
	timer.cancel();
	limar.cancel();
	yourTimer.cancel();//mora i izlazak iz partije
	outing();
}

/**
 * Computer-mode hit by the computer: reveals the tiles and counts them in poredjenje. Two seconds
 * later a full word ends the round as the computer's win; otherwise opabato picks the next code,
 * so the computer keeps guessing until it misses.
 */
public void opaljupko(String koje) {

	// Rebuilt after prov has extended tacnoSlovo, so the check below sees this hit.
	y = (tacnoSlovo+bijelo).split("(?!^)"); 
	for(int i =0; i < pojam.length(); i++){
        if(kolicina[i].equalsIgnoreCase(koje))
        {	            
        	poredjenje++;
        	 textViewArray[i].setBackgroundResource(android.R.color.transparent);
        	  if(kolicina[i].equalsIgnoreCase("1")){textViewArray[i].setText("lj");}
        	  else 
              if(kolicina[i].equalsIgnoreCase("2")){textViewArray[i].setText("č");}
              else 
              if(kolicina[i].equalsIgnoreCase("3")){textViewArray[i].setText("ć");}
              else
              if(kolicina[i].equalsIgnoreCase("4")){textViewArray[i].setText("š");}
              else
              if(kolicina[i].equalsIgnoreCase("5")){textViewArray[i].setText("đ");}
              else
              if(kolicina[i].equalsIgnoreCase("6")){textViewArray[i].setText("dž");}
              else
              if(kolicina[i].equalsIgnoreCase("7")){textViewArray[i].setText("ž");}
              else
              if(kolicina[i].equalsIgnoreCase("8")){textViewArray[i].setText("nj");}
              else
              textViewArray[i].setText(koje);
              textViewArray[i].setTextSize(20);
              textViewArray[i].setTextColor(Color.BLACK);
              textViewArray[i].setGravity(Gravity.CENTER);//
        }
        
    }

    final Handler handler = new Handler();
	Timer t = new Timer();
	t.schedule(new TimerTask() {
	    public void run() {
	        t.cancel();
	        handler.post(new Runnable() {
	            public void run() {
	    	 
		        if(jednoUdrugo())
		        { 
		        	
		        	reset.setEnabled(true);
		        	reset.setBackgroundResource(R.drawable.ponovo);
		        	vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);   
		        	vjedan.setBackgroundResource(R.drawable.gotovina);
		        	AnimationDrawable ation = (AnimationDrawable) vjedan.getBackground();
		        	ation.start();
		        	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);   
		        	vdva.setBackgroundResource(R.drawable.splash);
		        	AnimationDrawable splashAnimation = (AnimationDrawable) vdva.getBackground();
		        	splashAnimation.start();
		    		zakljuc();
		    		fanfarePlayer.start();
		        } 
		        else opabato();


	            }	});}}, 2000);                        
}

/**
 * The computer's pick: it waits 2 s on the calling thread, removes every used code from azbuka,
 * takes a random remaining one, marks it used and greys its key, then plays it through jebalo with
 * mark still false. azbuka must hold at least one code, since Random.nextInt needs a positive
 * bound.
 */
public void opabato(){

	try {
	    Thread.sleep(2000);                 //1000 milliseconds is one second.
	} catch(InterruptedException ex) {
	    Thread.currentThread().interrupt();
	}
	if(oduzmi.size()>0)azbuka.removeAll(oduzmi);
	String[] stockArr = new String[azbuka.size()];
	String[] stockArr1 = (String[]) azbuka.toArray(stockArr);
	Random ran = new Random();
	int x=ran.nextInt(stockArr1.length);
	letero=stockArr1[x];
			// Inserting at redni and then incrementing it appends the code to oduzmi while redni
			// equals its size.
			oduzmi.add(redni, letero);
			skup[keybo.indexOf(letero)].setEnabled(false);
			skup[keybo.indexOf(letero)].setTextColor(Color.GRAY);
			skup[keybo.indexOf(letero)].setBackgroundResource(R.drawable.kopp);
			redni++;
	jebalo(letero);	
	}

/**
 * First request for a game, sent from onCreate with the id from Ime. The reply is handled like the
 * reset button's but without clearing round state, and the board is set up 5 s later, retrying
 * each second until pojam arrives; pojam starts as null, which is what the retry check relies on.
 */
@SuppressWarnings("unused")
public void nije(String kod){
	
	pDialog = new ProgressDialog(Vjesala.this);
	pDialog.setMessage("Trazenje protivnika...");
	pDialog.show();
	map.put("id",kod);
	
	//Start_________JsonObjectRequest
	JsonObjectRequest reque = new JsonObjectRequest(Request.Method.POST,"https://game-backend.example/faza.php",
		new JSONObject(map),new Response.Listener<JSONObject>() {@SuppressLint("DefaultLocale")
		@Override
			public void onResponse(JSONObject response) {
				try {
					// Only the first result entry is read: protiv, pojam and the upper-cased
					// "mast" text shown in rec.
					JSONObject obj = response.getJSONArray("result").getJSONObject(0);
		            protiv = obj.getString("pisanje").toString();
		            pojam = obj.getString("sranje").toString();
					rec.setText(obj.getString("mast").toString().toUpperCase());	
					// A remote opponent moves first: its scores and rank badge are shown, koceprvi
					// is "2", and input is blocked under the dim layer until the turn comes back.
					if(protiv.equalsIgnoreCase("komp")==false)
						{	Rezultat.protPo=Integer.parseInt(obj.getString("beda"));
							Rezultat.protPoraz=Integer.parseInt(obj.getString("raz"));
							foto();
							protivnik = obj.getString("pisanje").toString();
							oposit.setText(protivnik+" "+Integer.toString(Rezultat.protPo)+"/"+Integer.toString(Rezultat.protPoraz));
							koceprvi="2";
							oposit.setTypeface(null, Typeface.BOLD);
							oposit.setTextColor(Color.WHITE);
							oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
							dimLayout.setVisibility(View.VISIBLE);
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							} else
						if(protiv.equalsIgnoreCase("komp")==true)
						  {oposit.setText(protiv);
						   // Against the computer this side is turn "1" and the player's turn
						   // timer starts.
						   koceprvi="1";
						   oposit.setText(protiv);
						   yourTimer.start();
						   }
				// One string per character of the word, with bijelo gaining a space for each
				// space, as in the reset reply.
				kolicina = new String[pojam.length()];
				for(int i=0; i< pojam.length(); i++)
			    {
					kolicina[i] = Character.toString(pojam.charAt(i));
					if(Character.toString(pojam.charAt(i)).equals(" ")) {bijelo =bijelo+" ";}
				}
				} catch (JSONException e) {
					e.printStackTrace();
				   }
			}                                     
		                            }, 
		                new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {}});
					reque.setShouldCache(false);
					brot.add(reque);
					
					final Handler handler = new Handler();
		        	Timer t = new Timer();
		        	t.schedule(new TimerTask() {
		        	    public void run() {
		        	        t.cancel();
		        	        handler.post(new Runnable() {
		        	            public void run() {
		        	            if(pojam==null){if(!isFinishing())handler.postDelayed(this,1000);return;} // the word has not come yet
		        	   		// After the dialog closes the board is built; against a remote player
		        	   		// timer starts polling, since the opponent moves first.
		        	   		hidePDialog();
		        			dodvori(pojam);
		        			odradiText();
		        			if(oposit.getText().toString().equalsIgnoreCase("komp"))
		        			{
		        				boka.setTypeface(null, Typeface.BOLD);
		        				boka.setTextColor(Color.WHITE);
		        				boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
		        				oposit.setTypeface(null, Typeface.NORMAL);
		        				oposit.setTextColor(Color.BLACK);
		        				oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));
		        			} else timer.start();
		        			}
		        	        });
		        	    }
		        	}, 5000);   
}

/**
 * Tells the backend this player left, keyed by the current word; the reply and any error are
 * ignored. Called from onPause and onBackPressed.
 */
public void outing(){
	
	ime = rec.getText().toString();  
	 StringRequest strReq = new StringRequest(Request.Method.POST,
             "https://game-backend.example/izlazak.php", new Response.Listener<String>() { 
		 @Override
		 public void onResponse(String arg0) {}}, 
		 new Response.ErrorListener() {
				
			@Override
			public void onErrorResponse(VolleyError arg0) {
				
					
			}
	 }) {
		             
		           @Override
		protected Map<String, String> getParams() throws AuthFailureError {
			 Map<String, String> parame = new HashMap<String, String>();
			 // Volley calls getParams when it builds the request body, so pojam is read at send
			 // time, not when outing runs.
			 parame.put("id", pojam);
			      
		            return parame;
		        }
			}; 
			strReq.setShouldCache(false);
			 brot.add(strReq);
}

/**
 * Dismissing here keeps the progress dialog from outliving its activity window.
 */
@Override
public void onDestroy() {
       super.onDestroy();
       hidePDialog();
     
}
/**
 * Clearing the field after dismiss makes repeat calls do nothing.
 */
private void hidePDialog() {
	if (pDialog != null) {
		pDialog.dismiss();
		pDialog = null;
	}
}
/**
 * Runs only while the label reads exactly "komp": asks the backend for the profile to show as
 * opponent, sending the word as "id" and Ime.imei as "lola". For each entry of the reply the
 * opponent scores, badge and label are overwritten, so the last entry wins, and oposit then shows
 * that name and score.
 */
public void dodvori(String ajdara){
	if(oposit.getText().toString().equals("komp")){
        	    map.put("id", ajdara);
        	    map.put("lola", Ime.imei);
        	    JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, 
        		         "https://game-backend.example/nula.php", new JSONObject(map),new Response.Listener<JSONObject>() {
        		    @Override
        		    public void onResponse(JSONObject response) {
        		        try {
        		           JSONArray imena = response.getJSONArray("result"); 
        		           for(int i = 0; i <imena.length(); i++){
	        		           JSONObject obj = imena.getJSONObject(i);
	        							Rezultat.protPo=Integer.parseInt(obj.getString("beda"));
	        							Rezultat.protPoraz=Integer.parseInt(obj.getString("raz"));
	        							protivnik = obj.getString("pisanje").toString();
	        							foto();
	        							oposit.setText(protivnik+" "+Integer.toString(Rezultat.protPo)+"/"+Integer.toString(Rezultat.protPoraz));
        		                      }
        			} catch (JSONException e) {
			        e.printStackTrace();
			    }
			}
        }, 
        new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
				
			}});
		req.setShouldCache(false);
		brot.add(req);
               
        }
	}

/**
 * Lays the word out as blank tiles over two rows, misad and drogba, splitting on spaces so the
 * break falls between words where it can. Three words whose first two, with their spaces, take
 * under 11 characters put those two on row one and the third on row two; two words under 11 each
 * go one per row; a single word over 11, or three or more words whose first two pass 10, break
 * after the eleventh character; anything else stays on one row. Example: "ab cd efg" fills row one
 * with 0..5 and row two with 6..8.
 */
public void odradiText(){
	
 	String arr[] = pojam.split(" ");
 	String prva="",druga="",treca="";
        if(arr.length==2)
        {
        prva=arr[0]+" ";
        druga=arr[1];
        } if(arr.length==3){
        	prva=arr[0]+" ";
        	druga=arr[1]+" ";
        	treca=arr[2];
        }
  
	// Gallows from the previous round are cleared back to the bare post.
	vjedan.setBackgroundColor(Color.TRANSPARENT);
    vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);    
	vdva.setBackgroundColor(Color.TRANSPARENT);
	vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);
    
	misad.removeAllViews();
	drogba.removeAllViews();
	// Sized to the word so textViewArray[i] lines up with kolicina[i]; a space gets a tile showing
	// a space.
	textViewArray = new TextView[pojam.length()];
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 0, 0, 0);
        misad.setGravity(Gravity.CENTER);
       drogba.setGravity(Gravity.CENTER);
    if (arr.length==3 && prva.length()+druga.length()<11) {
    for (int i = 0; i < prva.length()+druga.length(); i++) {
        textViewArray[i] = new TextView(this);
        if(Character.toString(pojam.charAt(i)).equals(" ")) textViewArray[i].setText(" ");
        else textViewArray[i].setText("__");
        textViewArray[i].setTextColor(Color.BLACK);
        textViewArray[i].setWidth(35);
        textViewArray[i].setGravity(Gravity.CENTER);//
        textViewArray[i].setTextSize(20);
        textViewArray[i].setLayoutParams(params);
        misad.addView(textViewArray[i]);
    }
    for (int s = prva.length()+druga.length(); s < pojam.length(); s++) {
        textViewArray[s] = new TextView(this);
        textViewArray[s].setGravity(Gravity.CENTER);
    	textViewArray[s].setWidth(35);
        textViewArray[s].setText("__");
        textViewArray[s].setTextColor(Color.BLACK);
        textViewArray[s].setTextSize(20);
        textViewArray[s].setLayoutParams(params);
        drogba.addView(textViewArray[s]);
    }
    } 
    else
            if (arr.length==2 && prva.length()<11 && druga.length()<11) {
            for (int i = 0; i < prva.length(); i++) {
                textViewArray[i] = new TextView(this);
                if(Character.toString(pojam.charAt(i)).equals(" ")) textViewArray[i].setText(" ");
                else textViewArray[i].setText("__");
                textViewArray[i].setTextColor(Color.BLACK);
                textViewArray[i].setWidth(35);
                textViewArray[i].setGravity(Gravity.CENTER);//
                textViewArray[i].setTextSize(20);
                textViewArray[i].setLayoutParams(params);
                misad.addView(textViewArray[i]);
            }
            for (int s = prva.length(); s < pojam.length(); s++) {
                textViewArray[s] = new TextView(this);
                textViewArray[s].setGravity(Gravity.CENTER);
            	textViewArray[s].setWidth(35);
                textViewArray[s].setText("__");
                textViewArray[s].setTextColor(Color.BLACK);
                textViewArray[s].setTextSize(20);
                textViewArray[s].setLayoutParams(params);
                drogba.addView(textViewArray[s]);
            }    
    }
    else
        if((pojam.length()>11 && arr.length==1) || (pojam.length()>11 && arr.length>2 && prva.length()+druga.length()>10)) {
            for (int i = 0; i < 11; i++) {
                textViewArray[i] = new TextView(this);
                if(Character.toString(pojam.charAt(i)).equals(" ")) textViewArray[i].setText(" ");
                else textViewArray[i].setText("__");
                textViewArray[i].setTextColor(Color.BLACK);
                textViewArray[i].setWidth(35);
                textViewArray[i].setGravity(Gravity.CENTER);//
                textViewArray[i].setTextSize(20);
                textViewArray[i].setLayoutParams(params);
                misad.addView(textViewArray[i]);
            }
            for (int s = 11; s < pojam.length(); s++) {
                textViewArray[s] = new TextView(this);
                textViewArray[s].setGravity(Gravity.CENTER);
            	textViewArray[s].setWidth(35);
            	if(Character.toString(pojam.charAt(s)).equals(" ")) textViewArray[s].setText(" ");
            	else textViewArray[s].setText("__");
                textViewArray[s].setTextColor(Color.BLACK);
                textViewArray[s].setTextSize(20);
                textViewArray[s].setLayoutParams(params);
                drogba.addView(textViewArray[s]);
            }    
    }
    else
    for (int i = 0; i < pojam.length(); i++) {
        textViewArray[i] = new TextView(this);
        if(Character.toString(pojam.charAt(i)).equals(" ")) textViewArray[i].setText(" ");
        else textViewArray[i].setText("__");
        textViewArray[i].setTextColor(Color.BLACK);
        textViewArray[i].setWidth(35);;
        textViewArray[i].setGravity(Gravity.CENTER);//
        textViewArray[i].setTextSize(20);
        textViewArray[i].setLayoutParams(params);
        misad.addView(textViewArray[i]);
    }
	
	
}

/**
 * Counts positions of the word holding the code, case-insensitively, and appends the code to
 * tacnoSlovo once per match, so each call with a hit changes state. Example: word "ana", prov("a")
 * returns 2 and adds "aa"; prov("k") returns 0 and adds nothing.
 */
public int prov(String trt){
	int kolicnik = 0;

	for(int i =0; i < kolicina.length; i++){
        if(kolicina[i].equalsIgnoreCase(trt))
        {kolicnik++;
         tacnoSlovo+=trt;//ovde dodaj, a u resetu skini
        }	    
     }
	
	return kolicnik;}
	

	
/**
 * Remote-mode guess from the player. A hit goes to opacera and the player keeps the turn. A miss
 * is stored in mojaslova and tacnoSlovo, draws the next part on vjedan by miss count and hands the
 * turn over through drma, which also reports the letters with leti.
 */
public void tuckalo(String huja){ // vjesanje
	if(prov(huja)>0)
	{opacera(huja);} else
	  if(prov(huja)<1)
	  {brojanje=0;
		  yourTimer.cancel();
	  mojaslova.add(huja);
	  tacnoSlovo+=huja;
	  if(mojaslova.size()==1)
	  {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.glava, 0, 0, 0);	
	  drma();}
	  else if(mojaslova.size()==2)
	  {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trup, 0, 0, 0);	
	  drma();}
	  else if(mojaslova.size()==3)
	  {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ruka, 0, 0, 0);	
	  drma();}
	  else if(mojaslova.size()==4)
	  {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rukadva, 0, 0, 0);	
	  drma();}
	  else if(mojaslova.size()==5)
	  {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noga, 0, 0, 0);	
	  drma();}
	  else if(mojaslova.size()==6 && grasak<6)
	  {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nogadva, 0, 0, 0);
	  drma();
	  kraj=5;
	  }
	  else if(mojaslova.size()==6 && grasak==6)
	  {
		  // Both sides at six misses: the round ends with both figures hanged and the letters
		  // reported; drma is not called, so the turn is not handed over.
		  pogresanPotez=vesanjeSebe+1;
		  reset.setEnabled(true);
		  reset.setBackgroundResource(R.drawable.ponovo);
		  vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nogadva, 0, 0, 0);
		  vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);    
		  vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0); 
		  vdva.setBackgroundResource(R.drawable.mijom);
		  AnimationDrawable splashAnimation = (AnimationDrawable) vdva.getBackground();
		  splashAnimation.start();
		  vjedan.setBackgroundResource(R.drawable.mijom);
		  AnimationDrawable hation = (AnimationDrawable) vjedan.getBackground();
		  hation.start();
		  yourTimer.cancel();
		  zakljuc();
		  leti(tacnoSlovo);
		  fanfarePlayer.start();
		  
	} 
	}
}

/**
 * Computer-mode handler for both sides; mark says whose guess the code is. A player hit marks the
 * code used and reveals it; a computer hit goes to opaljupko; a computer miss returns the turn to
 * the player and adds a part to vdva; a player miss marks the code used, adds a part to vjedan
 * and, 3 s later, lets the computer guess.
 */
public void jebalo(String huja){
	yourTimer.cancel();
	
	if(prov(huja)>0 && mark==true)
	{
		// The player's hits go into oduzmi too, so the computer's picks skip codes already played.
		oduzmi.add(redni,huja);
		redni++;
	opacera(huja);
	} else if(prov(huja)>0 && mark==false) opaljupko(huja);
	
	else
		if(prov(huja)<1 && mark==false)
		{yourTimer.start();
			oposit.setTypeface(null, Typeface.NORMAL);
			oposit.setTextColor(Color.BLACK);
			oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));
			boka.setTypeface(null, Typeface.BOLD);
			boka.setTextColor(Color.WHITE);
			boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
			mark=true; 
			dimLayout.setVisibility(View.GONE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	 // vesanjeDrugog picks the drawing and stops at 5; the sixth part is drawn only when the
	 // player also has five, which ends the round with both hanged.
	 if(vesanjeDrugog==0)
		{
		 vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.glava, 0, 0, 0);
			vesanjeDrugog++;
		}else
	  if(vesanjeDrugog==1)
		{
		 vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trup, 0, 0, 0);
			vesanjeDrugog++;
		}else
		if(vesanjeDrugog==2)
		{
		 vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ruka, 0, 0, 0);
			vesanjeDrugog++;
		}else
		if(vesanjeDrugog==3)
		{vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rukadva, 0, 0, 0);
			vesanjeDrugog++;
		}else
		if(vesanjeDrugog==4)
		{vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noga, 0, 0, 0);
			vesanjeDrugog++;
		}else
		if(vesanjeDrugog==5 && vesanjeSebe==5)
		{
			reset.setBackgroundResource(R.drawable.ponovo);
			reset.setEnabled(true);
			vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nogadva, 0, 0, 0);   
			vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0);
			vdva.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stub, 0, 0, 0); 
			vdva.setBackgroundResource(R.drawable.mijom);
			AnimationDrawable splashAnimation = (AnimationDrawable) vdva.getBackground();
			splashAnimation.start();
			vjedan.setBackgroundResource(R.drawable.mijom);
			AnimationDrawable hation = (AnimationDrawable) vjedan.getBackground();
			hation.start();
			
			yourTimer.cancel();
			zakljuc();//necu mu dozvoliti da pogađa slova
			fanfarePlayer.start();
			
	}
		}
		    else	
		     if(prov(huja)<1 && mark==true)
		     {oduzmi.add(redni, huja);
		     redni++;
		    // vesanjeSebe picks the drawing; at 5 the last leg is drawn without counting further,
		    // so later misses keep showing it.
		    if(vesanjeSebe==0)	
		   {vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.glava, 0, 0, 0);
			vesanjeSebe++;}
			   else if(vesanjeSebe==1)
			{vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trup, 0, 0, 0);
			vesanjeSebe++;}
			else if(vesanjeSebe==2)
			{vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ruka, 0, 0, 0);
			vesanjeSebe++;}
			else if(vesanjeSebe==3)
			{vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rukadva, 0, 0, 0);
			vesanjeSebe++;}
			else if(vesanjeSebe==4)
			{vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noga, 0, 0, 0);
			vesanjeSebe++;}
			else if(vesanjeSebe==5)
			{vjedan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nogadva, 0, 0, 0);}
			// Turn passes to the computer: its label highlighted, mark false, and the screen
			// dimmed and untouchable while it plays.
			boka.setTypeface(null, Typeface.NORMAL);
			boka.setTextColor(Color.BLACK);
			boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));			
			oposit.setTypeface(null, Typeface.BOLD);
			oposit.setTextColor(Color.WHITE);
			oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
			mark=false; 
			dimLayout.setVisibility(View.VISIBLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			
			// After 3 s the computer's pick runs on the main thread through the Handler.
			final Handler handler = new Handler();
        	Timer t = new Timer();
        	t.schedule(new TimerTask() {
        	    public void run() {
        	        t.cancel();
        	        handler.post(new Runnable() {
        	            public void run() {
        	        
        		opabato();
        	            }});}}, 3000);          
		  }
    }

/**
 * One poll of the remote game's state, keyed by the word. For each entry of "result", cile takes
 * the turn id and pog the "potez" value, and unless cile is "3" tacnoSlovo is replaced by the
 * server's letters; y is recomputed so limar and opaMisko see them. The reply arrives
 * asynchronously, and limar reads whatever is set 3 s after sending.
 */
public void koPrviIgra() {
	map.put("id", pojam);
	 JsonObjectRequest reqvium = new JsonObjectRequest(Request.Method.POST,"https://game-backend.example/kojeprvi.php",
			 new JSONObject(map),new Response.Listener<JSONObject>() {@SuppressLint("DefaultLocale")
			@Override
			 	public void onResponse(JSONObject response) {
				    try {
					   
					JSONArray imena = response.getJSONArray("result"); 
			           for(int i = 0; i <imena.length(); i++){
			           JSONObject obj = imena.getJSONObject(i);
			           cile=obj.getString("ident").toString();
			pog = obj.getString("potez").toString();
			if(cile.equalsIgnoreCase("3")==false)tacnoSlovo = obj.getString("slovo").toString();
			y = (tacnoSlovo+bijelo).split("(?!^)");
			           }}   catch (JSONException e) {
		        e.printStackTrace();
		    }
		}
                    }, 
         new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {}});
		reqvium.setShouldCache(false);
		brot.add(reqvium);
	
}

/**
 * Reports this side's state: the word as "id", koceprvi as "broj", pogresanPotez as "potez" and
 * the given letters as "slovo". drma and tuckalo pass tacnoSlovo; opacera passes the full word
 * after a win. The reply is ignored.
 */
public void leti(String slovni) {
	 StringRequest request = new StringRequest(Request.Method.POST, "https://game-backend.example/predjina.php", new Response.Listener<String>() {
		   @Override
		   public void onResponse(String arg0) {}}, 
		   new Response.ErrorListener() {
		  @Override
		  public void onErrorResponse(VolleyError arg0) {}
		  }) {
		@Override
		   protected Map<String, String> getParams() throws AuthFailureError {
		    Map<String, String> parame = new HashMap<String, String>();
		    parame.put("id", pojam);		    
		    parame.put("broj", koceprvi);
		    parame.put("potez", Integer.toString(pogresanPotez));
		    parame.put("slovo", slovni);
		    return parame;
		   }
		  };
		  request.setShouldCache(false);
		  brot.add(request);
}

/**
 * Appends the 30 codes in keybo's order; it is run on an empty azbuka, in onCreate and after the
 * reset reply clears it.
 */
public void buki(){
	azbuka.add(0,"a");
	azbuka.add(1,"b");
	azbuka.add(2,"c");
	azbuka.add(3,"2");
	azbuka.add(4,"3");
	azbuka.add(5,"d");
	azbuka.add(6,"5");
	azbuka.add(7,"6");
	azbuka.add(8,"e");
	azbuka.add(9,"f");
	azbuka.add(10,"g");
	azbuka.add(11,"h");
	azbuka.add(12,"i");
	azbuka.add(13,"j");
	azbuka.add(14,"k");
	azbuka.add(15,"l");
	azbuka.add(16,"1");
	azbuka.add(17,"m");
	azbuka.add(18,"n");
	azbuka.add(19,"8");
	azbuka.add(20,"o");
	azbuka.add(21,"p");
	azbuka.add(22,"r");
	azbuka.add(23,"s");
	azbuka.add(24,"4");
	azbuka.add(25,"t");
	azbuka.add(26,"u");
	azbuka.add(27,"v");
	azbuka.add(28,"z");
	azbuka.add(29,"7");
	
}

/**
 * Re-enables all 30 keys with the default background for a new round.
 */
public void opleti(){
	for(int i =0; i < 30; i++)
	{
	skup[i].setEnabled(true);
	skup[i].setTextColor(Color.BLACK);
	skup[i].setBackgroundResource(R.drawable.obelisk);
	}
}
/**
 * Locks all 30 keys at the end of a round; backgrounds are left as they are.
 */
public void zakljuc(){
	for(int i =0; i < 30; i++)
	{
	skup[i].setEnabled(false);
	skup[i].setTextColor(Color.GRAY);
	}
}

/**
 * True when every element of kolicina occurs somewhere in y. containsAll ignores counts and uses
 * exact equals, so one "a" covers every "a" tile and the spaces from bijelo cover the word's
 * spaces. Example: word "ana" with y ["a","n"] is complete; y ["a"] is not.
 */
public boolean jednoUdrugo(){
	List<String> slist = new ArrayList<String>(Arrays.asList(y));
	List<String> slist2 = new ArrayList<String>(Arrays.asList(kolicina));
	return slist.containsAll(slist2);
}
/**
 * Hands the turn to the remote opponent: highlights its label, dims and blocks the screen, reports
 * the letters with leti and starts polling.
 */
public void drma(){
	boka.setTypeface(null, Typeface.NORMAL);
	boka.setTextColor(Color.BLACK);
	boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));			
	oposit.setTypeface(null, Typeface.BOLD);
	oposit.setTextColor(Color.WHITE);
	oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
	dimLayout.setVisibility(View.VISIBLE);
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	leti(tacnoSlovo);
	timer.start();
	
}
/**
 * The reverse of drma: the player's label is highlighted and the screen becomes touchable again.
 */
public void dozlo(){
	oposit.setTypeface(null, Typeface.NORMAL);
	oposit.setTextColor(Color.BLACK);
	oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));
	boka.setTypeface(null, Typeface.BOLD);
	boka.setTextColor(Color.WHITE);
	boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
	dimLayout.setVisibility(View.GONE);
	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
}
/**
 * Turn timeout against the computer: the turn goes to the computer and, 3 s later, it picks an
 * unused code and plays it through jebalo, as opabato does but without its extra 2 s wait.
 */
public void opaMihajlo(){
	boka.setTypeface(null, Typeface.NORMAL);
	boka.setTextColor(Color.BLACK);
	boka.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblikbeli));			
	oposit.setTypeface(null, Typeface.BOLD);
	oposit.setTextColor(Color.WHITE);
	oposit.setBackgroundDrawable(getResources().getDrawable(R.drawable.oblik));
	mark=false; 
	dimLayout.setVisibility(View.VISIBLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	
	final Handler handler = new Handler();
	Timer t = new Timer();
	t.schedule(new TimerTask() {
	    public void run() {
	        t.cancel();
	        handler.post(new Runnable() {
	            public void run() {
	            	
	            	azbuka.removeAll(oduzmi);
	        		String[] stockArr = new String[azbuka.size()];
	        		String[] stockArr1 = (String[]) azbuka.toArray(stockArr);
	        		Random ran = new Random();
	        		int x=ran.nextInt(stockArr1.length);
	        		letero=stockArr1[x];
	        				oduzmi.add(redni, letero);
	        				skup[keybo.indexOf(letero)].setEnabled(false);
	        				skup[keybo.indexOf(letero)].setTextColor(Color.GRAY);
	        				skup[keybo.indexOf(letero)].setBackgroundResource(R.drawable.kopp);
	        				redni++;
	        		jebalo(letero);	
		}

	            });}}, 3000);    
}


/**
 * Gives up on the remote opponent: sking tells the backend, then after 2 s all timers stop, the
 * label is switched to "komp" so later keys go to jebalo, and the computer takes the turn. Every
 * code in tacnoSlovo is copied into oduzmi so the computer skips them.
 */
public void zadonji(){
	sking();
	final Handler handler = new Handler();
	Timer t = new Timer();
	t.schedule(new TimerTask() {
	    public void run() {
	        t.cancel();
	        handler.post(new Runnable() {
	            public void run() {
	            	timer.cancel();
	            	limar.cancel();
	            	yourTimer.cancel();
	            	
	            	oposit.setText("komp");
	        		mark=false;
	            	if(tacnoSlovo.length()>0)
	            	{
	            		for(int i=0;i<tacnoSlovo.length();i++)
	            		{
	            			// Each code is inserted at its own index and redni ends one past the
	            			// last; e.g. with an empty oduzmi, "ab" gives ["a","b"] and redni 2.
	            			oduzmi.add(i,Character.toString(tacnoSlovo.charAt(i)));
	            			redni=i;
	            		}
	            		redni++;
	            	}
        	        
     	            opabato();
	            }	});}}, 2000);   
}

/**
 * Tells the backend this side gave up waiting, keyed by the word; the reply and any error are
 * ignored.
 */
public void sking(){
	ime = rec.getText().toString();  
	 StringRequest strReq = new StringRequest(Request.Method.POST,
             "https://game-backend.example/izlazdva.php", new Response.Listener<String>() { 
		 @Override
		 public void onResponse(String arg0) {}}, 
		 new Response.ErrorListener() {
				
			@Override
			public void onErrorResponse(VolleyError arg0) {
				
					
			}
	 }) {
		             
		           @Override
		protected Map<String, String> getParams() throws AuthFailureError {
			 Map<String, String> parame = new HashMap<String, String>();
			 parame.put("id", pojam);
			      
		            return parame;
		        }
			}; 
			strReq.setShouldCache(false);
			 brot.add(strReq);
}

/**
 * Posts Rezultat.mojRez under Ime.imei after a remote win; the reply is ignored.
 */
public void pobeda(){
		
		 StringRequest request = new StringRequest(Request.Method.POST, "https://game-backend.example/rezultat.php", new Response.Listener<String>() {
			   @Override
			   public void onResponse(String arg0) {}}, 
			   new Response.ErrorListener() {
			  @Override
			  public void onErrorResponse(VolleyError arg0) {
			    }
			  }) {
			@Override
			   protected Map<String, String> getParams() throws AuthFailureError {
			    Map<String, String> parame = new HashMap<String, String>();
			    parame.put("id", Ime.imei);
			    parame.put("rez", Integer.toString(Rezultat.mojRez));
			    return parame;
			   }
			  };
			  request.setShouldCache(false);
			  brot.add(request);
	}

/**
 * Posts Rezultat.tvojRez under Ime.imei after a remote loss; the reply is ignored.
 */
public void poraz(){
	 StringRequest reqest = new StringRequest(Request.Method.POST, "https://game-backend.example/rezultatjedan.php", new Response.Listener<String>() {
		   @Override
		   public void onResponse(String arg0) {}}, 
		   new Response.ErrorListener() {
		  @Override
		  public void onErrorResponse(VolleyError arg0) {
		    }}) {
		@Override
		   protected Map<String, String> getParams() throws AuthFailureError {
		    Map<String, String> parame = new HashMap<String, String>();
		    parame.put("id", Ime.imei);
		    parame.put("rez", Integer.toString(Rezultat.tvojRez));
		    return parame;
		   }
		  };
		  reqest.setShouldCache(false);
		  brot.add(reqest);
}

/**
 * The back key is consumed here so it always goes through onBackPressed and its exit report.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        onBackPressed();
        return true;
    }
    return super.onKeyDown(keyCode, event);
}

/**
 * Reports the exit, then returns to MainActivity with CLEAR_TOP so the screens above it are
 * removed, and finishes this one.
 */
@Override
public void onBackPressed() {
    outing();
	Intent myIntent = new Intent(Vjesala.this, MainActivity.class);
    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(myIntent);
    finish();
}

/**
 * Rank badge from the player's total: under 100, 100 to 199, 200 to 499, 500 to 999, then 1000 and
 * up; e.g. 250 shows ing.
 */
public void slikaj(){
	if(Rezultat.mojRez<100) mojRezo.setBackgroundResource(R.drawable.skolarac);
	else 
	if(Rezultat.mojRez>99 && Rezultat.mojRez<200) mojRezo.setBackgroundResource(R.drawable.student); 
	else 
	if(Rezultat.mojRez>199 && Rezultat.mojRez<500) mojRezo.setBackgroundResource(R.drawable.ing); 
	else 
	if(Rezultat.mojRez>499 && Rezultat.mojRez<1000) mojRezo.setBackgroundResource(R.drawable.doktor); 
	else
	if(Rezultat.mojRez>999) mojRezo.setBackgroundResource(R.drawable.kralj);	
}

/**
 * Same thresholds for the opponent's total Rezultat.protPo, shown on tvojRezo.
 */
public void foto(){
	if(Rezultat.protPo<100) tvojRezo.setBackgroundResource(R.drawable.skolarac);
	else 
	if(Rezultat.protPo>99 && Rezultat.protPo<200) tvojRezo.setBackgroundResource(R.drawable.student); 
	else 
	if(Rezultat.protPo>199 && Rezultat.protPo<500) tvojRezo.setBackgroundResource(R.drawable.ing); 
	else 
	if(Rezultat.protPo>499 && Rezultat.protPo<1000) tvojRezo.setBackgroundResource(R.drawable.doktor); 
	else
	if(Rezultat.protPo>999) tvojRezo.setBackgroundResource(R.drawable.kralj);	
}

/**
 * Loads the click from a raw resource through its file descriptor, whose offset and length mark
 * the sound inside the package, then prepares it synchronously. Failures are only printed, leaving
 * the player unprepared.
 */
@SuppressWarnings("deprecation")
public void zvukKlika(){
		
		AssetFileDescriptor  afd = getResources().openRawResourceFd(R.raw.click);

		try {
			clickSound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			clickSound.prepare();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
/**
 * Same loading steps for the fanfare; setDataSource is valid only on a player in its idle state,
 * as after new MediaPlayer().
 */
@SuppressWarnings("deprecation")
public void fan(){
	
	AssetFileDescriptor  afd = getResources().openRawResourceFd(R.raw.fanfare);

	try {
		fanfarePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		afd.close();
		fanfarePlayer.prepare();
	} catch (IllegalArgumentException e1) {
		e1.printStackTrace();
	} catch (IllegalStateException e1) {
		e1.printStackTrace();
	} catch (IOException e1) {
		e1.printStackTrace();
	}
}
//start REKLAME
public void reklama(){
	
	// Ad round: the interstitial is requested and shown from the listener as soon as it loads.
	Toast.makeText(Vjesala.this, "EPP", Toast.LENGTH_LONG).show();
	
	mInterstitialAd = new InterstitialAd(this);
	mInterstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));
    AdRequest adRequest = new AdRequest.Builder().build();
    mInterstitialAd.loadAd(adRequest);
    mInterstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        	showInterstitial();
    }});
    // Nine seconds later the round is counted and reset enabled whether or not the ad appeared, so
    // zaReklamu moves past 3, 6 or 9 and the next click starts a round.
    final Handler handler = new Handler();
	Timer f = new Timer();
	f.schedule(new TimerTask() {
		@Override
		public void run() {
			f.cancel();
			handler.post(new Runnable() {
				@Override
				public void run() {
		
        	zaReklamu++;
			reset.setBackgroundResource(R.drawable.ponovo);
			reset.setEnabled(true);
	}});}}, 9000);
}

/**
 * Shows the ad only when loading has finished.
 */
private void showInterstitial() {
    // Show the ad if it's ready.
    if (mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();   	
}
}
}
