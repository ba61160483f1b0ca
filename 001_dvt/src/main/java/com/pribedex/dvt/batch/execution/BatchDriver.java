/*
 * Runs the test case files of a project from the command line, with no window shown. main checks
 * for four arguments, opens a timestamped log file in the project folder and calls
 * prepTestCaseExecution. That method confirms the folder holds a .dvt-project entry and configures
 * and connects the source and target databases through one JDBCDatabase instance. It then parses
 * either every file in TestCases or one named file into TestCaseExecutionPOJO rows and executes
 * them. All state is kept in static fields, so main must set the paths and open logFileWriter
 * before prepTestCaseExecution runs, and main closes the writer after that method returns.
 */
package com.pribedex.dvt.batch.execution;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.JSONParser.JsonParser;
import com.pribedex.dvt.JSONParser.TestCasePOJO;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionController;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionPOJO;
import com.pribedex.dvt.testcase.execution.TestCaseExecutor1;
import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.apache.commons.io.FileUtils;

public class BatchDriver {
 /**
  * main sets these from the trimmed arguments and prepTestCaseExecution reads them, so they hold a
  * value only after main has parsed args.
  */
 static String projectPath;
 static String sourceConnection;
 static String targetConnection;
 static String testCaseName;
 static ObservableList<TestCaseExecutionPOJO> testCaseExecutionPOJO;
 /**
  * main opens this writer and closes it in its finally block. In between, prepTestCaseExecution
  * and the executors it calls write to it.
  */
 static FileWriter logFileWriter;
 static String logFileDirectory;
 static String logFileName = "TestCaseExecution";
 static String logFileNameExtension = "log";
 static File logFile;
 /**
  * Set to true only when the fourth argument trims to "*". This selects the loop over the whole
  * TestCases folder instead of a single named file.
  */
 static boolean executeAllTestCasesFlag = false;
	public static void main(String[] args) {
		
			// Any argument count other than four prints a message and does nothing else, so no log
			// file is created.
			if(args == null || args.length != 4)
			{
				System.out.println(" Arguments are missing /not valid");
			}else
			{
				/* 
				 * args[0] = Project Path -> This is the full path of the project folder.
				 * The folder must be a DVT project (contain a .dvt-project entry).
				 * 
				 * args[1] = Source Connection File -> This is in the given Project
				 *  under the Connections/Source folder 
				 *  
				 *  args[2] = Target Connection File -> This is in the given Project
				 *  under the Connections/Target folder
				 *  
				 *   args[3] = Test Case File -> This is in the given Project
				 *  under the TestCases folder
				 *  
				 *   ***** If args[3] is * then all test case files in the
				 *   TestCases folder are executed
				 *  */
				 if(args[0] != null)	projectPath = args[0].trim(); 
				 if(args[1] != null)	sourceConnection = args[1].trim(); 
				 if(args[2] != null)	targetConnection = args[2].trim(); 
				 if(args[3] != null)	testCaseName = args[3].trim(); 
				 // Trimming comes first, so " * " also counts as "*". For example, the arguments
				 // /p src.properties tgt.properties * run every file in /p/TestCases.
				 if(testCaseName.length() ==1 && testCaseName.equals("*"))	executeAllTestCasesFlag= true;
				 // The console and the log show the raw arguments, not the trimmed values stored
				 // above.
				 System.out.println("Project Folder Path : " + args[0]);
				 System.out.println("Source Connection File : " + args[1]);
				 System.out.println("Target Connection File : " + args[2]);
				 System.out.println("Test Case File Name : " + args[3]);
		
				 try
				 {
					 // The log is written into the project folder itself. mkdir creates only the
					 // last folder level, so if a parent is missing the FileWriter below throws
					 // and the catch block prints the error.
					 logFileDirectory = projectPath;
					 if(!new File(logFileDirectory).exists())
					 {
						 new File(logFileDirectory).mkdir();
					 }
					  // The name becomes TestCaseExecution, then the stamp from
					  // getDateForLogFileName, then ".log". Each run therefore gets a new file, at
					  // most one per millisecond.
					  logFile = new File(logFileDirectory + File.separator + logFileName + getDateForLogFileName() + "." + logFileNameExtension);
					  logFileWriter = new FileWriter(logFile);
					  logFileWriter.write("Project Folder Path : " + args[0] + "\n");
					  logFileWriter.write("Source Connection File : " + args[1] + "\n");
					  logFileWriter.write("Target Connection File : " + args[2] + "\n");
					  logFileWriter.write("Test Case File Name : " + args[3] + "\n");
					 // Runs only after the writer is open, because every branch of
					 // prepTestCaseExecution writes to logFileWriter.
					 prepTestCaseExecution();
				 }catch(Exception e)
				 {
					 e.printStackTrace();
				 }finally
				 {
					 try
					 {
					  // The flush and close run even if prepTestCaseExecution threw or returned
					  // early, so lines already written reach the file.
					  logFileWriter.flush();
					  logFileWriter.close();
					 }catch(Exception e)
					 {
						 e.printStackTrace();
					 }
				 }
			}
	}
	
	static void prepTestCaseExecution()
	{
		// Declared outside the try so that the finally block can close whatever connections jd
		// holds.
		JDBCDatabase jd = null;
		try
		{
			jd = JDBCDatabase.getInstance();
			File projectFolder = new File(projectPath);
			// If the path is not a directory, nothing is printed or logged and control goes
			// straight to the finally block.
			if(projectFolder.isDirectory())
			{
				// Check if the folder is valid DVT project
				if(FileUtils.directoryContains(new File(projectPath), new File(projectPath + File.separator + ".dvt-project")))
				{
					// Load the Project
					ProjectUtilities.setWorkingProject(new ProjectBo(new File(projectPath).getName(), projectPath, null, null));
					
					// Load the Source and Target Connection File
					
					// If Source Connection File is Provided
					if(new File(projectPath + File.separator + "Connections" + File.separator + "Source" + File.separator + sourceConnection).exists())
					{
						
						// Set up the Source Database Connection Configuration
						String sourceConnectionFileNameWithFullPath = new File(projectPath + File.separator + "Connections" + File.separator + "Source" + File.separator + sourceConnection).getAbsolutePath();
						// The absolute path is logged for reference. The call below receives the
						// path built from projectPath, which names the same file.
						logFileWriter.write("Reading Source Connection Properties File at " + sourceConnectionFileNameWithFullPath + "\n");
						System.out.println("\nReading Source Connection Properties File at " + sourceConnectionFileNameWithFullPath);
						// Loads the source settings into jd. CreateDBConnection reads them next,
						// so this call must come first.
						jd.readConnectionProperty(projectPath + File.separator + "Connections" + File.separator + "Source" + File.separator + sourceConnection);
						
						// Try to Connect to the Source Database
						try
						{
							// A status that does not end in "connected" stops the whole run. An
							// exception here is only logged, and the run goes on to the target
							// step and the test cases.
							String status = jd.CreateDBConnection();
							System.out.println("\nSource Database Connection status :-  " +status + "\n");
							logFileWriter.write("Source Database Connection status :-  " +status + "\n");
							if(!status.endsWith("connected"))
							{
								// Stop Unable to connect to the source. And no point continuing further
								logFileWriter.write("Source Database Connection error : " + status + "\n");
								// Returning still runs this method's finally block, which closes
								// any open connections, and then main's finally block closes the
								// log.
								return;
							}
						}catch(Exception ex)
						{
							System.out.println("\n\nSource Database Connection error : ");
							logFileWriter.write("Source Database Connection error : " + ex + "\n");
						}
					}
					
					
					// If Target Connection File is Provided
					if(new File(projectPath + File.separator + "Connections" + File.separator + "Target" + File.separator + targetConnection).exists())
					{
						
						// Set up the Target Database Connection Configuration
						String targetConnectionFileNameWithFullPath = new File(projectPath + File.separator + "Connections" + File.separator + "Target" + File.separator + targetConnection).getAbsolutePath();
						logFileWriter.write("Reading Target Connection Properties File at " + targetConnectionFileNameWithFullPath + "\n");
						System.out.println("\nReading Target Connection Properties File at " + targetConnectionFileNameWithFullPath);
						// The target settings go through the same jd instance, after the source
						// has been configured and connected. If the target file is missing, this
						// step is skipped without any message.
						jd.readConnectionProperty(projectPath + File.separator + "Connections" + File.separator + "Target" + File.separator + targetConnection);
						// Try to Connect to the Target Database
						try
						{
							String status = jd.CreateDBConnection();
							logFileWriter.write("Target Database Connection status :-  " +status + "\n");
							// The same rule as for the source: an unexpected status ends the run
							// before any test case executes.
							if(!status.endsWith("connected"))
							{
								// Stop Unable to connect to the target. And no point continuing further
								logFileWriter.write("Target Database Connection error : " + status + "\n");
								return;
							}
						}catch(Exception ex)
						{
							System.out.println("\n\nTarget Database Connection error : ");
							logFileWriter.write("Target Database Connection error : " + ex + "\n");
						}
					}
					// If is a request to execute all the test cases
					if(executeAllTestCasesFlag) 
					{
						// If this folder is missing or is not a directory, the all-files mode logs
						// nothing and runs nothing.
						File testCasesDirectory = new File(projectPath + File.separator + "TestCases");
						if(testCasesDirectory.exists() && testCasesDirectory.isDirectory())
						{
							// list() returns null when the folder cannot be read. The null case
							// and an empty folder both lead to the message in the else branch.
							if(testCasesDirectory.list() != null && testCasesDirectory.list().length > 0)
							{
								// listFiles also returns subfolders, and every entry is handled as
								// a test case file, in the order the file system returns them.
								File[] files = testCasesDirectory.listFiles();
								for(int f=0;f<files.length; f++)
								{
									logFileWriter.write("\n---------- Started Execution of File : "+files[f].getName() + " -> Start Time : "+(new Date())+" ----------\n\n");
									// An unreadable file or a subfolder parses to an empty list,
									// which fails inside the per-file try below.
									List <TestCasePOJO> list = JsonParser.mainParser(projectPath + File.separator + "TestCases"+File.separator+files[f].getName());
								      List <TestCaseExecutionPOJO> pojoList = new ArrayList<TestCaseExecutionPOJO>();
								      for(int i = 0;i < list.size();i++){
								    	  // new Boolean(String) gives true only for "true" in any
								    	  // letter case, so a null or other checkbox value gives
								    	  // false. The last four constructor arguments start as
								    	  // three empty strings and a null.
								    	  TestCaseExecutionPOJO pj = new TestCaseExecutionPOJO(new Boolean(list.get(i).getCheckbox()), list.get(i).getSerial_no(), list.get(i).getTestCategory(), list.get(i).getTestSubCategory(),list.get(i).getSourceTb(),list.get(i).getSourceQuery(),list.get(i).getTargetTb(),list.get(i).getTargetQuery(),"","","",null);
								    	  pojoList.add(pj);
								      }
								      // Each file gets a new controller. The row list is also
								      // placed in the controller's static field before the rows
								      // execute.
								      TestCaseExecutionController controller = new TestCaseExecutionController();
								      TestCaseExecutionController.testCaseExecutionPOJO = FXCollections.observableArrayList(pojoList);
								      // The abort flag is cleared before every file's run.
								      controller.getExe().abortFlag = false;
										 // Execute each of the Test Cases
							   			  try {
											  // The shared log writer is passed in, so lines
											  // written by the executor fall between this file's
											  // Started and Completed markers.
											  controller.getExe().TestCaseExecute(null, true, logFileWriter, pojoList);
											  logFileWriter.write("\n---------- Completed Execution of File : "+files[f].getName() + " -> End Time : "+(new Date())+" ----------\n\n");
										} catch (SQLException ex) {
										
											// Errors in this mode are printed only to the console.
											// The Completed marker is skipped for the failed file,
											// and the loop goes on to the next one.
											ex.printStackTrace();
										} catch(Exception e)
										{
											e.printStackTrace();
										}
								}
							}else
							{
								System.out.println("The TestCases folder does not have any test cases");
								logFileWriter.write("The TestCases folder does not have any test cases\n");
							}
							
						}
					}else  // If request is to execute a particular test case
					{
						// If the named file does not exist, nothing is logged or printed and the
						// method goes straight to the finally block.
						if(new File(projectPath + File.separator + "TestCases" +File.separator+testCaseName).exists())
						{
							logFileWriter.write("\n---------- Started Execution of File : "+testCaseName + " -> Start Time : "+(new Date())+" ----------\n\n");
							 List <TestCasePOJO> list = JsonParser.mainParser(projectPath + File.separator + "TestCases"+File.separator+testCaseName);
						      List <TestCaseExecutionPOJO> pojoList = new ArrayList<TestCaseExecutionPOJO>();
						      for(int i = 0;i < list.size();i++){
						    	  TestCaseExecutionPOJO pj = new TestCaseExecutionPOJO(new Boolean(list.get(i).getCheckbox()), list.get(i).getSerial_no(), list.get(i).getTestCategory(), list.get(i).getTestSubCategory(),list.get(i).getSourceTb(),list.get(i).getSourceQuery(),list.get(i).getTargetTb(),list.get(i).getTargetQuery(),"","","",null);
						    	  pojoList.add(pj);
						      }
							// Single-file mode calls TestCaseExecutor1 directly. It does not use
							// the controller's executor or reset the abort flag.
							TestCaseExecutor1 testCaseExecutor1 = new TestCaseExecutor1();
							TestCaseExecutionController.testCaseExecutionPOJO = FXCollections.observableArrayList(pojoList);
						      try {
						    	  testCaseExecutor1.TestCaseExecute(null, true, logFileWriter, pojoList);
								  logFileWriter.write("\n---------- Completed Execution of File : "+testCaseName + " -> End Time : "+(new Date())+" ----------\n\n");
							} catch (SQLException ex) {
								// Unlike the all-files loop, this mode also writes the exception
								// to the log file.
								logFileWriter.write("SQL Exception : " + ex +  "\n\n");
								ex.printStackTrace();
							} catch(Exception e)
							{
								logFileWriter.write("Exception : " + e +  "\n\n");
								e.printStackTrace();
							}
						}
					}
				}else
				{
					// An invalid project folder is reported on the console only, not in the log
					// file.
					System.out.println("Project folder " +  projectPath  + " is not valid DVT project");
				}
			}
		}catch(IOException ex)
		{
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			try
			{
				// Both connections are closed through jd's getters, whether the run finished,
				// returned early or threw. Any error while closing is only printed.
				if(jd.getDbSourceCon() != null)
				{
					jd.getDbSourceCon().close();
				}
				if(jd.getDbTargetCon() != null)
				{
					jd.getDbTargetCon().close();
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
	}
	public static   ObservableList<TestCaseExecutionPOJO> getTestCaseExecutionPOJOList()
	{
		return testCaseExecutionPOJO;
	}
	/**
	 * Builds a file-name-safe stamp from the current time. Timestamp.toString gives "yyyy-mm-dd
	 * hh:mm:ss.fff"; the space becomes "_" and every "." and ":" becomes "_", which gives
	 * "yyyy-mm-dd_hh_mm_ss_fff".
	 */
	public static String getDateForLogFileName()
	{
		Date date = new Date();
		String [] dt = (new Timestamp(date.getTime())).toString().split(" ");
		String df = (dt[0] + "_" + dt[1]).replace('.', '_') ;
		df = df.replace(':', '_');
		return df;
	}

}
