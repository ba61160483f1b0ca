/*
 * Holds shared constants: folder names, properties keys, workbook template and extension names,
 * result category names and table column positions. The class is final and has only static fields,
 * so callers read the values directly and never create an instance.
 */
package com.pribedex.dvt.testcase.generation.persist;

import java.io.File;

/**
 * Shared folder names, workbook template names and result-table column positions. FILE_SEPARATOR
 * holds File.separator, which is "\" on Windows and "/" on other systems.
 */
public final class TestingToolConstants
{
    //File Path constants
    public static final String FILE_SEPARATOR = File.separator;
    public static final String SINGLE_AMP = "&";
    /**
     * Joined with SINGLE_COLON this gives the drive prefix "C:"; adding FILE_SEPARATOR makes it
     * "C:\" on Windows.
     */
    public static final String C_DRIVE = "C";
    public static final String SINGLE_COLON = ":";
    public static final String CONNECTIONS_FOLDER = "Connections";
    public static final String SOURCE_FOLDER = "Source";
    public static final String TARGET_FOLDER = "Target";
    public static final String TESTCASES_FOLDER = "TestCases";
    /**
     * Unlike TESTCASES_FOLDER, this value has two spaces between its words, so the two constants
     * name different folders and cannot be swapped.
     */
    public static final String TEST_CASES_FOLDER = "Test  Cases";
    public static final String REPORTS_FOLDER = "Reports";
    public static final String TESTCASES_SQL_FOLDER = "TestCases_SQL";
    public static final String TESTCASES_REPORTS_FOLDER = "TestCases_Reports";
    public static final String TESTCASES_LOG_REPORTS_FOLDER = "TestCases_Log_Reports";
    public static final String TEMPLATE_FOLDER = "Templates";
    public static final String FILTER_CONDITION_FOLDER = "Filter_Clauses";
    public static final String BTEQ_QUERIES_FOLDER = "Bteq_Queries";
    public static final String PROJECT = "Project";
    public static final String CONNECTION = "Connection";
    public static final String DEFAULT_LOCATION_PROPERTIES = "defaultLocation.properties";
    public static final String LOCATION = "location";
    public static final boolean FAILS = false;

    //Excel constants
    public static final String TEMPLATE_MINUS = "Template_Minus_Results.xlsm";
    public static final String TEMPLATE_CUSTOM = "Template_Custom_Results.xlsm";
    public static final String TEMPLATE_ROWNUM = "Template_RowNum_Results.xlsm";
    public static final String TEMPLATE_STATS = "Template_Stats_Results.xlsm";
    public static final String TEMPLATE_COMPARE_All_COLUMNS = "Template_CompareAllColumns_Results.xlsm";
    
    public static final String FILE_EXTENSION_XLSM = ".xlsm";
    public static final String FILE_EXTENSION_XLSX = ".xlsx";

    public static final String TABLE_COUNT = "TableCount";
    public static final String STATS = "Stats";
    public static final String CUSTOM = "Custom_Query";
    /**
     * This is the same text as the test-type literal that GenerateFormattedSQL writes into cell 2
     * of each generated row, so the two must change together.
     */
    public static final String COMPARE_All_COLUMNS = "CompareAllColumns";
    public static final String EXCEL_TEST_RESULTS = "TEST_RESULTS";
    public static final String EXCEL_TEST_QUERIES = "TEST_QUERIES";
    public static final String MINUS = "Minus";

    //Column index constants
    public static final Integer SR_NO_INDEX = 1;
    public static final Integer CHECKBOX_INDEX = 0;
    public static final Integer CASE_NUMBER_INDEX = 2;
    public static final Integer TEST_SUB_CATEGORY_INDEX = 3;
    public static final Integer SOURCE_TABLE_INDEX = 4;
    public static final Integer SOURCE_SQL_INDEX = 5;
    public static final Integer TARGET_TABLE_INDEX = 6;
    public static final Integer TARGET_SQL_INDEX = 7;
    public static final Integer SOURCE_RESULTS_INDEX = 8;
    public static final Integer TARGET_RESULTS_INDEX = 9;
    public static final Integer STATUS_INDEX = 10;

}
