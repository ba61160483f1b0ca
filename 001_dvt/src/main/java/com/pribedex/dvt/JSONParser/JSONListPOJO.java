/*
 * Holds one list of TestCaseExecutionPOJO rows as a bean property, read and replaced only through
 * its getter and setter.
 */
package com.pribedex.dvt.JSONParser;

import com.pribedex.dvt.testcase.execution.TestCaseExecutionPOJO;

import java.util.ArrayList;

public class JSONListPOJO {
	private ArrayList<TestCaseExecutionPOJO> lis;

	public ArrayList<TestCaseExecutionPOJO> getLis() {
		return lis;
	}

	public void setLis(ArrayList<TestCaseExecutionPOJO> lis) {
		this.lis = lis;
	}
	}
