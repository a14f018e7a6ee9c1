// Stand-in for YesWorkflow's Workflow: the outermost block.
package org.yesworkflow.model;

public class Workflow extends Program {

	public final String name;

	Workflow(Annotation beginAnnotation) {
		super(beginAnnotation);
		this.name = beginAnnotation.value();
	}
}
