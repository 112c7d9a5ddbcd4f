/*
 * Command-line entry point for the text analysis. It loads the shared configuration and parses
 * options with Commons CLI. It then applies -D overrides to that configuration and runs phrase or
 * wordform frequency counting on the input text. The result is written as XML through JiBX, passed
 * through an XSLT stylesheet when one is configured for the chosen task and format. A parse error
 * prints usage help instead of running.
 */
package com.syletor.textanz.console;

import com.syletor.textanz.alg.AlgUtils;
import com.syletor.textanz.alg.beans.CalculationResult;
import com.syletor.textanz.conf.ConfigurationHolder;
import com.syletor.textanz.util.JIBXUtils;
import com.syletor.textanz.util.TextUtils;
import com.syletor.textanz.util.TextanzException;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jdom.JDOMException;
import org.jibx.runtime.JiBXException;

public class TextanzConsole {

    /**
     * Built once by the constructor. Both parsing and usage help read this same set.
     */
    private Options options;

    private static Logger log = Logger.getLogger(TextanzConsole.class);

    private static final String ERROR_MISSING_CONF = "Missing or corrupted textanz.properties , configuration is not accessible";

    public TextanzConsole() {
        setupOptions();
    }

    public static void main(String[] args) {

        // initialize configuration
        try {
            // Loads the configuration before anything reads it. A failure is printed, but
            // execution still continues to parsing.
            ConfigurationHolder.getInstance();
        } catch (TextanzException e) {
            System.out.println(ERROR_MISSING_CONF);
            e.printStackTrace();
        }

        // initialize console
        TextanzConsole console = new TextanzConsole();

        // get options
        CommandLineParser parser = new PosixParser();
        try {

            // Throws ParseException when the required -input option is absent or an unknown option
            // is given.
            CommandLine line = parser.parse(console.getOptions(), args);

            // A TextanzException from processing, including the wrapped I/O and transform errors,
            // ends as a printed stack trace.
            process(line);

        } catch (ParseException e) {
            // The usage text is printed first so that the parser's reason appears last.
            usage(console);
            System.out.println();
            System.out.println(e.getMessage());
        } catch (TextanzException e) {
            e.printStackTrace();
        }

    }

    private void setupOptions() {

        // OptionBuilder keeps its settings in static fields, so each chain must end with create
        // before the next one begins.
        this.options = new Options();

        options.addOption(OptionBuilder.withArgName(ConsoleConst.OPTION_TASKNAME).hasArg().withDescription(
                ConsoleConst.getOptionHelpText(ConsoleConst.OPTION_TASK)).create(ConsoleConst.OPTION_TASK));

        options.addOption(OptionBuilder.withArgName(ConsoleConst.OPTION_FILE).hasArg().withDescription(
                ConsoleConst.getOptionHelpText(ConsoleConst.OPTION_INPUT)).isRequired().create(
                ConsoleConst.OPTION_INPUT));
        options.addOption(OptionBuilder.withArgName(ConsoleConst.OPTION_FILE).hasArg().withDescription(
                ConsoleConst.getOptionHelpText(ConsoleConst.OPTION_OUTPUT)).create(ConsoleConst.OPTION_OUTPUT));

        // Registered as -format. Its value names the output extension and selects the stylesheet
        // key.
        options.addOption(OptionBuilder.withArgName(ConsoleConst.OPTION_OUTPUT_FORMAT).hasArg().withDescription(
                ConsoleConst.getOptionHelpText(ConsoleConst.OPTION_OUTPUT_FORMAT)).create(
                ConsoleConst.OPTION_FORMAT));

        // hasArgs(2) with '=' as separator splits "-Dkey=value" into a key and a value.
        // getOptionProperties later gathers these pairs into a Properties object.
        options.addOption(OptionBuilder.withArgName(ConsoleConst.OPTION_PROPERTY_VALUE).hasArgs(2)
                .withValueSeparator('=').withDescription(
                        ConsoleConst.getOptionHelpText(ConsoleConst.OPTION_D)).create(ConsoleConst.OPTION_D));

    }

    public Options getOptions() {
        return options;
    }

    /**
     * Overrides are applied before the calculation so that the run sees them. Then the task runs,
     * the output name is chosen, the stylesheet is looked up and the file is written.
     */
    private static void process(CommandLine line) throws TextanzException {

        // input properties
        String inFile = line.getOptionValue(ConsoleConst.OPTION_INPUT);

        // override configuration setting from command line parameters
        ConsoleUtils.applyCommandLineParams(line.getOptionProperties(ConsoleConst.OPTION_D));

        // implement command

        try {

            CalculationResult result = null;

            String taskName = line.getOptionValue(ConsoleConst.OPTION_TASK);

            // The task name is matched ignoring case. Anything else, including no -task at all,
            // runs phrase frequency. taskName is then set to the name of the task that ran.
            if (ConsoleConst.TASK_WORDFORM_FREQUENCY.equalsIgnoreCase(taskName)) {
                taskName = ConsoleConst.TASK_WORDFORM_FREQUENCY;
                result = calculateWordformFrequencies(inFile);
            } else {
                // default: phrase frequency
                taskName = ConsoleConst.TASK_PHRASE_FREQUENCY;
                result = calculatePhraseFrequencies(inFile);
            }

            // Defaults to csv when -format is absent.
            String outputFormat = line.getOptionValue(ConsoleConst.OPTION_FORMAT,
                    ConsoleConst.OPTION_OUTPUT_DEF_CSV);
            // The generated default name is computed even when -output is given, because the
            // argument is evaluated before getOptionValue runs. It embeds the current time, so
            // repeated runs do not overwrite each other.
            String outFile = line.getOptionValue(ConsoleConst.OPTION_OUTPUT, ConsoleUtils.generateOutputName(
                    inFile, taskName, outputFormat));

            // For example, task "phrase-frequency" with format "html" gives
            // "text.phrase-frequency.output.transform.html".
            String xsltFileNameKey = String.format(ConfigurationHolder.PARAM_TEXT_OUTPUT_XSLT, taskName, outputFormat);
            // Commons Configuration returns null for a missing key. isEmpty treats null and ""
            // alike.
            String xsltFileName = ConfigurationHolder.getConfig().getString(xsltFileNameKey);
            // Creates or truncates the file before either branch runs. A failure here surfaces as
            // an IOException and is wrapped below.
            FileOutputStream outputStream = new FileOutputStream(outFile);
            if (StringUtils.isEmpty(xsltFileName)) {
                // With no stylesheet configured, the raw XML is written in the configured text
                // encoding.
                JIBXUtils.marshalObject(result.getFrequencyResult(), outputStream,
                        ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_TEXT_ENCODING));
            } else {
                // The stylesheet is loaded from the classpath root, so the configured name is
                // relative to that root.
                JIBXUtils.marshalObjectWithTransform(result.getFrequencyResult(), outputStream, TextanzConsole.class
                        .getResourceAsStream("/" + xsltFileName), ConfigurationHolder.getConfig().getString(
                        ConfigurationHolder.PARAM_TEXT_ENCODING));
            }

            log.info(String.format("Results are saved in file %s ", outFile));

        } catch (IOException e) {
            // Every checked failure from I/O, marshalling or transformation is wrapped, so callers
            // deal with a single exception type.
            throw new TextanzException(e);
        } catch (JiBXException e) {
            throw new TextanzException(e);
        } catch (JDOMException e) {
            throw new TextanzException(e);
        } catch (TransformerFactoryConfigurationError e) {
            throw new TextanzException(e);
        } catch (TransformerException e) {
            throw new TextanzException(e);
        }
    }

    /**
     * Reads the configured encoding and imports the text from the uri. The text, the uri and the
     * encoding are then handed to AlgUtils.
     */
    public static CalculationResult calculatePhraseFrequencies(String uri) throws TextanzException {

        // load configuration
        String encoding = ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_TEXT_ENCODING);

        // import and process text
        String text = TextUtils.importText(uri);

        return AlgUtils.calculatePhraseFrequencyResult(text, uri, encoding);
    }

    public static CalculationResult calculateWordformFrequencies(String uri) throws TextanzException {

        // load configuration
        String encoding = ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_TEXT_ENCODING);

        // import and process text
        String text = TextUtils.importText(uri);

        // Differs from the phrase path only in the AlgUtils method called and its extra null
        // argument.
        return AlgUtils.calculateWordformFrequencyResult(text, uri, encoding, null);

    }

    private static void usage(TextanzConsole console) {

        HelpFormatter formatter = new HelpFormatter();

        // Formats the help to 100 columns. The true flag makes the usage line list the options
        // automatically.
        formatter.printHelp(100, ConsoleConst.TEXTANZ_CMD, "", console.getOptions(), "", true);

        System.out.println();

        try {
            // Parameter help comes from ConfigurationHolder. If the configuration is unavailable,
            // the same message as at startup is printed.
            System.out.println(ConfigurationHolder.printParamDefHelp());
        } catch (TextanzException e) {
            System.out.println(ERROR_MISSING_CONF);
            e.printStackTrace();
        }

        System.out.println();

        // The sorted task list is printed last.
        System.out.println(ConsoleConst.printTaskHelp());
    }

}
