// Stand-in for YesWorkflow's Modeler: builds the model of a workflow from its annotations.
package org.yesworkflow.model;

public interface Modeler {

	Model getModel();

	class Model {
		public Workflow workflow;
	}
}
