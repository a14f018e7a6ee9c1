// Stand-in for YesWorkflow's DefaultModeler: nests the blocks; the first outermost one is the workflow.
package org.yesworkflow.model;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.yesworkflow.db.YesWorkflowDB;

public class DefaultModeler implements Modeler {

	private final Model model = new Model();
	private List<Annotation> annotations;

	/**
	 * The database argument is ignored in this stub, so the model is built only from the
	 * annotations passed in, unlike YesWorkflow, whose modeler works through that database.
	 */
	public DefaultModeler(YesWorkflowDB db) {
	}

	public DefaultModeler configure(Map<String, Object> config) {
		return this;
	}

	public DefaultModeler annotations(List<Annotation> annotations) {
		this.annotations = annotations;
		return this;
	}

	public DefaultModeler model() {
		ArrayDeque<Program> blocks = new ArrayDeque<>();
		for (Annotation annotation : annotations) {
			Program block = blocks.peek();
			if (annotation.tag.equals("begin")) {
				Program program = block == null ? new Workflow(annotation) : new Program(annotation);
				if (block != null) {
					block.programs = add(block.programs, program);
				} else if (model.workflow == null) {
					model.workflow = (Workflow) program;
				}
				blocks.push(program);
			} else if (annotation.tag.equals("end")) {
				blocks.pop().endAnnotation = annotation;
			} else if (annotation.tag.equals("in")) {
				block.inPorts = add(block.inPorts, new Port(annotation));
			} else {
				block.outPorts = add(block.outPorts, new Port(annotation));
			}
		}
		return this;
	}

	public Model getModel() {
		return model;
	}

	private static <T> T[] add(T[] array, T item) {
		T[] result = Arrays.copyOf(array, array.length + 1);
		result[array.length] = item;
		return result;
	}
}
