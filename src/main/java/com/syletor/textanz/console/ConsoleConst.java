/*
 * Holds the console's command name, option and task names, output file-name patterns and help
 * texts. Two static maps are built once when the class loads. Option help is looked up one option
 * at a time, and task help is rendered as a single block of text.
 */
package com.syletor.textanz.console;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ConsoleConst {

    /** textanz console command */
    public static final String TEXTANZ_CMD = "textanz";

    public static final String OPTION_TASK = "task";

    public static final String OPTION_TASKNAME = "task-name";

    public static final String OPTION_INPUT = "input";

    public static final String OPTION_OUTPUT = "output";

    /**
     * Takes the home directory, the input file name, a millisecond timestamp and the format
     * extension. For example "home", "a.txt", 1000, "csv" gives "home/out/a.txt-pf-1000.csv".
     */
    public static final String OPTION_OUTPUT_DEF_PF = "%s/out/%s-pf-%d.%s";

    /**
     * Takes the same four arguments as the phrase pattern, with "wf" marking wordform output.
     */
    public static final String OPTION_OUTPUT_DEF_WF = "%s/out/%s-wf-%d.%s";

    public static final String OPTION_FILE = "file";

    public static final String OPTION_FORMAT = "format";

    public static final String OPTION_OUTPUT_FORMAT = "output-format";

    public static final String OPTION_OUTPUT_DEF_CSV = "csv";

    public static final String OPTION_OUTPUT_DEF_XML = "xml";

    public static final String OPTION_OUTPUT_DEF_HTML = "html";

    /**
     * Shown as the argument name of the -D option in usage text.
     */
    public static final String OPTION_PROPERTY_VALUE = "property=value";

    public static final String OPTION_D = "D";

    public static final String TASK_PHRASE_FREQUENCY = "phrase-frequency";

    public static final String TASK_WORDFORM_FREQUENCY = "wordform-frequency";

    public static final String MSG_MISSING_OPERATION = "missing operation name";

    public static final String MSG_MISSING_PARAMETER = "missing parameter : %s";

    /**
     * Keyed by option name and read only by single lookups, so the unordered HashMap is enough.
     */
    private static final Map<String, String> optionsHelpMap = initOptionsHelpMap();

    /**
     * A TreeMap keeps tasks sorted by name, so printTaskHelp lists phrase-frequency before
     * wordform-frequency.
     */
    private static final Map<String, String> taskHelpMap = initTaskHelpMap();

    private static Map<String, String> initOptionsHelpMap() {
        Map<String, String> result = new HashMap<String, String>();
        result.put(OPTION_TASK, "the task to perform");
        result.put(OPTION_INPUT, "input file name (required)");
        result.put(OPTION_OUTPUT, "output file name");
        result.put(OPTION_D, "use value for given property");
        return result;
    }

    private static Map<String, String> initTaskHelpMap() {
        Map<String, String> result = new TreeMap<String, String>();
        result.put(TASK_PHRASE_FREQUENCY, "calculate phrase frequency");
        result.put(TASK_WORDFORM_FREQUENCY, "calculate wordform frequency");
        return result;
    }

    /**
     * Get help text for an option
     * 
     * @param key
     * @return help text
     */
    public static String getOptionHelpText(String key) {
        // An option that has no entry in the map yields null.
        return optionsHelpMap.get(key);
    }

    /**
     * Reformat task help text into textAnz console format
     * 
     * @return help text
     */
    public static String printTaskHelp() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Supported tasks : \n");
        for (Map.Entry<String, String> entry : taskHelpMap.entrySet()) {
            // The task name is left-aligned and padded to 22 characters so the descriptions line
            // up in one column. For example, "phrase-frequency" (16 characters) gets 6 trailing
            // spaces.
            sb.append(" ").append(String.format("%-22s", entry.getKey())).append(entry.getValue()).append(
                    "\n");
        }
        return sb.toString();
    }

}
