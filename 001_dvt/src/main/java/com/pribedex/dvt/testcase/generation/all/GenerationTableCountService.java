package com.pribedex.dvt.testcase.generation.all;

public interface GenerationTableCountService 
{

    /**
     * Implementations return a string grid built from the table rows, the project name and the
     * query category.
     */
    String[][] GenerateQuery(Object[][] tableNameArrayIn,String  projectName,String queryCategory);
}
