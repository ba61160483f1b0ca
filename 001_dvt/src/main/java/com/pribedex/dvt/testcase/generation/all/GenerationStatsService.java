package com.pribedex.dvt.testcase.generation.all;

/**
 * The statistics generators: each turns the checked tables into rows of test cases.
 */
public interface GenerationStatsService {

    String[][] GenerateQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory, int size,
            boolean Minimum_Value, boolean Maximum_Value, boolean Mean_Value, boolean Sum_Of_All_Values,
            boolean Distinct_Count, boolean No_Of_NULL, boolean Standard_Deviation, boolean Corrected_Sum_Of_Squares,
            boolean Standard_Error, boolean Variance, boolean Co_Efficient_Of_Variance,
            boolean Uncorrected_Sum_Of_Squares) throws Exception;
}
