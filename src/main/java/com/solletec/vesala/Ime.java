/*
 * Holds one static string shared by every instance, which MainActivity sets from each server
 * reply.
 */
package com.solletec.vesala;

public class Ime {
	public static String imei;

	public String getImei() {
		return imei;
	}
}
