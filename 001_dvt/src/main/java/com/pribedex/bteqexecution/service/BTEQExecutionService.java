package com.pribedex.bteqexecution.service;

import java.util.List;

/**
 * SKELETON (to be filled in): runs the bteq client on a login and a query file.
 */
public class BTEQExecutionService {

    public List<String> executeBTEQScript(String loginFile, String queryFile, List<String> tables) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public List<String> executeBTEQScript(String srcLoginFile, String srcQueryFile, List<String> srcTables,
            String tgtLoginFile, String tgtQueryFile, List<String> tgtTables) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
}
