// Stand-in for YesWorkflow's Port: an @in or @out.
package org.yesworkflow.model;

public class Port {

	public final Annotation flowAnnotation;
	public final Data data;
	public final UriTemplate uriTemplate;

	Port(Annotation flowAnnotation) {
		this.flowAnnotation = flowAnnotation;
		this.data = new Data(flowAnnotation.binding());
		this.uriTemplate = flowAnnotation.uri == null ? null : new UriTemplate(flowAnnotation.uri);
	}

	public static class Data {

		public final String name;

		Data(String name) {
			this.name = name;
		}
	}

	public static class UriTemplate {

		private final String path;
		public final String reducedPath;

		UriTemplate(String template) {
			path = template.replaceFirst("^\\w+:", "");
			reducedPath = path.replaceAll("\\{[^}]*\\}", "{}");
		}

		public String getPath() {
			return path;
		}
	}
}
