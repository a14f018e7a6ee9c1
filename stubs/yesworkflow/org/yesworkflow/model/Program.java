// Stand-in for YesWorkflow's Program: an @begin/@end block, its ports and the blocks inside it.
package org.yesworkflow.model;

import java.util.ArrayList;
import java.util.List;

public class Program {

	public final Annotation beginAnnotation;
	public Annotation endAnnotation;
	public Port[] inPorts = {};
	public Port[] outPorts = {};
	public Program[] programs = {};

	Program(Annotation beginAnnotation) {
		this.beginAnnotation = beginAnnotation;
	}

	public List<Channel> innerChannels() {
		List<Channel> channels = new ArrayList<>();
		for (Program sink : programs) {
			for (Port in : sink.inPorts) {
				for (Port port : inPorts) {
					link(channels, null, port, sink, in);
				}
				for (Program source : programs) {
					for (Port out : source.outPorts) {
						link(channels, source, out, sink, in);
					}
				}
			}
		}
		for (Port port : outPorts) {
			for (Program source : programs) {
				for (Port out : source.outPorts) {
					link(channels, source, out, null, port);
				}
			}
		}
		return channels;
	}

	private static void link(List<Channel> channels, Program source, Port out, Program sink, Port in) {
		if (source != sink && out.data.name.equals(in.data.name)) {
			channels.add(new Channel(source, out, sink, in));
		}
	}
}
