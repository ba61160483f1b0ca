/*
 * Reads and writes plain-text table lists. Import turns a file into one entry per line, and export
 * writes a given string to a file. I/O errors are passed to the platform exception printer instead
 * of being thrown.
 */
package com.pribedex.dvt.testcase.generation.all;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;

public class ImportExportTables {
    public String[] tablesListImport(String filePath)
   {
       String[] tablesListToImport=null;
        try
        {
           // Reads the whole file in the platform default charset. A missing file raises an
           // IOException, which is caught below, so the method returns null.
           String content=new String (Files.readAllBytes(Paths.get(filePath)));
            if(content!=null)
            tablesListToImport= content.split("\n");
            // Splitting drops trailing empty strings, so a file holding only newlines, such as
            // "\n\n", gives zero entries and returns null. An empty file gives one empty entry,
            // and lines ending in "\r\n" keep their "\r".
            if(tablesListToImport!=null && tablesListToImport.length<=0)
            return null;
        }catch(FileNotFoundException e)
        {
          Exceptions.printStackTrace(e);
        }catch(IOException ex)
        {
           Exceptions.printStackTrace(ex);
        }
       
        return tablesListToImport;
   }
   
    public void tablesExportList(String tables,String filePath)
   {
      
       try
           {
              // Replaces any existing contents of the file with tables, using the platform default
              // encoding.
              FileUtils.writeStringToFile(new File(filePath),tables);
               
           }
           catch(IOException ex)
           {
                 Exceptions.printStackTrace(ex);
           }
               
         
   }
    
    
}
