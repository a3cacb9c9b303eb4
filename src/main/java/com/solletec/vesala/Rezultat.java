/*
 * Static counters shared across the app; each instance method increments one of them, and
 * MainActivity overwrites the first two from server data.
 */
package com.solletec.vesala;

public class Rezultat {
public  static int mojRez,tvojRez,protPo,protPoraz;
public void setMoj(){
	mojRez++;
}
public void setTvoj(){
	tvojRez++;
}
public void setPob(){
	protPo++;
}
public void setPor(){
	protPoraz++;
}
}
