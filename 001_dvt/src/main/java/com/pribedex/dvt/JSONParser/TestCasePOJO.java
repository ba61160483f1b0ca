/*
 * Carries one test case row as plain strings: a checkbox flag, a serial number, category and
 * subcategory, and a table plus a query for each of the source and target sides. BatchDriver reads
 * these fields through the getters to build its execution rows.
 */
package com.pribedex.dvt.JSONParser;

public class TestCasePOJO {

	String checkbox;
	String serial_no;
	String testCategory;
	String testSubCategory;
	String sourceTb;
	String sourceQuery;
	String targetTb;
	String targetQuery;
	
	/**
	 * Leaves every field null until the setters fill it in.
	 */
	public TestCasePOJO() {
	}
	
	/**
	 * The boolean flag is stored as the text "true" or "false". BatchDriver turns it back into a
	 * boolean with new Boolean(getCheckbox()), which gives true only for "true" in any letter
	 * case, so the round trip keeps the value.
	 */
	public TestCasePOJO(boolean chkbxVal,String serial_no,String testCategory,String testSubCategory,String sourceTb,String sourceQuery,String targetTb,String targetQuery) {
		this.checkbox = Boolean.toString(chkbxVal);
		this.serial_no = serial_no;
		this.testCategory = testCategory;
		this.testSubCategory = testSubCategory;
		this.sourceTb = sourceTb;
		this.sourceQuery = sourceQuery;
		this.targetTb = targetTb;
		this.targetQuery = targetQuery;
	}

	public String getCheckbox() {
		return checkbox;
	}


	public void setCheckbox(String checkbox) {
		this.checkbox = checkbox;
	}

	public String getSerial_no() {
		return serial_no;
	}


	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}


	public String getTestCategory() {
		return testCategory;
	}


	public void setTestCategory(String testCategory) {
		this.testCategory = testCategory;
	}


	public String getTestSubCategory() {
		return testSubCategory;
	}


	public void setTestSubCategory(String testSubCategory) {
		this.testSubCategory = testSubCategory;
	}


	public String getSourceTb() {
		return sourceTb;
	}


	public void setSourceTb(String sourceTb) {
		this.sourceTb = sourceTb;
	}


	public String getSourceQuery() {
		return sourceQuery;
	}


	public void setSourceQuery(String sourceQuery) {
		this.sourceQuery = sourceQuery;
	}


	public String getTargetTb() {
		return targetTb;
	}


	public void setTargetTb(String targetTb) {
		this.targetTb = targetTb;
	}


	public String getTargetQuery() {
		return targetQuery;
	}


	public void setTargetQuery(String targetQuery) {
		this.targetQuery = targetQuery;
	}
	
}
