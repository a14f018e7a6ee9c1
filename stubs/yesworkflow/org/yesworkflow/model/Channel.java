// Stand-in for YesWorkflow's Channel: a link between ports; a null program is the enclosing block.
package org.yesworkflow.model;

public class Channel {

	public final Program sourceProgram;
	public final Port sourcePort;
	public final Program sinkProgram;
	public final Port sinkPort;

	Channel(Program sourceProgram, Port sourcePort, Program sinkProgram, Port sinkPort) {
		this.sourceProgram = sourceProgram;
		this.sourcePort = sourcePort;
		this.sinkProgram = sinkProgram;
		this.sinkPort = sinkPort;
	}
}
