// Stand-in for YesWorkflow's Extractor: the annotations found in a script.
package org.yesworkflow.extract;

import java.util.List;

import org.yesworkflow.model.Annotation;

public interface Extractor {

	List<Annotation> getAnnotations();
}
