package com.pribedex.bteqexecution.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs Teradata's bteq client on the login and query files that
 * Utility.writeQueriesForBteqExecution writes: the login file holds host, user and password on
 * three lines, the query file one query per line, lined up with the table names. The script
 * (logon, one remark and query per table, logoff) goes to bteq's standard input and its output
 * lines are returned. The client is the one named by the system property "dvt.bteq", else
 * "bteq" found on PATH. A client that cannot start or ends with a non-zero code throws.
 */
public class BTEQExecutionService {

    public List<String> executeBTEQScript(String loginFile, String queryFile, List<String> tables) throws Exception {
        List<String> login = Files.readAllLines(Paths.get(loginFile), Charset.defaultCharset());
        if (login.size() < 3) {
            throw new IOException("Login file " + loginFile + " must hold host, user and password");
        }
        List<String> queries = Files.readAllLines(Paths.get(queryFile), Charset.defaultCharset());
        StringBuilder script = new StringBuilder();
        script.append(".LOGON ").append(login.get(0).trim()).append('/').append(login.get(1).trim())
                .append(',').append(login.get(2).trim()).append(";\n");
        for (int i = 0; i < queries.size(); i++) {
            String query = queries.get(i).trim();
            if (query.isEmpty()) {
                continue;
            }
            if (i < tables.size()) {
                script.append(".REMARK '").append(tables.get(i).replace("'", "''")).append("'\n");
            }
            script.append(query).append(query.endsWith(";") ? "\n" : ";\n");
        }
        script.append(".LOGOFF;\n.QUIT;\n");
        return run(script.toString());
    }

    public List<String> executeBTEQScript(String srcLoginFile, String srcQueryFile, List<String> srcTables,
            String tgtLoginFile, String tgtQueryFile, List<String> tgtTables) throws Exception {
        List<String> output = new ArrayList<>(executeBTEQScript(srcLoginFile, srcQueryFile, srcTables));
        output.addAll(executeBTEQScript(tgtLoginFile, tgtQueryFile, tgtTables));
        return output;
    }

    private List<String> run(String script) throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("dvt.bteq", "bteq"));
        builder.redirectErrorStream(true);
        Process process = builder.start();
        List<String> output = new ArrayList<>();
        // The script is fed from its own thread, so a full output pipe cannot stall the writing.
        Thread feeder = new Thread(() -> {
            try (Writer in = new OutputStreamWriter(process.getOutputStream(), Charset.defaultCharset())) {
                in.write(script);
            } catch (IOException ex) {
                System.out.println("Cannot pass the script to bteq : " + ex.getMessage());
            }
        });
        feeder.start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
            String line;
            while ((line = out.readLine()) != null) {
                System.out.println(line);
                output.add(line);
            }
        }
        int code = process.waitFor();
        feeder.join();
        if (code != 0) {
            throw new IOException("bteq ended with code " + code);
        }
        return output;
    }
}
