package com.solletec.vesala;

public class Cinioci {
	private String adress,tekast,pobede,ord,razi,mrak;

	public Cinioci()
	{
		
	}
	public Cinioci(String adress,String tekast, String broj,String rang,String por,String mr) {
		this.adress = adress;
		this.tekast = tekast;
		this.pobede = broj;
		this.ord=rang;
		this.razi=por;
		this.mrak=mr;
	}
	public String getTitle() {
		return adress;
	}
	public void setTitle(String name) {
		this.adress = name;
	}
	public String getPobede() {
		return pobede;
	}

	public void setPobede(String name) {
		this.pobede = name;
	}
	public String getRec() {
		return tekast;
	}

	public void setRec(String pridev) {
		this.tekast = pridev;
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
	public String getTama() {
		return mrak;
	}
	public void setTama(String name) {
		this.mrak = name;
	}
}
