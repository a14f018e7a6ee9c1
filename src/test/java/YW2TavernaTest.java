/*
 * Runs YW2Taverna.main end to end on one fixed annotated script and checks the files it writes to
 * the working directory. Each test goes through run, which writes the script to script.R and
 * deletes the four output files first. The tests cover the Python output for bash and for R, the
 * t2flow and PNG outputs, the default arguments, and that a usage mistake throws and writes no
 * out.py.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class YW2TavernaTest {

	/**
	 * An outer block described as Count holds two blocks: clean reads text and gives cleaned the
	 * alias lower, and count reads lower and writes counts. Matching names should therefore link
	 * the flow's text to clean, clean's lower to count, and count's counts to the flow's output.
	 */
	private static final String SCRIPT = "# @begin flow @desc Count\n# @in text @uri file:in/{n}.txt\n# @out counts\n"
			+ "# @begin clean\n# @in text\n# @out cleaned @as lower\ntr A-Z a-z\n# @end clean\n"
			+ "# @begin count\n# @in lower\n# @out counts @uri file:c/{n}.txt\nuniq -c\n# @end count\n# @end flow\n";

	/**
	 * new String(bytes) decodes with the platform's default charset; under UTF-8 the first byte of
	 * a PNG decodes to U+FFFD, which is what compilesAndDraws expects.
	 */
	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Path.of(name)));
	}

	private static void run(String... arg) throws Exception {
		Files.writeString(Path.of("script.R"), SCRIPT);
		// Without this deletion a later existence or content check could pass on a file left by an
		// earlier test; deleteIfExists does nothing when the file is absent.
		for (String name : new String[] {"out.py", "out.t2flow", "out.png", "conversion_R.py"}) {
			Files.deleteIfExists(Path.of(name));
		}
		YW2Taverna.main(arg);
	}

	@Test
	public void convertsBashScript() throws Exception {
		run("script.R", "bash", "out.py");
		String py = read("out.py");
		// The flow's @desc gives the quoted Count, and its input's file: scheme is dropped, so the
		// example path is in/{n}.txt.
		assertTrue(py.contains("u'Count')\nflow.input.text = TextFile(example = u'in/{n}.txt')\n"));
		// A bash task embeds the block's own lines, from @begin to @end, as its tool script.
		assertTrue(py.contains("flow.task.clean << ExternalTool(u''' \n# @begin clean\n# @in text\n# @out cleaned @as lower\ntr A-Z a-z\n# @end clean\n'''"));
		assertTrue(py.contains("counts =  u'c/{}.txt',"));
		// The three links must come last, in this order: into clean, into count, then out to the
		// flow.
		assertTrue(py.endsWith("flow.input.text | flow.task.clean.input.text\nflow.task.clean.output.lower | flow.task.count.input.lower\n"
				+ "flow.task.count.output.counts | flow.output.counts\n"));
	}

	@Test
	public void convertsRScript() throws Exception {
		run("script.R", "R", "out.py");
		// For R, the task runs Rscript on a script named after the block and carries the block's
		// lines as that script's code.
		assertTrue(read("out.py").contains("(u''' \nRscript count.R\n''', \nstaticScriptName = u'count.R',\n"
				+ "staticScriptCode = u'''# @begin count\n# @in lower\n# @out counts @uri file:c/{n}.txt\nuniq -c\n# @end count\n''',"));
	}

	@Test
	public void compilesAndDraws() throws Exception {
		// The extra arguments ask for a t2flow file and a PNG, with ../stubs/script.rb passed
		// between them.
		run("script.R", "bash", "out.py", "out.t2flow", "../stubs/script.rb", "out.png");
		// The link carrying lower must appear as a datalink whose sink is count's port lower and
		// whose source is the processor clean.
		assertTrue(read("out.t2flow").contains("<processor>count</processor><port>lower</port></sink><source type=\"processor\"><processor>clean</processor>"));
		assertTrue(read("out.png").startsWith("\uFFFDPNG"));
	}

	@Test
	public void startsWithDefaults() throws Exception {
		run();
		// With no arguments, main still reads script.R and writes conversion_R.py, in which clean
		// becomes an Rscript task.
		assertTrue(read("conversion_R.py").contains("Rscript clean.R"));
	}

	@Test
	public void writesNothingOnUsageMistake() throws Exception {
		// python is not one of the supported languages and missing is not an existing script; each
		// case must throw before out.py is created.
		for (String[] arg : new String[][] {{"script.R", "python", "out.py"}, {"missing", "bash", "out.py"}}) {
			assertThrows(Exception.class, () -> run(arg));
			assertFalse(Files.exists(Path.of("out.py")));
		}
	}
}
