/*
 * Translates a modelled YesWorkflow workflow into Python source that builds a balcaza Workflow
 * object, writing each statement to a shared BufferedWriter as it goes. visit(Workflow) emits the
 * flow declaration, then its input and output files, then each program as an ExternalTool task,
 * and finally the pipe statements that link ports. Each program also writes its own inner
 * channels, and its script text is pulled line by line from the indexed source file. Every string
 * placed inside a Python literal goes through pyEscape.
 */
import com.jramoyo.io.IndexedFileReader;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.SortedMap;

import org.yesworkflow.model.Channel;
import org.yesworkflow.model.Port;
import org.yesworkflow.model.Program;
import org.yesworkflow.model.Workflow;

public class YW2PythonVisitor {
	
	private BufferedWriter out;
	/**
	 * Gives random access to the source script, used to copy each program's lines between its
	 * begin and end annotations.
	 */
	private IndexedFileReader re;
	/**
	 * Selects how task code is emitted; only "bash" and "R" produce a command, and any other value
	 * leaves the ExternalTool body empty.
	 */
	private String requestLanguage;
	
	public YW2PythonVisitor(BufferedWriter out, IndexedFileReader re, String requestLanguage) {
		this.out = out;
		this.re = re;
		this.requestLanguage = requestLanguage;
	}
	
	public void visit(Workflow workflow) throws IOException {
		
		// # the workflow
		out.write("flow" + 
			" = Workflow(" + 
				"title = u'"+pyEscape(workflow.name)+"',"+
				"description = u'"+pyEscape(workflow.beginAnnotation.description())+"')\n"
		);
	
		// Inputs and outputs are declared before tasks and links so that the pipe statements
		// written later refer to names already bound on flow.
		visitIn(workflow.inPorts);	
		visitOut(workflow.outPorts);		
		
		
		// # the programs
		visit(workflow.programs);

		// # the variables
		visit(workflow.innerChannels());
		
	}

	
	public void visitIn(Port[] ports) throws IOException {
		
		// # the global Ports connecting to the file				
		for(Port port : ports) {
			
			out.write("flow.input."+port.data.name + " = TextFile(");
			// The example file path is optional; without a URI template the call becomes
			// TextFile().
			if(port.uriTemplate != null) {
				out.write("example = u'"+pyEscape(port.uriTemplate.getPath()) +"'");
			}
			out.write(")\n");

		}
	}
	public void visitOut(Port[] ports) throws IOException {
		
		// # the global Ports connecting to the file				
		for(Port port : ports) {
			
			out.write("flow.output."+port.data.name+ " = TextFile(");
			if(port.uriTemplate != null) {
				out.write("example = u'"+pyEscape(port.uriTemplate.getPath()) +"'");
			}
			out.write(")\n");

		}
	}
	
	
	public void visit(List<Channel> channels) throws IOException {
		
		// # the links between the ports
				for(Channel c : channels) {
					
					// There are three link shapes, each naming ports by their flow annotation
					// bindings. No source program means a workflow input feeds a task input. Both
					// programs present means task to task. No sink program means a task output
					// feeds a workflow output.
					if( c.sourceProgram == null ) {
						out.write("flow.input."+ c.sourcePort.flowAnnotation.binding() + 
							" | " +"flow.task."+c.sinkProgram.beginAnnotation.value()+".input."+ c.sinkPort.flowAnnotation.binding() + "\n");
					} else {
						
						if( c.sinkProgram != null && c.sourceProgram != null ) {
							out.write("flow.task."+c.sourceProgram.beginAnnotation.value()+".output."+ c.sourcePort.flowAnnotation.binding() + 
								" | " + "flow.task."+c.sinkProgram.beginAnnotation.value() + ".input."+ c.sinkPort.flowAnnotation.binding() + "\n");
							
							
						} else if( c.sinkProgram == null ) {
							out.write("flow.task."+c.sourceProgram.beginAnnotation.value() +
								".output."+ c.sourcePort.flowAnnotation.binding() +
								" | " + "flow.output."+ c.sinkPort.flowAnnotation.binding() + "\n");
						}
					}
				}
	}
		
			
	
	public void visit(Program[] programs) throws IOException {
		
		for (Program program : programs) {
			// Math.toIntExact throws ArithmeticException for line numbers beyond int range rather
			// than truncating them.
			int final_position = Math.toIntExact(program.endAnnotation.lineNumber);
			int initial_position = Math.toIntExact(program.beginAnnotation.lineNumber);
			// Lines come back keyed by line number, so walking the sorted keys reproduces the
			// program body in source order.
			SortedMap<Integer,String> lines = re.readLines(initial_position, final_position);
			
			out.write("flow.task."+ program.beginAnnotation.value() + " << ExternalTool(u''' \n");
				
				
			// For bash the annotated lines themselves become the tool command. For R the command
			// only runs a script named after the program, so a program called clean gives Rscript
			// clean.R, and the lines are sent separately as staticScriptCode.
			if("bash".equals(requestLanguage)){
				for (Integer  key : lines.keySet()) {
					out.write(pyEscape(lines.get(key)) + "\n");
				}
			}
			
			else if("R".equals(requestLanguage)){
				out.write("Rscript " + pyEscape(program.beginAnnotation.value()) + ".R" + "\n");
			}

			out.write("''', \n" );
			
			if("R".equals(requestLanguage)){
				out.write("staticScriptName = u'" + pyEscape(program.beginAnnotation.value()) +".R',\n"+
						"staticScriptCode = u'''"
					);
				
				for (Integer  key : lines.keySet()) {
					out.write(pyEscape(lines.get(key)) + "\n");
				}
				out.write("''',\n");
			}
			
			// Keyword arguments follow the command string: the declared port types come first,
			// then outputMap and inputMap give each port's reduced URI path.
			out.write("inputs = dict(\n");
			visitProgramPort(program.inPorts);	
			out.write("),\n    outputs = dict(\n");
			visitProgramPort(program.outPorts);
			out.write("),\n    outputMap = dict(\n");
			visitProgramPortMap(program.outPorts);
			out.write("        ),\n    inputMap = dict(\n");
			visitProgramPortMap(program.inPorts);
			out.write("        )\n    )\n");
			
			out.write("flow.task."+ program.beginAnnotation.value() + ".description = u\"" + pyEscape(program.beginAnnotation.description()) + "\"\n");
			
			// Links inside this program are written right after its task, so nested pipes follow
			// their own task declaration.
			this.visit(program.innerChannels());
				
		}
			
	}
			
	private void visitProgramPort(Port[] ports) throws IOException {
		for(Port port : ports) {
			
			out.write(port.data.name + " = TextFile(");
			if(port.uriTemplate != null) {
				out.write("example = u'"+pyEscape(port.uriTemplate.getPath()) +"'");
			}
			out.write("),\n");

		}
	}
	
	private void visitProgramPortMap(Port[] ports) throws IOException {
			for(Port port : ports) {
				// Ports lacking a URI template are left out of the map, while visitProgramPort
				// still declares them.
				if(port.uriTemplate != null) {
					out.write(port.data.name + " =  u'"+pyEscape(port.uriTemplate.reducedPath) +"',\n");
				}
			}
	}
	
	private static String pyEscape(String value) {
		// Backslashes are doubled first so that the backslashes added for quotes and line breaks
		// are not doubled again; for example, it's becomes it\'s. String.valueOf turns null into
		// the text null.
		return String.valueOf(value)
				.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\"", "\\\"")
				.replace("\r", "\\r")
				.replace("\n", "\\n");
	}
		
	
	/**
	 * Declares each port as a workflow output with its example path, then pipes that output into
	 * the workflow input named by the port's binding. All declarations come before any pipe so
	 * that each pipe refers to a defined name.
	 */
	public void visit(Port[] ports) throws IOException {
		
		// # the ports connecting to the file				
			
			for(Port port : ports) {
				
				out.write("flow.output."+port.data.name+ " = TextFile(example = u'"+pyEscape(port.uriTemplate.getPath()) +"')\n");
			}

			for(Port port : ports) {
				
				out.write("flow.output."+ port.data.name +" | flow.input."+ port.flowAnnotation.binding() + "\n");

			}
		
	}
}
