/*
 * Creates one SampleTableModel1 on the first request and returns that same shared instance to
 * every later caller.
 */
package com.pribedex.dvt.charts.event;

public class SmartPhoneDataUtilities1 {

	private static SampleTableModel1 stm=null;
	
	public static SampleTableModel1 getSampleTableModel() {

		if (stm == null) {
			stm = new SampleTableModel1();
			return stm;
		} else {
			return stm;
		}

	}

}
