/*
 * Runs the command-line tool through TextanzConsole.main on a small story written to a temporary
 * file, then reads back what it wrote. Most tests call run, which puts an -output option pointing
 * into the temporary folder in front of the given arguments. One test checks the default output
 * file under TEXTANZ_HOME/out, one serves the story from a local HTTP server, and one captures
 * standard output to check the usage text.
 */
package com.syletor.textanz.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syletor.textanz.conf.ConfigurationHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the command-line tool as a user does, through TextanzConsole.main, on a text of our own.
 */
public class TextanzConsoleTest {

	/**
	 * Ignoring case, "The" occurs four times, "The dog", "the cat" and "sleeps" twice each, and
	 * the six-word quoted sentence part twice; the expected outputs below rely on these counts.
	 */
	private static final String TEXT = "The dog sleeps. He said \"stop now\" to the dog. "
			+ "He said \"stop now\" to the cat. The cat sleeps.\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File input;

	@Before
	public void writeInput() throws IOException {
		// A new file is made for each test, and TemporaryFolder removes it afterwards.
		input = folder.newFile("story.txt");
		FileUtils.writeStringToFile(input, TEXT, "UTF-8");
	}

	/**
	 * -D overrides change the process-wide settings; the next test starts from the files again.
	 */
	@After
	public void forgetOverrides() throws Exception {
		// The static field is private, so it is reached by reflection.
		Field instance = ConfigurationHolder.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private String run(String... args) throws IOException {
		// Every call within a test reuses this path, and each call reads it back as soon as main
		// returns, before the next call runs.
		File output = new File(folder.getRoot(), "result.out");
		// -output goes first, followed by the caller's arguments in their given order.
		List<String> all = new ArrayList<String>(Arrays.asList("-output", output.getPath()));
		all.addAll(Arrays.asList(args));
		TextanzConsole.main(all.toArray(new String[0]));
		return FileUtils.readFileToString(output, "UTF-8");
	}

	@Test
	public void phraseFrequencyWritesCsvIntoOutDirectoryByDefault() throws IOException {
		// With TEXTANZ_HOME unset, the parent is null and the path resolves to "out" relative to
		// the working directory.
		File outDir = new File(System.getenv("TEXTANZ_HOME"), "out");
		outDir.mkdirs();
		// Matches the input's name, "-pf-", a run of digits and ".csv".
		String pattern = "story\\.txt-pf-\\d+\\.csv";
		// Leftovers from earlier runs are deleted so that the single match afterwards must come
		// from this run; mkdirs above makes sure listFiles has a directory and does not return
		// null.
		for (File old : outDir.listFiles((dir, name) -> name.matches(pattern))) {
			old.delete();
		}

		// No -output and no -format, so the default location and CSV are what get tested.
		TextanzConsole.main(new String[] { "-task", "phrase-frequency", "-input", input.getAbsolutePath() });

		File[] written = outDir.listFiles((dir, name) -> name.matches(pattern));
		assertEquals(1, written.length);
		String csv = FileUtils.readFileToString(written[0], "UTF-8");
		// The file is deleted before the comparison, so a failing assertion does not leave it
		// behind.
		written[0].delete();
		// Values are quoted, and inner quotes are doubled. Rows are expected longest phrase first,
		// and each phrase keeps the spelling of its first occurrence: "The dog" from "The dog
		// sleeps" but "the cat" from "to the cat".
		assertEquals("Phrase,Frequency,Length\n"
				+ "\"He said \"\"stop now\"\" to the\",2,6\n"
				+ "\"The dog\",2,2\n"
				+ "\"the cat\",2,2\n"
				+ "\"The\",4,1\n"
				+ "\"sleeps\",2,1\n", csv);
	}

	@Test
	public void eachTaskWritesEveryFormat() throws IOException {
		String wordforms = run("-task", "wordform-frequency", "-input", input.getAbsolutePath());
		// For wordforms the last column counts characters: "The" has length 3 and "sleeps" length
		// 6.
		assertTrue(wordforms, wordforms.startsWith("Wordform,Frequency,Length\n\"The\",4,3\n\"sleeps\",2,6\n"));

		String xml = run("-task", "wordform-frequency", "-format", "xml", "-input", input.getAbsolutePath());
		assertTrue(xml, xml.contains("<wordformFrequencyResult xmlns=\"http://syletor.com/textanz/alg/beans\">"));
		// Item attributes come in the order size, count, node; the node id is matched only as
		// digits.
		assertTrue(xml, xml.matches("(?s).*<item size=\"3\" count=\"4\" node=\"\\d+\">\\s*<wordform>The</wordform>.*"));

		String html = run("-task", "wordform-frequency", "-format", "html", "-input", input.getAbsolutePath());
		// The title holds the count; the test expects 36px for count 4 and 12px for count 2.
		assertTrue(html, html.contains("<span style=\"font-size: 36px\" title=\"4\">The</span>"));
		assertTrue(html, html.contains("<span style=\"font-size: 12px\" title=\"2\">cat</span>"));

		xml = run("-task", "phrase-frequency", "-format", "xml", "-input", input.getAbsolutePath());
		assertTrue(xml, xml.matches("(?s).*<item size=\"2\" count=\"2\" node=\"\\d+\">\\s*<phrase>The dog</phrase>.*"));

		html = run("-task", "phrase-frequency", "-format", "html", "-input", input.getAbsolutePath());
		assertTrue(html, html.contains("<span style=\"font-size: 12px\" title=\"2\">the cat</span>"));

		// Without -task the output holds the two-word "the cat", so the default task is phrase
		// frequency.
		html = run("-format", "html", "-input", input.getAbsolutePath());
		assertTrue(html, html.contains("<span style=\"font-size: 12px\" title=\"2\">the cat</span>"));
		// The task name is expected to match whatever its case.
		html = run("-task", "Wordform-Frequency", "-format", "html", "-input", input.getAbsolutePath());
		assertTrue(html, html.contains("<span style=\"font-size: 12px\" title=\"2\">cat</span>"));
	}

	@Test
	public void definedPropertyOverridesSetting() throws IOException {
		// The -D option may come after the other options.
		String csv = run("-task", "phrase-frequency", "-input", input.getAbsolutePath(),
				"-Dtext.phrase.length.min=2");
		assertTrue(csv, csv.contains("\"The dog\",2,2"));
		// Every row ends with its length, so ",1\n" would mark a single-word row.
		assertFalse(csv, csv.contains(",1\n"));
	}

	@Test
	public void ignoredWordsAloneAreNoPhrase() throws IOException {
		String csv = run("-task", "phrase-frequency", "-input", input.getAbsolutePath(),
				"-Dtext.langspecific=true", "-Dtext.filterignoredwords=true");
		// Alone, "The" is dropped, yet "The dog" stays: an ignored word inside a longer phrase
		// does not remove that phrase.
		assertFalse(csv, csv.contains("\"The\",4,1"));
		assertTrue(csv, csv.contains("\"sleeps\",2,1"));
		assertTrue(csv, csv.contains("\"The dog\",2,2"));
	}

	@Test
	public void webPageIsReadLikeAFile() throws IOException {
		// Port 0 lets the system pick a free port on the loopback address; the real port is read
		// back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The quotes are written as HTML entities, so the page still carries the same quoted
		// phrase as the file.
		byte[] page = ("<html><head><title>Story</title></head><body><p>" + TEXT.replace("\"", "&quot;")
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		server.createContext("/story.html", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			// The length is known in advance, so the response is sent with a fixed length before
			// the body is written.
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(page);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/story.html";
			String csv = run("-task", "phrase-frequency", "-input", url);
			assertTrue(csv, csv.contains("\"The dog\",2,2"));
			assertTrue(csv, csv.contains("\"the cat\",2,2"));
		} finally {
			// Stopping in finally ends the server even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void withoutInputUsageSettingsAndTasksArePrinted() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, so later tests print
		// normally.
		System.setOut(new PrintStream(printed, true));
		try {
			// There is no -input, and main is expected to print usage rather than throw.
			TextanzConsole.main(new String[] { "-task", "phrase-frequency" });
		} finally {
			System.setOut(stdout);
		}
		String usage = printed.toString();
		assertTrue(usage, usage.contains("usage: textanz"));
		// Each setting key is padded with spaces before its description.
		assertTrue(usage, usage.matches("(?s).*\ntext\\.phrase\\.length\\.min +minimum phrase length in words\n.*"));
		assertTrue(usage, usage.contains(" wordform-frequency    calculate wordform frequency"));
		assertTrue(usage, usage.contains("Missing required option: input"));
	}
}
