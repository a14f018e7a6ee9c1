// Stand-in for YesWorkflow's Language: the script languages that YW2Taverna converts, by their names.
package org.yesworkflow;

import org.yesworkflow.exceptions.YWToolUsageException;

public enum Language {
	bash, R;

	public static Language toLanguage(String name) throws YWToolUsageException {
		for (Language language : values()) {
			if (language.name().equals(name)) {
				return language;
			}
		}
		throw new YWToolUsageException("Unsupported language: " + name);
	}
}
