// Stand-in for YesWorkflow's DefaultExtractor: reads the annotations in a script's comments.
package org.yesworkflow.extract;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yesworkflow.db.YesWorkflowDB;
import org.yesworkflow.model.Annotation;

public class DefaultExtractor implements Extractor {

	private static final Pattern TAG = Pattern.compile("@(\\w+)\\s*([^@]*)");
	private final Map<String, Object> settings = new HashMap<>();
	private final List<Annotation> annotations = new ArrayList<>();
	private BufferedReader reader;

	/**
	 * The database argument is ignored in this stub, so nothing extracted is written to it, unlike
	 * YesWorkflow, whose extractor stores the source and its annotations in that database.
	 */
	public DefaultExtractor(YesWorkflowDB db) {
	}

	public DefaultExtractor configure(Map<String, Object> config) {
		settings.putAll(config);
		return this;
	}

	public DefaultExtractor configure(String key, Object value) {
		settings.put(key, value);
		return this;
	}

	public DefaultExtractor reader(BufferedReader reader) {
		this.reader = reader;
		return this;
	}

	public DefaultExtractor extract() throws IOException {
		String comment = (String) settings.get("comment");
		Annotation latest = null;
		String line;
		for (long number = 1; (line = reader.readLine()) != null; number++) {
			int start = line.indexOf(comment);
			Matcher tag = TAG.matcher(start < 0 ? "" : line.substring(start));
			while (tag.find()) {
				String text = tag.group(2).trim();
				String word = text.split("\\s")[0];
				if (tag.group(1).matches("begin|end|in|out")) {
					annotations.add(latest = new Annotation(tag.group(1), word, number));
				} else if (tag.group(1).equals("as")) {
					latest.alias = word;
				} else if (tag.group(1).equals("uri")) {
					latest.uri = word;
				} else if (tag.group(1).equals("desc")) {
					latest.desc = text;
				}
			}
		}
		return this;
	}

	public List<Annotation> getAnnotations() {
		return annotations;
	}
}
