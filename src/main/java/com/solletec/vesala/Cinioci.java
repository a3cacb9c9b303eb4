/*
 * Plain holder for one ranking-list row with six string fields, filled through setters by Poredak
 * and read by PoredakAdapter when drawing each row; every value is kept as the raw string from the
 * server reply, including the numeric ones.
 */
package com.solletec.vesala;

public class Cinioci {
	/**
	 * The Java field names differ from the accessor names: ime is behind getTitle, prezime behind
	 * getRec, pobede behind getPobede, ord behind getRedni, razi behind getPoraz, and mrak behind
	 * getTama.
	 */
	private String ime,prezime,pobede,ord,razi,mrak;

	public Cinioci()
	{
		
	}
	public Cinioci(String ime,String prezime, String broj,String rang,String por,String mr) {
		this.ime = ime;
		this.prezime = prezime;
		this.pobede = broj;
		this.ord=rang;
		this.razi=por;
		this.mrak=mr;
	}
	public String getTitle() {
		return ime;
	}
	public void setTitle(String name) {
		this.ime = name;
	}
	public String getPobede() {
		return pobede;
	}

	public void setPobede(String name) {
		this.pobede = name;
	}
	public String getRec() {
		return prezime;
	}

	public void setRec(String prezime) {
		this.prezime = prezime;
	}
	public String getRedni() {
		return ord;
	}
	public void setRedni(String name) {
		this.ord = name;
	}
	public String getPoraz() {
		return razi;
	}
	public void setPoraz(String name) {
		this.razi = name;
	}
	/**
	 * Poredak always sets this to "da" or "ne", and the adapter shades a row grey on "da"; a row
	 * built without setting it would leave it null.
	 */
	public String getTama() {
		return mrak;
	}
	public void setTama(String name) {
		this.mrak = name;
	}
}
