package com.pribedex.dvt.testcase.generation.all;

public interface GenerationTableCountService 
{

    /**
     * Implementations return a string grid built from the schema map rows and the two database
     * names.
     */
    String[][] GenerateQuery(Object[][] schemamap_data,String  destinationdb,String database);
}
