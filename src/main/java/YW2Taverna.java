/*
 * Command-line entry point that turns an annotated script into a balcaza Python workflow script
 * and, when exactly six arguments are present, into a t2flow file and an image. It extracts
 * YesWorkflow annotations from the script and builds a workflow model from them. That model goes
 * to YW2PythonVisitor together with a second, line-indexed reader over the same file. The external
 * converters run only after the Python file has been flushed and closed.
 */
import com.jramoyo.io.IndexedFileReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.yesworkflow.Language;
import org.yesworkflow.config.YWConfiguration;
import org.yesworkflow.db.YesWorkflowDB;
import org.yesworkflow.exceptions.YWToolUsageException;
import org.yesworkflow.extract.DefaultExtractor;
import org.yesworkflow.extract.Extractor;
import org.yesworkflow.model.DefaultModeler;
import org.yesworkflow.model.Modeler;
import org.yesworkflow.model.Workflow;

public class YW2Taverna {
	
	public static void main(String[] arg) throws Exception {
		
		
		
		/*
		 Argument list: 
		 
		 [0]: location of the script
		 [1]: the same script's language
		 [2]: location of the output python-script 
		 [3]: location of the output t2flow
		 [4]: location of the Balcaza ruby-script
		 [5]: location of the output t2flow-image 
		 
		 */
		
		if(arg.length == 0) {
			// With no arguments a fixed set of six defaults is used, which also enables the
			// external conversion steps below.
			arg = new String[6];
			arg[0] = "./script.R"; 			
			arg[1] = "R"; 		
			arg[2] = "./conversion_R.py";   		
			arg[3] = "./conversion_R.t2flow" ;		
			arg[4] = "/var/www/phd-prototype/src/AppBundle/Utils/script.rb";
			arg[5] = "./conversion_R.png" ;		
		}
		
		
		
		BufferedReader reader = null;
		try {
			
			reader = new BufferedReader(new FileReader(arg[0]));
			YesWorkflowDB ywdb = YesWorkflowDB.createInstance();		
			Workflow workflow = null;
			
			YWConfiguration config = new YWConfiguration();
		
			String requestLanguage = arg[1];
			
			Language ywLanguage = Language.toLanguage(requestLanguage);
										
			// Annotations are read from comments starting with #, whatever language is given, and
			// the extractor consumes the buffered reader opened above.
			Extractor extractor = new DefaultExtractor(ywdb)
													.configure(config.getSection("extract"))
													.configure("language", ywLanguage)
													.configure("comment", "#")
													.reader(reader)
													.extract();

			// The modeler shares the extractor's database instance and builds its model from the
			// annotations just extracted.
			Modeler modeler = new DefaultModeler(ywdb)
												.configure(config.getSection("model"))
												.annotations(extractor.getAnnotations())
												.model();
			
			workflow = modeler.getModel().workflow;
			
			    File file = new File(arg[0]);
				// A separate indexed reader over the same script lets the visitor fetch each
				// program's raw lines by line number.
				IndexedFileReader re = new IndexedFileReader(file); 	
		
				FileWriter fstream = new FileWriter(arg[2]);			
				BufferedWriter out = new BufferedWriter(fstream);
				
				out.write("# -*- coding: utf-8 -*-\n" +
						"from balcaza.t2types import *\n" +
						"from balcaza.t2activity import *\n" +
						"from balcaza.t2flow import Workflow\n\n"	
					);
				
				YW2PythonVisitor visitor = new YW2PythonVisitor(out, re, requestLanguage);
				
				visitor.visit(workflow);
				re.close();
				
				out.flush();
				out.close();
				
				// Both tools run only with exactly six arguments; waitFor makes balc finish
				// writing the t2flow before ruby reads it to render the image.
				if(arg.length == 6) {
					Runtime.getRuntime().exec("balc " + arg[2]+" "+arg[3]).waitFor();
					Runtime.getRuntime().exec("ruby "+ arg[4] + " "+ arg[3] +" "+ arg[5]).waitFor();
				} 
				
		
		}  catch(IOException e) {
			// Each handler prints the stack trace and rethrows, so the failure still ends the
			// program after the finally block closes the reader.
			e.printStackTrace();
			throw e;
		} catch(YWToolUsageException e) {
			e.printStackTrace();
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if(reader != null) {
				reader.close();
			}
		}

}
}
