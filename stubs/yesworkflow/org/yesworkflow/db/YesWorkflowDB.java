// Stand-in for YesWorkflow's YesWorkflowDB: holds nothing.
package org.yesworkflow.db;

public class YesWorkflowDB {

	public static YesWorkflowDB createInstance() {
		return new YesWorkflowDB();
	}
}
