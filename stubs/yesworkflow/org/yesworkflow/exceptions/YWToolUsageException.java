// Stand-in for YesWorkflow's YWToolUsageException: a mistake in how the tool is called.
package org.yesworkflow.exceptions;

public class YWToolUsageException extends Exception {

	public YWToolUsageException(String message) {
		super(message);
	}
}
