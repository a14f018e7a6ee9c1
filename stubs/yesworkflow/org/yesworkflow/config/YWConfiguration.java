// Stand-in for YesWorkflow's YWConfiguration: reads no file, so every section is empty.
package org.yesworkflow.config;

import java.util.HashMap;
import java.util.Map;

public class YWConfiguration {

	public Map<String, Object> getSection(String name) {
		return new HashMap<>();
	}
}
